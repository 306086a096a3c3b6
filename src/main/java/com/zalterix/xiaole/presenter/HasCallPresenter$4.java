package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.mj.Constant;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$4
  implements Consumer<Throwable>
{
  final HasCallPresenter presenter;

  HasCallPresenter$4(HasCallPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void accept(@NonNull Throwable throwable)
    throws Exception
  {
    // Any error from the call request, the bind request or the zip ends loading here and shows the
    // generic failure text.
    this.presenter.getView().stateMain();
    this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
  }
}
