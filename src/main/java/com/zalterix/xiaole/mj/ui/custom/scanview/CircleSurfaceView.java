/*
 * Clips everything this view draws to a circle centred in it. The path is rebuilt on each draw, so
 * a change of size takes effect on the next frame.
 */
package com.zalterix.xiaole.mj.ui.custom.scanview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * The camera preview, cut to the largest circle that fits the view.
 */
public class CircleSurfaceView extends SurfaceView {
    private final Path circle = new Path();

    public CircleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side, so a 400×300 view gets a circle of radius 150
        // centred at (200, 150), and the wider sides are cut off.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.draw(canvas);
    }
}
