package com.garralin.core.baseadapter;

import android.view.View;

/**
 * Click on a whole item of a BaseSimpleAdapter.
 */
public interface BaseSimpleItemClickListener<T> {
    void onClick(View view, T data, int position);
}
