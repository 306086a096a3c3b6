/*
 * Presenter that sends four requests to one Retrofit API service and reports each outcome to the
 * bound view: a number-zone lookup, loading call notes, placing a call, and transferring a call
 * note's callee. Each method builds the request directly from NetManager and passes the
 * subscription to addSubscribe. Before the view is touched, each request is composed with
 * RxUtil.transToMain. Each subscription has three branches: code 200 for success, another code for
 * showing the server message, and a throwable for a failed request. The two call methods wrap the
 * request in stateLoading and stateMain.
 */
package com.zalterix.xiaole.jisu;

import android.text.TextUtils;

import com.garralin.core.base.RxPresenter;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import com.google.gson.reflect.TypeToken;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

public class JSTelCallPresenter extends RxPresenter<JSTelCallContract.TelCallViewContract, JSTelCallContract.TelCallModelContract,JSTelCallContract.TelCallPresenterContract>
 implements JSTelCallContract.TelCallPresenterContract {
    @Override
    public JSTelCallContract.TelCallPresenterContract getAction() {
        return this;
    }

    /**
     * Each request is built directly from NetManager inside its method, so no model instance is
     * supplied.
     */
    @Override
    protected JSTelCallContract.TelCallModelContract getModel() {
        return null;
    }

    @Override
    public void getNumberZoneAction(String phoneNum){
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://server.example:8188/")
                .create(CallApi.class)
                .getNumberZoneAction(3,phoneNum)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
                        if(respone.getCode() == 200){
                            // The data is typed as Object, so whatever the response converter
                            // produced is handed to the view in its string form.
                            getView().onGetNumberZoneActionResult(respone.getData().toString());
                        } else {
                            getView().showErrorMsg(respone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        getView().showErrorMsg(throwable.getLocalizedMessage());
                    }
                })
        );
    }
    /**
     * 从服务器拉取呼叫记录
     */
    @NetOnlineCheck
    @Override
    public void getCallNotes() {
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://server.example:8188/")
                .create(CallApi.class)
                .getCallListObject(1)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> callNoteXiaoLeHttpRespone) throws Exception {
                        if(callNoteXiaoLeHttpRespone.getCode() == 200){
                            // The untyped data is converted into a typed list. The anonymous
                            // TypeToken subclass keeps the element type CallNote, which erasure
                            // would otherwise drop.
                            List<CallNote> callNotes = DataUtil.convertListBean(callNoteXiaoLeHttpRespone.getData(),new TypeToken<List<CallNote>>(){}.getType());
                            getView().showCallNotes(true,callNotes);
                        } else {
                            // The view is first told the load failed, with a null list, and then
                            // shown the server's message.
                            getView().showCallNotes(false,null);
                            getView().showErrorMsg(callNoteXiaoLeHttpRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request shows the fixed Constant.REQUEST_FAIL text. The other
                        // methods show the exception's own message instead.
                        getView().showCallNotes(false,null);
                        getView().showErrorMsg(Constant.REQUEST_FAIL);
                    }
                })
        );
    }

    @NetOnlineCheck
    @Override
    public void callAXBZhAction(String phoneNum) {
        // A null or empty number returns before the loading state is shown, so the view is left
        // unchanged.
        if(TextUtils.isEmpty(phoneNum)){
            return;
        }
        // With no logged-in user the request is skipped silently. The caller's mobile number comes
        // from Common.userInfo.
        if(Common.userInfo!=null){
            getView().stateLoading();
            // Same callAction request as transAXBNum, except that the callee comes from the
            // argument and the last argument is 1 instead of 2.
            addSubscribe(NetManager.getInstance()
                    .getRetrofit("http://server.example:8188/")
                    .create(CallApi.class)
                    .callAction(Common.userInfo.getUser_mobile(),phoneNum,2,DataUtil.getForward(),1)
                    .compose(RxUtil.transToMain())
                    .subscribe(new Consumer<XiaoLeHttpRespone<SmallCallBean>>() {
                        @Override
                        public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> respone) throws Exception {
                            // stateMain runs before the code check, so the loading state shown
                            // above ends on every server response.
                            getView().stateMain();
                            if(respone.getCode() == 200){
                                // The dialled number is passed back with the result, so the view
                                // knows which number the result belongs to.
                                getView().onCallZhResult(respone.getData(),phoneNum);
                            } else {
                                // A null or empty server message falls back to a fixed text, so
                                // the user never sees a blank error.
                                if(TextUtils.isEmpty(respone.getMsg())){
                                    getView().showErrorMsg("此号码过小号平台失败!");
                                }else{
                                    getView().showErrorMsg(respone.getMsg());
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            getView().stateMain();
                            getView().showErrorMsg(throwable.getLocalizedMessage());
                        }
                    })
            );
        }
    }

    @NetOnlineCheck
    @Override
    public void transAXBNum(CallNote note) {
        // A null note returns before stateLoading, so no loading state is left without a matching
        // stateMain.
        if(note == null){
            return;
        }
        getView().stateLoading();
        // Common.userInfo must be non-null here, because its mobile number is read directly to
        // build the request.
        addSubscribe(NetManager.getInstance()
                .getRetrofit("http://server.example:8188/")
                .create(CallApi.class)
                .callAction(Common.userInfo.getUser_mobile(),note.getCallee(),2,DataUtil.getForward(),2)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<SmallCallBean>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> smallCallBeanXiaoLeHttpRespone) throws Exception {
                        getView().stateMain();
                        if(smallCallBeanXiaoLeHttpRespone.getCode() == 200){
                            // The original note is returned together with the response data, so
                            // the view can pair the result with the record it came from.
                            getView().onAXBResult(note,smallCallBeanXiaoLeHttpRespone.getData());
                        } else {
                            getView().showErrorMsg(smallCallBeanXiaoLeHttpRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // A failed request also ends the loading state before the exception
                        // message is shown.
                        getView().stateMain();
                        getView().showErrorMsg(throwable.getLocalizedMessage());
                    }
                })
        );
    }
}
