/*
 * Shows the signed-in user's profile screen: a header filled from the shared Common.userInfo and
 * Common.company state, and a vertical list of six fixed action rows. The row list is built when
 * the object is constructed. initView then binds the views, and bindClick attaches the adapter,
 * fills the header through setUserInfo and registers listeners, in that order, because setUserInfo
 * needs the adapter to refresh the blacklist row. LiveDataBus events re-run all or part of the
 * header fill when other screens change the shared user data. Tapping a row goes through
 * doActionDetail, which opens another screen chosen by the row's id.
 */
package com.zalterix.xiaole.mj.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.base.BaseFragment;
import com.garralin.core.baseadapter.BaseSimpleItemClickListener;
import com.garralin.core.livedatas.LiveDataBus;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.adapter.UseAdapter;
import com.zalterix.xiaole.bean.UserActionBean;
import com.zalterix.xiaole.contract.UserContract;
import com.zalterix.xiaole.mj.ui.MyDocActivity;
import com.zalterix.xiaole.mj.ui.FankuiActivity;
import com.zalterix.xiaole.mj.ui.SetAboutActivity;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.ImageUtil;
import com.zalterix.xiaole.ui.ModifyPwdActivity;

import java.util.ArrayList;
import java.util.List;

public class MjUserFragment extends BaseFragment<UserContract.UserPresenterContract, UserContract.UserViewContract> implements UserContract.UserViewContract{

    @BindView(R.id.user_recycler)
    RecyclerView userRecycler;
    /**
     * Set from ButterKnife.bind in initView; holds the binding that can later clear the view
     * fields.
     */
    Unbinder bind;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.conpany_name)
    TextView companyName;
    @BindView(R.id.time_out_iv)
    ImageView timeOutIv;
    @BindView(R.id.out_time_tv)
    TextView outTimeTv;
    @BindView(R.id.tv_renzheng_state_text)
    TextView tv_renzheng_state_text;
    @BindView(R.id.rel_me_contains)
    RelativeLayout rel_me_contains;
    @BindView(R.id.img_renzheng_state_img)
    ImageView img_renzheng_state_img;
    @BindView(R.id.imge_userHead)
    ImageView imge_userHead;

    /**
     * Row order matters: the blacklist row must stay at index 1, because setUserInfo updates it by
     * position.
     */
    List<UserActionBean> actionBeans = new ArrayList<>();
    private UseAdapter useAdapter;

    {
        // Runs at construction, before any view exists, so the blacklist label reflects
        // Common.company as it was at that moment; setUserInfo corrects it later.
        actionBeans.add(new UserActionBean(1, "通话设置", R.mipmap.icon_call_setting, true));
        // 1:开启
        if (Common.company != null) {
            // A use_blacklist of 1 gives the on label; any other value, such as 0 or 2, gives the
            // off label.
            int use_blacklist = Common.company.getUse_blacklist();
            actionBeans.add(new UserActionBean(2, "黑名单", R.mipmap.icon_blacklist, false,use_blacklist==1?"已开启":"已关闭"));
        }else{
            // With no company loaded yet, the row shows the on label until setUserInfo sees a
            // company.
            actionBeans.add(new UserActionBean(2, "黑名单", R.mipmap.icon_blacklist, false,"已开启"));
        }
        actionBeans.add(new UserActionBean(3, "收藏", R.mipmap.icon_collction, true));
        actionBeans.add(new UserActionBean(4, "修改密码", R.mipmap.icon_modifiy_pwd, true));
        actionBeans.add(new UserActionBean(5, "设置", R.mipmap.icon_setting, true));
        actionBeans.add(new UserActionBean(6, "意见反馈", R.mipmap.icon_fankui, true));
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_user_fragment_layout;
    }

    @Override
    protected void initView() {
        // Must run before bindClick, which uses the bound userRecycler; the views are looked up in
        // rootView.
        bind = ButterKnife.bind(this, rootView);
    }

    @Override
    protected void bindClick() {
        userRecycler.setLayoutManager(new LinearLayoutManager(getContxt(),RecyclerView.VERTICAL,false));
        useAdapter = new UseAdapter();
        userRecycler.setAdapter(useAdapter);
        useAdapter.setItemClickListener(new BaseSimpleItemClickListener<UserActionBean>() {
            @Override
            public void onClick(View v, UserActionBean data, int pos) {
                doActionDetail(data);
            }
        });
        // The adapter receives actionBeans here; setUserInfo later edits an element of this list
        // and calls notifyDataSetChanged.
        useAdapter.setDatas(actionBeans);
        // Called only after the adapter is set, so the company branch in setUserInfo can refresh
        // the blacklist row.
        setUserInfo();
        clickEvent();
    }

    private void setUserInfo() {
        // Also called from a LiveDataBus observer; a null userName means the views are not bound,
        // and then nothing is updated.
        if (userName != null) {
            if (Common.userInfo!=null) {
                userName.setText(Common.userInfo.getUser_name());
                //根据过期状态显示标识
                if(Common.userInfo.getExpire_status()==1){
                    timeOutIv.setVisibility(View.INVISIBLE);
                }else if(Common.userInfo.getExpire_status()==2){
                    timeOutIv.setVisibility(View.VISIBLE);
                    timeOutIv.setImageResource(R.mipmap.icon_kdq);
                }else if(Common.userInfo.getExpire_status()==3){
                    timeOutIv.setVisibility(View.VISIBLE);
                    timeOutIv.setImageResource(R.mipmap.icon_dq);
                }
                // A null or empty expiry time leaves the previous text in place rather than
                // blanking it.
                if (!TextUtils.isEmpty(Common.userInfo.getExpire_time())) {
                    outTimeTv.setText(Common.userInfo.getExpire_time());
                }
                // Only a verify status of 1 counts as verified; every other value shows the
                // unverified text and the white icon.
                if(Common.userInfo.getVerify_status()==1){
                    tv_renzheng_state_text.setText("已认证");
                    img_renzheng_state_img.setImageResource(R.mipmap.icon_checkidentity_yel);//设置状态
                }else {
                    tv_renzheng_state_text.setText("未认证");
                    img_renzheng_state_img.setImageResource(R.mipmap.icon_checkidentity_white);
                }
                setUserHead(Common.userInfo.getAvatar());

            }
            // Checked apart from userInfo, so the company name can show even when userInfo is
            // null.
            if (Common.company != null) {
                companyName.setText(Common.company.getCompany_name());
                if (useAdapter != null) {
                    int use_blacklist = Common.company.getUse_blacklist();
                    // Index 1 is the blacklist row added second in the initializer; for example
                    // use_blacklist 1 yields the on label and 0 the off label.
                    actionBeans.get(1).rightStr = use_blacklist==1?"已开启":"已关闭";
                    useAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void setUserHead(String avatar) {
        // A null or empty avatar keeps whatever image the view already shows; otherwise the image
        // is loaded with a corner value of 20.
        if (!TextUtils.isEmpty(avatar)) {
            ImageUtil.showRoundCornerImage(avatar,imge_userHead,20);
        }
    }

    @Override
    public UserContract.UserViewContract getAction() {
        return null;
    }

    @Override
    protected UserContract.UserPresenterContract getPresenter() {
        return null;
    }

    void clickEvent(){
        // The click listener is wrapped in ClickProxy before it is attached to the header
        // container.
        rel_me_contains.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContxt(), MyDocActivity.class));
            }
        }));

        // The posted Boolean is not read; any event on this key reruns the whole header fill.
        LiveDataBus.get().with("mjfragmentgetuserinfo", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                setUserInfo();
            }
        });

        LiveDataBus.get().with("event_update_username", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only a true value refreshes the name; false is ignored.
                if(aBoolean){
                    userName.setText(Common.userInfo.getUser_name());
                }
            }
        });

        LiveDataBus.get().with("event_verify_success", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    // Repeats the verification branch from setUserInfo without touching the rest
                    // of the header.
                    if(Common.userInfo.getVerify_status()==1){
                        tv_renzheng_state_text.setText("已认证");
                        img_renzheng_state_img.setImageResource(R.mipmap.icon_checkidentity_yel);//设置状态
                    }else {
                        tv_renzheng_state_text.setText("未认证");
                        img_renzheng_state_img.setImageResource(R.mipmap.icon_checkidentity_white);
                    }
                }
            }
        });

        LiveDataBus.get().with("event_update_userhead", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null avatar string is dropped here, and an empty one is dropped inside
                // setUserHead.
                if(s!=null){
                    setUserHead(s);
                }
            }
        });
    }

    private void doActionDetail(UserActionBean data) {
        // Ids 1, 4, 5 and 6 open screens: 1 by ARouter path, the others by explicit Intent. Any
        // other id, including 2 and 3, does nothing here.
        switch (data.id ){
            case 1:
                //通话设置
                ARouter.getInstance().build("/main/SetNumActivity").navigation();
                break;
            case 4:
                startActivity(new Intent(getContxt(), ModifyPwdActivity.class));
                break;
            case 5:
                startActivity(new Intent(getContxt(), SetAboutActivity.class));
                break;
            case 6:
                startActivity(new Intent(getContxt(), FankuiActivity.class));
                break;
        }
    }
}
