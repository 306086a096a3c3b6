/*
 * Presenter for a call screen. It loads the call-note list and places calls through the call
 * server's Retrofit API. Each call method first runs passCheck against the method's own
 * NetOnlineCheck annotation, read by reflection in findCheck. Only then does it switch the view to
 * loading and subscribe an Rx chain. Results come back on the main thread through transToMain and
 * are handed to small static consumer classes. Each consumer restores the main state and then
 * either forwards the data to the view or shows an error message. The subscriptions are registered
 * with addSubscribe from the base presenter.
 */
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

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * The view, model and presenter roles are all fixed by HasCallContract, and getAction hands back
 * this instance as the presenter contract.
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
   * Unlike the call methods, this one runs no passCheck and sets no loading state, so the view
   * only ever gets a result or an error message.
   */
  @Override public void getCallNotes() {
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/")
        .create(CallApi.class)
        .getCallListObject(1)
        .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
        .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
          @Override public void accept(@NonNull XiaoLeHttpRespone<Object> respone) throws Exception {
            if (respone.getCode() == 200) {
              // The response data arrives typed as Object, so DataUtil re-reads it as a List of
              // CallNote using the Gson TypeToken for the generic list type.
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
            // Transport or parsing failures show the shared REQUEST_FAIL text rather than a server
            // message.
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
    // The method name passed to findCheck must match this method exactly; after a rename the
    // lookup throws a RuntimeException instead of returning false.
    if (!passCheck(findCheck("transPhoneNum", CallNote.class))) {
      return;
    }
    if(note == null){
      return;
    }
    // Set only after both guards pass, so a failed check or a null note leaves the view's state
    // unchanged.
    getView().stateLoading();

    // The call request is chained into the bind request with flatMap. If the call fails, or
    // BindCallFunction throws, the error consumer shows REQUEST_FAIL and no bind is sent.
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(note.getCaller(),note.getCallee(),
        note.getTask_id(), 2, DataUtil.getForward(), 2)
        .flatMap(new BindCallFunction(this, note))
        .compose(RxUtil.<ZipSmallCallAndBindRequest>transToMain())
        .subscribe(new CallAndBindResultConsumer(this), new CallAndBindErrorConsumer(this)));
  }

  /**
   * Places the call with the note's own forwarding number.
   */
  @Override
  @NetOnlineCheck
  public void transPhoneNum2(CallNote note) {
    if (!passCheck(findCheck("transPhoneNum2", CallNote.class))) {
      return;
    }
    if(note == null){
      return;
    }
    getView().stateLoading();
    // The same callAction request as transPhoneNum, but with the note's forwarding number and no
    // bind step, so the response goes straight to the consumer.
    addSubscribe(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(note.getCaller(),note.getCallee(),note.getTask_id(), 2,note.getForwarding(), 2)
      .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
      .subscribe(new ForwardCallResultConsumer(this), new ForwardCallErrorConsumer(this)));
  }

  @NetOnlineCheck
  @Override public void callZhAction(final String phoneNum) {
    if (!passCheck(findCheck("callZhAction", String.class))) {
      return;
    }
    // An empty or null number returns quietly after the check, without a loading state or a
    // message.
    if(TextUtils.isEmpty(phoneNum)){
      return;
    }
    getView().stateLoading();
    addSubscribe(
        NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).callAction(
            com.zalterix.xiaole.Common.userInfo.getUser_mobile(),
            phoneNum,
            1,
            DataUtil.getForward(),
            1
        )
            .compose(RxUtil.<XiaoLeHttpRespone<SmallCallBean>>transToMain())
            .subscribe(new CallZhResultConsumer(this, phoneNum), new CallZhErrorConsumer(this))
    );
  }

  /**
   * Reads the {@link NetOnlineCheck} declared on the given method of this class.
   */
  private static NetOnlineCheck findCheck(String methodName, Class<?> paramType) {
    try {
      // getDeclaredMethod needs the exact parameter type, so transPhoneNum is looked up with
      // CallNote.class and callZhAction with String.class.
      return HasCallPresenter.class.getDeclaredMethod(methodName, paramType).getAnnotation(NetOnlineCheck.class);
    } catch (NoSuchMethodException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns whether the network and online state asked for by the check are met;
   * otherwise reports the failed check on the bus.
   */
  private static boolean passCheck(NetOnlineCheck check) {
    Log.i("yk-->", "\u5230\u5e95\u6709\u6ca1\u6709\u8fdb\u5165\u8fd9\u4e2a\u65b9\u6cd5");
    // A method with no annotation yields null here and falls through to the final return true, so
    // it is never blocked.
    if (check != null) {
      boolean needCheckNet = check.isNeedCheckNet();
      boolean needCheckOnline = check.isNeedCheckOnline();
      // Example: both flags are set, the network type is NONE and Online is true. The test fails,
      // the bus gets the event and the caller returns before any request.
      if (needCheckNet && needCheckOnline) {
        if (NetworkManager.getDefalut().getNetType() != NetType.NONE && Common.Online) {
          return true;
        }
        RxBus.getInstance().sendDataActoin("CheckAspect", "checkNetAndOnline");
        return false;
      }
      if (needCheckNet && !needCheckOnline) {
        if (NetworkManager.getDefalut().getNetType() != NetType.NONE) {
          return true;
        }
        // The same "checkNetAndOnline" action is sent on every failing branch, whichever condition
        // actually failed.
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

  /**
   * Handles the paired call and bind responses from transPhoneNum. On success it hands only the
   * call's SmallCallBean to the view.
   */
  private static class CallAndBindResultConsumer
    implements Consumer<ZipSmallCallAndBindRequest>
  {
    final HasCallPresenter presenter;

    CallAndBindResultConsumer(HasCallPresenter presenter) {
      this.presenter = presenter;
    }
  
    @Override
    public void accept(@NonNull ZipSmallCallAndBindRequest request)
      throws Exception
    {
      // Leaves the loading state set by transPhoneNum before deciding between success and error.
      this.presenter.getView().stateMain();
      // Both responses must carry 200. On failure the message of the failed one is shown, the call's
      // first.
      if ((request.bindRequst.getCode() == 200) && (request.smallCall.getCode() == 200))
      {
        this.presenter.getView().transPhoneNumResult(request.smallCall.getData());
        return;
      }
      this.presenter.getView().showErrorMsg(request.smallCall.getCode() == 200 ? request.bindRequst.getMsg() : request.smallCall.getMsg());
    }
  }

  private static class CallAndBindErrorConsumer
    implements Consumer<Throwable>
  {
    final HasCallPresenter presenter;

    CallAndBindErrorConsumer(HasCallPresenter presenter) {
      this.presenter = presenter;
    }
  
    @Override
    public void accept(@NonNull Throwable throwable)
      throws Exception
    {
      // Any error in the chain, whether in the call, inside BindCallFunction or in the bind
      // request, lands here and shows REQUEST_FAIL.
      this.presenter.getView().stateMain();
      this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
    }
  }

  /**
   * Turns the call response into the bind request. The bind uses the company id and id from the
   * call's data, plus the caller and callee from the note.
   */
  private static class BindCallFunction
    implements Function<XiaoLeHttpRespone<SmallCallBean>, ObservableSource<ZipSmallCallAndBindRequest>>
  {
    final HasCallPresenter presenter;
    final CallNote note;

    BindCallFunction(HasCallPresenter presenter, CallNote note) {
      this.presenter = presenter;
      this.note = note;
    }
  
    @Override
    @NonNull
    public ObservableSource<ZipSmallCallAndBindRequest> apply(@NonNull XiaoLeHttpRespone<SmallCallBean> respone)
      throws Exception
    {
      // zip waits for the bind response and pairs it with the call response, which is re-emitted
      // by Observable.just. If the call response carries no data, getData() fails here and the
      // chain goes to the error consumer.
      return Observable.zip(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).bindRequestCall(respone.getData().getCompany_id(), this.note.getCaller(), this.note.getCallee(), (int) respone.getData().getId()), Observable.just(respone), new PairResponsesFunction(this));
    }

    private static class PairResponsesFunction
      implements BiFunction<XiaoLeHttpRespone<Object>, XiaoLeHttpRespone<SmallCallBean>, ZipSmallCallAndBindRequest>
    {
      final BindCallFunction parent;

      PairResponsesFunction(BindCallFunction parent) {
        this.parent = parent;
      }
  
      @Override
      @NonNull
      public ZipSmallCallAndBindRequest apply(@NonNull XiaoLeHttpRespone<Object> bindResponse, @NonNull XiaoLeHttpRespone<SmallCallBean> callResponse)
        throws Exception
      {
        // The constructor takes the call response first and the bind response second, the reverse
        // of this method's parameter order.
        return new ZipSmallCallAndBindRequest(callResponse, bindResponse);
      }
    }
  }

  private static class ForwardCallResultConsumer
    implements Consumer<XiaoLeHttpRespone<SmallCallBean>>
  {
    final HasCallPresenter presenter;

    ForwardCallResultConsumer(HasCallPresenter presenter) {
      this.presenter = presenter;
    }
  
    @Override
    public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> respone)
      throws Exception
    {
      // Each result consumer clears the loading state first, so the view leaves loading on success
      // and on server error alike.
      this.presenter.getView().stateMain();
      if (respone.getCode() == 200)
      {
        this.presenter.getView().transPhoneNumResult(respone.getData());
        return;
      }
      this.presenter.getView().showErrorMsg(respone.getMsg());
    }
  }

  private static class ForwardCallErrorConsumer
    implements Consumer<Throwable>
  {
    final HasCallPresenter presenter;

    ForwardCallErrorConsumer(HasCallPresenter presenter) {
      this.presenter = presenter;
    }
  
    @Override
    public void accept(@NonNull Throwable throwable)
      throws Exception
    {
      this.presenter.getView().stateMain();
      this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
    }
  }

  private static class CallZhResultConsumer
    implements Consumer<XiaoLeHttpRespone<SmallCallBean>>
  {
    final HasCallPresenter presenter;
    /**
     * Kept so the view receives the dialed number along with the response data, since
     * SmallCallBean is passed on as is.
     */
    final String phoneNum;

    CallZhResultConsumer(HasCallPresenter presenter, String phoneNum) {
      this.presenter = presenter;
      this.phoneNum = phoneNum;
    }
  
    @Override
    public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> respone)
      throws Exception
    {
      this.presenter.getView().stateMain();
      if (respone.getCode() == 200)
      {
        this.presenter.getView().onCallZhResult(respone.getData(), this.phoneNum);
        return;
      }
      this.presenter.getView().showErrorMsg(respone.getMsg());
    }
  }

  private static class CallZhErrorConsumer
    implements Consumer<Throwable>
  {
    final HasCallPresenter presenter;

    CallZhErrorConsumer(HasCallPresenter presenter) {
      this.presenter = presenter;
    }
  
    @Override
    public void accept(@NonNull Throwable throwable)
      throws Exception
    {
      // Same handling as the other error consumers: end loading, then show the shared failure
      // text.
      this.presenter.getView().stateMain();
      this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
    }
  }
}
