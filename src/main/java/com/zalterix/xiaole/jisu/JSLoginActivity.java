/*
 * Login screen. It checks that a phone number, a password and the accepted agreement are present,
 * then MD5-hashes the password, saves the credentials and asks the presenter to log in.
 * onLoginResult stores the outcome in the "kk" preferences and opens the main screen on success.
 * On setup it also closes every other open activity, and a clickable agreement link inside the
 * label opens the terms page.
 */
package com.zalterix.xiaole.jisu;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.base.BaseActivity;
import com.garralin.core.base.CountActivityUtil;
import com.garralin.core.util.MD5;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.bean.ApkInfo;
import com.zalterix.xiaole.contract.LoginContract;
import com.zalterix.xiaole.presenter.LoginPresenter;
import com.zalterix.xiaole.ui.WebViewActivity;
import com.zalterix.xiaole.util.UpdateApkUtil;

import java.util.List;

public class JSLoginActivity extends BaseActivity<LoginContract.LoginPresenterContract, LoginContract.LoginViewContract> implements LoginContract.LoginViewContract {

    @BindView(R.id.photo_num_et)
    EditText userName;
    @BindView(R.id.pwd_et)
    EditText pwd;
    @BindView(R.id.login)
    Button loginBt;
    /**
     * Holds the ButterKnife binding made in initView; onDestroy releases it.
     */
    Unbinder bind;
    @BindView(R.id.qx)
    TextView qx;
    @BindView(R.id.read_yhsc)
    View readyhsc;
    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.version_code)
    TextView versionCodeTv;

    @Override
    protected int getLayout() {
        return R.layout.activity_login2;
    }

    @Override
    protected void initView() {
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        bind = ButterKnife.bind(this);

        logo.setImageResource(R.mipmap.icon_logo);

    }

    @Override
    protected void bindClick() {
        String startS = "已阅读并同意";
        String agreement = "《用户服务协议》";
        String allString = startS + agreement;
        SpannableString ss = new SpannableString(allString);
        // The colored range covers exactly the bracketed agreement title at the end of the label.
        int start = allString.indexOf(agreement);
        int end = start + agreement.length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        ss.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The link is drawn in blue normally and in the trans color while pressed; opening the
        // agreement page goes through the click debounce below.
        ss.setSpan(new MyClickSpan(getResources().getColor(R.color.blue), getResources().getColor(R.color.trans)) {
            @Override
            public void onMultiClick(View v) {
                WebViewActivity.startActivity(getContxt(), "http://app.example:8188/company/Privacy_policy.html", "用户服务协议");
            }

        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qx.setText(ss);
        // LinkMovementMethod is what sends taps on the TextView to its ClickableSpan.
        qx.setMovementMethod(LinkMovementMethod.getInstance());
        // Restores the agreement checkbox from preference file "kk", key "yhsc", which
        // checkAndLogin also reads.
        boolean read = (boolean) SharedPrefrencesUtil.getData(this, "kk", "yhsc", false);
        readyhsc.setSelected(read);

        String versionCode = UpdateApkUtil.getVersionName(this);
        versionCodeTv.setText("版本号:V" + versionCode);


        // Runs every time the view sets up, so this screen is the only activity left open.
        clearOtherAcitivty();

    }

    @OnClick({R.id.read_yhsc, R.id.login, R.id.iv_eye, R.id.forget_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.get_yzm:
                mPresenter.getCode();
                break;
            case R.id.read_yhsc:
                // Toggles the agreement box and saves the new state at once, because login checks
                // the stored flag and not the view.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    SharedPrefrencesUtil.saveData(this, "kk", "yhsc", true);
                } else {
                    SharedPrefrencesUtil.saveData(this, "kk", "yhsc", false);
                }
                break;
            case R.id.login:
                checkAndLogin();
                break;
            case R.id.iv_eye:
                // Selected shows the password in plain text; unselected masks it again.
                view.setSelected(!view.isSelected());
                if (view.isSelected()) {
                    pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.forget_pwd:
                showSimpleSuccessMsg("联系管理员!");
                break;
        }
    }

    /**
     * Checks the fields in order: phone number, password, then the stored agreement flag. Each
     * failure shows its own message and stops.
     */
    private void checkAndLogin() {
        if (TextUtils.isEmpty(userName.getText())) {
            showErrorMsg("请输入电话号码!");
            return;
        }
        if (TextUtils.isEmpty(pwd.getText())) {
            showErrorMsg("请输入密码!");
            return;
        }
        boolean isChecked = (boolean) SharedPrefrencesUtil.getData(this, "kk", "yhsc", false);
        if (!isChecked) {
            showErrorMsg("请勾选用户手册");
            return;
        }

        // Only the MD5 hash is saved and sent; the plain password is not stored.
        String realPwd = MD5.getMD5(pwd.getText().toString());

        SharedPrefrencesUtil.saveData(this, "kk", "loginName", userName.getText().toString());
        SharedPrefrencesUtil.saveData(this, "kk", "loginPwd", realPwd);

        mPresenter.login(userName.getText().toString(), realPwd, "", true);
    }

    /**
     * On success it also saves login = true in "kk", routes to the main activity and closes this
     * screen. On failure it saves false and stays.
     */
    @Override
    public void onLoginResult(boolean isSuccess) {
        if (isSuccess) {
            SharedPrefrencesUtil.saveData(this, "kk", "login", true);

            ARouter.getInstance().build("/main/JSMainActivity").navigation();
            finish();
        } else {
            SharedPrefrencesUtil.saveData(this, "kk", "login", false);
        }
    }


    @Override
    protected LoginContract.LoginPresenterContract getPresenter() {
        return new LoginPresenter();
    }

    @Override
    public LoginContract.LoginViewContract getAction() {
        return this;
    }

    @Override
    public void onCheckUpdateResult(ApkInfo apkInfo) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view binding made in initView.
        bind.unbind();
    }

    /**
     * Finishes every tracked activity that is not a JSLoginActivity.
     */
    private void clearOtherAcitivty() {
        List<Activity> mActivtyStack = CountActivityUtil.getInstance().getSaveActivties();
        for (int i = 0; i < mActivtyStack.size(); i++) {
            if (mActivtyStack.get(i) instanceof JSLoginActivity) {
            } else {
                mActivtyStack.get(i).finish();
            }
        }
    }

    /**
     * Clickable span with its own colors, no underline, a transparent background and click
     * debouncing. Subclasses put their action in onMultiClick.
     */
    public abstract class MyClickSpan extends ClickableSpan {
        private static final int MIN_CLICK_DELAY_TIME = 1000;  //按钮点效时间间隔
        /**
         * Starts at 0, so the first click always passes the interval test.
         */
        private long sLastClickTime = 0;
        private int normalTextColor;
        private int pressedTextColor;
        private boolean isPressed;  // 是否按住事件

        public MyClickSpan(int normalTextColor, int pressedTextColor) {
            this.normalTextColor = normalTextColor;
            this.pressedTextColor = pressedTextColor;
        }

        //设置按下状态
        public void setPressed(boolean isSelected) {
            isPressed = isSelected;
        }

        //用于改变显示效果
        @Override
        public void updateDrawState(TextPaint drawState) {
            super.updateDrawState(drawState);

            // Uses the pressed color while isPressed is set and the normal color otherwise.
            drawState.setColor(isPressed ? pressedTextColor : normalTextColor);
            drawState.bgColor = Color.TRANSPARENT;

            //去除连接下划线
            drawState.setUnderlineText(false);
        }

        //防止快捷点击
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();

            // Clicks less than 1000 ms apart are dropped. A click 400 ms after an accepted one is
            // ignored; one 1200 ms after it fires and resets the timer.
            if ((currentTime - sLastClickTime) >= MIN_CLICK_DELAY_TIME) {
                sLastClickTime = currentTime;
                onMultiClick(v);
            }
        }

        public abstract void onMultiClick(View v);
    }

}
