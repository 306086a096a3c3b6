package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.mj.Constant;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$9
  implements Consumer<Throwable>
{
  final HasCallPresenter presenter;

  HasCallPresenter$9(HasCallPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void accept(@NonNull Throwable throwable)
    throws Exception
  {
    // Any error raised by the callZhAction request ends loading here and shows the generic
    // request-failure text.
    this.presenter.getView().stateMain();
    this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
  }
}
