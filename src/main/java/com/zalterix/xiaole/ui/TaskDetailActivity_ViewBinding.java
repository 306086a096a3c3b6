/*
 * Fills TaskDetailActivity's view fields from a root view and routes clicks on the three tab views
 * and the back view to the activity's onClick; unbind later clears the fields and listeners. The
 * activity gets this binder from ButterKnife.bind in initView and calls unbind in onDestroy.
 */
package com.zalterix.xiaole.ui;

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

public class TaskDetailActivity_ViewBinding implements Unbinder {
    private TaskDetailActivity target;

    /**
     * Views that received a click listener are kept here so unbind can remove those listeners.
     */
    private View view7f0902be;

    private View view7f09050a;

    private View view7f090500;

    private View view7f090076;

    @UiThread
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
        // Uses the window's decor view as root, so the lookups search the whole activity layout
        // and need the content view set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the field when the id is
        // missing; findRequiredViewAsType also checks the view's class.
        target.cname = Utils.findRequiredViewAsType(source, R.id.cname, "field 'cname'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.barPercentView = Utils.findRequiredViewAsType(source, R.id.bar_percent, "field 'barPercentView'", BarPercentView.class);
        view = Utils.findRequiredView(source, R.id.no_call, "field 'noCall' and method 'onClick'");
        target.noCall = view;
        view7f0902be = view;
        // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so
        // a quick double tap calls onClick once; all three tabs share the activity's single
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ybd_call, "field 'ybdCall' and method 'onClick'");
        target.ybdCall = view;
        view7f09050a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.wjt_call, "field 'wjt_call' and method 'onClick'");
        target.wjt_call = view;
        view7f090500 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.progTv = Utils.findRequiredViewAsType(source, R.id.prog_tv, "field 'progTv'", TextView.class);
        target.numTotal = Utils.findRequiredViewAsType(source, R.id.num_total, "field 'numTotal'", TextView.class);
        target.detailRecycler = Utils.findRequiredViewAsType(source, R.id.detail_recycler, "field 'detailRecycler'", RecyclerView.class);
        // back_ll has no field in the activity, only a click listener, so it is held only in
        // view7f090076 for unbind.
        view = Utils.findRequiredView(source, R.id.back_ll, "method 'onClick'");
        view7f090076 = view;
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
        TaskDetailActivity target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cname = null;
        target.refreshLayout = null;
        target.barPercentView = null;
        target.noCall = null;
        target.ybdCall = null;
        target.wjt_call = null;
        target.progTv = null;
        target.numTotal = null;
        target.detailRecycler = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer refer to the activity.
        view7f0902be.setOnClickListener(null);
        view7f0902be = null;
        view7f09050a.setOnClickListener(null);
        view7f09050a = null;
        view7f090500.setOnClickListener(null);
        view7f090500 = null;
        view7f090076.setOnClickListener(null);
        view7f090076 = null;
    }
}
