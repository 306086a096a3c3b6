/*
 * Shows a list of strings as mj_item_select rows whose root view is itself the TextView. setDatas
 * replaces the whole list and redraws every row, and a tap passes the row's current position and
 * string to the one Selectlistener, if one is set.
 */
package com.zalterix.xiaole.mj.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalterix.xiaole.R;

import java.util.List;

/**
 * The rows of a drop-down list of strings; a tap reports the row's position and text.
 */
public class SelectItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> datas;
    private Selectlistener listener;

    public interface Selectlistener {
        void select(int pos, String item);
    }

    public void setDatas(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setListener(Selectlistener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; it caches no
        // child views because the root is the text.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mj_item_select, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(datas.get(position));
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not when the row was bound, so a row that
            // has moved since binding reports its current place.
            if (listener != null) listener.select(holder.getAdapterPosition(), datas.get(holder.getAdapterPosition()));
        });
    }

    @Override
    public int getItemCount() {
        // Before setDatas is called, or after it is given null, the adapter reports zero rows.
        return datas == null ? 0 : datas.size();
    }
}
