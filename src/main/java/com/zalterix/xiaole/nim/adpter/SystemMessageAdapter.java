/*
 * A list adapter that lets TAdapter build each row, then gives that row's SystemMessageViewHolder
 * the listener passed in at construction.
 */
package com.zalterix.xiaole.nim.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zalterix.xiaole.nim.viewholder.SystemMessageViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {

    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> items, TAdapterDelegate response, SystemMessageViewHolder.SystemMessageListener listener) {
        super(context, items, response);
        this.systemMessageListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        // With a null listener, rows come back just as TAdapter made them.
        if (systemMessageListener != null) {
            // The row's tag is cast to SystemMessageViewHolder, so every row must use that holder.
            // The listener is set again on each call because recycled views can be reused.
            SystemMessageViewHolder holder = (SystemMessageViewHolder) v.getTag();
            holder.setListener(systemMessageListener);
        }

        return v;
    }
}
