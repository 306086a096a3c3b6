/*
 * Lets a signed-in user change their password. The confirm button runs checkAndModify, which
 * checks the three input fields locally, hashes the old and new passwords with MD5 and sends them
 * to UserApi.updatePassword along with the mobile number from Common.userInfo. On a 200 code it
 * saves false for the login entry and replaces this screen with LoginActivity. Any other code, or
 * a request error, shows the server or exception message. The request is held in
 * compositeDisposable, and both it and the ButterKnife binding are released in onDestroy.
 */
package com.zalterix.xiaole.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.MD5;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;

import io.reactivex.disposables.CompositeDisposable;

public class ModifyPwdActivity extends SimpleActivity {
    @BindView(R.id.old_pwd)
    EditText oldPwd;
    @BindView(R.id.new_pwd)
    EditText newPwd;
    @BindView(R.id.confrom_new_pwd)
    EditText confromNewPwd;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.cname)
    TextView cname;

    Unbinder bind;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatuBarColor(getResources().getColor(R.color.white));
        setAndroidNativeLightStatusBar(true);
        // Binding has to come before cname.setText and bindClick, because both use the injected
        // views. The returned Unbinder is kept so onDestroy can clear the fields.
        bind = ButterKnife.bind(this);
        cname.setText("修改密码");
        bindClick();
    }

    private void bindClick() {
        tv_confirm.setOnClickListener(v->{
            checkAndModify();
        });
        img_back.setOnClickListener(v-> finish());

    }
    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        // Disposing cancels a pending updatePassword call, so its callbacks don't run against a
        // destroyed activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_modifypassword_layout;

    }

    // network and online state are checked by CheckAspect before this body runs
    @NetOnlineCheck
    private void checkAndModify() {

        // The checks run in order and stop at the first failure, each showing its own message.
        // Only emptiness is tested, so a field holding just spaces passes. Spaces also count in
        // the comparisons below, so "abc " and "abc" are different passwords.
        if(TextUtils.isEmpty(oldPwd.getText())) {
            showSimpleErrorMsg("请输入原始密码");
            return;
        }

        if(TextUtils.isEmpty(newPwd.getText())) {
            showSimpleErrorMsg("请输入新密码");
            return;
        }

        if(TextUtils.isEmpty(confromNewPwd.getText())) {
            showSimpleErrorMsg("请确认密码");
            return;
        }

        if(!newPwd.getText().toString().equals(confromNewPwd.getText().toString())) {
            showSimpleErrorMsg("两次密码输入不一致");
            return;
        }

        // A new password equal to the old one is rejected before any request is made. The
        // comparison is on the plain text, before hashing.
        if(newPwd.getText().toString().equals(oldPwd.getText().toString())) {
            showSimpleErrorMsg("新旧密码一样");
            return;
        }
        // The loading state set here is cleared by stateSimMain in both the success and the error
        // callback.
        stateSimLoading();
        String oldMD5 = MD5.getMD5(oldPwd.getText().toString());
        String newMD5 = MD5.getMD5(newPwd.getText().toString());



        // Common.userInfo must already be set, since its mobile number names the account. newMD5
        // is passed as both the third and the fourth argument.
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://ht2.app.example:8188/").create(UserApi.class).updatePassword(Common.userInfo.getUser_mobile(),oldMD5, newMD5, newMD5)
                .compose(RxUtil.transToMain())
                .subscribe(httpRespone -> {
                    stateSimMain();
                    if(httpRespone.getCode() == 200) {
                        ToastUtil.showMsg(this,"修改成功!");
                        //修改密码成功后，重新登录

                        SharedPrefrencesUtil.saveData(this,"kk","login",false);
                        // Once the login entry is saved as false, LoginActivity is opened and this
                        // screen finishes, so pressing back does not return to the form.
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    } else {
                        showSimpleErrorMsg(httpRespone.getMsg());
                    }
                },e->{
                    stateSimMain();
                    showSimpleErrorMsg(e.getLocalizedMessage());
                })

        );

    }
}
