/*
 * Settings screen with a link to the company website and a logout button guarded by a confirm
 * dialog. Confirming calls logout, which shows a loading state, asks the server to log out, and
 * then runs toLogin whether the request succeeds or fails. toLogin ends the loading state, logs
 * out of IM, clears the in-memory and saved login flags, and restarts from SplashActivity. Pending
 * requests are cleared in onDestroy.
 */
package com.zalterix.xiaole.mj.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.LoginApi;
import com.zalterix.xiaole.nim.XiaoleNimManager;
import com.zalterix.xiaole.ui.WebViewActivity;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Settings (设置): the about page and logging out.
 */
public class SetAboutActivity extends SimpleActivity {

    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.tv_exit)
    TextView tv_exit;
    @BindView(R.id.rel_go_aboutus)
    RelativeLayout rel_go_aboutus;

    Unbinder bind;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        bind = ButterKnife.bind(this);
        cname.setText("设置");
        backLl.setOnClickListener(v -> finish());
        // Common.company is read when the row is tapped, not when the screen is created.
        rel_go_aboutus.setOnClickListener(v -> WebViewActivity.startActivity(this, Common.company.getWebsite(), "关于我们"));
        tv_exit.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认退出登录?")
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    logout();
                }).create().show());
    }

    /** Server log-out, then IM log-out, the login flag cleared and the flavour's login screen. */
    private void logout() {
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://app.example:8188/").create(LoginApi.class)
                .loginoutAction(3, "")
                .compose(RxUtil.transToMain())
                .subscribe(respone -> toLogin(), e -> toLogin()));
    }

    /**
     * Clears both the in-memory flag and the saved "kk"/"login" flag. It starts SplashActivity
     * before finishing, so this screen is not left behind it.
     */
    private void toLogin() {
        stateSimMain();
        XiaoleNimManager.getInstance().onLogout();
        Common.isOnlineLogin = false;
        SharedPrefrencesUtil.saveData(this, "kk", "login", false);
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_set_about;
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.clear();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
