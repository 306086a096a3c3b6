/*
 * Edits the A number, prefilled from Common.userInfo. On save it checks the input as a mobile
 * number, sends it to the server, and only after a code-200 reply updates the cached profile,
 * posts the new value on the UPDATE_A_NUM bus channel, and closes. A rejected number never enters
 * the loading state or reaches the network. A failed or rejected request keeps the screen open
 * with the entered text so the user can try again.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A号码: saves the A number on the server, then in Common.userInfo, and tells the call settings.
 */
public class ModyfiANumActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edt_phone)
    EditText edt_phone;

    Unbinder bind;
    /**
     * Holds the save request so onDestroy can dispose of it if the screen closes mid-request.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_modify_anum;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("A号码");
        tv_right.setText("保存");
        edt_phone.setText(Common.userInfo.getA_number());
        backLl.setOnClickListener(v -> finish());
        tv_right.setOnClickListener(v -> save());
    }

    @NetOnlineCheck
    private void save() {
        // Trimmed so stray spaces around a pasted number do not fail the mobile-number check.
        final String anum = edt_phone.getText().toString().trim();
        // Validation runs before stateSimLoading, so an invalid entry only shows the error and
        // leaves the screen as it was.
        if (!DataUtil.isMobileNO(anum)) {
            showSimpleErrorMsg("请输入有效手机号码");
            return;
        }
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .updateAnumAction(3, anum)
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    if (respone.getCode() == 200) {
                        // The cache changes only after the server confirms, so Common.userInfo
                        // never holds a number the server refused.
                        Common.userInfo.setA_number(anum);
                        // Observers get the new number string itself; postValue hands it to them
                        // on the main thread.
                        LiveDataBus.get().with(Constant.UPDATE_A_NUM, String.class).postValue(anum);
                        showSimpleSuccessMsg(Constant.SET_SUCCESS);
                        finish();
                    } else {
                        showSimpleErrorMsg(respone.getMsg());
                    }
                }, e -> {
                    stateSimMain();
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes of a pending save, so its callback cannot call finish or show messages
        // after destruction.
        compositeDisposable.clear();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
