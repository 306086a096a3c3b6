/*
 * Binds Task items into swipeable rows showing name, description and a month/day creation date.
 * The delete button removes the item from the adapter's own datas and notifies the list itself. A
 * tap on the row content only forwards the bound position and item to an optional
 * OnTaskItemClickListener, whose field is read when the click happens rather than when the row is
 * bound.
 */
package com.zalterix.xiaole.adapter;

import android.view.View;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.view.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TaskAdapter extends BaseSimpleAdapter<Task> {

    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_delete_task_layout;
    }

    @Override
    protected void bindData(GwHolder holder, Task data, int postion) {

        View contentView = holder.getView(R.id.item_cloud_content);
        View deleteView = holder.getView(R.id.item_delete);
        TextView nameTv = holder.getView(R.id.task_name);
        TextView infoTv = holder.getView(R.id.info_tv);
        TextView timeTv = holder.getView(R.id.time);

        nameTv.setText(data.getTask_name());
        infoTv.setText(data.getDescription());
        // If reading or formatting the time throws, the trace is printed and timeTv keeps whatever
        // text it already had, which on a reused row belongs to an earlier item.
        try {
            long create_time = data.getCreate_time();
            // timestamps in seconds are converted to milliseconds
            if (create_time < 10000000000f) {
                // The long is compared as a float against 10,000,000,000: 1,600,000,000 falls
                // below it and becomes 1,600,000,000,000, while a value at or above the cutoff is
                // used as is.
                create_time *= 1000L;
            }

            timeTv.setText(dateFormat.format(new Date(create_time)));
        } catch (Exception e) {
            e.printStackTrace();
        }



        // Requires the item layout's root view to be a SwipeMenuLayout; any other root fails with
        // a ClassCastException while binding.
        SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) holder.itemView;

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by object rather than by index, so the item is found even if its
                // position shifted after binding.
                datas.remove(data);
                swipeMenuLayout.smoothClose();

                notifyItemRemoved(postion);
                // postion was captured when the row was bound; rebinding every remaining row hands
                // each listener its current position again after the removal shifts later rows up
                // by one.
                notifyItemRangeChanged(0, datas.size());

            }
        });

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set; the position passed is the one
                // captured at bind time.
                if (onTaskItemClickListener != null){
                    onTaskItemClickListener.onClick(postion,data);
                }
            }
        });

    }

    private OnTaskItemClickListener  onTaskItemClickListener;

    public void setOnTaskItemClickListener(OnTaskItemClickListener onTaskItemClickListener){
        this.onTaskItemClickListener = onTaskItemClickListener;
    }

    public interface OnTaskItemClickListener{
         void onClick(int postion,Task task);
    }

}
