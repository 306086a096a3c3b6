/*
 * Shows a report form for one number, sends the trimmed text to the server, and returns that same
 * text to the caller only when the server answers with code 200. The text counter is wired up
 * before the prefilled text is set, so it is correct from the first frame. A tap on confirm goes
 * through submit, which gets its request from send. Subclasses change the request by overriding
 * send and change the wording through title and hint. The Rx subscription lives in disposables
 * until onDestroy.
 */
package com.zalterix.xiaole.mj.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garralin.core.base.SimpleActivity;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.UserApi;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;
import com.zalterix.xiaole.mj.Constant;
import com.zalterix.xiaole.mj.util.ClickProxy;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * 举报: a text form (input with a live count, cancel, confirm) reporting the number in the
 * "extra_int_id" extra. Confirm sends the text to the server, shows its message and, on success
 * only, hands the text back to the starting screen as the "content" extra and closes.
 * EditContactBeizhuActivity and FankuiActivity are the same form with their own title, hint and
 * request (send).
 */
public class JubaoActivity extends SimpleActivity {
    /**
     * Only the denominator of the counter label; a 12-character input shows "12/200".
     */
    static final int MAX_LENGTH = 200;

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;
    @BindView(R.id.edt_content)
    EditText edt_content;
    @BindView(R.id.tv_show_input_count)
    TextView tv_show_input_count;

    Unbinder bind;
    /**
     * Holds the pending request so onDestroy can dispose of it and stop a late response from
     * touching a finished screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Package-private, not final, so a variant form can set its own title and hint text before
     * onCreate reads them.
     */
    String title = "举报";
    String hint = "请填写举报该号码的原因";

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setSteepStatusBar();
        bind = ButterKnife.bind(this);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_hint)).setText(hint);
        edt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and also for the setText below. A missing "content" extra
                // sets null, which shows as empty text, so the counter reads "0/200".
                tv_show_input_count.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Prefills text the caller passed in. This must come after the listener is added, or the
        // counter would stay blank until the first keystroke.
        edt_content.setText(getIntent().getStringExtra("content"));
        img_cancel.setOnClickListener(v -> finish());
        // The text is trimmed before submit, so "  spam  " is sent and later returned as "spam".
        tv_confirm.setOnClickListener(new ClickProxy(v -> submit(edt_content.getText().toString().trim())));
    }

    /**
     * Enters the loading state, and each of the two callbacks leaves it before showing any
     * message. On success, setResult is called before finish so the caller gets RESULT_OK with the
     * sent text; any other code keeps the form open for another try.
     */
    void submit(String text) {
        stateSimLoading();
        disposables.add(send(NetManager.getInstance().getRetrofit("http://api.example:8188/").create(UserApi.class), text)
                .compose(RxUtil.<XiaoLeHttpRespone<Object>>transToMain())
                .subscribe(r -> {
                    stateSimMain();
                    if (r.getCode() == 200) {
                        showSimpleSuccessMsg(r.getMsg());
                        setResult(RESULT_OK, new Intent().putExtra("content", text));
                        finish();
                    } else {
                        showSimpleErrorMsg(r.getMsg());
                    }
                }, t -> {
                    stateSimMain();
                    // Transport or parse failures show the shared failure text rather than a
                    // server message, because no response body exists.
                    showSimpleErrorMsg(Constant.REQUEST_FAIL);
                }));
    }

    /**
     * The request the form sends; package-private so a variant can send its own request while
     * keeping the same response handling.
     */
    Observable<XiaoLeHttpRespone<Object>> send(UserApi api, String text) {
        return api.jubaoAction(3, getIntent().getStringExtra("extra_int_id"), text);
    }

    @Override
    protected int getLayout() {
        return R.layout.mj_activity_input_text;
    }

    @Override
    protected void onDestroy() {
        // Disposing before unbinding means no response callback can run against views that
        // ButterKnife has already released.
        disposables.clear();
        if (bind != null) bind.unbind();
        super.onDestroy();
    }
}
