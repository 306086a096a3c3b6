/*
 * Forwards a fling's vertical velocity to the wheel view's scrollBy and reports the gesture as
 * handled; the horizontal velocity is ignored.
 */
package com.zalterix.xiaole.timePicker.lib;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SobotLoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final SobotWheelView loopView;

    SobotLoopViewGestureListener(final SobotWheelView loopview) {
        loopView = loopview;
    }
    //甩动时按 Y 轴滑动速度滚动转轮
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }

}
