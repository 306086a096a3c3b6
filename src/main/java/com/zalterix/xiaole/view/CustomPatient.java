/*
 * Builds the update dialog from a layout: the version in the title, the change log as content, an
 * update-now view always wired to the negative listener, and a later view wired to the positive
 * listener only for an optional update. create adds no dismiss of its own; each listener receives
 * the dialog and can close it.
 */
package com.zalterix.xiaole.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.zalterix.xiaole.R;

/**
 * The update dialog: the new version as title, its log as content, "立即更新" and, for an optional
 * update (isForce "0"), "暂不更新".
 */
public class CustomPatient extends Dialog {

    public CustomPatient(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private final String isForce;
        private String title;
        private String content;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        /**
         * isForce "0" marks an optional update; any other value, null included, hides the later
         * button.
         */
        public Builder(Context context, String isForce) {
            this.context = context;
            this.isForce = isForce;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /** "暂不更新"; shown only for an optional update. */
        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveListener = listener;
            return this;
        }

        /** "立即更新". */
        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public CustomPatient create() {
            final CustomPatient dialog = new CustomPatient(context);
            dialog.setContentView(R.layout.dialog_update_patient);
            ((TextView) dialog.findViewById(R.id.tv_update_title)).setText("发现新版本 V" + title);
            ((TextView) dialog.findViewById(R.id.tv_update_content)).setText(content);
            View later = dialog.findViewById(R.id.tv_update_later);
            // The later button also stays hidden when no positive listener was set, so an optional
            // update without one shows only update-now.
            if ("0".equals(isForce) && positiveListener != null) {
                later.setOnClickListener(v -> positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            } else {
                later.setVisibility(View.GONE);
            }
            dialog.findViewById(R.id.tv_update_now).setOnClickListener(v -> {
                // Without a negative listener, tapping update-now does nothing.
                if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            });
            return dialog;
        }
    }
}
