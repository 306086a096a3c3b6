/*
 * Binds the four views of JubaoActivity's input screen: a confirm text, a cancel image, a text box
 * and an input count label. The constructor sets them from a root view, and unbind nulls them
 * together with the stored target.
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

public class JubaoActivity_ViewBinding implements Unbinder {
  private JubaoActivity target;

  @UiThread
  public JubaoActivity_ViewBinding(JubaoActivity target) {
    // The decor view covers the whole window, so views from the content layout already set are
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JubaoActivity_ViewBinding(JubaoActivity target, View source) {
    this.target = target;

    target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    target.img_cancel = Utils.findRequiredViewAsType(source, R.id.img_cancel, "field 'img_cancel'", ImageView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_show_input_count = Utils.findRequiredViewAsType(source, R.id.tv_show_input_count, "field 'tv_show_input_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JubaoActivity target = this.target;
    // Throws on a second call, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_confirm = null;
    target.img_cancel = null;
    target.edt_content = null;
    target.tv_show_input_count = null;
  }
}
