/*
 * Binds LogoutActivity's backLl and cname views and clears them in unbind, which may be called
 * once per binding.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class LogoutActivity_ViewBinding implements Unbinder {
  private LogoutActivity target;

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogoutActivity_ViewBinding(LogoutActivity target, View source) {
    this.target = target;

    // Untyped lookup: backLl accepts any View under back_ll, while cname must be a TextView.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated call fails at the check above.
    this.target = null;

    target.backLl = null;
    target.cname = null;
  }
}
