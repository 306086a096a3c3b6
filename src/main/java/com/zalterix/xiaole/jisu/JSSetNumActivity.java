/*
 * Shows and edits call settings: the main SIM card, the blacklist switch and the call-recording
 * switch. onCreate binds the views, and bindClick first sets each control from preferences file
 * "kk", Common.userInfo and Common.company, then attaches the listeners. Toggling the blacklist
 * sends an open or close request and writes the returned status into Common.userInfo; the record
 * switch only saves its state to preferences. The card is picked on another screen opened with
 * request code 101, and its result refreshes the card label.
 */
package com.zalterix.xiaole.jisu;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import androidx.lifecycle.Observer;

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
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.api.CallSetApi;
import com.zalterix.xiaole.mj.ui.ModyfiANumActivity;
import com.zalterix.xiaole.mj.ui.custom.AlertView;
import com.zalterix.xiaole.mj.ui.custom.XlSwitch;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * 设置页面
 */

@Route(path = "/main/JSSetNumActivity")
public class JSSetNumActivity extends SimpleActivity {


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


    Unbinder bind;
    /**
     * Sent as the second argument of updateBlackAction; setBlackList receives one of them from the
     * blacklist switch or from setBtnStatus.
     */
    private final int BLACK_OPEN = 1;
    private final int BLACK_CLOSE = 2;
    /**
     * Both must be granted, together with system auto-record, before setLuYin shows recording as
     * on.
     */
    public  String [] recordsPermisson = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,};


    /*自定义弹窗*/
    private static AlertView customPatient;

    /**
     * True only when DataUtil reports every permission in recordsPermisson as granted; a null
     * recordsPermisson gives false.
     */
    private boolean checkHasRecordPermission() {
        if (recordsPermisson != null) {
            String[] unGrandPermission = DataUtil.getUnGrandPermission(recordsPermisson, this);
            if (unGrandPermission == null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the code used when opening SetCardActivity; a null data intent leaves the card
        // label unchanged.
        if (requestCode == 101) {
            if (data != null) {
                showCarduse();
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        cname.setText("通话设置");
        // Provisional; setBtnStatus inside bindClick sets the real state.
        xl_swtich.setChecked(true);
        bindClick();
        showCarduse();

        //隐藏接通提示
        rel_set_zhihu_call.setVisibility(View.GONE);

    }

    void showCarduse() {
        // Default 0 when nothing is stored; for example a stored 2 shows "卡2", and any value
        // outside 0 to 2 leaves the label's text untouched.
        int main_card = (int) SharedPrefrencesUtil.getData(this, "kk", "share_key_card", 0);
        //0 不用卡 1，卡1 2 卡2
        switch (main_card) {
            case 0:
                tv_show_main_card.setText("无卡");
                break;
            case 1:
                tv_show_main_card.setText("卡1");
                break;
            case 2:
                tv_show_main_card.setText("卡2");
                break;

        }
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_setnum;
    }

    @NetOnlineCheck
    private void setBlackList(final int openOrClose){
        // The first argument is always 3; only openOrClose differs between calls.
        NetManager.getInstance().getRetrofit("http://api.example:8188/").create(CallSetApi.class)
                .updateBlackAction(3, openOrClose)
                .compose(RxUtil.transToMain())
                .subscribe(new Consumer<XiaoLeHttpRespone<Object>>() {
                    @Override
                    public void accept(@NonNull XiaoLeHttpRespone<Object> objectXiaoLeHttpRespone) throws Exception {
                        if (objectXiaoLeHttpRespone.getCode()==200){
                             // Gson turns an untyped JSON object into a LinkedTreeMap and every
                             // JSON number into Double, hence both casts; a reply with
                             // black_status 1 yields 1.0, stored as 1.
                             Double  blackStatus= (Double) ((LinkedTreeMap)objectXiaoLeHttpRespone.getData()).get("black_status");
                            Common.userInfo.setBlack_status(blackStatus.intValue());
                        }else {
                            // On a non-200 code only the server message is shown; the switch keeps
                            // its new position.
                            showSimpleErrorMsg(objectXiaoLeHttpRespone.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Request errors call stateSimMain() and show no message.
                        stateSimMain();
                    }
                });
    }

    private void setBtnStatus() {
        //公司开启黑名单时按用户状态显示
        if (Common.company != null && Common.company.getUse_blacklist() == 1) {
            // Only a black_status of exactly 1 shows as on; any other value shows off.
            if (Common.userInfo.getBlack_status() == 1) {
                xl_swtich.setChecked(true);
            } else {
                xl_swtich.setChecked(false);
            }

        } else {
            // With no company, or with its blacklist not enabled, the switch is forced off and
            // locked, and setBlackList is called with BLACK_CLOSE.
            xl_swtich.setChecked(false);
            xl_swtich.setNoCheck(true);
            setBlackList(BLACK_CLOSE);
        }


    }

    @Override
    protected void onResume() {
        if (xl_record!=null) {
            // Checked again on every resume, so turning system auto-record on or off in settings
            // locks or unlocks the record switch on return.
            xl_record.setNoCheck(!DataUtil.checkIsOpenAudioRecord(JSSetNumActivity.this));
        }
        super.onResume();
    }

    private void setLuYin() {
        // On only when system auto-record is on, the storage permissions are granted and the saved
        // choice is true; otherwise the saved choice is reset to false.
        if (DataUtil.checkIsOpenAudioRecord(JSSetNumActivity.this) && checkHasRecordPermission()) {
            boolean isRecord = (boolean) SharedPrefrencesUtil.getData(this, "kk", "share_key_record", false);

            if (isRecord) {
                xl_record.setChecked(true);
            } else {
                xl_record.setChecked(false);
            }
        } else {
            xl_record.setChecked(false);
            SharedPrefrencesUtil.saveData(this, "kk", "share_key_record", false);
        }
        xl_record.setNoCheck(!DataUtil.checkIsOpenAudioRecord(JSSetNumActivity.this));
    }

    private void showOpenSetSysRecordAlert(Context context) {
        AlertView.Builder builder = new AlertView.Builder(context);
        builder.setTitle("提醒");
        builder.setContent("需要打开系统自动录音");
        // The positive slot holds the cancel action and the negative slot the go-to-settings
        // action.
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("去打开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DataUtil.goSetSysLuyin(JSSetNumActivity.this);
            }
        });
        customPatient = builder.create();
        // Not cancelable, so only a button or the dismiss in onStop closes it.
        customPatient.setCancelable(false);
        customPatient.show();
        //按屏幕尺寸设置弹窗宽高
        Window window = customPatient.getWindow();
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Sized from the display after show(): on a 1080 by 2340 display that gives 918 wide and
        // 514 high, since 2340 × 0.22 = 514.8 is truncated.
        attributes.height = (int) (defaultDisplay.getHeight() * 0.22);
        attributes.width = (int) (defaultDisplay.getWidth() * 0.85);
        window.setAttributes(attributes);
    }

    private void setShowAnum() {
        // A missing user or an empty number keeps the layout's existing text.
        if (Common.userInfo != null && !TextUtils.isEmpty(Common.userInfo.getA_number())) {
            tv_show_a_num.setText(Common.userInfo.getA_number());
        }
    }

    private void bindClick() {


        // These run before any listener below is attached, so their setChecked calls cannot reach
        // this class's blacklist or record listeners.
        setBtnStatus();
        setLuYin();
        setShowAnum();

        rel_set_main_card.setOnClickListener(new ClickProxy(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened for a result; the answer returns to onActivityResult under request code
                // 101.
                ARouter.getInstance().build("/main/SetCardActivity")
                        .navigation(JSSetNumActivity.this, 101);
            }
        }));

        // Hidden, though its click listener and the observer below stay registered.
        rel_set_a_num.setVisibility(View.GONE);
        rel_set_a_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(JSSetNumActivity.this, ModyfiANumActivity.class));

            }
        });
        // Tied to this activity as lifecycle owner; an empty string is ignored, so the label keeps
        // its last number.
        LiveDataBus.get().with(Constant.UPDATE_A_NUM, String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    tv_show_a_num.setText(s);
                }
            }
        });
        backLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //控制黑名单
        xl_swtich.setOnCheckedChangeListener(new XlSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                if (checked) {
                    setBlackList(BLACK_OPEN);
                } else {
                    setBlackList(BLACK_CLOSE);
                }
            }

            @Override
            public void noCheckDo() {
                showSimpleErrorMsg("请联系管理员打开黑名单设置");
            }
        });
        // The record switch has two listeners: this click listener opens the settings dialog
        // whenever system auto-record is off, and the change listener below only saves the state.
        xl_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!DataUtil.checkIsOpenAudioRecord(JSSetNumActivity.this)) {
                    showOpenSetSysRecordAlert(JSSetNumActivity.this);
                }
            }
        });
        xl_record.setOnCheckedChangeListener(new XlSwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Same key that setLuYin reads, so the choice is kept across visits.
                SharedPrefrencesUtil.saveData(JSSetNumActivity.this, "kk", "share_key_record", checked);
            }

            @Override
            public void noCheckDo() {
                showOpenSetSysRecordAlert(JSSetNumActivity.this);

            }
        });


    }

    @Override
    protected void onStop() {
        // customPatient is static and shared by all instances, so it is dismissed and cleared here
        // when this screen stops.
        if (customPatient != null) {
            customPatient.dismiss();
            customPatient = null;
        }

        super.onStop();
    }

}
