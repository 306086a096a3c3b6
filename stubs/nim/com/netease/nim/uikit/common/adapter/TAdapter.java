/*
 * Stand-in for the instant-messaging UI kit: a list adapter whose rows are TViewHolders, the
 * holder class of each row chosen by the TAdapterDelegate.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final List<T> items;
    private final TAdapterDelegate delegate;
    private final LayoutInflater inflater;
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return Math.max(1, delegate.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        if (getViewTypeCount() == 1) {
            return 0;
        }
        Class<?> clazz = delegate.viewHolderAtPosition(position);
        Integer type = viewTypes.get(clazz);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.put(clazz, type);
        }
        return type;
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TViewHolder holder;
        View view = convertView;
        if (view == null) {
            try {
                holder = delegate.viewHolderAtPosition(position).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create the row's view holder", e);
            }
            holder.context = context;
            holder.adapter = this;
            view = inflater.inflate(holder.getResId(), parent, false);
            holder.view = view;
            holder.inflate();
            view.setTag(holder);
        } else {
            holder = (TViewHolder) view.getTag();
        }
        holder.position = position;
        holder.refresh(getItem(position));
        return view;
    }
}
