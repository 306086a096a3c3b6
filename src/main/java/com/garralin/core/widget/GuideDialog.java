/*
 * Shows an untitled dialog with two choice images and a close image, and reports which choice was
 * tapped to one listener as a numeric code. A caller sets the listener and then shows the dialog.
 * Each choice dismisses the dialog first and then passes 1 or 2 to the listener, while close only
 * dismisses.
 */
package com.garralin.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garralin.core.R;

public class GuideDialog extends Dialog {
    private Context context;
    private OnChoiceMapDialogListener onChoiceMapDialogListener;

    public void setOnChoiceMapDialogListener(OnChoiceMapDialogListener onChoiceMapDialogListener) {
        this.onChoiceMapDialogListener = onChoiceMapDialogListener;
    }

    public GuideDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, and the content is only set
        // later in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_guide);
        ImageView iv_baidu = findViewById(R.id.iv_baidu);
        ImageView iv_gaode = findViewById(R.id.iv_gaode);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so setOnChoiceMapDialogListener
                // must run before either choice image can be tapped.
                onChoiceMapDialogListener.choiceMap(1);
            }
        });
        iv_gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onChoiceMapDialogListener.choiceMap(2);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface OnChoiceMapDialogListener {
        public void choiceMap(int mapType);
    }
}
