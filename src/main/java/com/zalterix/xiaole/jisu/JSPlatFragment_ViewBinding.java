/*
 * Binds the workbench fragment's banner, three grids and company-name text from a view passed in
 * by the caller, and nulls those fields on unbind. There is only the two-argument constructor, so
 * the fragment must supply its inflated root view. Every lookup is required, so the layout must
 * contain all five ids with matching types. unbind nulls target before the fields, so a second
 * call hits the guard and throws.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.youth.banner.Banner;

public class JSPlatFragment_ViewBinding implements Unbinder {
    private JSPlatFragment target;

    @UiThread
    public JSPlatFragment_ViewBinding(JSPlatFragment target, View source) {
        this.target = target;

        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", Banner.class);
        target.actionRecycler = Utils.findRequiredViewAsType(source, R.id.action_recycler, "field 'actionRecycler'", RecyclerView.class);
        target.statics_recycler = Utils.findRequiredViewAsType(source, R.id.statics_recycler, "field 'statics_recycler'", RecyclerView.class);
        target.admin_recycler = Utils.findRequiredViewAsType(source, R.id.admin_recycler, "field 'admin_recycler'", RecyclerView.class);
        target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JSPlatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vp = null;
        target.actionRecycler = null;
        target.statics_recycler = null;
        target.admin_recycler = null;
        target.cname = null;
    }
}
