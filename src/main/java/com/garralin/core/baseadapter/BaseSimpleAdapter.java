package com.garralin.core.baseadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout per view type. Subclasses give the layout and bind
 * one item; a click on a whole item goes to the item-click listener. The listener is set on the
 * item view before bindData, so bindData may replace it.
 */
public abstract class BaseSimpleAdapter<T> extends RecyclerView.Adapter<GwHolder> {

    /** The list shown, kept as given (not copied); may be null. */
    protected List<T> datas;

    private BaseSimpleItemClickListener<T> itemClickListener;

    protected abstract int getLayout(int viewType);

    protected abstract void bindData(GwHolder holder, T data, int position);

    /** Shows this list (null shows nothing) and refreshes the whole list. */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return datas;
    }

    public T getItem(int position) {
        return datas == null || position < 0 || position >= datas.size() ? null : datas.get(position);
    }

    public void setItemClickListener(BaseSimpleItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public GwHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayout(viewType), parent, false);
        return new GwHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final GwHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION && pos < getItemCount()) {
                    itemClickListener.onClick(v, datas.get(pos), pos);
                }
            }
        });
        bindData(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }
}
