package com.zalterix.xiaole.presenter;

import com.garralin.core.net.NetManager;
import com.zalterix.xiaole.api.CallApi;
import com.zalterix.xiaole.bean.CallNote;
import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.bean.ZipSmallCallAndBindRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * This runs after the call request succeeds at transport level, and its data supplies the company
 * id and call id for binding.
 */
class HasCallPresenter$5
  implements Function<XiaoLeHttpRespone<SmallCallBean>, ObservableSource<ZipSmallCallAndBindRequest>>
{
  final HasCallPresenter presenter;
  final CallNote note;

  HasCallPresenter$5(HasCallPresenter presenter, CallNote note) {
    this.presenter = presenter;
    this.note = note;
  }
  
  @Override
  @NonNull
  public ObservableSource<ZipSmallCallAndBindRequest> apply(@NonNull XiaoLeHttpRespone<SmallCallBean> respone)
    throws Exception
  {
    // Observable.just re-emits the call response so that zip can pair it with the bind result. A
    // response without data makes this throw, and RxJava routes that to the error consumer.
    return Observable.zip(NetManager.getInstance().getRetrofit("http://callserver.example:8188/").create(CallApi.class).bindRequestCall(respone.getData().getCompany_id(), this.note.getCaller(), this.note.getCallee(), (int) respone.getData().getId()), Observable.just(respone), new HasCallPresenter$5$1(this));
  }
}
