/*
 * Keeps one Dialog and rebuilds it only when show gets a different Context, so a fragment's dialog
 * follows a new host activity. isShowing is the guard that both show and dismiss consult before
 * touching the dialog.
 */
package com.garralin.core.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The loading indicator of the base screens: a small dialog with a spinner, built in code.
 * show and dismiss are idempotent; the back key cancels it.
 */
final class LoadingDialog {
    private Dialog dialog;

    void show(Context context) {
        if (context == null || isShowing()) {
            return;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A dialog cannot be attached to a window that is going away, so the call is dropped
            // instead of showing over a finishing or destroyed activity.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        if (dialog == null || dialog.getContext() != context) {
            dialog = create(context);
        }
        dialog.show();
    }

    void dismiss() {
        if (isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private static Dialog create(Context context) {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout frame = new FrameLayout(context);
        // 16 dp converted to pixels: at density 2.0 the padding is 32 px on each side.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad, pad, pad);
        frame.addView(new ProgressBar(context));
        d.setContentView(frame);
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(true);
        Window window = d.getWindow();
        if (window != null) {
            // The transparent window background leaves only the spinner and its padding visible,
            // without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return d;
    }
}
