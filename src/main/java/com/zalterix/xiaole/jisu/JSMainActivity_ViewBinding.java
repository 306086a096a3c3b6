/*
 * Binds the main activity's bottom_recycler into its field and clears it on unbind. The
 * one-argument constructor searches the window's decor view, so the layout must be set first; a
 * missing id or a view that is not a RecyclerView fails the lookup, and a second unbind throws.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSMainActivity_ViewBinding implements Unbinder {
    private JSMainActivity target;

    @UiThread
    public JSMainActivity_ViewBinding(JSMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JSMainActivity_ViewBinding(JSMainActivity target, View source) {
        this.target = target;

        target.bottomRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'bottomRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JSMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bottomRecycler = null;
    }
}
