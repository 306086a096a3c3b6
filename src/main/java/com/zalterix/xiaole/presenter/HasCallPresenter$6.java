package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$6
  implements Consumer<XiaoLeHttpRespone<SmallCallBean>>
{
  final HasCallPresenter presenter;

  HasCallPresenter$6(HasCallPresenter presenter) {
    this.presenter = presenter;
  }
  
  @Override
  public void accept(@NonNull XiaoLeHttpRespone<SmallCallBean> respone)
    throws Exception
  {
    // Loading ends before the code check, so both outcomes clear it.
    this.presenter.getView().stateMain();
    // Only code 200 hands the data to the view. Any other code shows the server's message.
    if (respone.getCode() == 200)
    {
      this.presenter.getView().transPhoneNumResult(respone.getData());
      return;
    }
    this.presenter.getView().showErrorMsg(respone.getMsg());
  }
}
