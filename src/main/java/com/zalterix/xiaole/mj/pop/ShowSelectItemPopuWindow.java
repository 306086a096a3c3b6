/*
 * Small popup that lists strings in a vertical RecyclerView through SelectItemAdapter, with a
 * transparent background and a window sized to its content. The livemargin value, in dp, sets the
 * right margin of the tv_sanjiao view. Taps are handled by the listener passed to
 * setSelectListner.
 */
package com.zalterix.xiaole.mj.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.adapter.SelectItemAdapter;
import com.zalterix.xiaole.mj.util.SystemUtil;

import java.util.List;

public class ShowSelectItemPopuWindow extends BasePopuWindow {

    private RecyclerView recycle;
    private SelectItemAdapter selectItemAdapter;

    public ShowSelectItemPopuWindow(Context context, LayoutInflater inflater, List<String> datas, float livemargin) {
        super(context, inflater, R.layout.select_item_pop,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,R.color.trans,true);
        init(datas,livemargin);
    }

    void init(List<String> datas, float livemergin){
        recycle = root.findViewById(R.id.recycle);
        TextView tv_sanjiao = root.findViewById(R.id.tv_sanjiao);
        selectItemAdapter = new SelectItemAdapter();
        selectItemAdapter.setDatas(datas);
        // The cast requires tv_sanjiao's parent to be a RelativeLayout. For example, livemergin 12
        // becomes a right margin of 12dp converted to pixels for the screen density.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_sanjiao.getLayoutParams();
        layoutParams.rightMargin = SystemUtil.dp2px(tv_sanjiao.getContext(), livemergin);
        recycle.setLayoutManager(new LinearLayoutManager(root.getContext()));
        recycle.setAdapter(selectItemAdapter);
    }
    /**
     * The listener is forwarded to the adapter created in init; until this is called, the adapter
     * has no listener from this class.
     */
    public void setSelectListner(SelectItemAdapter.Selectlistener selectListner){
        if(selectItemAdapter!=null){
            selectItemAdapter.setListener(selectListner);
        }
    }
}
