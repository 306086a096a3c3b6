/*
 * Inflates item_plat_action for every row and fills its image from the PlatAction's resource id
 * and its label from its name.
 */
package com.zalterix.xiaole.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.PlatAction;

/**
 * One workbench action: its icon above its name.
 */
public class PlatActionAdapter extends BaseSimpleAdapter<PlatAction> {

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_plat_action;
    }

    @Override
    protected void bindData(GwHolder holder, PlatAction data, int position) {
        ((ImageView) holder.getView(R.id.action_iv)).setImageResource(data.imRes);
        ((TextView) holder.getView(R.id.action_name)).setText(data.name);
    }
}
