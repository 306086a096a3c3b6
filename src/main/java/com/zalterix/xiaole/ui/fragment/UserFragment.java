/*
 * Shows the user page: a vertical list of six fixed action entries, the user's name, id and
 * company taken from the static Common state, and a logout button. ButterKnife binds the views in
 * initView and releases them in onDestroyView. bindClick needs those bound views to set up the
 * list and fill the texts. Tapping an entry reaches doActionDetail, which acts only on id 3.
 * Logout asks for confirmation, then opens LoginActivity, saves a false login flag and finishes
 * the host activity.
 */
package com.zalterix.xiaole.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garralin.core.base.BaseFragment;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.UseAdapter;
import com.zalterix.xiaole.bean.UserActionBean;
import com.zalterix.xiaole.contract.UserContract;
import com.zalterix.xiaole.ui.LoginActivity;
import com.zalterix.xiaole.ui.ModifyPwdActivity;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment<UserContract.UserPresenterContract, UserContract.UserViewContract> implements UserContract.UserViewContract {
    @BindView(R.id.user_recycler)
    RecyclerView userRecycler;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.conpany_name)
    TextView companyName;
    @BindView(R.id.time_out_iv)
    ImageView timeOutIv;
    @BindView(R.id.out_time_tv)
    TextView outTimeTv;

    /**
     * Filled once per instance by the constructor and handed to the adapter in bindClick; its ids
     * 1 to 6 are what doActionDetail switches on.
     */
    List<UserActionBean> actionBeans = new ArrayList<>();

    /**
     * Set by initView; onDestroyView calls unbind on it without a null check, so it assumes
     * initView has already run.
     */
    Unbinder bind;

    private UseAdapter useAdapter;

    @Override
    protected int getLayout() {
        return R.layout.user_fragment_layout;
    }

    /**
     * Every entry passes true as the fourth argument except id 5, which uses the overload that
     * takes an extra string.
     */
    public UserFragment() {
        actionBeans.add(new UserActionBean(1, "通话设置",R.mipmap.icon_call_setting, true));
        actionBeans.add(new UserActionBean(2, "收藏",R.mipmap.icon_collction, true));
        actionBeans.add(new UserActionBean(3, "修改密码",R.mipmap.icon_modifiy_pwd, true));
        actionBeans.add(new UserActionBean(4, "关于我们",R.mipmap.icon_about_us, true));
        actionBeans.add(new UserActionBean(5, "联系我们",R.mipmap.icon_call_me, false,"000-55501234"));
        actionBeans.add(new UserActionBean(6, "设置",R.mipmap.icon_setting, true));
    }

    @Override
    protected void initView() {
        // rootView is inherited from BaseFragment, and this binding must happen before bindClick
        // reads any @BindView field.
        bind = ButterKnife.bind(this, rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView clears the six view fields and the logout listener.
        // UserFragment_ViewBinding.unbind throws if called twice on the same binding.
        bind.unbind();
    }


    @Override
    protected void bindClick() {

        userRecycler.setLayoutManager(new LinearLayoutManager(getContxt(), LinearLayoutManager.VERTICAL, false));
        useAdapter = new UseAdapter();
        userRecycler.setAdapter(useAdapter);
        useAdapter.setItemClickListener(new BaseSimpleItemClickListener<UserActionBean>() {
            @Override
            public void onClick(View v, UserActionBean userActionBean, int pos) {
                doActionDetail(userActionBean);
            }
        });
        useAdapter.setDatas(actionBeans);
        // Common.userInfo and Common.company are shared static state; when either is null, the
        // matching texts keep whatever the layout gave them.
        if(Common.userInfo!=null)
        {
            userName.setText(Common.userInfo.getUser_name());
            // Concatenating with an empty string produces a String, so setText never takes a
            // numeric id as a string resource id.
            userId.setText(Common.userInfo.getUser_id()+"");
            userName.setText(Common.userInfo.getUser_name());
        }
        if(Common.company!=null)
        {
            companyName.setText(Common.company.getCompany_name());
        }
    }

    @Override
    protected UserContract.UserPresenterContract getPresenter() {
        return null;
    }


    /**
     * Any id other than 3 falls through the switch and does nothing.
     */
    private void doActionDetail(UserActionBean bean) {
        switch (bean.id) {
            case 3:
                startActivity(new Intent(getContxt(), ModifyPwdActivity.class));
                break;
        }
    }

    @Override
    public UserContract.UserViewContract getAction() {
        return null;
    }

    /**
     * Attached through UserFragment_ViewBinding, which wraps this method in a debouncing click
     * listener.
     */
    @OnClick({R.id.logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout:
                logoutConfrim();
                break;
        }
    }

    /**
     * The negative button only dismisses the dialog; the positive button dismisses it and then
     * runs logout.
     */
    private void logoutConfrim() {
        new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("确认退出登录?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        logout();
                    }
                }).create().show();
    }

    /**
     * Starts LoginActivity, saves false for the login key through SharedPrefrencesUtil, then
     * finishes the activity hosting this fragment, so pressing back cannot return to it.
     */
    private void logout() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
        SharedPrefrencesUtil.saveData(getContxt(), "kk", "login", false);
        getActivity().finish();
    }
}
