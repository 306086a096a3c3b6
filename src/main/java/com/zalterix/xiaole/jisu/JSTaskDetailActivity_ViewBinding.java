/*
 * Connects JSTaskDetailActivity's view fields to views found by id under a root view, and sends
 * clicks on the three tabs and the back area to the activity's onClick. unbind reverses both and
 * may be called only once.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;
import com.zalterix.xiaole.view.BarPercentView;

public class JSTaskDetailActivity_ViewBinding implements Unbinder {
  private JSTaskDetailActivity target;

  private View view2131296374;

  private View view2131296958;

  private View view2131297536;

  private View view2131297546;

  @UiThread
  public JSTaskDetailActivity_ViewBinding(JSTaskDetailActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JSTaskDetailActivity_ViewBinding(final JSTaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has the wrong type, naming the
    // field in the message.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.barPercentView = Utils.findRequiredViewAsType(source, R.id.bar_percent, "field 'barPercentView'", BarPercentView.class);
    view = Utils.findRequiredView(source, R.id.no_call, "field 'noCall' and method 'onClick'");
    target.noCall = view;
    view2131296958 = view;
    // The debouncing listener filters rapid repeated clicks before passing one on to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ybd_call, "field 'ybdCall' and method 'onClick'");
    target.ybdCall = view;
    view2131297546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wjt_call, "field 'wjt_call' and method 'onClick'");
    target.wjt_call = view;
    view2131297536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.progTv = Utils.findRequiredViewAsType(source, R.id.prog_tv, "field 'progTv'", TextView.class);
    target.numTotal = Utils.findRequiredViewAsType(source, R.id.num_total, "field 'numTotal'", TextView.class);
    target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detailRecycler'", RecyclerView.class);
    // The back area has no field on the activity and is held only here, so its listener can be
    // cleared later.
    view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
    view2131296374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JSTaskDetailActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.barPercentView = null;
    target.noCall = null;
    target.ybdCall = null;
    target.wjt_call = null;
    target.progTv = null;
    target.numTotal = null;
    target.detailRecycler = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296958.setOnClickListener(null);
    view2131296958 = null;
    view2131297546.setOnClickListener(null);
    view2131297546 = null;
    view2131297536.setOnClickListener(null);
    view2131297536 = null;
    view2131296374.setOnClickListener(null);
    view2131296374 = null;
  }
}
