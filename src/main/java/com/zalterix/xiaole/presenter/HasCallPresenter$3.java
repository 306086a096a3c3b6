package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.bean.ZipSmallCallAndBindRequest;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$3
  implements Consumer<ZipSmallCallAndBindRequest>
{
  final HasCallPresenter presenter;

  HasCallPresenter$3(HasCallPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void accept(@NonNull ZipSmallCallAndBindRequest request)
    throws Exception
  {
    // Loading ends before the codes are checked, so it also ends when a request fails.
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
