/*
 * Binds six views of FankuiActivity's layout, the same four as the contact note editor plus
 * tv_title and tv_hint, and later releases them. The constructor fills the target's fields from
 * one root view. unbind nulls those fields and the stored target, which allows exactly one unbind
 * per binding.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class FankuiActivity_ViewBinding implements Unbinder {
  private FankuiActivity target;

  @UiThread
  public FankuiActivity_ViewBinding(FankuiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FankuiActivity_ViewBinding(FankuiActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message text, so a missing id or a wrong widget class
    // shows which field failed.
    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_show_input_count = Utils.findRequiredViewAsType(source, R.id.tv_show_input_count, "field 'tv_show_input_count'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FankuiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target before the fields means a repeated call hits the check above.
    this.target = null;

    target.tv_confirm = null;
    target.img_cancel = null;
    target.edt_content = null;
    target.tv_show_input_count = null;
    target.tv_title = null;
    target.tv_hint = null;
  }
}
