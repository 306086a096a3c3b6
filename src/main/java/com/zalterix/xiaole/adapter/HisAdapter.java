/*
 * Binds the six values of one History entry to the matching text views of an item_his_layout row.
 */
package com.zalterix.xiaole.adapter;

import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.History;

/**
 * One day of the statistics history: date, calls, connected, not connected, connect rate and
 * average talk minutes.
 */
public class HisAdapter extends BaseSimpleAdapter<History> {

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_his_layout;
    }

    /**
     * No formatting happens here: values such as the connect rate and the average minutes appear
     * exactly as History holds them.
     */
    @Override
    protected void bindData(GwHolder holder, History data, int position) {
        ((TextView) holder.getView(R.id.his_date)).setText(data.date);
        ((TextView) holder.getView(R.id.his_total)).setText(data.hjAllNum);
        ((TextView) holder.getView(R.id.his_called)).setText(data.yjtNum);
        ((TextView) holder.getView(R.id.his_uncalled)).setText(data.wjtNum);
        ((TextView) holder.getView(R.id.his_percent)).setText(data.jtPrecent);
        ((TextView) holder.getView(R.id.his_time)).setText(data.ptimeLength);
    }
}
