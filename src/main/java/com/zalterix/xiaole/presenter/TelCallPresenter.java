/*
 * Starts phone calls through the call service and reports the outcome to the view. It also looks
 * up a number's zone and loads recent call notes. The three call entry points feed one shared
 * request, callAction, with a tag string that chooses which view callback gets a successful reply.
 * The small-number path continues into a bind request. If the server reports the pair as already
 * bound, unBind sends an unbind request and, on success, repeats the same bind. The shared
 * Common.userInfo and Common.company are read, and a missing one ends the flow with DATA_ERROR.
 */
package com.zalterix.xiaole.presenter;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.contract.TelCallContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class TelCallPresenter extends RxPresenter<TelCallContract.TelCallViewContract, TelCallContract.TelCallModelContract, TelCallContract.TelCallPresenterContract> implements TelCallContract.TelCallPresenterContract {


    /**
     * 发起知呼通话
     */
    @Override
    @NetOnlineCheck
    public void callZhAction(String phoneNum) {
        // The caller is the logged-in user's mobile, so without userInfo no request is sent.
        if(Common.userInfo != null){
            // The arguments are type 1, forward from DataUtil.getForward() and mode 1. The tag
            // "callTypeZhihu" sends a successful reply to onCallZhResult.
            callAction(Common.userInfo.getUser_mobile(), phoneNum, 1, DataUtil.getForward(), 1, "callTypeZhihu");
        }else{
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * 发起AXB通话
     */
    @Override
    public void callUseAXB(String phoneNum) {
        if(Common.userInfo != null){
            // This matches the Zhihu call except for type 2, and the tag "callTypeAxB" sends
            // success to doAXBResult.
            callAction(Common.userInfo.getUser_mobile(), phoneNum, 2, DataUtil.getForward(), 1,"callTypeAxB");
        }else{
            getView().showErrorMsg(Constant.DATA_ERROR);
        }
    }

    /**
     * 发起小号通话
     */
    @Override
    public void callUseSmallNum(String caller, String callee) {
        // The caller comes from the argument rather than from userInfo, so there is no userInfo
        // check here. A successful reply goes on to the bind step instead of straight to the view.
        callAction(caller, callee, 2, DataUtil.getForward(), 1,"callTypeSmall");
    }

    /**
     * The loading state is shown first, and each reply branch below decides when to clear it.
     * callType is compared against the three tag strings passed by the public call methods.
     */
    private void callAction(String caller, String callee, int type, int forward, int mode,String callType) {
        getView().stateLoading();
        addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class).callAction(caller, callee, type, forward, mode)
                .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<SmallCallBean>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> respone) throws Exception {
                        if (respone.getCode() == 200) {
                            if (callType.equals("callTypeAxB")) {
                                getView().stateMain();
                                getView().doAXBResult(respone.getData(),callee);
                            } else if (callType.equals("callTypeSmall")) {
                                SmallCallBean data = respone.getData();
                                // The bind step needs the company id and the id from the returned
                                // SmallCallBean, narrowed to int. Loading stays on until that
                                // second request finishes.
                                if(Common.company != null && data != null){
                                    doPassSamllPlatform(Common.company.getCompany_id(),caller, callee,(int)data.getId(),data);
                                }else{
                                    getView().stateMain();
                                    getView().showErrorMsg(Constant.DATA_ERROR);
                                }
                            } else if(callType.equals("callTypeZhihu")){
                                getView().stateMain();
                                getView().onCallZhResult(respone.getData(),callee);
                            }
                        } else {
                            // On a non-200 reply, loading is cleared and the server message is
                            // shown, whatever the tag.
                            getView().stateMain();
                            getView().showErrorMsg(respone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // On any thrown error, loading is cleared before the fixed failure text is
                        // shown.
                        getView().stateMain();
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    @Override
    public void getNumberZoneAction(String phoneNum) {
        // The zone lookup does not touch the loading state. The untyped data is turned into text
        // with toString, so whatever shape Gson produced is passed on as a string.
        addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class).getNumberZoneAction(3,phoneNum)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> getInformationRespone) throws Exception {
                        if (getInformationRespone.getCode() == 200) {
                            getView().onGetNumberZoneActionResult(getInformationRespone.getData().toString());
                        } else {
                            getView().showErrorMsg(getInformationRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    /**
     * 小号平台发送通知
     */
    private void doPassSamllPlatform(int company_id,final String caller, final String callee, int call_id, final SmallCallBean smallCallBean) {
        // A successful bind forwards the SmallCallBean from the first call request, not this
        // reply's data.
        addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class).bindRequestCall(company_id,caller,callee,call_id)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> stringXiaoLeHttpRespone) throws Exception {
                        if (stringXiaoLeHttpRespone.getCode() == 200) {
                            getView().stateMain();
                            getView().transPhoneNumResult(smallCallBean,callee);
                        } else {
                            // When the reply carries a JSON object, Gson maps it to a
                            // LinkedTreeMap. Only the presence of a "binded" key, with any
                            // non-null value, triggers unbind-and-retry.
                            Object data = stringXiaoLeHttpRespone.getData();
                            if (data != null) {
                                Object binded = ((LinkedTreeMap) data).get("binded");
                                if(binded != null){
                                    unBind(company_id,caller, callee,call_id,smallCallBean);
                                }else{
                                    getView().stateMain();
                                    getView().showErrorMsg(stringXiaoLeHttpRespone.getMsg());
                                }
                            } else {
                                getView().stateMain();
                                // With no data, the error text carries the numeric code; for
                                // example, code 403 shows REQUEST_FAIL followed by "code=403".
                                getView().showErrorMsg(Constant.REQUEST_FAIL + "code=" + stringXiaoLeHttpRespone.getCode());
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        getView().stateMain();
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    /**
     * 解除绑定
     */
    private void unBind(int company_id,final String caller, final String callee, int call_id, final SmallCallBean smallCallBean) {
        // Unbinding runs only when a company is known and its small-number setting calls for it;
        // otherwise loading ends with DATA_ERROR.
        if(Common.company != null && DataUtil.isMustUnbind(Common.company.getSmallAction())){
            // The unbind request sends the fixed arguments 3 and "1" and none of the call's
            // numbers. On 200 it repeats the bind with the original company, caller, callee and
            // call id.
            addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class).unBigGAxbAction(3,"1")
                    .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                    .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                        @Override
                        public void accept(@NonNull XiaoLeHttpRespone<Object> stringXiaoLeHttpRespone) throws Exception {
                            // Loading is cleared before the retry, so the repeated bind request
                            // runs with the loading state already gone.
                            getView().stateMain();
                            if (stringXiaoLeHttpRespone.getCode() == 200) {
                                doPassSamllPlatform(company_id,caller,callee, call_id,smallCallBean);
                            } else {
                                getView().showErrorMsg(stringXiaoLeHttpRespone.getMsg());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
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
     * 获取近期通话列表
     */
    @Override @NetOnlineCheck
    public void getCallNotes() {
        // The reply is typed Object, so DataUtil.convertListBean turns it into a list using the
        // TypeToken's type.
        addSubscribe(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallApi.class).getCallListObject(1)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
                        if (respone.getCode() == 200) {
                            // The anonymous TypeToken subclass keeps the generic List<CallNote>
                            // type available at runtime.
                            List<CallNote> notes = DataUtil.convertListBean(respone.getData(), new TypeToken<List<CallNote>>() {
                            }.getType());
                            // The first argument flags success. Failure paths pass false with a
                            // null list and then show a message.
                            getView().showCallNotes(true,notes);
                        } else {
                            getView().showCallNotes(false,null);
                            getView().showErrorMsg(respone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        getView().showCallNotes(false,null);
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                }));
    }

    @Override
    public TelCallContract.TelCallPresenterContract getAction() {
        // The presenter serves as its own action interface.
        return this;
    }

    @Override
    protected TelCallContract.TelCallModelContract getModel() {
        // No model layer is used; every request goes straight through NetManager.
        return null;
    }
}
