/*
 * Declares the task detail model, presenter and view interfaces. The presenter loads a task's
 * entries for a status, then loads further pages from the previously loaded TaskDetail and a page
 * number. Three call methods each take a TaskDetailNote. All presenter methods return void, and
 * the view declares one callback for each; each of the three call results receives a SmallCallBean
 * and the number as a String.
 */
package com.zalterix.xiaole.contract;

import com.garralin.core.base.BasePresenter;
import com.garralin.core.base.BaseView;
import com.garralin.core.base.IModel;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;

public interface TaskDetailContract {


    interface TaskDetailModelContract extends IModel<TaskDetailPresenterContract> {

    }

    interface TaskDetailPresenterContract extends BasePresenter<TaskDetailViewContract> {
        void loadDatas(Task task,int status);

        /**
         * Takes the already loaded TaskDetail along with the page, and its result carries both a
         * success flag and a hasMore flag.
         */
        void loadMoreDatas(Task task,TaskDetail smallDetail,int status,int page);

        void callUseSmallCall(TaskDetailNote note);
        void callUseZhihu(TaskDetailNote note);
        void callUseAXB(TaskDetailNote note);
    }

    interface TaskDetailViewContract extends BaseView {
        void onloadDataResult(TaskDetail taskDetail);
        void onLoadMoreResult(boolean isSuccess,boolean hasMore,TaskDetail smallDetail);
        void transPhoneNumResult(SmallCallBean bean,String num);
        void doZhiHuResult(SmallCallBean bean,String num);
        void doAXBResult(SmallCallBean bean,String num);
    }
}
