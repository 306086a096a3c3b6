/*
 * Binds four views of EditContactBeizhuActivity's layout into its fields and later clears them.
 * Construction writes each found view into the target. unbind nulls the same four fields and the
 * stored target, so it works once, and only after construction.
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

public class EditContactBeizhuActivity_ViewBinding implements Unbinder {
  private EditContactBeizhuActivity target;

  @UiThread
  public EditContactBeizhuActivity_ViewBinding(EditContactBeizhuActivity target) {
    // Uses the window's decor view as the search root; each required lookup throws
    // IllegalStateException if its id is absent, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContactBeizhuActivity_ViewBinding(EditContactBeizhuActivity target, View source) {
    this.target = target;

    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_show_input_count = Utils.findRequiredViewAsType(source, R.id.tv_show_input_count, "field 'tv_show_input_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContactBeizhuActivity target = this.target;
    // A second unbind call reaches here with null and fails rather than touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.img_cancel = null;
    target.edt_content = null;
    target.tv_show_input_count = null;
  }
}
