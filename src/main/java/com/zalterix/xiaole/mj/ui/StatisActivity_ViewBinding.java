/*
 * Binds StatisActivity's back view and title text from a view tree, and clears them again. The
 * one-argument constructor uses the activity window's decor view as the source. Each lookup fails
 * with a message naming the field if the id is missing, and cname's also fails if the view is not
 * a TextView. unbind nulls both fields and may run only once, because target is cleared and a
 * second call throws.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class StatisActivity_ViewBinding implements Unbinder {
  private StatisActivity target;

  @UiThread
  public StatisActivity_ViewBinding(StatisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatisActivity_ViewBinding(StatisActivity target, View source) {
    this.target = target;

    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
  }
}
