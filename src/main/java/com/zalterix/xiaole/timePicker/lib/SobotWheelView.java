/*
 * Draws a wheel of adapter items around a fixed middle band and turns touch drags into a pixel
 * scroll amount, totalScrollY, measured from the row at initPosition. The selected index comes
 * from initPosition plus the rounded number of whole rows in totalScrollY, so getCurrentItem and
 * onDraw agree on what sits in the middle. Timed motion runs through schedule, which repeats one
 * Runnable on the main-thread handler every TICK_MS until cancelFuture clears it; a new task or a
 * touch-down cancels the old one. Settling trims the leftover part of a row in shrinking steps,
 * then posts a redraw and the selection report through the handler.
 */
package com.zalterix.xiaole.timePicker.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.zalterix.xiaole.timePicker.adapter.SobotWheelAdapter;
import com.zalterix.xiaole.timePicker.listener.SobotOnItemSelectedListener;
import com.zalterix.xiaole.timePicker.model.SobotIPickerViewData;

/**
 * 滚轮选择控件: shows the adapter's items in rows, the middle row being the selection. Dragging
 * scrolls it, a fling keeps it turning (SobotInertiaTimerTask), and when it stops it settles on the
 * nearest row and reports that index to the SobotOnItemSelectedListener.
 * totalScrollY is the scroll distance in pixels from initPosition; isLoop makes the items wrap
 * around, otherwise the first and last item are the ends.
 */
public class SobotWheelView extends View {

    /** handler message: redraw after a scroll step */
    static final int MSG_INVALIDATE = 1000;
    /** handler message: the fling has stopped, settle on the nearest row */
    static final int MSG_SETTLE = 2000;
    /** handler message: settled, report the selection */
    private static final int MSG_SELECTED = 3000;

    private static final int VISIBLE_ITEMS = 7;
    /**
     * Row height is the text size times this factor, so a 32 px text size gives 70.4 px rows.
     */
    private static final float LINE_SPACING = 2.2F;
    /**
     * Period of a scheduled tick in milliseconds; settling moves at most a fifth of the remaining
     * offset per tick.
     */
    private static final long TICK_MS = 10;

    /**
     * Bound to the main looper, so redraws and the listener callback run on the UI thread
     * whichever thread sent the message.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    smoothScroll();
                    break;
                case MSG_SELECTED:
                    if (onItemSelectedListener != null) {
                        // The index is read when the message is handled, after the settle has
                        // snapped totalScrollY onto a whole row.
                        onItemSelectedListener.onItemSelected(getCurrentItem());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    boolean isLoop = true;
    float itemHeight;
    /**
     * Integer pixels; positive values bring higher indices to the middle, and a drag with the
     * finger moving up increases it.
     */
    int totalScrollY;
    int initPosition;

    private SobotWheelAdapter adapter;
    private SobotOnItemSelectedListener onItemSelectedListener;
    private final GestureDetector gestureDetector;
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private Runnable ticker;
    private float previousY;

    public SobotWheelView(Context context) {
        this(context, null);
    }

    public SobotWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(0xFFAFAFAF);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(0xFF313131);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        itemHeight = textSize * LINE_SPACING;
        gestureDetector = new GestureDetector(context, new SobotLoopViewGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
    }

    public void setAdapter(SobotWheelAdapter adapter) {
        this.adapter = adapter;
        // Keeps initPosition but drops any scroll, so the new adapter is shown from the item at
        // initPosition.
        cancelFuture();
        totalScrollY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(SobotOnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
    }

    public void setCurrentItem(int index) {
        // Makes index the new origin rather than scrolling to it: pending motion stops and
        // totalScrollY restarts at 0.
        cancelFuture();
        initPosition = index;
        totalScrollY = 0;
        invalidate();
    }

    /** The index of the middle row. */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Float division; with initPosition 2, totalScrollY 95 and itemHeight 40, 2.375 rounds to
        // 2, giving index 4.
        int index = initPosition + Math.round(totalScrollY / itemHeight);
        if (isLoop) {
            // The double modulo keeps negative indices in range: index -1 with 5 items gives ((-1
            // % 5) + 5) % 5 = 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Stops a running fling or settle. */
    void cancelFuture() {
        // Removing the callback stops a queued tick; nulling ticker also makes a tick that is
        // already running skip its repost, see schedule.
        if (ticker != null) {
            handler.removeCallbacks(ticker);
            ticker = null;
        }
    }

    /** Keeps turning with the fling's velocity (pixels per second), slowing down until it stops. */
    void scrollBy(float velocityY) {
        schedule(new SobotInertiaTimerTask(this, velocityY));
    }

    /** Moves to the nearest row, then reports the selection. */
    private void smoothScroll() {
        schedule(new Runnable() {
            @Override
            public void run() {
                // Distance from the nearest whole row, between minus and plus half a row;
                // totalScrollY 130 with itemHeight 40 rounds to row 3, so offset is 10.
                float offset = totalScrollY - Math.round(totalScrollY / itemHeight) * itemHeight;
                // A fifth of the offset per tick, truncated, but at least one pixel toward the row
                // so small offsets still converge: offset 10 moves 2, offset 4 moves 1.
                int step = (int) (offset * 0.2F);
                if (step == 0) {
                    step = offset > 0 ? 1 : offset < 0 ? -1 : 0;
                }
                // Within a pixel the rest is removed in one jump; this branch is the only exit of
                // the settle, needed because itemHeight can be fractional. cancelFuture comes
                // first so no further tick runs, and MSG_SELECTED is queued after the redraw.
                if (Math.abs(offset) <= 1) {
                    totalScrollY = Math.round(totalScrollY - offset);
                    cancelFuture();
                    handler.sendEmptyMessage(MSG_INVALIDATE);
                    handler.sendEmptyMessage(MSG_SELECTED);
                    return;
                }
                totalScrollY -= step;
                handler.sendEmptyMessage(MSG_INVALIDATE);
            }
        });
    }

    /** Runs task on the main thread every TICK_MS until cancelFuture. */
    private void schedule(final Runnable task) {
        // Only one timed task runs at a time.
        cancelFuture();
        ticker = new Runnable() {
            @Override
            public void run() {
                // A cancelled or replaced ticker finds ticker no longer equal to itself and stops
                // without running or reposting.
                if (ticker != this) {
                    return;
                }
                task.run();
                // Checked again because task.run may call cancelFuture, as the settle step does
                // when it reaches a row.
                if (ticker == this) {
                    handler.postDelayed(this, TICK_MS);
                }
            }
        };
        handler.post(ticker);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for seven rows of height; resolveSize yields to an exact or smaller parent limit,
        // and the width just follows the parent spec.
        int height = (int) (itemHeight * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float centerY = getHeight() / 2F;
        float centerX = getWidth() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);

        // Floor rather than round keeps offset in [0, itemHeight): totalScrollY -30 with
        // itemHeight 40 gives change -1 and offset 10.
        int change = (int) Math.floor(totalScrollY / itemHeight);
        float offset = totalScrollY - change * itemHeight;
        // With seven visible rows half is 4, so nine rows, i = -4..4, are drawn, covering the
        // partly shown rows at both edges.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowCenter = centerY + i * itemHeight - offset;
            // Only the row whose centre lies inside the band between the divider lines uses the
            // darker centre paint.
            Paint paint = Math.abs(rowCenter - centerY) < itemHeight / 2 ? centerPaint : outerPaint;
            // ascent is negative, so subtracting half of descent plus ascent puts the text's
            // vertical middle on rowCenter.
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(getContentText(adapter.getItem(index)), centerX, baseline, paint);
        }
    }

    private String getContentText(Object item) {
        if (item instanceof SobotIPickerViewData) {
            return ((SobotIPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; its result for the release decides below whether a
        // settle starts here.
        boolean flung = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from intercepting the vertical drag once the finger
                    // is down.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates keep the delta steady even if the view itself moves; the
                // int cast drops the fractional part of each move.
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY += (int) dy;
                if (!isLoop) {
                    // These bounds keep the middle row inside the list: with initPosition 3, 10
                    // items and itemHeight 40, the scroll stays between -120 and 240.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // If the detector consumed the release, no settle is scheduled here; otherwise the
                // wheel snaps to the nearest row and reports it.
                if (!flung) {
                    smoothScroll();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the ticker so the handler does not keep reposting it after the view leaves the
        // window.
        cancelFuture();
        super.onDetachedFromWindow();
    }
}
