/*
 * Binds RecordSearchActivity2's search box, cancel text, SmartRefreshLayout and RecyclerView into
 * its fields and nulls them in unbind. Both constructors lead to the two-argument one, so all
 * lookups share one root view.
 */
package com.zalterix.xiaole.mj.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecordSearchActivity2_ViewBinding implements Unbinder {
  private RecordSearchActivity2 target;

  @UiThread
  public RecordSearchActivity2_ViewBinding(RecordSearchActivity2 target) {
    // With the decor view as root, the content layout must already be set; a missing id throws
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordSearchActivity2_ViewBinding(RecordSearchActivity2 target, View source) {
    this.target = target;

    target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    // refrsh must be a SmartRefreshLayout; the cast check throws otherwise.
    target.refrsh = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refrsh'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordSearchActivity2 target = this.target;
    // Only one unbind per binding is allowed; the second finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_search = null;
    target.tv_cancel = null;
    target.refrsh = null;
    target.recyclerview = null;
  }
}
