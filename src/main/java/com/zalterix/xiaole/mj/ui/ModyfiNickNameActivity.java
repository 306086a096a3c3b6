/*
 * Edits the nickname, prefilled from Common.userInfo. Saving trims the input, rejects an empty
 * result, and sends the name to the server. Only after a code-200 reply does it write the name to
 * the cached profile, post true on "event_update_username", and close. Server rejections show the
 * server's message, and transport failures show the shared failure text; both leave the screen
 * open.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.text.TextUtils;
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

import io.reactivex.disposables.CompositeDisposable;

/**
 * 修改昵称: saves the nickname on the server, then in Common.userInfo, and tells the me tab.
 */
public class ModyfiNickNameActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.edt_nick)
    EditText edt_nick;

    Unbinder bind;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_modify_nick;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("修改昵称");
        tv_right.setText("保存");
        edt_nick.setText(Common.userInfo.getUser_name());
        backLl.setOnClickListener(v -> finish());
        tv_right.setOnClickListener(v -> save());
    }

    @NetOnlineCheck
    private void save() {
        // Trimmed first, so an input of only spaces becomes "" and is rejected below instead of
        // being saved as a blank name.
        final String name = edt_nick.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showSimpleErrorMsg("请输入昵称");
            // Returns before stateSimLoading, so an empty name never shows the loading state or
            // reaches the server.
            return;
        }
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .updatePersonActionName(3, name)
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    if (respone.getCode() == 200) {
                        // The me tab reads the name from Common.userInfo when the event arrives.
                        Common.userInfo.setUser_name(name);
                        // Must come after setUser_name, because the event carries only a Boolean
                        // and the new name is found in the cache.
                        LiveDataBus.get().with("event_update_username", Boolean.class).postValue(true);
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
        // Disposes of a pending save so its callback cannot post the event or call finish after
        // destruction.
        compositeDisposable.clear();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
