/*
 * Call settings screen that combines two switches with rows that open choosers. onCreate sets the
 * blacklist switch from company and user data, sets the recording switch from device state and
 * prefs, fills every row's text through showChoices, and wires the clicks. When a chooser opened
 * for a result returns, onActivityResult runs showChoices again; the A number row instead updates
 * through a LiveDataBus event. onResume re-checks system recording, and onStop dismisses the
 * recording alert if it is showing.
 */
package com.zalterix.xiaole.mj.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.base.SimpleActivity;
import com.garralin.core.livedatas.LiveDataBus;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.aspectj.check.NetOnlineCheck;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.api.CallSetApi;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.custom.XlSwitch;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;

/**
 * 通话设置: the blacklist and recording switches, and rows for the A number, the main SIM, the
 * direct-call SIM, the after-call alert and the call mode, each row showing the stored choice its
 * chooser wrote; the calling way of the company is shown too.
 */
@Route(path = "/main/SetNumActivity")
public class SetNumActivity extends SimpleActivity {
    @BindView(R.id.back_ll)
    View backLl;
    @BindView(R.id.cname)
    TextView cname;
    @BindView(R.id.rel_set_a_num)
    RelativeLayout rel_set_a_num;
    @BindView(R.id.tv_show_a_num)
    TextView tv_show_a_num;
    @BindView(R.id.xl_swtich)
    XlSwitch xl_swtich;
    @BindView(R.id.xl_record)
    XlSwitch xl_record;
    @BindView(R.id.rel_set_main_card)
    RelativeLayout rel_set_main_card;
    @BindView(R.id.tv_show_main_card)
    TextView tv_show_main_card;
    @BindView(R.id.tv_show_is_alert)
    TextView tv_show_is_alert;
    @BindView(R.id.rel_is_show_aftercall_alert)
    RelativeLayout rel_is_show_aftercall_alert;
    @BindView(R.id.rel_set_zhihu_call)
    RelativeLayout rel_set_zhihu_call;
    @BindView(R.id.tv_show_zhihu_card)
    TextView tv_show_zhihu_card;
    @BindView(R.id.rel_set_axb_or_small)
    RelativeLayout rel_set_axb_or_small;
    @BindView(R.id.tv_show_axb_or_small)
    TextView tv_show_axb_or_small;
    @BindView(R.id.rel_js_set_zhi_or_axb)
    RelativeLayout rel_js_set_zhi_or_axb;
    @BindView(R.id.tv_js_set_zhi_or_axb)
    TextView tv_js_set_zhi_or_axb;

    Unbinder bind;
    /**
     * Values sent to the server as the requested blacklist state.
     */
    private final int BLACK_OPEN = 1;
    private final int BLACK_CLOSE = 2;
    /**
     * Both must be granted before a saved recording choice is shown as on.
     */
    public String[] recordsPermisson = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};

    /*自定义弹窗*/
    private static AlertView customPatient;

    /** True only when every permission in recordsPermisson is granted. */
    private boolean checkHasRecordPermission() {
        return DataUtil.getUnGrandPermission(recordsPermisson, this) == null;
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_setnum;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("通话设置");
        rel_set_axb_or_small.setVisibility(View.VISIBLE);
        rel_js_set_zhi_or_axb.setVisibility(View.VISIBLE);
        setBtnStatus();
        setLuYin();
        showChoices();
        bindClick();
    }

    /** Every chooser writes its store before it returns, so any result re-reads them all. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        showChoices();
    }

    /**
     * Fills each row from its store. Card rows index into {无卡, 卡1, 卡2}, so stored card values must
     * be 0, 1 or 2. The alert row maps "1" to 每次提醒, "2" to 每个号码提醒一次 and anything else to 不提醒.
     * Category 1 shows 小号; any other or missing category shows AXB.
     */
    private void showChoices() {
        // Without a non-empty A number the row keeps its current text.
        if (Common.userInfo != null && !TextUtils.isEmpty(Common.userInfo.getA_number())) {
            tv_show_a_num.setText(Common.userInfo.getA_number());
        }
        //0 不用卡 1，卡1 2 卡2
        String[] cards = {"无卡", "卡1", "卡2"};
        tv_show_main_card.setText(cards[(int) SharedPrefrencesUtil.getData(this, "kk", "share_key_card", 0)]);
        tv_show_zhihu_card.setText(cards[DataUtil.getZHihuCard2(this)]);
        String alert = DataUtil.getSelectCallAfterAlert(this);
        tv_show_is_alert.setText(alert.equals("1") ? "每次提醒" : alert.equals("2") ? "每个号码提醒一次" : "不提醒");
        tv_js_set_zhi_or_axb.setText(DataUtil.getZhuOrJs2Str(this));
        // Integer.valueOf(1).equals avoids unboxing a null category.
        tv_show_axb_or_small.setText(Common.company != null && Integer.valueOf(1).equals(Common.company.getCategory()) ? "小号" : "AXB");
    }

    @NetOnlineCheck
    private void setBlackList(final int openOrClose) {
        NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallSetApi.class)
                .updateBlackAction(3, openOrClose)
                .compose(RxUtil.transToMain())
                .subscribe(respone -> {
                    if (respone.getCode() == 200) {
                        Double status = (Double) ((LinkedTreeMap) respone.getData()).get("black_status");
                        Common.userInfo.setBlack_status(status.intValue());
                    } else {
                        showSimpleErrorMsg(respone.getMsg());
                    }
                }, throwable -> stateSimMain());
    }

    /**
     * If the company uses the blacklist (use_blacklist == 1), the switch shows the user's
     * black_status. Otherwise it is forced off and set to no-check, and the server is told to
     * close it.
     */
    private void setBtnStatus() {
        if (Common.company != null && Common.company.getUse_blacklist() == 1) {
            xl_swtich.setChecked(Common.userInfo.getBlack_status() == 1);
        } else {
            xl_swtich.setChecked(false);
            xl_swtich.setNoCheck(true);
            // Runs every time the screen opens for a company without the blacklist, so the server
            // is told to close it each time.
            setBlackList(BLACK_CLOSE);
        }
    }

    @Override
    protected void onResume() {
        // The user may have changed system recording in the settings opened by goSetSysLuyin.
        if (xl_record != null) {
            xl_record.setNoCheck(!DataUtil.checkIsOpenAudioRecord(this));
        }
        super.onResume();
    }

    /**
     * The saved recording choice is shown only when system recording is on and the permissions
     * are granted; otherwise the switch is turned off and false is saved.
     */
    private void setLuYin() {
        // A recording choice saved as on is shown only while system recording is on and the
        // storage permissions are granted. Otherwise false is written back, so the preference does
        // not stay on after either is lost.
        if (DataUtil.checkIsOpenAudioRecord(this) && checkHasRecordPermission()) {
            xl_record.setChecked((boolean) SharedPrefrencesUtil.getData(this, "kk", "share_key_record", false));
        } else {
            xl_record.setChecked(false);
            SharedPrefrencesUtil.saveData(this, "kk", "share_key_record", false);
        }
        xl_record.setNoCheck(!DataUtil.checkIsOpenAudioRecord(this));
    }

    /**
     * The positive slot carries 取消 and the negative slot carries 去打开, so cancel sits on the left
     * and the open-settings action on the right.
     */
    private void showOpenSetSysRecordAlert(Context context) {
        AlertView.Builder builder = new AlertView.Builder(context);
        builder.setTitle("提醒");
        builder.setContent("需要打开系统自动录音");
        builder.setPositiveButton("取消", (dialog, which) -> dialog.dismiss());
        builder.setNegativeButton("去打开", (dialog, which) -> {
            dialog.dismiss();
            DataUtil.goSetSysLuyin(SetNumActivity.this);
        });
        // Kept in a static field so onStop can dismiss it.
        customPatient = builder.create();
        customPatient.setCancelable(false);
        customPatient.show();
        //按屏幕尺寸设置弹窗宽高
        Window window = customPatient.getWindow();
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sized after show, when the window exists. On a 1920 by 1080 screen the dialog is 422
        // high and 918 wide.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.22);
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
        window.setAttributes(attributes);
    }

    private void bindClick() {
        backLl.setOnClickListener(v -> finish());
        // Not opened for a result; its change reaches this screen through the UPDATE_A_NUM event
        // observed below.
        rel_set_a_num.setOnClickListener(new ClickProxy(v -> startActivity(new Intent(this, ModyfiANumActivity.class))));
        // Request codes 101 to 104 are not checked in onActivityResult; any return refreshes every
        // row.
        rel_set_main_card.setOnClickListener(new ClickProxy(v -> ARouter.getInstance().build("/main/SetCardActivity").navigation(this, 101)));
        rel_set_zhihu_call.setOnClickListener(new ClickProxy(v -> startActivityForResult(new Intent(this, SetZhuhuCardActivity.class), 102)));
        rel_is_show_aftercall_alert.setOnClickListener(new ClickProxy(v -> ARouter.getInstance().build("/main/SetCallAlertActivity").navigation(this, 103)));
        rel_js_set_zhi_or_axb.setOnClickListener(new ClickProxy(v -> ARouter.getInstance().build("/main/JSSelectZhihujisuActivity").navigation(this, 104)));
        // Tied to this activity's lifecycle; an empty or null value keeps the current text.
        LiveDataBus.get().with(Constant.UPDATE_A_NUM, String.class).observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                tv_show_a_num.setText(s);
            }
        });
        //控制黑名单
        xl_swtich.setOnCheckedChangeListener(new XlSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                setBlackList(checked ? BLACK_OPEN : BLACK_CLOSE);
            }

            @Override
            public void noCheckDo() {
                showSimpleErrorMsg("请联系管理员打开黑名单设置");
            }
        });
        xl_record.setOnCheckedChangeListener(new XlSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Only the local preference changes; nothing is sent to the server.
                SharedPrefrencesUtil.saveData(SetNumActivity.this, "kk", "share_key_record", checked);
            }

            @Override
            public void noCheckDo() {
                showOpenSetSysRecordAlert(SetNumActivity.this);
            }
        });
    }

    @Override
    protected void onStop() {
        // Cleared on stop, so the static field holds no dialog once the screen is no longer
        // visible.
        if (customPatient != null) {
            customPatient.dismiss();
            customPatient = null;
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (bind != null) {
            bind.unbind();
        }
        super.onDestroy();
    }
}
