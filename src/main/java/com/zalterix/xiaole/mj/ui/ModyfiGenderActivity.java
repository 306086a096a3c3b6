/*
 * Lets the user pick a gender from two rows whose check marks mirror the field select, which
 * always holds "0" or "1". The screen opens on the stored gender, and any stored value other than
 * "1" shows as "0". Saving sends select to the server as an integer and, only on a code-200 reply,
 * writes the same string back to Common.userInfo and closes. Failures keep the screen open with
 * the current choice.
 */
package com.zalterix.xiaole.mj.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.mj.Constant;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 修改性别: a row for 男 (code "0") and one for 女 ("1"); 保存 stores the checked one on the server
 * and in Common.userInfo.
 */
public class ModyfiGenderActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.lin_select_man)
    LinearLayout lin_select_man;
    @BindView(R.id.im_men_ok)
    ImageView im_men_ok;
    @BindView(R.id.lin_select_women)
    LinearLayout lin_select_women;
    @BindView(R.id.im_women_ok)
    ImageView im_women_ok;

    Unbinder bind;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Set only through selectView, so after onCreate it is always "0" or "1"; save reads it.
     */
    String select;

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_modify_gender;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("修改性别");
        tv_right.setText("保存");
        // Any stored value other than "1", including null, is shown as "0"; for example a null
        // gender preselects 男.
        selectView("1".equals(Common.userInfo.getUser_gender()) ? "1" : "0");
        backLl.setOnClickListener(v -> finish());
        lin_select_man.setOnClickListener(v -> selectView("0"));
        lin_select_women.setOnClickListener(v -> selectView("1"));
        tv_right.setOnClickListener(v -> save());
    }

    /**
     * The one place that changes the choice, so select and the two check marks cannot disagree;
     * exactly one mark is visible.
     */
    private void selectView(String gender) {
        select = gender;
        im_men_ok.setVisibility(gender.equals("0") ? View.VISIBLE : View.GONE);
        im_women_ok.setVisibility(gender.equals("1") ? View.VISIBLE : View.GONE);
    }

    @NetOnlineCheck
    private void save() {
        // Copied at tap time so the value stored on success is the one that was sent, even if a
        // row is tapped while the request is in flight.
        final String gender = select;
        stateSimLoading();
        compositeDisposable.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .updatePersonActionGender(3, Integer.valueOf(gender))
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    stateSimMain();
                    if (respone.getCode() == 200) {
                        // Stores the string form, which is the form onCreate compares against on
                        // the next visit.
                        Common.userInfo.setUser_gender(gender);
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
        // Disposes of a pending save so its success path cannot write to Common.userInfo or call
        // finish after destruction.
        compositeDisposable.clear();
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
