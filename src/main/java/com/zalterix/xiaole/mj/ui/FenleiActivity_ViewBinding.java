/*
 * Binds a RecyclerView and three header views of FenleiActivity's layout into its fields, then
 * clears them in unbind. Both constructors end in the two-argument one, which does all lookups
 * against the given root.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class FenleiActivity_ViewBinding implements Unbinder {
  private FenleiActivity target;

  @UiThread
  public FenleiActivity_ViewBinding(FenleiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FenleiActivity_ViewBinding(FenleiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType casts to RecyclerView; a view of another class under recyle throws
    // instead of being stored.
    target.recyle = Utils.findRequiredViewAsType(source, R.id.recyle, "field 'recyle'", RecyclerView.class);
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FenleiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the target's four fields are null, so activity code that reads them must
    // not run after unbind.
    target.recyle = null;
    target.cname = null;
    target.tv_right = null;
    target.img_back = null;
  }
}
