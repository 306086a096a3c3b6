/*
 * Binds seven views of CheckUndentity3Activity's layout to its fields and clears them again. A
 * constructor looks each id up under a root view and writes the result straight into the target's
 * fields. unbind later nulls those same fields and drops the reference to the target. The stored
 * target is the binding's only state, so unbind can run once per instance and must come after
 * construction.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.mj.ui.custom.scanview.CircleSurfaceView;

public class CheckUndentity3Activity_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind; unbind's null check relies on that to detect a
   * second call.
   */
  private CheckUndentity3Activity target;

  @UiThread
  public CheckUndentity3Activity_ViewBinding(CheckUndentity3Activity target) {
    // Searches from the window's decor view, so the content view must already be set; a missing id
    // makes the lookup throw IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckUndentity3Activity_ViewBinding(CheckUndentity3Activity target, View source) {
    this.target = target;

    // backLl is looked up without a type check, so any view under back_ll is accepted; the other
    // lookups also check the widget class and throw if it differs.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.lin_show_img = Utils.findRequiredViewAsType(source, R.id.lin_show_img, "field 'lin_show_img'", LinearLayout.class);
    target.img_show_img = Utils.findRequiredViewAsType(source, R.id.img_show_img, "field 'img_show_img'", ImageView.class);
    target.tv_btn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tv_btn'", TextView.class);
    target.suface = Utils.findRequiredViewAsType(source, R.id.suface, "field 'suface'", CircleSurfaceView.class);
    target.rel_surface_contains = Utils.findRequiredViewAsType(source, R.id.rel_surface_contains, "field 'rel_surface_contains'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckUndentity3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.lin_show_img = null;
    target.img_show_img = null;
    target.tv_btn = null;
    target.suface = null;
    target.rel_surface_contains = null;
  }
}
