/*
 * Binds TaskDetailNote items into rows showing the destination number and call date, with a note
 * icon whose visibility is one adapter-wide flag. Two click paths report to an optional
 * OnTaskDetailLisenter: the icon sends onInfoClick with the item, and the rest of the row sends
 * onItemClick with the item and its bound position.
 */
package com.zalterix.xiaole.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.TaskDetailNote;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TaskDetailAdapter extends BaseSimpleAdapter<TaskDetailNote> {
    SimpleDateFormat dateFormat = new SimpleDateFormat("YYYY MM/dd", Locale.getDefault());

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_task_note_layout;
    }


    @Override
    protected void bindData(GwHolder holder, TaskDetailNote data, int postion) {

        TextView phoneTv = holder.getView(R.id.phone_num);
        TextView locationTv = holder.getView(R.id.location_tv);
        TextView timeTv = holder.getView(R.id.time_tv);
        ImageView noteIv = holder.getView(R.id.note_iv);

        phoneTv.setText(data.getDst_number());

        // Both an empty value and the literal text "null" in any letter case count as no date;
        // setting empty text clears what a reused row showed before.
        if (!TextUtils.isEmpty(data.getCall_date()) && !"null".equalsIgnoreCase(data.getCall_date())) {
            timeTv.setText(data.getCall_date());
        } else {
            timeTv.setText("");
        }

        // isShowIv is read only while binding, so a change through setIsShowIv appears only on
        // rows bound afterwards; the setter does not rebind anything.
        if (isShowIv){
            noteIv.setVisibility(View.VISIBLE);
        }else{
            noteIv.setVisibility(View.GONE);
        }


        // The icon's own listener consumes its taps, so tapping the icon gives onInfoClick without
        // also firing onItemClick.
        noteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTaskDetailLisenter!=null){
                    onTaskDetailLisenter.onInfoClick(data);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTaskDetailLisenter!=null){
                    onTaskDetailLisenter.onItemClick(data,postion);
                }
            }
        });
    }

    private OnTaskDetailLisenter  onTaskDetailLisenter;
    /**
     * Defaults to showing the icon on every row.
     */
    private boolean isShowIv = true;

    public void setIsShowIv(boolean value){
        isShowIv = value;
    }


    public void setOnTaskDetailLisenter(OnTaskDetailLisenter onTaskDetailLisenter) {
        this.onTaskDetailLisenter = onTaskDetailLisenter;
    }


    public interface OnTaskDetailLisenter{
         void onItemClick(TaskDetailNote data, int position);
         void onInfoClick(TaskDetailNote data);
    }
}
