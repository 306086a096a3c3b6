/*
 * Stand-in for the instant-messaging UI kit: the holder of one row of a TAdapter. It names its
 * layout, finds its views once, and is refreshed with each item it shows; the row view carries it
 * as its tag.
 */
package com.netease.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;

public abstract class TViewHolder {

    protected Context context;
    protected View view;
    protected TAdapter adapter;
    protected int position;

    protected abstract int getResId();

    /** Finds the row's views. */
    protected abstract void inflate();

    protected abstract void refresh(Object item);

    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }
}
