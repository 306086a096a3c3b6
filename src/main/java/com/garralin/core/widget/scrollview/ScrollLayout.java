/*
 * Tracks whether this FrameLayout panel is open or closed and keeps the ContentScrollView
 * associated with it; open and close only set the flag, with no layout change or animation here.
 */
package com.garralin.core.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可打开、关闭的面板；打开时其中的ContentScrollView不处理触摸
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED
    }

    /**
     * Starts CLOSED, so the panel reads as closed until open is called.
     */
    private Status currentStatus = Status.CLOSED;

    /**
     * Null until setAssociatedScrollView is called.
     */
    private ContentScrollView associatedScrollView;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAssociatedScrollView(ContentScrollView scrollView) {
        associatedScrollView = scrollView;
    }

    /** 打开面板 */
    public void open() {
        currentStatus = Status.OPENED;
    }

    /** 关闭面板 */
    public void close() {
        currentStatus = Status.CLOSED;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }
}
