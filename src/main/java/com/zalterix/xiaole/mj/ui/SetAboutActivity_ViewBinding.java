/*
 * Binds four views of a SetAboutActivity from a root view into its fields and nulls them again in
 * unbind, which may run only once.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class SetAboutActivity_ViewBinding implements Unbinder {
  private SetAboutActivity target;

  @UiThread
  public SetAboutActivity_ViewBinding(SetAboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAboutActivity_ViewBinding(SetAboutActivity target, View source) {
    this.target = target;

    // backLl is fetched as a plain View with no type check, so any view with id back_ll satisfies
    // it; the other three must match their declared class.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_exit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tv_exit'", TextView.class);
    target.rel_go_aboutus = Utils.findRequiredViewAsType(source, R.id.rel_go_aboutus, "field 'rel_go_aboutus'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAboutActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.tv_exit = null;
    target.rel_go_aboutus = null;
  }
}
