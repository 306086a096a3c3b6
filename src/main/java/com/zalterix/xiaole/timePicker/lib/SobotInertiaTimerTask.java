/*
 * Runs a wheel view's fling inertia one timer tick at a time. Each run moves the wheel's
 * totalScrollY by a step taken from the current velocity, decays the velocity by 20 and asks the
 * wheel's handler to redraw. Once the speed is small enough, it cancels the timer and asks the
 * wheel to settle. The task reads and writes the view's totalScrollY, isLoop, itemHeight and
 * initPosition directly, so the two share that state.
 */
package com.zalterix.xiaole.timePicker.lib;

import java.util.TimerTask;

/**
 * Timer to resolve scrolling
 */
final class SobotInertiaTimerTask extends TimerTask {

    final SobotWheelView loopView;
    // 初始
    final float velocityY;

    /**
     * Integer.MAX_VALUE marks that the first run, which sets the clamped start speed, has not
     * happened yet.
     */
    float currentVelocity = Integer.MAX_VALUE;

    SobotInertiaTimerTask(SobotWheelView loopView, float velocityY) {
        this.loopView = loopView;
        this.velocityY = velocityY;
    }

    @Override
    public final void run() {
        //首次运行时把速度限制在 ±2000 以内
        if (currentVelocity ==  Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F)
            {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                }
                else {
                    currentVelocity = -2000F;
                }
            }
            else {
                currentVelocity = velocityY;
            }
        }

        // At 20 or less the scroll stops: the timer is cancelled and MSG_SETTLE is sent.
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            // 发消息
            loopView.handler.sendEmptyMessage(SobotWheelView.MSG_SETTLE);

            return;
        }

        // Pixels moved this tick, truncated: at 2000 the step is 20, and at 150 it is 1.
        int step = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY = (loopView.totalScrollY - step);
        // A looping wheel has no ends, so no bound is checked.
        if (loopView.isLoop) {

        } else {

            final float itemHeight = loopView.itemHeight;
            float top = -loopView.initPosition * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;

            //回弹动画
            if ((loopView.totalScrollY - itemHeight * 0.25D) < top) {
                top = (float) loopView.totalScrollY + step;
            }else if ((loopView.totalScrollY + itemHeight * 0.25D) > bottom) {
                bottom = (float) loopView.totalScrollY + step;
            }
            if (loopView.totalScrollY <= top) {
                // Hitting an end reverses the speed to 40, which the decay below cuts to 20, so
                // the next run settles.
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) (bottom);
                currentVelocity = -40F;
            }
        }

        // Velocity moves 20 toward zero per tick; a start speed of 2000 gives 99 moving runs
        // before the 100th run stops.
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(SobotWheelView.MSG_INVALIDATE);
    }
}
