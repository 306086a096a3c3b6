package com.zalterix.xiaole.nim.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.PushMessage;

/**
 * One system message row (a stored push: title and content) of SystemMessageAdapter.
 */
public class SystemMessageViewHolder extends TViewHolder {

    /**
     * Receives the row's user actions. No caller asks for any, so it declares none yet.
     */
    public interface SystemMessageListener {
    }

    private TextView titleTv, contentTv;

    private SystemMessageListener listener;

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.nim_item_system_message;
    }

    @Override
    protected void inflate() {
        titleTv = findView(R.id.nim_sysmsg_title);
        contentTv = findView(R.id.nim_sysmsg_content);
    }

    @Override
    protected void refresh(Object item) {
        PushMessage message = (PushMessage) item;
        titleTv.setText(message.messageTitle);
        contentTv.setText(message.mssageContent);
    }
}
