/*
 * Draws a rounded grey track across the whole view and, from the left, a rounded blue bar over
 * percentage / MAX of its width.
 */
package com.zalterix.xiaole.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar: the filled part is percentage / MAX of the width. MAX is shared by
 * every instance.
 */
public class BarPercentView extends View {
    public static int MAX = 100;
    private int percentage;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = getHeight() / 2f;
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), r, r, paint);
        // For a 200 px wide view with MAX 100, percentage 30 fills 60 px; values above MAX fill
        // the full width, and a MAX of zero or less leaves the bar empty.
        float filled = MAX <= 0 ? 0 : getWidth() * Math.min(1f, percentage / (float) MAX);
        paint.setColor(Color.parseColor("#2F7BF6"));
        canvas.drawRoundRect(0, 0, filled, getHeight(), r, r, paint);
    }
}
