/*
 * Draws a grey full ring, a blue arc over the fraction set by setPercentData, and the rounded
 * percentage in the centre.
 */
package com.zalterix.xiaole.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring whose arc shows a fraction from 0 to 1, with the percentage written in its middle.
 */
public class CirclePercentBar extends View {
    private float percent;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentData(float percent) {
        this.percent = percent;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side and the oval is inset by half of it so the
        // ring stays inside: a 200 px square gives stroke 20 and an oval from 10 to 190.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        RectF oval = new RectF((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#2F7BF6"));
        // Starts at the top (-90 degrees) and runs clockwise, so 0.25 covers a quarter turn.
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size / 5);
        paint.setTextAlign(Paint.Align.CENTER);
        // 0.256 shows as 26%; adding size / 14 lowers the baseline so the digits sit near the
        // centre.
        canvas.drawText(Math.round(percent * 100) + "%", getWidth() / 2f, getHeight() / 2f + size / 14, paint);
    }
}
