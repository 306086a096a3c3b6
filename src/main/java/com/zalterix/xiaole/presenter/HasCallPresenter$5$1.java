package com.zalterix.xiaole.presenter;

import com.zalterix.xiaole.bean.SmallCallBean;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.bean.ZipSmallCallAndBindRequest;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

class HasCallPresenter$5$1
  implements BiFunction<XiaoLeHttpRespone<Object>, XiaoLeHttpRespone<SmallCallBean>, ZipSmallCallAndBindRequest>
{
  final HasCallPresenter$5 parent;

  HasCallPresenter$5$1(HasCallPresenter$5 parent) {
    this.parent = parent;
  }
  
  @Override
  @NonNull
  public ZipSmallCallAndBindRequest apply(@NonNull XiaoLeHttpRespone<Object> respone, @NonNull XiaoLeHttpRespone<SmallCallBean> respone1)
    throws Exception
  {
    // The order is swapped: zip delivers the bind response first, but the constructor takes the
    // call response first.
    return new ZipSmallCallAndBindRequest(respone1, respone);
  }
}
