/*
 * Declares the task model, presenter and view interfaces; all three presenter loads return void,
 * and the view declares only todayTaskResult with a list of Task, with no separate callback for
 * loadYWCTasks or loadWWCTasks.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.Task;

import java.util.List;

public interface TaskContract {

    interface TaskModelContract extends IModel<TaskPresenterContract>{

    }

    interface TaskPresenterContract extends BasePresenter<TaskViewContract>{
        void loadTodayTasks();
        void loadYWCTasks();
        void loadWWCTasks();
    }

    interface TaskViewContract extends BaseView{
        void todayTaskResult(List<Task> tasks);
    }
}
