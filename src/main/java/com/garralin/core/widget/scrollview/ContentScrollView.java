/*
 * A scroll view that passes scroll changes to its own listener and records its first child's
 * measured height. It also works with an enclosing ScrollLayout. On attach it registers itself
 * with the nearest ScrollLayout ancestor. When its direct parent is that layout and the layout is
 * opened, it leaves touches unhandled.
 */
package com.garralin.core.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

    /**
     * Written only in onScrollChanged, so it stays 0 until the first scroll change.
     */
    public int topScroll = 0;

    private OnScrollChangedListener listener;

    public ContentScrollView(Context context) {
        super(context);
    }

    public ContentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentScrollView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangedListener onScrollChangeListener) {
        listener = onScrollChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener is called only when one is set.
        // topScroll stores the first child's measured height, not a scroll offset, so a child is
        // required.
        if (listener != null) listener.onScrollChanged(l, t, oldl, oldt);
        View child = getChildAt(0);
        topScroll = child.getMeasuredHeight();
    }

    /**
     * Only forwards to the framework's listener and does not set the listener field that
     * onScrollChanged calls.
     */
    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        super.setOnScrollChangeListener(onScrollChangeListener);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 获得所在的ScrollLayout
        ViewParent parent = this.getParent();
        // Walks up through any intermediate parents and stops at the first ScrollLayout, so only
        // the nearest one is linked.
        while (parent != null) {
            if (parent instanceof ScrollLayout) {
                ((ScrollLayout) parent).setAssociatedScrollView(this);
                break;
            }
            parent = parent.getParent();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // 获得所在的ScrollLayout
        ViewParent parent = this.getParent();
        // Only the direct parent is checked here, unlike the ancestor walk on attach. Returning
        // false leaves the touch unconsumed, so this view does not scroll while that layout is
        // opened.
        if (parent instanceof ScrollLayout && ((ScrollLayout) parent).getCurrentStatus() ==
                ScrollLayout.Status.OPENED) {
            return false;
        }

        return super.onTouchEvent(ev);
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
