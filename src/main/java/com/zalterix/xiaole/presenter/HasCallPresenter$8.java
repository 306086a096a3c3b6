package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class HasCallPresenter$8
  implements Consumer<XiaoLeHttpRespone<SmallCallBean>>
{
  final HasCallPresenter presenter;
  /**
   * This is kept so the view gets back the dialled number together with the call result.
   */
  final String phoneNum;

  HasCallPresenter$8(HasCallPresenter presenter, String phoneNum) {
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
      // On code 200 the number passed to callZhAction is returned alongside the data.
      this.presenter.getView().onCallZhResult(respone.getData(), this.phoneNum);
      return;
    }
    this.presenter.getView().showErrorMsg(respone.getMsg());
  }
}
