/*
 * Loads one task's phone-number list from the task server, one page at a time, and starts a call
 * for a chosen number, reporting each result back to the view. loadDatas fetches page 1 and builds
 * a fresh TaskDetail. loadMoreDatas fetches a later page and appends its rows to the TaskDetail
 * the caller passes in. Both turn the Gson payload into org.json objects, pick one of three lists
 * by type, and use notesComTrans and notesComTrams to turn that list's "data" array into
 * TaskDetailNote rows. doAXBCall sends a call request for a single row.
 */
package com.zalterix.xiaole.jisu;

import android.text.TextUtils;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.CollectionUtil;
import com.garralin.core.util.RxUtil;
import com.google.gson.JsonObject;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.TaskApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSTaskDetailPresenter extends RxPresenter<JSTaskDetailContract.TaskDetailViewContract, JSTaskDetailContract.TaskDetailModelContract, JSTaskDetailContract.TaskDetailPresenterContract> implements JSTaskDetailContract.TaskDetailPresenterContract {
    /**
     * List selectors matched against the type argument: 0 reads list_uncalled, 1 reads
     * list_called, and any other value, 2 included, falls to the list_missed branch.
     */
    private static final int NOCALL = 0;
    private static final int YJT = 1;
    private static final int WJT = 2;

    @Override
    @NetOnlineCheck
    public void loadDatas(Task task, int type) {
        // Shows the loading state before the request starts; both response consumers switch it
        // back with stateMain.
        getView().stateLoading();
        // The type value is passed twice and the page is fixed at 1, so this always starts from
        // the first page of the chosen list.
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://tasks.example:8188/")
                .create(TaskApi.class)
                .getTaskMobilesAction2(3, task.getTask_id(), type, type, 1)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                    @Override
                    public void accept (@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {
                        getView().stateMain();
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            // The payload is re-serialised and parsed with org.json. The getters
                            // below throw JSONException when a key is missing, so total,
                            // calledtotal and all three list objects must be present even though
                            // only one list is used.
                            JSONObject jsonObject = new JSONObject(xiaoLeHttpRespone.getData().toString());
                            int total = jsonObject.getInt("total");
                            int calledTotal = jsonObject.getInt("calledtotal");
                            JSONObject listCalled = jsonObject.getJSONObject("list_called");   //已呼叫
                            JSONObject list_uncalled = jsonObject.getJSONObject("list_uncalled"); //未呼叫
                            JSONObject list_missed = jsonObject.getJSONObject("list_missed"); //未接通
                            TaskDetail taskDetail = new TaskDetail();
                            taskDetail.calledtotal = calledTotal;
                            taskDetail.total = total;
                            // Only the selected list fills currentPg, totalPg and callList.
                            // callList is null when that list's "data" array is missing or empty.
                            if (type == NOCALL) {
                                taskDetail.currentPg = list_uncalled.getInt("current_page");
                                taskDetail.totalPg = list_uncalled.getInt("last_page");
                                taskDetail.callList = notesComTrans(list_uncalled);
                            } else if (type == YJT) {
                                taskDetail.currentPg = listCalled.getInt("current_page");
                                taskDetail.totalPg = listCalled.getInt("last_page");
                                taskDetail.callList = notesComTrans(listCalled);
                            } else {
                                taskDetail.currentPg = list_missed.getInt("current_page");
                                taskDetail.totalPg = list_missed.getInt("last_page");
                                taskDetail.callList = notesComTrans(list_missed);
                            }
                            getView().onloadDataResult(taskDetail);
                        } else {
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                            getView().onloadDataResult(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept (@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(throwable.getLocalizedMessage());
                    }
                }));
    }

    @Override
    public void loadMoreDatas(Task task, TaskDetail taskDetail, int type, int pg) {
        // The page number comes from the caller and is not derived from taskDetail.currentPg.
        // Unlike loadDatas, no loading state is shown here.
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://tasks.example:8188/")
                .create(TaskApi.class)
                .getTaskMobilesAction2(3, task.getTask_id(), type, type, pg)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                    @Override
                    public void accept (@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {
                        getView().stateMain();
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            JSONObject jsonObject = new JSONObject(xiaoLeHttpRespone.getData().toString());
                            int total = jsonObject.getInt("total");
                            int calledTotal = jsonObject.getInt("calledtotal");
                            JSONObject listCalled = jsonObject.getJSONObject("list_called");   //已呼叫
                            JSONObject list_uncalled = jsonObject.getJSONObject("list_uncalled"); //未呼叫
                            JSONObject list_missed = jsonObject.getJSONObject("list_missed"); //未接通
                            // The passed taskDetail is changed in place and the same instance is
                            // handed back. The page counters are always updated. Rows are appended
                            // only when callList already holds items, so with a null or empty list
                            // the page advances but nothing is added.
                            if (type == NOCALL) {
                                taskDetail.currentPg = list_uncalled.getInt("current_page");
                                taskDetail.totalPg = list_uncalled.getInt("last_page");
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)) {
                                    List<TaskDetailNote> taskDetailNotes = notesComTrans(list_uncalled);
                                    if(CollectionUtil.isNotEmpty(taskDetailNotes)) {
                                        taskDetail.callList.addAll(taskDetailNotes);
                                    }
                                }
                            } else if (type == YJT) {
                                taskDetail.currentPg = listCalled.getInt("current_page");
                                taskDetail.totalPg = listCalled.getInt("last_page");
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)) {
                                    List<TaskDetailNote> taskDetailNotes = notesComTrans(listCalled);
                                    if(CollectionUtil.isNotEmpty(taskDetailNotes)) {
                                        taskDetail.callList.addAll(taskDetailNotes);
                                    }
                                }
                            } else {
                                taskDetail.currentPg = list_missed.getInt("current_page");
                                taskDetail.totalPg = list_missed.getInt("last_page");
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)) {
                                    List<TaskDetailNote> taskDetailNotes = notesComTrans(list_missed);
                                    if(CollectionUtil.isNotEmpty(taskDetailNotes)) {
                                        taskDetail.callList.addAll(taskDetailNotes);
                                    }
                                }
                            }
                            // The second argument says whether more pages remain. With
                            // current_page 2 and last_page 5 it is true; with 5 and 5 it is false.
                            getView().onLoadMoreResult(true, taskDetail.currentPg < taskDetail.totalPg, taskDetail);
                        } else {
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                            // Failure is reported with more pages still flagged, and the unchanged
                            // taskDetail is returned.
                            getView().onLoadMoreResult(false, true, taskDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept (@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(throwable.getLocalizedMessage());
                        getView().onLoadMoreResult(false, true, taskDetail);
                    }
                }));
    }

    @Override
    public void doAXBCall(TaskDetailNote detailNote) {
        // A null row is dropped silently, with no loading state and no message.
        if (detailNote == null)
            return;
        getView().stateLoading();
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://tasks.example:8188/")
                .create(CallApi.class)
                .callAction(Common.userInfo.getUser_mobile(), detailNote.getDst_number(), detailNote.getTask_id(), 2, DataUtil.getForward(), 2)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<SmallCallBean>>() {
                    @Override
                    public void accept (@NonNull XiaoLeHttpRespone<SmallCallBean> xiaoLeHttpRespone) throws Exception {
                        getView().stateMain();
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            // The row is passed back with the call data so the view knows which
                            // number the result belongs to.
                            getView().onAXBCallActionResult(xiaoLeHttpRespone.getData(), detailNote);
                        } else
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept (@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        // Network failures show the fixed Constant.REQUEST_FAIL text rather than
                        // the throwable's message, unlike the two load methods.
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    @Override
    public JSTaskDetailContract.TaskDetailPresenterContract getAction() {
        return this;
    }

    @Override
    protected JSTaskDetailContract.TaskDetailModelContract getModel() {
        // No model object exists; every request above is built directly from NetManager.
        return null;
    }

    /**
     * 解析分页对象中的 "data" 数组
     */
    final List<TaskDetailNote> notesComTrans(JSONObject object) {
        // Returns null when the object is null or when its "data" array is missing, because the
        // JSONException is caught here. Callers must handle a null list.
        if (null == object || TextUtils.isEmpty(object.toString())) {
            return null;
        }
        try {
            JSONArray data = object.getJSONArray("data");
            return this.notesComTrams(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将号码数组转为 TaskDetailNote 列表，解析失败的条目被跳过
     */
    private List<TaskDetailNote> notesComTrams(JSONArray data) {
        // An empty array gives null, not an empty list. If every row fails to parse, the result is
        // an empty, non-null list.
        if (null == data || data.length() == 0) {
            return null;
        }
        List<TaskDetailNote> taskDetailNotes = new ArrayList<>();
        for (int j = 0; j < data.length(); j++) {
            TaskDetailNote taskDetailNote = new TaskDetailNote();
            // Each row has its own try, so a row with a missing or mistyped field is skipped and
            // the rest are kept. For example, 10 rows with row 3 lacking "remark" give 9 notes.
            try {
                JSONObject row = data.getJSONObject(j);
                taskDetailNote.setId(row.getInt("id"));
                taskDetailNote.setGroup_id(row.getInt("group_id"));
                taskDetailNote.setNumber_id(row.getInt("number_id"));
                taskDetailNote.setHas_called(row.getInt("has_called"));
                taskDetailNote.setUid(row.getInt("uid"));
                taskDetailNote.setImport_id(row.getLong("import_id"));
                taskDetailNote.setNumber_name(row.getString("number_name"));
                taskDetailNote.setNumber_sex(row.getInt("number_sex"));
                taskDetailNote.setCreate_time(row.getLong("create_time"));
                taskDetailNote.setDst_number(row.getString("dst_number"));
                taskDetailNote.setOther_number(row.getString("other_number"));
                taskDetailNote.setRemark(row.getString("remark"));
                taskDetailNote.setCompany_id(row.getInt("company_id"));
                taskDetailNote.setUser_id(row.getInt("user_id"));
                taskDetailNote.setUser_name(row.getString("user_name"));
                taskDetailNote.setTask_id(row.getInt("task_id"));
                taskDetailNote.setStatus(row.getInt("status"));
                taskDetailNote.setUsed_status(row.getInt("used_status"));
                taskDetailNote.setIs_black(row.getInt("is_black"));
                taskDetailNote.setAi_cdr_id(row.getString("ai_cdr_id"));
                taskDetailNote.setCall_date(row.getString("call_date"));
                taskDetailNotes.add(taskDetailNote);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return taskDetailNotes;
    }
}
