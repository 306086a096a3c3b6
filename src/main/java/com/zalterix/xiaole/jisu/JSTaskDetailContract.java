/*
 * Declares the model, presenter and view contracts for a task detail screen. The presenter loads a
 * tab's first page, later pages and private-number call requests, and the view receives each of
 * these results through a matching callback.
 */
package com.zalterix.xiaole.jisu;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;

public interface JSTaskDetailContract {

    interface TaskDetailModelContract extends IModel<TaskDetailPresenterContract>{

    }

    /**
     * pg is the page number to fetch, and the tab type uses the same codes as the detail
     * activity's tab constants.
     */
    interface TaskDetailPresenterContract extends BasePresenter<TaskDetailViewContract>{
        //加载列表数据
        void loadDatas(Task task ,int type);
        //加载更多数据
        void loadMoreDatas(Task task,TaskDetail detail, int type, int pg);

        /*
         *
         * 请求接口 隐私号弹窗结果返回
         * SmallCallBean
         * */
        void doAXBCall(TaskDetailNote data);
    }

    /**
     * Result callbacks for the presenter's requests. The load-more callback also reports success
     * and whether the last page was reached.
     */
    interface TaskDetailViewContract extends BaseView{
        //加载数据返回
        void onloadDataResult(TaskDetail detail);
        //加载更多数据返回
        void onLoadMoreResult(boolean isSuccess, boolean isLestPg, TaskDetail detail);

        /*
         *
         * 请求接口 隐私号弹窗结果返回
         * SmallCallBean
         * */
        void onAXBCallActionResult(SmallCallBean data, TaskDetailNote detailNote);
    }

}
