/*
 * Binds the cancel and confirm controls and two rows with their marks from a SetCardActivity's
 * view tree into its six fields, and releases them in unbind. The one-argument constructor
 * searches the window decor view.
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

public class SetCardActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, which throws if it is already null.
   */
  private SetCardActivity target;

  @UiThread
  public SetCardActivity_ViewBinding(SetCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetCardActivity_ViewBinding(SetCardActivity target, View source) {
    this.target = target;

    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    // The card1 and card2 rows are looked up as LinearLayout and their marks as ImageView; a view
    // of a different class under those ids throws.
    target.lin_select_card1 = Utils.findRequiredViewAsType(source, R.id.lin_select_card1, "field 'lin_select_card1'", LinearLayout.class);
    target.im_card1_ok = Utils.findRequiredViewAsType(source, R.id.im_card1_ok, "field 'im_card1_ok'", ImageView.class);
    target.lin_select_card2 = Utils.findRequiredViewAsType(source, R.id.lin_select_card2, "field 'lin_select_card2'", LinearLayout.class);
    target.im_card2_ok = Utils.findRequiredViewAsType(source, R.id.im_card2_ok, "field 'im_card2_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the activity no longer refers to these views.
    target.img_cancel = null;
    target.tv_confirm = null;
    target.lin_select_card1 = null;
    target.im_card1_ok = null;
    target.lin_select_card2 = null;
    target.im_card2_ok = null;
  }
}
