package com.zalterix.xiaole.mj.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.R;

/**
 * Shown once call forwarding is on: its call button goes to the call listener; its close button
 * posts true on the event key it was created with, which cancels the forwarding.
 */
public class CallBeforeAlertView extends Dialog {

    private CallBeforeAlertView(Context context) {
        super(context);
    }

    public static class Builder {
        private DialogInterface.OnClickListener callListener;

        public Builder setCallListener(DialogInterface.OnClickListener callListener) {
            this.callListener = callListener;
            return this;
        }

        public CallBeforeAlertView create(Context context, String eventKey) {
            CallBeforeAlertView dialog = new CallBeforeAlertView(context);
            dialog.setContentView(R.layout.dialog_call_before);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.before_call).setOnClickListener(v -> callListener.onClick(dialog, BUTTON_POSITIVE));
            dialog.findViewById(R.id.before_close).setOnClickListener(v -> {
                dialog.dismiss();
                LiveDataBus.get().with(eventKey, Boolean.class).postValue(true);
            });
            return dialog;
        }
    }
}
