/*
 * Finds TaskFragment's recycler, refresh layout and three tab views by id, and forwards clicks on
 * the tabs to its onClick; unbind clears all of it. The tab views are also stored here, so their
 * listeners can be removed after the fragment's fields are nulled.
 */
package com.zalterix.xiaole.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalterix.xiaole.R;

public class TaskFragment_ViewBinding implements Unbinder {
    private TaskFragment target;

    /**
     * Kept apart from the fragment's fields because unbind nulls those first and still needs these
     * to detach the listeners.
     */
    private View todayTaskClick;
    private View ywcTaskClick;
    private View wwcTaskClick;

    @UiThread
    public TaskFragment_ViewBinding(final TaskFragment target, View source) {
        this.target = target;

        target.taskRecycler = Utils.findRequiredViewAsType(source, R.id.task_recycler, "field 'taskRecycler'", RecyclerView.class);
        // The id is refrsh as written, and a layout without that id makes this lookup throw.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refrsh, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.todayTask = Utils.findRequiredView(source, R.id.today_task, "field 'todayTask' and method 'onClick'");
        todayTaskClick = target.todayTask;
        // All three tabs get a debounced listener that calls onClick, which picks the tab by view
        // id.
        target.todayTask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.ywcTask = Utils.findRequiredView(source, R.id.ywc_task, "field 'ywcTask' and method 'onClick'");
        ywcTaskClick = target.ywcTask;
        target.ywcTask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.wwcTask = Utils.findRequiredView(source, R.id.wwc_task, "field 'wwcTask' and method 'onClick'");
        wwcTaskClick = target.wwcTask;
        target.wwcTask.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        TaskFragment target = this.target;
        // The first call nulls target, so a second call fails here instead of touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.taskRecycler = null;
        target.refreshLayout = null;
        target.todayTask = null;
        target.ywcTask = null;
        target.wwcTask = null;

        // Removing the listeners drops the anonymous classes' references to the fragment.
        todayTaskClick.setOnClickListener(null);
        todayTaskClick = null;
        ywcTaskClick.setOnClickListener(null);
        ywcTaskClick = null;
        wwcTaskClick.setOnClickListener(null);
        wwcTaskClick = null;
    }
}
