/*
 * Binds the back_ll view and cname text of JSTaskActivity, then clears both on unbind.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSTaskActivity_ViewBinding implements Unbinder {
  private JSTaskActivity target;

  @UiThread
  public JSTaskActivity_ViewBinding(JSTaskActivity target) {
    // Uses the window's decor view as the root for lookups, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSTaskActivity_ViewBinding(JSTaskActivity target, View source) {
    this.target = target;

    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSTaskActivity target = this.target;
    // Throws on a repeated unbind because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
  }
}
