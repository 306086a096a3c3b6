/*
 * Finds the back control, title, right-hand text and full-name text of a
 * ShowCompanyFullNameActivity in a root view. It stores them in the activity's fields and nulls
 * them in unbind, which throws if called twice.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class ShowCompanyFullNameActivity_ViewBinding implements Unbinder {
  private ShowCompanyFullNameActivity target;

  @UiThread
  public ShowCompanyFullNameActivity_ViewBinding(ShowCompanyFullNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCompanyFullNameActivity_ViewBinding(ShowCompanyFullNameActivity target, View source) {
    this.target = target;

    // Only backLl is fetched without a type check; the three TextViews must match TextView or
    // construction throws.
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tv_full_name = Utils.findRequiredViewAsType(source, R.id.tv_full_name, "field 'tv_full_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCompanyFullNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes the check above fire on a second call.
    this.target = null;

    target.backLl = null;
    target.cname = null;
    target.tv_right = null;
    target.tv_full_name = null;
  }
}
