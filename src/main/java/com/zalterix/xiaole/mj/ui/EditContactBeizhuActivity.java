package com.zalterix.xiaole.mj.ui;

import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import io.reactivex.Observable;

/**
 * 备注: the text form of JubaoActivity for a customer's remark. Extras: "extra_int_id" the
 * number, "content" the current remark. Confirm saves the remark on the server, then hands it
 * back as "content".
 */
public class EditContactBeizhuActivity extends JubaoActivity {
    {
        title = "备注";
        hint = "请输入客户备注";
    }

    @Override
    Observable<XiaoLeHttpRespone<Object>> send(UserApi api, String text) {
        return api.addUserActionRemark(3, getIntent().getStringExtra("extra_int_id"), text);
    }
}
