/*
 * Binds seven views of a SetZhuhuCardActivity from a root view into its fields: cancel, confirm, a
 * title, and two rows each with an ImageView mark. unbind nulls the same fields. The lookups
 * mirror the SetCardActivity binding, with tv_title added.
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

public class SetZhuhuCardActivity_ViewBinding implements Unbinder {
  /**
   * Kept only between construction and unbind; its null state is what rejects a repeated unbind.
   */
  private SetZhuhuCardActivity target;

  @UiThread
  public SetZhuhuCardActivity_ViewBinding(SetZhuhuCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetZhuhuCardActivity_ViewBinding(SetZhuhuCardActivity target, View source) {
    this.target = target;

    // Each call throws when the id is missing or the view has another class, and the quoted field
    // name is used in that error text.
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.lin_select_card1 = Utils.findRequiredViewAsType(source, R.id.lin_select_card1, "field 'lin_select_card1'", LinearLayout.class);
    target.im_card1_ok = Utils.findRequiredViewAsType(source, R.id.im_card1_ok, "field 'im_card1_ok'", ImageView.class);
    target.lin_select_card2 = Utils.findRequiredViewAsType(source, R.id.lin_select_card2, "field 'lin_select_card2'", LinearLayout.class);
    target.im_card2_ok = Utils.findRequiredViewAsType(source, R.id.im_card2_ok, "field 'im_card2_ok'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetZhuhuCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity can be unbound only once.
    this.target = null;

    target.img_cancel = null;
    target.tv_confirm = null;
    target.lin_select_card1 = null;
    target.im_card1_ok = null;
    target.lin_select_card2 = null;
    target.im_card2_ok = null;
    target.tv_title = null;
  }
}
