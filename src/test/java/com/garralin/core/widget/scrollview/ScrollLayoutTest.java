/*
 * Checks ContentScrollView, a scroll container placed inside a ScrollLayout that can be opened and
 * closed. drag sends a synthetic upward swipe. While the layout is open the content must not
 * scroll; once it is closed, it must. A second test shows that scrolling works with no scroll
 * listener set. Views are measured and laid out by hand, so the 5000-pixel child overflows a
 * 500-pixel viewport.
 */
package com.garralin.core.widget.scrollview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollLayoutTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void drag(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 400, 0));
        // Six moves from y=350 up to y=100 in 50-pixel steps, timed t+50 to t+300, make a
        // 300-pixel upward drag from the DOWN at y=400.
        for (int y = 350; y >= 100; y -= 50) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 50, 100, 0));
    }

    @Test
    public void contentScrollsOnADragWhileClosedAndIgnoresItWhileOpened() {
        ScrollLayout layout = new ScrollLayout(activity);
        ContentScrollView content = new ContentScrollView(activity);
        content.setOnScrollChangeListener((l, t, oldl, oldt) -> { });
        View tall = new View(activity);
        tall.setMinimumHeight(5000);
        content.addView(tall, new FrameLayout.LayoutParams(100, 5000));
        layout.addView(content, new FrameLayout.LayoutParams(100, 500));
        activity.setContentView(layout);
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 500);

        layout.open();
        drag(content);
        assertEquals(0, content.getScrollY());

        layout.close();
        drag(content);
        assertTrue(content.getScrollY() > 0);
        // After a drag while closed, topScroll is expected to equal the content height of 5000.
        assertEquals(5000, content.topScroll);
    }

    @Test
    public void contentScrollsWithoutAScrollListener() {
        ContentScrollView content = new ContentScrollView(activity);
        View tall = new View(activity);
        tall.setMinimumHeight(5000);
        content.addView(tall, new FrameLayout.LayoutParams(100, 5000));
        activity.setContentView(content);
        content.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 100, 500);
        // Even without a listener set, scrollTo must still move the view.
        content.scrollTo(0, 100);
        assertEquals(100, content.getScrollY());
    }
}
