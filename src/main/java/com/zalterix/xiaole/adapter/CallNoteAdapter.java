/*
 * Binds each CallNote to a row and forwards taps on the row and on its info icon to the
 * OnCallNoteListener set through setNoteListener.
 */
package com.zalterix.xiaole.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.util.DateUtil;

/**
 * Recent-call rows: the callee with the typed digits highlighted, its zone and the call time. A
 * tap on the row and on its info icon go to the listener.
 */
public class CallNoteAdapter extends BaseSimpleAdapter<CallNote> {
    private OnCallNoteListener noteListener;

    public void setNoteListener(OnCallNoteListener noteListener) {
        this.noteListener = noteListener;
    }

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_call_note_layout;
    }

    @Override
    protected void bindData(GwHolder holder, CallNote note, int position) {
        String phone = DataUtil.getAvaliablePhoneStr(note.getCallee());
        String words = note.getHeightLightWords();
        // Searches the formatted phone text; -1 when no digits were typed or they do not appear,
        // e.g. phone "13812345678" with words "234" gives start 4 and highlights indices 4 to 7.
        int start = TextUtils.isEmpty(words) ? -1 : phone.indexOf(words);
        TextView phoneTv = holder.getView(R.id.phone_num);
        phoneTv.setText(start < 0 ? phone : DataUtil.getSpanStr(holder.itemView.getResources()
                .getColor(R.color.blue), start, start + words.length(), phone));
        ((TextView) holder.getView(R.id.location_tv)).setText(note.getDetail());
        // A start_time below 10,000,000,000 is taken as seconds and multiplied by 1000, larger
        // values as milliseconds already, e.g. 1500000000 becomes 1500000000000 before formatting.
        long time = note.getStart_time();
        ((TextView) holder.getView(R.id.time_tv)).setText(DateUtil.formatDateTime(String.valueOf(time < 10000000000L ? time * 1000 : time)));
        // The listener is read at tap time, so one set after binding still gets clicks; while it
        // is null, taps do nothing.
        holder.itemView.setOnClickListener(v -> {
            if (noteListener != null) noteListener.onItemClick(note);
        });
        holder.getView(R.id.note_iv).setOnClickListener(v -> {
            if (noteListener != null) noteListener.onInfoClick(note);
        });
    }

    public interface OnCallNoteListener {
        void onItemClick(CallNote note);

        void onInfoClick(CallNote note);
    }
}
