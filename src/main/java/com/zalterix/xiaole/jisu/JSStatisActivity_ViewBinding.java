/*
 * Binds the statistics screen's back button and title into a JSStatisActivity and clears both in
 * unbind(). The one-argument constructor searches from the activity's decor view, and a second
 * unbind() throws because the target is nulled first.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSStatisActivity_ViewBinding implements Unbinder {
  private JSStatisActivity target;

  @UiThread
  public JSStatisActivity_ViewBinding(JSStatisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSStatisActivity_ViewBinding(JSStatisActivity target, View source) {
    this.target = target;

    // Both views are required; a missing id fails the binding here.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JSStatisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
  }
}
