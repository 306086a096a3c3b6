/*
 * Binds four views of ModyfiANumActivity, including the edt_phone text box, into its fields and
 * nulls them in unbind. All lookups run against one root, which defaults to the window's decor
 * view.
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

public class ModyfiANumActivity_ViewBinding implements Unbinder {
  private ModyfiANumActivity target;

  @UiThread
  public ModyfiANumActivity_ViewBinding(ModyfiANumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModyfiANumActivity_ViewBinding(ModyfiANumActivity target, View source) {
    this.target = target;

    // back_ll is fetched without a class check; the three later lookups cast and throw on a class
    // mismatch or a missing id.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModyfiANumActivity target = this.target;
    // A null target means unbind already ran; the exception stops a second clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.tv_right = null;
    target.edt_phone = null;
  }
}
