/*
 * Binds MyDocActivity's doc_recycler list and four header views into its fields and clears them in
 * unbind. The stored target is the only state and marks whether unbind has already run.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class MyDocActivity_ViewBinding implements Unbinder {
  private MyDocActivity target;

  @UiThread
  public MyDocActivity_ViewBinding(MyDocActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyDocActivity_ViewBinding(MyDocActivity target, View source) {
    this.target = target;

    // The recycler is looked up first; if its id is missing, none of the later fields are set
    // before the exception.
    target.doc_recycler = Utils.findRequiredViewAsType(source, R.id.doc_recycler, "field 'doc_recycler'", RecyclerView.class);
    target.backLl = Utils.findRequiredView(source, R.id.back_ll, "field 'backLl'");
    target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyDocActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doc_recycler = null;
    // Each field set in the constructor is nulled here, so none of these five fields keeps a view
    // afterward.
    target.backLl = null;
    target.cname = null;
    target.tv_city = null;
    target.tv_right = null;
  }
}
