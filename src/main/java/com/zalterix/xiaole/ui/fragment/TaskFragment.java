/*
 * Shows a task list in one of three modes (today, ywc, wwc), picked with three tab views. It asks
 * the presenter for the matching list and puts the result into a recycler. currentType stores the
 * mode as 0, 1 or 2, so pull-to-refresh reloads the list the tabs last chose. Views are bound in
 * initView and released in onDestroy; bindClick uses them, so it depends on running after
 * initView. Tapping a task opens TaskDetailActivity with the task as an extra.
 */
package com.zalterix.xiaole.ui.fragment;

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
import com.zalterix.xiaole.ui.TaskDetailActivity;

import java.util.List;

public class TaskFragment extends BaseFragment<TaskContract.TaskPresenterContract, TaskContract.TaskViewContract> implements TaskContract.TaskViewContract {

    @BindView(R.id.task_recycler)
    RecyclerView taskRecycler;
    @BindView(R.id.refrsh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.today_task)
    View todayTask;
    @BindView(R.id.ywc_task)
    View ywcTask;
    @BindView(R.id.wwc_task)
    View wwcTask;
    Unbinder bind;
    private TaskAdapter taskAdapter;
    /**
     * 0 is today, 1 is ywc, 2 is wwc. It starts at 0, matching the today tab selected in
     * bindClick. Any other value falls into the wwc branch on refresh.
     */
    private int currentType;

    @Override
    protected void initView() {
        bind = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void bindClick() {
        taskRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        taskAdapter = new TaskAdapter();
        taskRecycler.setAdapter(taskAdapter);
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.GREEN, Color.GRAY, Color.YELLOW);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the list for the last chosen tab. For example, after a tap on ywc_task
                // currentType is 1, so loadYWCTasks runs.
                if (currentType == 0) {
                    mPresenter.loadTodayTasks();
                } else if (currentType == 1) {
                    mPresenter.loadYWCTasks();
                } else {
                    mPresenter.loadWWCTasks();
                }
            }
        });
        taskAdapter.setOnTaskItemClickListener(new TaskAdapter.OnTaskItemClickListener() {
            @Override
            public void onClick(int position, Task task) {
                Intent intent = new Intent(getContxt(), TaskDetailActivity.class);
                // The detail screen must read the task under this same "task" key.
                intent.putExtra("task", task);
                startActivity(intent);
            }
        });
        // Sets the same starting state a tap on today_task would, without going through onClick.
        todayTask.setSelected(true);
        mPresenter.loadTodayTasks();
    }

    @Override
    public void todayTaskResult(List<Task> tasks) {
        // unbind nulls refreshLayout in onDestroy, so a result that arrives after that skips the
        // spinner reset.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        taskAdapter.setDatas(tasks);
    }

    @OnClick({R.id.today_task, R.id.ywc_task, R.id.wwc_task})
    public void onClick(View view) {
        // Each branch selects exactly one tab. currentType is set before the load starts, so a
        // refresh during the load targets the new tab.
        switch (view.getId()) {
            case R.id.today_task:
                todayTask.setSelected(true);
                wwcTask.setSelected(false);
                ywcTask.setSelected(false);
                currentType = 0;
                mPresenter.loadTodayTasks();
                break;
            case R.id.ywc_task:
                todayTask.setSelected(false);
                wwcTask.setSelected(false);
                ywcTask.setSelected(true);
                currentType = 1;
                mPresenter.loadYWCTasks();
                break;
            case R.id.wwc_task:
                todayTask.setSelected(false);
                wwcTask.setSelected(true);
                ywcTask.setSelected(false);
                currentType = 2;
                mPresenter.loadWWCTasks();
                break;
        }
    }

    @Override
    protected TaskContract.TaskPresenterContract getPresenter() {
        return new TaskPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A second unbind throws, so this must run once per bind.
        bind.unbind();
    }

    @Override
    public TaskContract.TaskViewContract getAction() {
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.task_frag_layout;
    }
}
