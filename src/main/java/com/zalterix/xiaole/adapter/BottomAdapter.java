package com.zalterix.xiaole.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.Bottom;

/**
 * The main screen's bottom tabs: icon and name, the selected one drawn by its selector. The
 * tabs share the screen width equally.
 */
public class BottomAdapter extends BaseSimpleAdapter<Bottom> {

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_bottom;
    }

    @Override
    protected void bindData(GwHolder holder, Bottom data, int position) {
        holder.itemView.getLayoutParams().width = holder.itemView.getResources().getDisplayMetrics().widthPixels / getItemCount();
        ImageView icon = holder.getView(R.id.bottom_icon);
        icon.setImageResource(data.imgRes);
        TextView name = holder.getView(R.id.bottom_name);
        name.setText(data.name);
        holder.itemView.setSelected(data.isSelect);
    }
}
