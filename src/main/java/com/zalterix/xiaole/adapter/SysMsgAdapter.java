/*
 * Binds each PushMessage to an item_sys_msg row, formatting its push time with a single formatter
 * that the adapter keeps.
 */
package com.zalterix.xiaole.adapter;

import android.view.View;
import android.widget.TextView;

import com.garralin.core.baseadapter.BaseSimpleAdapter;
import com.garralin.core.baseadapter.GwHolder;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.PushMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stored push messages: title, time and content, with a mark while unread (isLoad "0").
 */
public class SysMsgAdapter extends BaseSimpleAdapter<PushMessage> {
    /**
     * Reused for every bind instead of building a formatter per row; pushTime goes through new
     * Date(...) and comes out as minutes precision.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    @Override
    protected int getLayout(int viewType) {
        return R.layout.item_sys_msg;
    }

    @Override
    protected void bindData(GwHolder holder, PushMessage data, int position) {
        // INVISIBLE rather than GONE keeps the mark's space, so titles line up whether or not a
        // message is read; any isLoad other than "0", including null, counts as read.
        holder.getView(R.id.msg_unread).setVisibility("0".equals(data.isLoad) ? View.VISIBLE : View.INVISIBLE);
        ((TextView) holder.getView(R.id.msg_title)).setText(data.messageTitle);
        ((TextView) holder.getView(R.id.msg_time)).setText(format.format(new Date(data.pushTime)));
        ((TextView) holder.getView(R.id.msg_content)).setText(data.mssageContent);
    }
}
