/*
 * Login screen that validates the phone number, password and saved agreement flag, stores the name
 * and MD5 password digest in the "kk" preferences and asks the presenter to log in. The presenter
 * answers through onLoginResult, which records the login flag and then either logs into the IM
 * service with Common.userInfo credentials (standard flavor) and on success opens Main2Activity,
 * or routes there directly. Creation finishes other tracked activities, and intents delivered
 * through onNewIntent are routed by onIntent, which passes call or message notifications on to
 * Main2Activity. bindClick also builds the agreement link and starts the update check.
 */
package com.zalterix.xiaole.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.base.BasePermissionActivity;
import com.garralin.core.base.CountActivityUtil;
import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.networkobsever.NetworkManager;
import com.garralin.core.util.MD5;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.garralin.core.util.ToastUtil;
import com.igexin.sdk.PushManager;
import com.zalterix.xiaole.BuildConfig;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.ApkInfo;
import com.zalterix.xiaole.contract.LoginContract;
import com.zalterix.xiaole.jisu.JSLoginActivity;
import com.zalterix.xiaole.nim.DemoCache;
import com.zalterix.xiaole.nim.XiaoleNimManager;
import com.zalterix.xiaole.presenter.LoginPresenter;
import com.zalterix.xiaole.util.SysInfoUtil;
import com.zalterix.xiaole.util.UpdateApkUtil;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.NimLog;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BasePermissionActivity<LoginContract.LoginPresenterContract, LoginContract.LoginViewContract> implements LoginContract.LoginViewContract {

    @BindView(R.id.login)
    Button loginBt;
    @BindView(R.id.photo_num_et)
    EditText userName;
    @BindView(R.id.pwd_et)
    EditText pwd;
    Unbinder bind;
    @BindView(R.id.qx)
    TextView qx;
    @BindView(R.id.version_code)
    TextView versionCodeTv;
    @BindView(R.id.read_yhsc)
    View readyhsc;
    @BindView(R.id.logo)
    ImageView logo;

    /**
     * Static, so it outlives each instance; once initView sets it false it stays false for the
     * process, and onIntent then finishes instead of opening Main2Activity only when no intent
     * exists.
     */
    private static boolean firstEnter = true; // 是否首次进入主界面

    public static void start(Context context) {
        start(context, "");
    }


    public static void start(Context context, String extras) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing LoginActivity on the back stack, removing
        // the activities above it, and delivers the intent to onNewIntent instead of creating a
        // second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks the main task as launching before any other setup in this activity.
        DemoCache.setMainTaskLaunching(true);
        // On recreation the launching intent is replaced with an empty one, so its notification
        // extras are not handled again.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }
        // Runs before super.onCreate, so the other tracked activities are finished before this
        // screen builds its views.
        clearOtherAcitivty();
        super.onCreate(savedInstanceState);
    }

    private void clearOtherAcitivty() {
        List<Activity> activityList = CountActivityUtil.getInstance().getSaveActivties();
        for (int i = 0; i < activityList.size(); i++) {
            // JSLoginActivity instances are kept alive; every other activity in the tracked list
            // gets finish().
            if (!(activityList.get(i) instanceof JSLoginActivity)) {
                activityList.get(i).finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Emptying the bundle after super has filled it means no view state is restored; onCreate
        // still sees a non-null bundle and treats it as a recreation.
        outState.clear();
    }


    private void onIntent() {

        // Flag in the "kk" preferences; onLoginResult writes true on success, and every failure
        // path writes false.
        boolean login= (boolean) SharedPrefrencesUtil.getData(this,"kk","login",false);
        // 两种情况需要走到主界面
        // 1. 离线消息通知打开app
        // 2. 点击app入口

        if (TextUtils.isEmpty(DemoCache.getAccount())) {
            // 如果缓存没有获取到帐号信息则跳转
            if (!SysInfoUtil.stackResumed(this)) {
                // Relaunching goes through start, so an existing LoginActivity receives the intent
                // in onNewIntent rather than a second copy being created.
                LoginActivity.start(LoginActivity.this);
            }
        }else {
            //已经登录
            if(!login){
                // An account cached in DemoCache without the saved login flag is treated as logged
                // out.
                if (!SysInfoUtil.stackResumed(this)) {
                    LoginActivity.start(LoginActivity.this);
                }
            }else{
                Intent intent = getIntent();
                if (intent != null) {
                    // A call notification needs the flag extra both present and true, and it is
                    // checked before the IM message extra, so it wins when both are set.
                    NimLog.d("G2", String.format("onIntent INVENT_NOTIFICATION_FLAG:%s", intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")));
                    if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag") && intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
                        parseG2Intent(intent);
                        return;
                    } else if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                        parseNotifyIntent(intent);
                        return;
                    }
                }
                // firstEnter 的判断用于区别点击home键回到主界面和点击系统通知栏进入主界面两种情况，
                // 在第一种情况下不启动main
                if (!firstEnter && intent == null) {
                    // Reached only when firstEnter is false and getIntent() returned null; every
                    // other case starts Main2Activity.
                    finish();
                } else {
                    // Null extras, so no notification content is forwarded on this path.
                    Main2Activity.start(LoginActivity.this, null);
                    this.finish();
                }
            }

        }
    }

    private void parseNotifyIntent(Intent intent) {
        ArrayList messages = (ArrayList) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // A single message is forwarded as the NOTIFY_CONTENT extra; with several messages
        // Main2Activity opens without extras.
        if (messages != null && messages.size() <= 1) {
            Intent extras = new Intent();
            extras.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", (Serializable) messages.get(0));
            Main2Activity.start(LoginActivity.this, extras);
        } else {
            Main2Activity.start(LoginActivity.this, null);
        }
    }

    private void parseG2Intent(Intent intent) {
        Intent mainIntent = new Intent();
        mainIntent.setClass(this, Main2Activity.class);
        // Same flags as start, so an existing Main2Activity is reused and receives the call bundle
        // rather than a new instance being created.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mainIntent.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra", intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra"));
        mainIntent.putExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", true);
        startActivity(mainIntent);
        // Stripping the call extras stops this intent from being recognised as a call notification
        // again, for example by the onNewIntent check that reads getIntent().
        intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
        intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
        finish();
    }

    @Override
    protected void initView() {
        // 设置顶部状态栏
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        // Views are bound here, so the fields stay null until initView runs; bindClick and onClick
        // both depend on this binding.
        bind = ButterKnife.bind(this);
        logo.setImageResource(R.mipmap.icon_logo);

        // Undone in onDestroy, but only when bind is non-null.
        NetworkManager.getDefalut().register(this);
        // Cleared by the first instance to initialise, which decides the firstEnter branch in
        // onIntent.
        firstEnter = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 通过音视频邀请通知进入时不重新处理
        if (getIntent().hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag") && getIntent().getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
            // The check reads the stored intent, not the new one: while it still carries a true
            // call flag, new intents are neither stored nor routed.
            return;
        }

        // setIntent makes the new intent the one onIntent reads through getIntent().
        setIntent(intent);
        onIntent();
    }


    @Override
    public void onLoginResult(boolean success) {
        //登录结果
        String loginName= (String) SharedPrefrencesUtil.getData(this,"kk","loginName","");
        String loginPwd= (String) SharedPrefrencesUtil.getData(this,"kk","loginPwd","");
        if(success){
            // Set before the IM login finishes; onFailed and onException reset it to false.
            SharedPrefrencesUtil.saveData(this,"kk","login",true);
            // Only the standard flavor logs into the IM service; other flavors navigate to
            // Main2Activity through ARouter right away.
            if ("standard".equals(BuildConfig.FLAVOR)) {
                    // Credentials come from Common.userInfo, which must already be filled when
                    // this callback runs.
                    final String account = Common.userInfo.getIm_accid();
                    final String token = Common.userInfo.getIm_token();
                    final int user_id = Common.userInfo.getUser_id();
                    LoginInfo loginInfo = new LoginInfo(account, token);
                    // The callbacks arrive asynchronously, so the values are captured as finals
                    // for the success path to cache the account and bind the push alias.
                    XiaoleNimManager.getInstance().doLogin(loginInfo, new RequestCallback<LoginInfo>() {
                        @Override
                        public void onSuccess(LoginInfo param) {
                            // Caching the account before Main2Activity starts lets onIntent later
                            // see a logged-in user.
                            DemoCache.setAccount(account);
                            DemoCache.setLoginInfo(param);
                            NimUIKit.setAccount(account);
                            // 初始化消息提醒
                            NimUIKit.loginSuccess(account);
                            //个推绑定别名
                            PushManager.getInstance().bindAlias(LoginActivity.this, user_id + "");
                            startActivity(new Intent(LoginActivity.this, Main2Activity.class));
                            Common.isOnlineLogin = true;
                            finish();
                        }

                        @Override
                        public void onFailed(int code) {
                            Log.i("yk-->", "onFailed : " + code);
                            // Failure reverts the flag, so the next onIntent treats the user as
                            // logged out; the code is only logged.
                            SharedPrefrencesUtil.saveData(LoginActivity.this, "kk", "login", false);
                            ToastUtil.showMsg(LoginActivity.this, "登录失败，请联系管理员");
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Log.i("yk-->", "onException : " + exception.getLocalizedMessage());
                            SharedPrefrencesUtil.saveData(LoginActivity.this, "kk", "login", false);
                            ToastUtil.showMsg(LoginActivity.this, "登录失败，请联系管理员");
                        }
                    });
            } else {
                ARouter.getInstance().build("/main/Main2Activity").navigation();
                finish();
            }
        }else{
            //登录失败
            SharedPrefrencesUtil.saveData(this,"kk","login",false);
        }

    }

    @Override
    public void onCheckUpdateResult(ApkInfo apkInfo) {
        // Presenter callback for the checkApkUpdate call made in bindClick; nothing happens when
        // no update is needed.
        if (UpdateApkUtil.needUpdate(this, apkInfo)) UpdateApkUtil.processVersion(this, apkInfo);
    }


    @Override
    protected void bindClick() {
        // The label and the bracketed title appear as separate literals below, and the span range
        // comes from indexOf, so the literals must stay in step.
        SpannableString spanString = new SpannableString("已阅读并同意《用户服务协议》");
        //获取开始下标
        int index = "已阅读并同意《用户服务协议》".indexOf("《用户服务协议》");
        //设置部分字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        // indexOf gives 6 and the title is 8 characters, so both spans cover [6, 14), the tail of
        // the 14-character label; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
        // the span.
        spanString.setSpan(foregroundColorSpan, index, index + "《用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //文字点击事件
        spanString.setSpan(new MyClickSpan(getResources().getColor(R.color.blue), getResources().getColor(R.color.trans)) {
            @Override
            public void onMultiClick(View v) {
                // Reached only through MyClickSpan.onClick, so repeated taps within one second
                // open the agreement page once.
                WebViewActivity.startActivity(getContxt(), "http://privacy.example:8188/company/Privacy_policy.html", "用户服务协议");
            }
        }, index, index + "《用户服务协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        qx.setText(spanString);
        //响应点击事件的时候必须加这行代码
        qx.setMovementMethod(LinkMovementMethod.getInstance());
        // Restores the agreement checkbox from the "kk" preferences; onClick persists every
        // toggle, and checkAndLogin reads the saved value rather than the view.
        boolean yhsc= (boolean) SharedPrefrencesUtil.getData(this,"kk","yhsc",false);
        readyhsc.setSelected(yhsc);
        //检测
        mPresenter.checkApkUpdate();

        String versionName = UpdateApkUtil.getVersionName(this);
        versionCodeTv.setText("版本号:V" + versionName);
        // The database file PUSH.DB is placed in the cache directory, which the system may clear.
        BaseDaoFactory.getInstance().init(getCacheDir()+File.separator+"PUSH.DB");
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS) {
            // 检查权限
            if (permissions != null && grantResults != null && grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 用户同意使用

                } else {// 用户拒绝

                }
            }

        }
    }

    /**
     * Taps arrive through the debounced listeners set up in LoginActivity_ViewBinding.
     */
    @OnClick({R.id.login, R.id.read_yhsc, R.id.forget_pwd, R.id.iv_eye})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                checkAndLogin();
                break;
            case R.id.get_yzm:
                //获取验证码
                mPresenter.getCode();
                break;
            case R.id.read_yhsc:
                //阅读用户手册
                view.setSelected(!view.isSelected());
                // The view's selected state serves as the checkbox, and it is persisted so
                // bindClick can restore it and checkAndLogin can read it.
                if (view.isSelected()) {
                    SharedPrefrencesUtil.saveData(this, "kk", "yhsc", true);
                } else {
                    SharedPrefrencesUtil.saveData(this, "kk", "yhsc", false);
                }
                break;
            case R.id.forget_pwd:
                //忘记密码
                showSimpleSuccessMsg("联系管理员!");
                break;
            case R.id.iv_eye:
                //显示密码
                view.setSelected(!view.isSelected());
                // The eye icon's selected state drives password visibility: selected shows plain
                // text, unselected masks it.
                if (view.isSelected()) {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());//选择状态 显示明文--设置为可见的密码
                } else {
                    pwd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());//默认状态显示密码--设置文本为隐藏密码
                }
                break;
        }
    }

    private void checkAndLogin() {
        // Checks run in order and stop at the first failure: empty phone, empty password, then the
        // saved agreement flag.
        if (TextUtils.isEmpty(userName.getText())) {
            showErrorMsg("请输入电话号码!");
            return;
        }
        if (TextUtils.isEmpty(pwd.getText())) {
            showErrorMsg("请输入密码!");
            return;
        }
        boolean yhsc = (boolean) SharedPrefrencesUtil.getData(this, "kk", "yhsc", false);
        if (!yhsc) {
            showErrorMsg("请勾选用户手册");
            return;
        }
        // The stored loginPwd and the value sent to the presenter are both this MD5 digest, not
        // the typed text.
        String pwdMd5 = MD5.getMD5(pwd.getText().toString());
        SharedPrefrencesUtil.saveData(this,"kk","loginName",userName.getText().toString());
        SharedPrefrencesUtil.saveData(this,"kk","loginPwd",pwdMd5);
        // The presenter's reply comes back through onLoginResult.
        mPresenter.login(userName.getText().toString(), pwdMd5,"",true);
    }

    @Override
    protected LoginContract.LoginPresenterContract getPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onDestroy() {
        // Both the unregister and the unbind depend on bind, because initView does the
        // registration and the binding together.
        if (bind != null) {
            NetworkManager.getDefalut().unRegister(this);
            bind.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected String[] getPermissions() {
        // List of runtime permissions handed to BasePermissionActivity; CALL_PHONE is among them.
        return new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION};
    }


    @Override
    public LoginContract.LoginViewContract getAction() {
        // The activity is its own view contract for the presenter.
        return this;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login2;
    }

    /**
     * Inner ClickableSpan that draws its text without underline or background and lets at most one
     * click per second reach onMultiClick.
     */
    public abstract class MyClickSpan extends ClickableSpan {
        private int normalTextColor;
        private int pressedTextColor;
        /**
         * Picks pressedTextColor over normalTextColor in updateDrawState; only setPressed changes
         * it.
         */
        private boolean isPressed;

        public MyClickSpan(int normalTextColor, int pressedTextColor) {
            this.normalTextColor = normalTextColor;
            this.pressedTextColor = pressedTextColor;
        }

        public void setPressed(boolean isSelected) {
            isPressed = isSelected;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(isPressed ? pressedTextColor : normalTextColor);
            ds.bgColor = Color.TRANSPARENT;
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            long currentTimeMillis = System.currentTimeMillis();
            // Example: taps at 0 ms and 600 ms drop the second (600 < 1000), and a tap at 1000 ms
            // passes; sLastClickTime starts at 0, so the first tap passes.
            if (currentTimeMillis - sLastClickTime >= MIN_CLICK_DELAY_TIME) {
                sLastClickTime = currentTimeMillis;
                onMultiClick(widget);
            }
        }

        /**
         * Held per span instance, so separate spans do not share the throttle.
         */
        private long sLastClickTime;
        private static final int MIN_CLICK_DELAY_TIME = 1000;

        public abstract void onMultiClick(View widget);
    }

}
