/*
 * Binds JSTaskFragment's views by id into its fields and sends clicks on the three tab views to
 * the fragment's onClick. The constructor looks up each required view and assigns it. It also
 * keeps its own reference to each clickable view so unbind can later remove the listeners. unbind
 * clears the fragment's fields and those listeners, and it can succeed only once.
 */
package com.zalterix.xiaole.jisu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class JSTaskFragment_ViewBinding implements Unbinder {
  private JSTaskFragment target;

  /**
   * Held apart from the fragment's fields so listeners can still be removed after those fields are
   * set to null.
   */
  private View todayTaskView;
  private View ywcTaskView;
  private View wwcTaskView;

  @UiThread
  public JSTaskFragment_ViewBinding(final JSTaskFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so a layout change must keep these ids.
    target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'taskRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.today_task, "field 'todayTask' and method 'onClick'");
    target.todayTask = view;
    todayTaskView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ywc_task, "field 'ywcTask' and method 'onClick'");
    target.ywcTask = view;
    ywcTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wwc_task, "field 'wwcTask' and method 'onClick'");
    target.wwcTask = view;
    wwcTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JSTaskFragment target = this.target;
    // A null target means unbind already ran. Clearing it first makes any repeated call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskRecycler = null;
    target.refreshLayout = null;
    target.todayTask = null;
    target.ywcTask = null;
    target.wwcTask = null;

    todayTaskView.setOnClickListener(null);
    todayTaskView = null;
    ywcTaskView.setOnClickListener(null);
    ywcTaskView = null;
    wwcTaskView.setOnClickListener(null);
    wwcTaskView = null;
  }
}
