/*
 * Looks up six views of a RecordSearchActivity by resource id and stores them in its fields, then
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument one searches any given root. After one unbind the instance
 * refuses a second call.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecordSearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and uses that null to detect a repeated call.
   */
  private RecordSearchActivity target;

  @UiThread
  public RecordSearchActivity_ViewBinding(RecordSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSearchActivity_ViewBinding(RecordSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted name appears in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_biaoqian_tag = Utils.findRequiredViewAsType(source, R.id.img_biaoqian_tag, "field 'img_biaoqian_tag'", ImageView.class);
    target.img_time_order = Utils.findRequiredViewAsType(source, R.id.img_time_order, "field 'img_time_order'", ImageView.class);
    target.lin_search = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'lin_search'", LinearLayout.class);
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refrsh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.img_back = null;
    target.img_biaoqian_tag = null;
    target.img_time_order = null;
    target.lin_search = null;
    target.refrsh = null;
  }
}
