package com.zalterix.xiaole.mj.ui;

import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 备注: the text form of JubaoActivity for a customer's remark. Extras: "extra_int_id" the
 * number, "content" the current remark. Confirm saves the remark on the server, then hands it
 * back as "content".
 */
public class EditContactBeizhuActivity extends JubaoActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    {
        title = "备注";
        hint = "请输入客户备注";
    }

    @Override
    void submit(String text) {
        stateSimLoading();
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .addUserActionRemark(3, getIntent().getStringExtra("extra_int_id"), text)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    stateSimMain();
                    if (r.getCode() == 200) {
                        showSimpleSuccessMsg(r.getMsg());
                        super.submit(text);
                    } else {
                        showSimpleErrorMsg(r.getMsg());
                    }
                }, t -> {
                    stateSimMain();
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
