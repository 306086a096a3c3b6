/*
 * Parses the KehuBean from the "uploadbean" JSON extra in onCreate and keeps it as the screen's
 * only editable state. The label and remark rows open FenleiActivity and EditContactBeizhuActivity
 * for a result, and onActivityResult writes the returned value into both the bean and its
 * TextView. Saving sends the typed name with the bean's number, label id, remark and call id, and
 * closes the screen only on code 200. Every request goes into one CompositeDisposable, which
 * onDestroy clears.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.google.gson.Gson;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.bean.FenleiBean;
import com.zalterix.xiaole.mj.bean.KehuBean;
import com.zalterix.xiaole.mj.util.ClickProxy;
import com.zalterix.xiaole.mj.util.DataUtil;
import com.zalterix.xiaole.mj.util.ImageUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 添加客户: the customer of a finished call (extra "uploadbean", a KehuBean as JSON), with photo,
 * name, label (FenleiActivity) and remark (EditContactBeizhuActivity); tv_right saves it
 * (UserApi.addUserAction).
 */
@Route(path = "/main/AddContactActivity2")
public class AddContactActivity2 extends SimpleActivity {
    /**
     * Request codes that tell the two child screens apart in onActivityResult.
     */
    private static final int REQUEST_LABEL = 1, REQUEST_REMARK = 2;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private KehuBean bean;
    private EditText nameEt;
    private TextView labelTv, remarkTv;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        // Every later handler reads this bean, so the screen needs the extra to be present and to
        // hold valid JSON.
        bean = new Gson().fromJson(getIntent().getStringExtra("uploadbean"), KehuBean.class);
        nameEt = findViewById(R.id.add_name);
        labelTv = findViewById(R.id.add_label);
        remarkTv = findViewById(R.id.add_remark);
        nameEt.setText(bean.number_name);
        ((TextView) findViewById(R.id.add_number)).setText(DataUtil.getAvaliablePhoneStr(bean.call_number));
        labelTv.setText(bean.label);
        remarkTv.setText(bean.remark);
        ImageUtil.showRoundCornerImage(bean.thumb, findViewById(R.id.add_photo), 32);
        findViewById(R.id.img_back).setOnClickListener(v -> finish());
        // FenleiActivity gets the number and the call id but no "fenlei" extra, so no category
        // starts checked there.
        findViewById(R.id.add_label_row).setOnClickListener(v -> startActivityForResult(new Intent(this, FenleiActivity.class)
                .putExtra("extra_int_id", bean.call_number).putExtra("extra_int_id2", bean.noteId), REQUEST_LABEL));
        findViewById(R.id.add_remark_row).setOnClickListener(v -> startActivityForResult(new Intent(this, EditContactBeizhuActivity.class)
                .putExtra("extra_int_id", bean.call_number).putExtra("content", bean.remark), REQUEST_REMARK));
        findViewById(R.id.tv_right).setOnClickListener(new ClickProxy(v -> save()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen, or one that returns no Intent, leaves the bean and the labels
        // unchanged.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_LABEL) {
            FenleiBean fenlei = (FenleiBean) data.getSerializableExtra("fenlei");
            // save sends label_id; label is only for display.
            bean.label_id = fenlei.getId();
            bean.label = fenlei.getForgot_name();
            labelTv.setText(bean.label);
        } else if (requestCode == REQUEST_REMARK) {
            bean.remark = data.getStringExtra("content");
            remarkTv.setText(bean.remark);
        }
    }

    /**
     * Shows the loading state, then sends addUserAction with 3 as its first argument, the trimmed
     * name, the number, label_id, remark and noteId parsed to an int. Both the reply and the error
     * path leave the loading state first. A code other than 200 keeps the screen open and shows
     * the server's message.
     */
    private void save() {
        stateSimLoading();
        disposables.add(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class)
                .addUserAction(3, nameEt.getText().toString().trim(), bean.call_number, bean.label_id, bean.remark,
                        Integer.parseInt(bean.noteId))
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    stateSimMain();
                    if (r.getCode() == 200) {
                        showSimpleSuccessMsg(r.getMsg());
                        finish();
                    } else {
                        showSimpleErrorMsg(r.getMsg());
                    }
                }, t -> {
                    stateSimMain();
                    // A network or parsing failure shows the shared generic message in place of a
                    // server message.
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_add_contact2;
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
