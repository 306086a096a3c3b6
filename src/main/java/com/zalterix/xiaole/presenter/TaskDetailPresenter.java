/*
 * Backs a task's call detail screen: it fetches pages of the task's numbers from the call-center
 * API, turns each page's JSON into TaskDetailNote lists, and places outgoing calls for a chosen
 * note. loadDatas builds a fresh TaskDetail for page 1, while loadMoreDatas updates the caller's
 * TaskDetail in place, appending further pages and reporting whether more remain. The three call
 * entry points feed callAction; the small-number path goes on to doPassSamllPlatform, which may
 * pass through unBind and back before the view gets its result. Every request is registered with
 * addSubscribe and shaped by RxUtil.transToMain.
 */
package com.zalterix.xiaole.presenter;

import android.text.TextUtils;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.CollectionUtil;
import com.garralin.core.util.RxUtil;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.api.TaskApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.Task;
import com.zalterix.xiaole.bean.TaskDetail;
import com.zalterix.xiaole.bean.TaskDetailNote;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.TaskDetailContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailPresenter extends RxPresenter<TaskDetailContract.TaskDetailViewContract, TaskDetailContract.TaskDetailModelContract, TaskDetailContract.TaskDetailPresenterContract> implements TaskDetailContract.TaskDetailPresenterContract {

    /**
     * List type codes: the value given to loadDatas and loadMoreDatas is sent as the request type
     * and picks which of the response's three lists is read; any value other than NOCALL or YJT
     * reads list_missed.
     */
    private static final int NOCALL = 0;
    private static final int YJT = 1;
    private static final int WJT = 2;

    /**
     * Base URL for every Retrofit service this presenter creates, both task listing and calling.
     */
    private static final String API_BASE_URL = "http://api.callcenter.example:8188/";

    @Override
    @NetOnlineCheck
    public void loadDatas(final Task task, final int type) {
        // Requests page 1 for the given type, with the type sent twice. Parse errors thrown inside
        // the success consumer, such as a missing key, are routed by RxJava to the error consumer
        // below.
        addSubscribe(NetManager.getInstance().getRetrofit(API_BASE_URL).create(TaskApi.class)
                .getTaskMobilesAction2(3, task.getTask_id(), type, type, 1)
                .compose(RxUtil.<XiaoLeHttpRespone<JsonObject>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            String data = xiaoLeHttpRespone.getData().toString();
                            JSONObject jsonObject = new JSONObject(data);
                            int total = jsonObject.getInt("total");
                            int calledtotal = jsonObject.getInt("calledtotal");

                            // All three list objects must be present even though only one is used;
                            // getJSONObject throws if any is missing, which ends in the error
                            // consumer.
                            JSONObject yhjData = jsonObject.getJSONObject("list_called");
                            JSONObject whjData = jsonObject.getJSONObject("list_uncalled");
                            JSONObject yihuifang = jsonObject.getJSONObject("list_missed");

                            TaskDetail taskDetail = new TaskDetail();
                            taskDetail.calledtotal = calledtotal;
                            taskDetail.total = total;
                            if (type==NOCALL){
                                //未拨打
                                taskDetail.currentPg = whjData.getInt("current_page");
                                taskDetail.totalPg = whjData.getInt("last_page");
                                taskDetail.callList = notesComTrans(whjData);
                            }else if(type==YJT){
                                //已接听
                                taskDetail.currentPg = yhjData.getInt("current_page");
                                taskDetail.totalPg = yhjData.getInt("last_page");
                                taskDetail.callList = notesComTrans(yhjData);
                            }else{
                                //未接通
                                taskDetail.currentPg = yihuifang.getInt("current_page");
                                taskDetail.totalPg = yihuifang.getInt("last_page");
                                taskDetail.callList = notesComTrans(yihuifang);
                            }

                            // The view gets a new TaskDetail; callList is null when the chosen
                            // list's data array is missing or empty.
                            getView().onloadDataResult(taskDetail);
                        }else{
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                            // On a non-200 code the view gets the server message and then a null
                            // result.
                            getView().onloadDataResult(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On a transport or parse failure only the generic message is shown;
                        // onloadDataResult is not called.
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    /**
     * Fetches currentPage for the same type and updates the given TaskDetail in place, so the
     * object the view holds is the one changed and passed back. On a 200 code the page counters
     * are overwritten from the response, but a page's notes are appended only when callList is
     * already non-empty; with a null or empty list the parsed notes are dropped.
     */
    @Override
    public void loadMoreDatas(Task task, final TaskDetail taskDetail, final int type, int currentPage) {
        addSubscribe(NetManager.getInstance().getRetrofit(API_BASE_URL).create(TaskApi.class)
                .getTaskMobilesAction2(3, task.getTask_id(), type, type, currentPage)
                .compose(RxUtil.<XiaoLeHttpRespone<JsonObject>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<JsonObject>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<JsonObject> xiaoLeHttpRespone) throws Exception {
                        // Leaves the loading state before the code is checked, so both branches
                        // start from the main state.
                        getView().stateMain();
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            String data = xiaoLeHttpRespone.getData().toString();
                            JSONObject jsonObject = new JSONObject(data);
                            int total = jsonObject.getInt("total");
                            int calledtotal = jsonObject.getInt("calledtotal");

                            JSONObject yhjData = jsonObject.getJSONObject("list_called");
                            JSONObject whjData = jsonObject.getJSONObject("list_uncalled");
                            JSONObject yihuifang = jsonObject.getJSONObject("list_missed");

                            if (type==NOCALL){
                                //未拨打
                                taskDetail.currentPg = whjData.getInt("current_page");
                                taskDetail.totalPg = whjData.getInt("last_page");

                                // The same append rule holds in all three branches; only the
                                // source list object differs.
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)){
                                    List<TaskDetailNote> tempNotes = notesComTrans(whjData);
                                    if (CollectionUtil.isNotEmpty(tempNotes)){
                                        taskDetail.callList.addAll(tempNotes);
                                    }
                                }
                            }else if(type==YJT){
                                //已接听
                                taskDetail.currentPg = yhjData.getInt("current_page");
                                taskDetail.totalPg = yhjData.getInt("last_page");
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)){
                                    List<TaskDetailNote> tempNotes = notesComTrans(yhjData);
                                    if (CollectionUtil.isNotEmpty(tempNotes)){
                                        taskDetail.callList.addAll(tempNotes);
                                    }
                                }
                            }else{
                                //未接通
                                taskDetail.currentPg = yihuifang.getInt("current_page");
                                taskDetail.totalPg = yihuifang.getInt("last_page");
                                if (CollectionUtil.isNotEmpty(taskDetail.callList)){
                                    List<TaskDetailNote> tempNotes = notesComTrans(yihuifang);
                                    if (CollectionUtil.isNotEmpty(tempNotes)){
                                        taskDetail.callList.addAll(tempNotes);
                                    }
                                }
                            }
                            // The second flag says whether more pages remain: current_page 2 with
                            // last_page 5 gives true, while 5 with 5 gives false.
                            getView().onLoadMoreResult(true,(taskDetail.currentPg<taskDetail.totalPg?true:false),taskDetail);

                        }else{
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                            // On failure the first flag is false and more is still reported as
                            // true, leaving further loading enabled.
                            getView().onLoadMoreResult(false,true,taskDetail);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                        getView().onLoadMoreResult(false,true,taskDetail);
                    }
                }));
    }

    /**
     * 智能小号拨打电话
     */
    @Override
    public void callUseAXB(TaskDetailNote note) {
        // Without logged-in user info no request is sent and DATA_ERROR is shown. The request is
        // the same as callUseSmallCall's; only the callType tag differs, and it picks the branch
        // in callAction.
        if (Common.userInfo != null) {
            callAction(Common.userInfo.getA_number(), note.getDst_number(), note.getTask_id(), 2, DataUtil.getForward(), 2, "callTypeAxB");

        } else {
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * 呼叫小号服务
     */
    @Override
    public void callUseSmallCall(TaskDetailNote note) {
        // Same request as callUseAXB; the callTypeSmall tag sends the success path on to the bind
        // step.
        if (Common.userInfo != null) {
            callAction(Common.userInfo.getA_number(), note.getDst_number(), note.getTask_id(), 2, DataUtil.getForward(), 2, "callTypeSmall");
        } else {
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * 手机号码拨打
     */
    @Override
    public void callUseZhihu(TaskDetailNote note) {
        // Unlike the two small-number paths, this one calls from the user's mobile number and
        // passes contact 1 instead of 2.
        if (Common.userInfo!=null){
            callAction(Common.userInfo.getUser_mobile(), note.getDst_number(), note.getTask_id(), 1, DataUtil.getForward(), 2, "callTypeZhihu");
        }else{
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * Shows the loading state and posts the call request; callType selects how a 200 response is
     * handled. The AXB, Zhihu and failure paths clear the loading state here, but for
     * callTypeSmall with company and data present it is doPassSamllPlatform or its follow-ups that
     * call stateMain.
     */
    private void callAction(final String userNo, final String dstNumer, Integer taskId, int contact, int forwardLen, int channel, final String callType) {
        getView().stateLoading();
        addSubscribe(NetManager.getInstance()
                .getRetrofit(API_BASE_URL)
                .create(CallApi.class)
                .callAction(userNo, dstNumer, taskId, contact, forwardLen, channel)
                .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<SmallCallBean>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> xiaoLeHttpRespone) throws Exception {
                        if (xiaoLeHttpRespone.getCode() == 200) {
                            if (callType.equals("callTypeAxB")){
                                getView().stateMain();
                                getView().doAXBResult(xiaoLeHttpRespone.getData(),dstNumer);

                            }else if(callType.equals("callTypeSmall")){
                                SmallCallBean smallCallBean = xiaoLeHttpRespone.getData();
                                if (Common.company!=null&&smallCallBean!=null){
                                    // The returned id is cast to int and sent as the call id of
                                    // the bind request.
                                    int smallCallId = (int) smallCallBean.getId();
                                    doPassSamllPlatform(Common.company.getCompany_id(),userNo,dstNumer,smallCallId,smallCallBean);
                                }else{
                                    getView().stateMain();
                                    getView().showErrorMsg(Constant.DATA_ERROR);
                                }
                            }else if(callType.equals("callTypeZhihu")){
                                getView().stateMain();
                                getView().doZhiHuResult(xiaoLeHttpRespone.getData(),dstNumer);
                            }
                        } else {
                            getView().stateMain();
                            getView().showErrorMsg(xiaoLeHttpRespone.getMsg());

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }


    /**
     * 将信息传至大小号平台(额外的操作)，号码已绑定时调用解绑方法
     */
    private void doPassSamllPlatform(final int company_id, final String userNumber, final String dstNumber, final int call_id, final SmallCallBean smallCallBean) {
        // Sends the bind request for the small-number call. A 200 code hands the SmallCallBean and
        // number to the view. Otherwise Gson has deserialized JSON object data into a
        // LinkedTreeMap, and a non-null binded entry starts unBind, which retries this method
        // after a successful unbind; if the data is not a map, the ClassCastException reaches the
        // error consumer.
        addSubscribe(NetManager.getInstance()
                .getRetrofit(API_BASE_URL)
                .create(CallApi.class)
                .bindRequestCall(company_id,userNumber,dstNumber,call_id)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> xiaoLeHttpRespone) throws Exception {
                        if (xiaoLeHttpRespone.getCode()==200){
                            getView().stateMain();
                            getView().transPhoneNumResult(smallCallBean,dstNumber);
                        }else{
                            Object data = xiaoLeHttpRespone.getData();
                            if (data!=null){
                                Object isBind = ((LinkedTreeMap) data).get("binded");
                                if (isBind!=null){
                                    unBind(company_id,userNumber,dstNumber,call_id,smallCallBean);
                                }else{
                                    getView().stateMain();
                                    getView().showErrorMsg(xiaoLeHttpRespone.getMsg());
                                }
                            }else{
                                getView().stateMain();
                                // With no data the code is appended to the generic text, so code
                                // 500 gives REQUEST_FAIL followed by code=500.
                                getView().showErrorMsg(Constant.REQUEST_FAIL+"code="+xiaoLeHttpRespone.getCode());
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(Constant.REQUEST_FAIL);

                    }
                }));
    }

    /**
     * Runs the unbind only when company info exists and DataUtil.isMustUnbind accepts the
     * company's smallAction; otherwise DATA_ERROR ends the flow. The unbind request uses fixed
     * arguments, and on a 200 code the bind is tried again with the same values, so each refusal
     * marked binded costs one unbind round before the retry.
     */
    private void unBind(final int company_id, final String userNumber, final String dstNumber, final int call_id, final SmallCallBean smallCallBean) {

        if (Common.company!=null&&DataUtil.isMustUnbind(Common.company.getSmallAction())){
            addSubscribe(NetManager.getInstance().getRetrofit(API_BASE_URL).create(CallApi.class).unBigGAxbAction(3,"1").compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                    .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {

                        @Override
                        public void accept(@NonNull XiaoLeHttpRespone<Object> objectXiaoLeHttpRespone) throws Exception {
                            // The loading state is cleared before the code check, so the repeated
                            // bind request runs without it.
                            getView().stateMain();
                            if (objectXiaoLeHttpRespone.getCode()==200){
                                doPassSamllPlatform(company_id,userNumber,dstNumber,call_id,smallCallBean);
                            }else{
                                getView().showErrorMsg(objectXiaoLeHttpRespone.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            getView().stateMain();
                            getView().showErrorMsg(Constant.REQUEST_FAIL);

                        }
                    }));
        }else{
            getView().stateMain();
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * Returns the notes in the object's data array, or null when the object is null, its text is
     * empty, or it has no data array, in which case the JSONException is printed and swallowed.
     */
    final List<TaskDetailNote> notesComTrans(JSONObject fTotal){
        if (fTotal!=null&&!TextUtils.isEmpty(fTotal.toString())){
            try {
                JSONArray array = fTotal.getJSONArray("data");
                return notesComTrams(array);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * Returns null for a null or empty array rather than an empty list. An element that lacks any
     * read key or holds a wrong type throws inside the loop and is skipped on its own: three
     * elements with the second missing remark give a list of two.
     */
    private List<TaskDetailNote> notesComTrams(JSONArray array) {
        if (array != null && array.length() != 0) {
            List<TaskDetailNote> notes = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                TaskDetailNote taskDetailNote = new TaskDetailNote();
                try {
                    JSONObject jsonObject = array.getJSONObject(i);

                    taskDetailNote.setId(jsonObject.getInt("id"));
                    taskDetailNote.setGroup_id(jsonObject.getInt("group_id"));//----号码源id
                    taskDetailNote.setNumber_id(jsonObject.getInt("number_id"));//----号码id
                    taskDetailNote.setHas_called(jsonObject.getInt("has_called"));//----是否拨打
                    taskDetailNote.setUid(jsonObject.getInt("uid"));//----用户id

                    taskDetailNote.setImport_id(jsonObject.getLong("import_id"));
                    taskDetailNote.setNumber_name(jsonObject.getString("number_name"));
                    taskDetailNote.setNumber_sex(jsonObject.getInt("number_sex"));
                    taskDetailNote.setCreate_time(jsonObject.getLong("create_time"));
                    taskDetailNote.setDst_number(jsonObject.getString("dst_number"));//----电话号码
                    taskDetailNote.setOther_number(jsonObject.getString("other_number"));//----其他号码
                    taskDetailNote.setRemark(jsonObject.getString("remark"));
                    taskDetailNote.setCompany_id(jsonObject.getInt("company_id"));
                    taskDetailNote.setUser_id(jsonObject.getInt("user_id"));
                    taskDetailNote.setUser_name(jsonObject.getString("user_name"));
                    taskDetailNote.setTask_id(jsonObject.getInt("task_id"));
                    taskDetailNote.setStatus(jsonObject.getInt("status"));
                    taskDetailNote.setUsed_status(jsonObject.getInt("used_status"));
                    taskDetailNote.setIs_black(jsonObject.getInt("is_black"));
                    taskDetailNote.setAi_cdr_id(jsonObject.getString("ai_cdr_id"));
                    taskDetailNote.setCall_date(jsonObject.getString("call_date"));

                    notes.add(taskDetailNote);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return notes;
        }
        return null;
    }

    /**
     * No model object is supplied; the network calls are made in this class directly.
     */
    @Override
    protected TaskDetailContract.TaskDetailModelContract getModel() {
        return null;
    }

    /**
     * Returns this same instance as the presenter contract.
     */
    @Override
    public TaskDetailContract.TaskDetailPresenterContract getAction() {
        return this;
    }
}
