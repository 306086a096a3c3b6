/*
 * Fetches task lists from the task service and passes them to the view. Each of the three public
 * loaders calls the shared loadDatas with a different list type code. loadDatas runs the request
 * through RxUtil.transToMain and registers the subscription with addSubscribe. It then routes the
 * reply to the view: the list on code 200, the server message on any other code, and the fixed
 * REQUEST_FAIL text on an error. No model layer is used, so getModel returns null.
 */
package com.zalterix.xiaole.presenter;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.api.TaskApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.TaskContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.TaskContains;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TaskPresenter extends RxPresenter<TaskContract.TaskViewContract, TaskContract.TaskModelContract, TaskContract.TaskPresenterContract> implements TaskContract.TaskPresenterContract {

    @Override
    @NetOnlineCheck
    public void loadTodayTasks() {
        loadDatas(0);
    }

    @Override
    public void loadWWCTasks() {
        loadDatas(3);
    }

    @Override
    public void loadYWCTasks() {
        loadDatas(2);
    }

    /**
     * All three loaders share this method. type goes through unchanged as the second argument of
     * getTaskList; for example, loadYWCTasks sends 2.
     */
    private void loadDatas(int type){
        addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(TaskApi.class).getTaskList(3, type)
                .compose(RxUtil.<XiaoLeHttpRespone<TaskContains>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<TaskContains>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<TaskContains> taskRespone) throws Exception {
                        // Only code 200 counts as success; any other code shows the reply's own
                        // msg.
                        if (taskRespone.getCode() == 200) {
                            List<Task> tasks = taskRespone.getData().getList();
                            // Every list type is delivered through this one view callback.
                            getView().todayTaskResult(tasks);
                        } else {
                            getView().showErrorMsg(taskRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A network or parsing failure shows the fixed REQUEST_FAIL text, and the
                        // throwable is not shown.
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    @Override
    public TaskContract.TaskPresenterContract getAction() {
        // The presenter serves as its own action interface.
        return this;
    }

    @Override
    protected TaskContract.TaskModelContract getModel() {
        return null;
    }
}
