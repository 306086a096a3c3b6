/*
 * Popup offering camera, gallery or cancel. Each of the two choices notifies in two ways, through
 * the optional SelectInterface and by posting true on a LiveDataBus channel, and then dismisses.
 * The order differs: camera calls the interface before posting on "camerasrequeststr", while
 * gallery posts on "picsrequeststr" first.
 */
package com.zalterix.xiaole.mj.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.R;

/**
 * 选择拍照还是上传
 */
public class ShowSelectpicPopuWindow extends BasePopuWindow {

    private TextView tv_select_cama;
    private TextView tv_select_pics;
    private TextView tv_cancle;
    private SelectInterface selectInterface;

    public void setSelectInterface(SelectInterface selectInterface){
        this.selectInterface = selectInterface;
    }
    void init(){
        tv_select_cama = root.findViewById(R.id.tv_select_cama);
        tv_select_pics = root.findViewById(R.id.tv_select_pics);
        tv_cancle = root.findViewById(R.id.tv_cancle);
    }

    public ShowSelectpicPopuWindow(Context context, LayoutInflater inflater) {
        super(context, inflater, R.layout.mj_pop_select_ops, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,R.drawable.mj_white_top_small_radius_bg,true);
        init();
        listen();

    }

    private void listen(){
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; neither the callback nor the bus is notified.
                cancel();
            }
        });
        tv_select_cama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectInterface!=null){
                    selectInterface.selectCamara();
                }
                // postValue hands the value to the main thread later, so bus observers run after
                // this click returns and after cancel has dismissed the popup.
                LiveDataBus.get().with("camerasrequeststr", Boolean.class).postValue(true);
                cancel();
            }
        });
        tv_select_pics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveDataBus.get().with("picsrequeststr", Boolean.class).postValue(true);
                if(selectInterface!=null){
                    selectInterface.selectPic();
                }
                cancel();
            }
        });
    }

    public interface SelectInterface{
        public void selectCamara();
        public void selectPic();
    }
}
