/*
 * Shows a 296dp-wide popup with a number field and two buttons. Cancel just dismisses; confirm
 * passes the trimmed text to the registered InputNumInter and then dismisses. The constructor must
 * run init before listen, because listen attaches handlers to the views that init looks up.
 */
package com.zalterix.xiaole.mj.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.util.SystemUtil;

public class ShowInputNumPopuWindow extends BasePopuWindow {

    private TextView tv_cancle;
    private TextView tv_add;
    private EditText edt_num;

    private InputNumInter inputNumInter;

    public void setSelectInterface(InputNumInter inputNumInter){
        this.inputNumInter = inputNumInter;
    }
    /**
     * The ids must exist in mj_pop_input_num, or findViewById returns null and listen fails on the
     * first setOnClickListener.
     */
    void init(){
        edt_num = root.findViewById(R.id.edt_num);
        tv_add = root.findViewById(R.id.tv_add);
        tv_cancle = root.findViewById(R.id.tv_cancle);
    }

    public ShowInputNumPopuWindow(Context context, LayoutInflater inflater) {
        super(context, inflater, R.layout.mj_pop_input_num, SystemUtil.dp2px(context,296f),ViewGroup.LayoutParams.WRAP_CONTENT,R.drawable.mj_white_radius_bg,true);
        init();
        listen();
    }

    private void listen(){
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inputNumInter!=null){
                    // The text is trimmed but not validated, so an empty field yields "". With no
                    // listener set, the value is dropped and the popup still closes.
                    inputNumInter.inputNumConfirm(edt_num.getText().toString().trim());
                }
                cancel();
            }
        });
    }

    public interface InputNumInter{
        public void inputNumConfirm(String num);
    }
}
