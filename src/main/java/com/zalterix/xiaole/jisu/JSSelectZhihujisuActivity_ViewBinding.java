/*
 * Binds the select-card screen's views into a JSSelectZhihujisuActivity. The constructor looks up
 * six views by id under the given root and stores them in the activity's fields, and unbind() sets
 * them back to null. The one-argument constructor searches from the activity window's decor view.
 * An instance serves one target, so a second unbind() throws.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSSelectZhihujisuActivity_ViewBinding implements Unbinder {
  private JSSelectZhihujisuActivity target;

  @UiThread
  public JSSelectZhihujisuActivity_ViewBinding(JSSelectZhihujisuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSSelectZhihujisuActivity_ViewBinding(JSSelectZhihujisuActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the binding fail here
    // instead of leaving a null field.
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.lin_select_card1 = Utils.findRequiredViewAsType(source, R.id.lin_select_card1, "field 'lin_select_card1'", LinearLayout.class);
    target.im_card1_ok = Utils.findRequiredViewAsType(source, R.id.im_card1_ok, "field 'im_card1_ok'", ImageView.class);
    target.lin_select_card2 = Utils.findRequiredViewAsType(source, R.id.lin_select_card2, "field 'lin_select_card2'", LinearLayout.class);
    target.im_card2_ok = Utils.findRequiredViewAsType(source, R.id.im_card2_ok, "field 'im_card2_ok'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSSelectZhihujisuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_cancel = null;
    target.tv_confirm = null;
    target.lin_select_card1 = null;
    target.im_card1_ok = null;
    target.lin_select_card2 = null;
    target.im_card2_ok = null;
  }
}
