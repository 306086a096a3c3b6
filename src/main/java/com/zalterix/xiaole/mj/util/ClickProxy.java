package com.zalterix.xiaole.mj.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to the wrapped listener, dropping clicks that follow the last one within half
 * a second.
 */
public class ClickProxy implements View.OnClickListener {
    private static final long INTERVAL = 500;
    private final View.OnClickListener origin;
    private long lastClick = -INTERVAL;

    public ClickProxy(View.OnClickListener origin) {
        this.origin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick < INTERVAL) {
            return;
        }
        lastClick = now;
        origin.onClick(v);
    }
}
