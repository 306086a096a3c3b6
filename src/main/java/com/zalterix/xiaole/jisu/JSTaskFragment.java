/*
 * Shows the task list split into three tabs and opens a task's detail screen when an item is
 * tapped. currentType records the selected tab, so a pull-to-refresh reloads the same category
 * that a tab tap loaded. Results from the presenter arrive through todayTaskResult, which stops
 * the refresh spinner and replaces the adapter data. bindClick uses the views bound in initView,
 * so initView must run first. onDestroy releases those bindings.
 */
package com.zalterix.xiaole.jisu;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garralin.core.base.BaseFragment;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.TaskAdapter;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.contract.TaskContract;
import com.zalterix.xiaole.presenter.TaskPresenter;

import java.util.List;

public class JSTaskFragment extends BaseFragment<TaskContract.TaskPresenterContract, TaskContract.TaskViewContract> implements TaskContract.TaskViewContract {
    Unbinder bind;
    @BindView(R.id.refrsh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.task_recycler)
    RecyclerView taskRecycler;
    @BindView(R.id.today_task)
    View todayTask;
    @BindView(R.id.ywc_task)
    View ywcTask;
    @BindView(R.id.wwc_task)
    View wwcTask;

    private TaskAdapter taskAdapter;
    /**
     * Tab code kept in step with onClick: 0 for today_task, 1 for ywc_task, 2 for wwc_task. It
     * starts at 0, which matches the today tab being selected in bindClick.
     */
    private int currentType;

    @Override
    protected void initView () {
        bind = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void bindClick () {
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        taskAdapter = new TaskAdapter();
        taskRecycler.setAdapter(taskAdapter);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.GRAY, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener () {
            @Override
            public void onRefresh () {
                // Any value other than 0 or 1 takes the wwc branch.
                if (currentType == 0) {
                    mPresenter.loadTodayTasks();
                } else if (currentType == 1) {
                    mPresenter.loadYWCTasks();
                } else {
                    mPresenter.loadWWCTasks();
                }
            }
        });
        taskAdapter.setOnTaskItemClickListener(new TaskAdapter.OnTaskItemClickListener () {
            @Override
            public void onClick (int pos, Task bean) {
                Intent intent = new Intent(getContxt(), JSTaskDetailActivity.class);
                // The Task goes to the detail screen under the "task" key. This putExtra call only
                // compiles if Task is Serializable or Parcelable.
                intent.putExtra("task", bean);
                startActivity(intent);
            }
        });
        // The initial state is the today tab, loaded once without waiting for a tap.
        todayTask.setSelected(true);
        mPresenter.loadTodayTasks();
    }

    @Override
    public void todayTaskResult (List<Task> tasks) {
        // refreshLayout is cleared to null by unbind. The check keeps a result that arrives after
        // onDestroy from failing on it; taskAdapter is used without a check.
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(false);
        }
        taskAdapter.setDatas(tasks);
    }

    @OnClick({R.id.today_task, R.id.wwc_task, R.id.ywc_task})
    public void onClick (View view) {
        // Each branch selects exactly one of the three tab views, stores its code in currentType
        // for later refreshes, and loads that category. A tab tap does not start or stop the
        // refresh spinner.
        switch (view.getId()) {
            case R.id.today_task:
                todayTask.setSelected(true);
                wwcTask.setSelected(false);
                ywcTask.setSelected(false);
                currentType = 0;
                mPresenter.loadTodayTasks();
                break;
            case R.id.wwc_task:
                todayTask.setSelected(false);
                wwcTask.setSelected(true);
                ywcTask.setSelected(false);
                currentType = 2;
                mPresenter.loadWWCTasks();
                break;
            case R.id.ywc_task:
                todayTask.setSelected(false);
                wwcTask.setSelected(false);
                ywcTask.setSelected(true);
                currentType = 1;
                mPresenter.loadYWCTasks();
                break;
        }
    }

    @Override
    protected TaskContract.TaskPresenterContract getPresenter () {
        return new TaskPresenter();
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Clears the bound view fields and click listeners. A second unbind on the same binding
        // throws IllegalStateException.
        bind.unbind();
    }

    @Override
    public TaskContract.TaskViewContract getAction () {
        return this;
    }

    @Override
    protected int getLayout () {
        return R.layout.js_task_frag_layout;
    }
}
