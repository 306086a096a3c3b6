/*
 * Binds four views of ModyfiNickNameActivity, among them the edt_nick text box, and releases them
 * in unbind. Construction must finish before unbind, which may run only once.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class ModyfiNickNameActivity_ViewBinding implements Unbinder {
  private ModyfiNickNameActivity target;

  @UiThread
  public ModyfiNickNameActivity_ViewBinding(ModyfiNickNameActivity target) {
    // Searching from the decor view requires the content layout to be in place; otherwise the
    // first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModyfiNickNameActivity_ViewBinding(ModyfiNickNameActivity target, View source) {
    this.target = target;

    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    // edt_nick must be an EditText; another class under that id throws IllegalStateException.
    target.edt_nick = Utils.findRequiredViewAsType(source, R.id.edt_nick, "field 'edt_nick'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModyfiNickNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.tv_right = null;
    target.edt_nick = null;
  }
}
