/*
 * Builds the keys in code: each of the 13 ids gets a TextView, placed three per row, and a tap
 * sends either the key's character or a delete to the listener.
 */
package com.zalterix.xiaole.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalterix.xiaole.R;

/**
 * Dial pad: rows 1-3, 4-6, 7-9, "* 0 #" and a delete key, each reported to the listener.
 */
public class PhoneNumKeyBoard extends LinearLayout {
    private static final String KEYS = "123456789*0#";
    /**
     * One id more than KEYS has characters; the extra last id becomes the delete key.
     */
    private static final int[] IDS = {R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4, R.id.key_5, R.id.key_6,
            R.id.key_7, R.id.key_8, R.id.key_9, R.id.key_star, R.id.key_0, R.id.key_pound, R.id.key_delete};
    private IOnKeyboardListener listener;

    public PhoneNumKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < IDS.length; i++) {
            // Indices 0, 3, 6, 9 and 12 start rows, so there are five equal-height rows and the
            // delete key fills the last one alone.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
            // key is null only for index 12, which the click handler turns into onDeleteKeyEvent.
            final String key = i < KEYS.length() ? KEYS.substring(i, i + 1) : null;
            TextView keyView = new TextView(context);
            keyView.setId(IDS[i]);
            keyView.setText(key == null ? "删除" : key);
            keyView.setTextSize(22);
            keyView.setGravity(Gravity.CENTER);
            keyView.setOnClickListener(v -> {
                if (listener == null) {
                    return;
                }
                if (key == null) {
                    listener.onDeleteKeyEvent();
                } else {
                    listener.onInsertKeyEvent(key);
                }
            });
            row.addView(keyView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setIOnKeyboardListener(IOnKeyboardListener listener) {
        this.listener = listener;
    }

    public interface IOnKeyboardListener {
        void onInsertKeyEvent(String key);

        void onDeleteKeyEvent();
    }
}
