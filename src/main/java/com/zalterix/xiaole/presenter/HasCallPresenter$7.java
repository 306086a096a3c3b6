package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.mj.Constant;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$7
  implements Consumer<Throwable>
{
  final HasCallPresenter presenter;

  HasCallPresenter$7(HasCallPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void accept(@NonNull Throwable throwable)
    throws Exception
  {
    // Ends loading for a failed transPhoneNum2 request and shows the generic request-failure text.
    this.presenter.getView().stateMain();
    this.presenter.getView().showErrorMsg(Constant.REQUEST_FAIL);
  }
}
