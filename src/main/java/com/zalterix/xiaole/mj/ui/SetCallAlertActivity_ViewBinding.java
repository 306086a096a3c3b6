/*
 * Finds the cancel and confirm controls plus three row and mark pairs of a SetCallAlertActivity in
 * a root view, and assigns them to its fields; unbind nulls the same eight fields. Construction
 * runs on the UI thread. The one-argument form searches the window decor view, so the activity's
 * views must already be in place there or the lookups throw.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class SetCallAlertActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that null marks the binding as spent.
   */
  private SetCallAlertActivity target;

  @UiThread
  public SetCallAlertActivity_ViewBinding(SetCallAlertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCallAlertActivity_ViewBinding(SetCallAlertActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class throws here, naming the field, before any later field is
    // assigned.
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.lin_select_every = Utils.findRequiredViewAsType(source, R.id.lin_select_every, "field 'lin_select_every'", LinearLayout.class);
    target.im_every_ok = Utils.findRequiredViewAsType(source, R.id.im_every_ok, "field 'im_every_ok'", ImageView.class);
    target.lin_select_one = Utils.findRequiredViewAsType(source, R.id.lin_select_one, "field 'lin_select_one'", LinearLayout.class);
    target.im_one_ok = Utils.findRequiredViewAsType(source, R.id.im_one_ok, "field 'im_one_ok'", ImageView.class);
    target.lin_select_no = Utils.findRequiredViewAsType(source, R.id.lin_select_no, "field 'lin_select_no'", LinearLayout.class);
    target.im_no_ok = Utils.findRequiredViewAsType(source, R.id.im_no_ok, "field 'im_no_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCallAlertActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.img_cancel = null;
    target.tv_confirm = null;
    target.lin_select_every = null;
    target.im_every_ok = null;
    target.lin_select_one = null;
    target.im_one_ok = null;
    target.lin_select_no = null;
    target.im_no_ok = null;
  }
}
