/*
 * Wires a Main2Activity's three view fields to views found by id under a source view, failing at
 * once when a required view is missing, and nulls those fields again on unbind. The one-argument
 * constructor searches the activity's whole window decor view.
 */
package com.zalterix.xiaole.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target, View source) {
    this.target = target;

    target.bottomRecycler = Utils.findRequiredViewAsType(source, R.id.bottom_recycler, "field 'bottomRecycler'", RecyclerView.class);
    target.msgLayout = Utils.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'");
    target.frame = Utils.findRequiredView(source, R.id.frame, "field 'frame'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Main2Activity target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomRecycler = null;
    target.msgLayout = null;
    target.frame = null;
  }
}
