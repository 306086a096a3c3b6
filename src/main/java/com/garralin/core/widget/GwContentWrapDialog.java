/*
 * Builds an untitled dialog with an optional title, an optional body and up to two buttons whose
 * taps go to a listener. The constructor only stores the title and body. onCreate looks up every
 * view and applies them. The button setters use those views directly, so they can run only after
 * onCreate, usually after show(). Neither button dismisses the dialog by itself, so the listener
 * decides whether to close it.
 */
package com.garralin.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garralin.core.R;

public class GwContentWrapDialog extends Dialog {

    private Context context;

    private TextView tv_title;
    private View titleDividerView;

    private LinearLayout ll_content;
    private TextView tv_content;

    private TextView btn_left;
    private TextView btn_right;

    private View operDividerView;

    private String title;
    private CharSequence content;
    private OnGWDialogClickListener onDialogListener;

    public void setOnGWDialogListener(OnGWDialogClickListener onDialogListener) {
        this.onDialogListener = onDialogListener;
    }

    public GwContentWrapDialog(Context context, String title, CharSequence content) {
        super(context);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlg_content_wrap);
        tv_title = findViewById(R.id.dlg_tv_title);
        titleDividerView = findViewById(R.id.dlg_title_divider);
        ll_content = findViewById(R.id.dlg_ll_content);
        tv_content = findViewById(R.id.dlg_tv_content);
        btn_left = findViewById(R.id.dlg_btn_left);
        btn_right = findViewById(R.id.dlg_btn_right);
        operDividerView = findViewById(R.id.dlg_operate_divider);

        // An empty or null title hides both the title text and its divider, so no empty header
        // strip is left.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            titleDividerView.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            titleDividerView.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        // Empty content hides the whole content container, not just the text view inside it.
        if (TextUtils.isEmpty(content)) {
            ll_content.setVisibility(View.GONE);
        } else {
            ll_content.setVisibility(View.VISIBLE);
            tv_content.setText(content);
        }

        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (onDialogListener != null) {
                    onDialogListener.onLeftButtonClick();
                }
            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogListener != null) {
                    onDialogListener.onRightButtonClick();
                }
            }
        });
    }

    /**
     * Empty or null text hides the button and the divider between the buttons. Other text shows
     * the button but leaves the divider as it is, so the divider stays hidden once either button
     * has been emptied.
     */
    public void setLeftButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            btn_left.setVisibility(View.GONE);
            operDividerView.setVisibility(View.GONE);
        } else {
            btn_left.setVisibility(View.VISIBLE);
            btn_left.setText(text);
        }
    }

    /**
     * Follows the same rule as setLeftButtonText, applied to the right button.
     */
    public void setRightButtonText(String text) {
        if (TextUtils.isEmpty(text)) {
            btn_right.setVisibility(View.GONE);
            operDividerView.setVisibility(View.GONE);
        } else {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(text);
        }
    }

    private void setLeftButtonTextColor(int color) {
        btn_left.setTextColor(color);
    }

    private void setRightButtonTextColor(int color) {
        btn_right.setTextColor(color);
    }

    /**
     * Fake bold is set on this button's own paint, so the text looks bold without a bold typeface.
     */
    public void setLeftTextStyle(boolean isTextBold) {
        TextPaint tp = btn_left.getPaint();
        if (isTextBold) {
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }
    }

    public void setRightTextStyle(boolean isTextBold) {
        TextPaint tp = btn_right.getPaint();
        if (isTextBold) {
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }
    }

    /**
     * Before onCreate the views are null and the call does nothing. After it, the parsed HTML
     * replaces any content text, and the container is shown even if it was hidden for empty
     * content.
     */
    public void setContextHtmlStr(String htmlStr) {
        if (tv_content != null) {
            ll_content.setVisibility(View.VISIBLE);
            tv_content.setText(Html.fromHtml(htmlStr));
        }
    }

    public interface OnGWDialogClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }
}
