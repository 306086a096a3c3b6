/*
 * A dialog filled from a KehuBean by the nested Builder. create sets the formatted number, the
 * formatted duration, and the name, label and remark lines, each with a fixed prefix and empty
 * text for null fields. The add button forwards to the listener given to setCallListener and does
 * not dismiss; only the close button dismisses.
 */
package com.zalterix.xiaole.mj.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.util.DataUtil;

/**
 * After-call summary of a customer (number, duration, name, label, remark); its button goes to
 * the call listener.
 */
public class CallAfterAlertView extends Dialog {

    private CallAfterAlertView(Context context) {
        super(context);
    }

    public static class Builder {
        private DialogInterface.OnClickListener callListener;

        public Builder setCallListener(DialogInterface.OnClickListener callListener) {
            this.callListener = callListener;
            return this;
        }

        /**
         * For example, a null remark gives the line "备注 " with nothing after it, and a null name
         * gives "客户名称 ".
         */
        public CallAfterAlertView create(Context context, KehuBean bean) {
            CallAfterAlertView dialog = new CallAfterAlertView(context);
            dialog.setContentView(R.layout.dialog_call_after);
            ((TextView) dialog.findViewById(R.id.after_number)).setText(DataUtil.getAvaliablePhoneStr(bean.call_number));
            ((TextView) dialog.findViewById(R.id.after_duration)).setText("通话时长 " + DataUtil.formatTime(bean.longtime));
            ((TextView) dialog.findViewById(R.id.after_name)).setText("客户名称 " + (bean.number_name == null ? "" : bean.number_name));
            ((TextView) dialog.findViewById(R.id.after_label)).setText("客户分类 " + (bean.label == null ? "" : bean.label));
            ((TextView) dialog.findViewById(R.id.after_remark)).setText("备注 " + (bean.remark == null ? "" : bean.remark));
            // callListener is read when the button is tapped, so setCallListener must be called
            // before then; a builder without one throws on tap.
            dialog.findViewById(R.id.after_add).setOnClickListener(v -> callListener.onClick(dialog, BUTTON_POSITIVE));
            dialog.findViewById(R.id.after_close).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }
}
