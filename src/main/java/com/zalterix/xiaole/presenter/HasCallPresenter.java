package com.zalterix.xiaole.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garralin.core.Common;
import com.garralin.core.base.RxPresenter;
import com.garralin.core.databus.RxBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.networkobsever.NetType;
import com.garralin.core.networkobsever.NetworkManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.reflect.TypeToken;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.bean.ZipSmallCallAndBindRequest;
import com.zalterix.xiaole.contract.HasCallContract;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Presenter for the call-record screen. Every request is registered through addSubscribe, and
 * every result or error is passed to the view.
 */
public class HasCallPresenter extends RxPresenter<HasCallContract.HasCallViewContract,
        HasCallContract.HasCallModelContract,
        HasCallContract.HasCallPresenterContract>
        implements HasCallContract.HasCallPresenterContract {

  @Override protected HasCallContract.HasCallModelContract getModel() {
    return null;
  }

  @Override public HasCallContract.HasCallPresenterContract getAction() {
    return this;
  }

  /**
   * Fetches the call list. Code 200 sends the notes to the view, any other code shows the server
   * message, and a thrown error shows the generic request-failure text.
   */
  @Override public void getCallNotes() {
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/")
        .create(CallApi.class)
        .getCallListObject(1)
        .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
        .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
          @Override public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
            if (respone.getCode() == 200) {
              // The data arrives untyped, so a TypeToken is used to convert it into a list that
              // keeps its CallNote element type.
              List<CallNote> callNotes = DataUtil.convertListBean(respone.getData(),
                  new TypeToken<List<CallNote>>() {
                  }.getType());
              getView().getCallNotesForResult(true,callNotes);
            } else {
              getView().showErrorMsg(respone.getMsg());
            }
          }
        }, new Consumer<Throwable>() {
          @Override public void accept(@NonNull Throwable throwable) throws Exception {
            getView().showErrorMsg(Constant.REQUEST_FAIL);
          }
        }));
  }

  @Override public void insertCallNotes(CallNote callNote) {

  }

  /**
   * Places the call with the default forward number, then binds the request to the returned call.
   */
  @NetOnlineCheck
  @Override
  public void transPhoneNum(CallNote note) {
    // The check is read back from this method's own annotation. The string and parameter type must
    // match the method, or findCheck throws.
    if (!passCheck(findCheck("transPhoneNum", CallNote.class))) {
      return;
    }
    // A null note returns before the loading state is shown, so no loading state is left without a
    // result.
    if(note == null){
      return;
    }
    // Every consumer of this chain calls stateMain first, which ends this loading state on
    // success, server error and failure alike.
    getView().stateLoading();

    // The bind request needs the company id and call id returned by the call request, so flatMap
    // starts it only after that response arrives.
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(note.getCaller(),note.getCallee(),
        note.getTask_id(), 2, DataUtil.getForward(), 2)
        .flatMap(new HasCallPresenter$5(this, note))
        .compose(RxUtil.<ZipSmallCallAndBindRequest>transToMain())
        .subscribe(new HasCallPresenter$3(this), new HasCallPresenter$4(this)));
  }

  /**
   * Places the call with the note's own forwarding number.
   */
  @Override
  @NetOnlineCheck
  public void transPhoneNum2(CallNote note) {
    // This uses the same gating as transPhoneNum, and the lookup string must match this method's
    // name.
    if (!passCheck(findCheck("transPhoneNum2", CallNote.class))) {
      return;
    }
    if(note == null){
      return;
    }
    getView().stateLoading();
    // This is a single request with no bind step, and its result reaches the view through
    // transPhoneNumResult.
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(note.getCaller(),note.getCallee(),note.getTask_id(), 2,note.getForwarding(), 2)
      .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
      .subscribe(new HasCallPresenter$6(this), new HasCallPresenter$7(this)));
  }

  @NetOnlineCheck
  @Override public void callZhAction(final String phoneNum) {
    if (!passCheck(findCheck("callZhAction", String.class))) {
      return;
    }
    // A null or empty number returns before the loading state is shown.
    if(TextUtils.isEmpty(phoneNum)){
      return;
    }
    getView().stateLoading();
    // The signed-in user's mobile is the caller here, not a note's caller.
    addSubscribe(
        NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(
            com.zalterix.xiaole.Common.userInfo.getUser_mobile(),
            phoneNum,
            1,
            DataUtil.getForward(),
            1
        )
            .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
            .subscribe(new HasCallPresenter$8(this, phoneNum), new HasCallPresenter$9(this))
    );
  }

  /**
   * Reads the {@link NetOnlineCheck} declared on the given method of this class.
   */
  private static NetOnlineCheck findCheck(String methodName, Class<?> paramType) {
    // The lookup finds only methods declared on this class with exactly this parameter type.
    try {
      return HasCallPresenter.class.getDeclaredMethod(methodName, paramType).getAnnotation(NetOnlineCheck.class);
    } catch (NoSuchMethodException e) {
      // A missing method is rethrown unchecked instead of letting the call skip its check.
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns whether the network and online state asked for by the check are met;
   * otherwise reports the failed check on the bus.
   */
  private static boolean passCheck(NetOnlineCheck check) {
    Log.i("yk-->", "\u5230\u5e95\u6709\u6ca1\u6709\u8fdb\u5165\u8fd9\u4e2a\u65b9\u6cd5");
    // A method without the annotation yields null and is always let through.
    if (check != null) {
      boolean needCheckNet = check.isNeedCheckNet();
      boolean needCheckOnline = check.isNeedCheckOnline();
      if (needCheckNet && needCheckOnline) {
        if (NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online) {
          return true;
        }
        // Every failed branch posts the same checkNetAndOnline action, whichever condition failed.
        RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
        return false;
      }
      if (needCheckNet && !needCheckOnline) {
        if (NetworkManager.getDefalut().getNetType() != NetType.NONE) {
          return true;
        }
        RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
        return false;
      }
      if (!needCheckNet && !needCheckOnline) {
        return true;
      }
      if (!needCheckNet && needCheckOnline) {
        if (Common.Online) {
          return true;
        }
        RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
        return false;
      }
    }
    return true;
  }
}
