/*
 * A dialog built through its nested Builder, whose setters only record text and listeners. create
 * inflates the layout, fills the title and message, and wires both buttons in one pass. The
 * private constructor makes create the only way to get an instance. Each button only forwards to
 * its listener, so a button with no listener does nothing and leaves the dialog open.
 */
package com.zalterix.xiaole.mj.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

import com.zalterix.xiaole.R;

/**
 * A prompt with a title, a message and two buttons (positive on the left, negative on the
 * right). A button's listener gets the dialog and closes it itself.
 */
public class AlertView extends Dialog {

    private AlertView(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title, content, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public AlertView create() {
            AlertView dialog = new AlertView(context);
            // Must come before setContentView, since Android rejects window features requested
            // after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.mj_alert_view);
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.alert_content)).setText(content);
            // The which value passed to the listener is DialogInterface's positive or negative
            // constant, matching the slot rather than the label.
            button(dialog, R.id.alert_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.alert_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Unset text shows as empty. Text and listener are read once here, so setters called after
         * create have no effect on this dialog.
         */
        private void button(AlertView dialog, int id, String text, DialogInterface.OnClickListener listener, int which) {
            TextView button = dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            });
        }
    }
}
