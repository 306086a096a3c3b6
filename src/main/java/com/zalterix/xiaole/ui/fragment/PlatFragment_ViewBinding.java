/*
 * Connects PlatFragment's annotated fields to views in an inflated layout. The constructor looks
 * up each view by id in source and assigns it to the target's field. findRequiredViewAsType fails
 * if a view is missing or has the wrong type, and names the field in the message. unbind nulls
 * every field and the target, and can run only once.
 */
package com.zalterix.xiaole.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.youth.banner.Banner;

public class PlatFragment_ViewBinding implements Unbinder {
  private PlatFragment target;

  @UiThread
  public PlatFragment_ViewBinding(PlatFragment target, View source) {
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
    PlatFragment target = this.target;
    // After the first unbind the target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.actionRecycler = null;
    target.statics_recycler = null;
    target.admin_recycler = null;
    target.cname = null;
  }
}
