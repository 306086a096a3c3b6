/*
 * Shows one system message fetched from the server. start checks the id and passes it as the
 * "taskId" extra, and onCreate reads it back, finds the views and calls loadSysMsgDetail. That
 * method requests SysApi.getMessageDetail and parses the response text as JSON. When code is 200
 * it fills the title and content views; otherwise it toasts the msg field. The subscription lives
 * in disposable, which is disposed in onDestroy.
 */
package com.zalterix.xiaole.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garralin.core.net.NetManager;
import com.garralin.core.util.RxUtil;
import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.R;
import com.zalterix.xiaole.api.SysApi;

import io.reactivex.disposables.CompositeDisposable;

import org.json.JSONObject;

public class SystemMessageDetailActivity extends AppCompatActivity {

    private TextView msgTitle, msgContent;
    private View back;
    private String messageId;

    private CompositeDisposable disposable = new CompositeDisposable();

    public static void start(Context context, String id) {
        // A null or empty id shows a toast and opens nothing. Launches that go through start
        // therefore always carry a non-empty id.
        if(TextUtils.isEmpty(id)) {
            ToastUtil.showMsg(context,"消息ID为空!");
            return;
        }
        Intent intent = new Intent(context, SystemMessageDetailActivity.class);
        context.startActivity(intent.putExtra("taskId",id));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before the layout is set, and its key must match the one start writes.
        messageId = getIntent().getStringExtra("taskId");
        setContentView(R.layout.activity_sys_msg_detail);
        msgTitle = findViewById(R.id.msgtitle);
        msgContent = findViewById(R.id.msgcontent);
        back = findViewById(R.id.back);
        bindClick();
        loadSysMsgDetail(messageId);
    }

    private void loadSysMsgDetail(String id) {
        disposable.add(NetManager.getInstance()
                .getRetrofit("http://ht2.app.example:8188/")
                .create(SysApi.class).getMessageDetail(id)
                .compose(RxUtil.transToMain())
                .subscribe(json->{
                    Log.i("yk-->", json.toString());
                    try {
                        // The response is re-parsed from its toString text. The org.json getters
                        // throw when a key is missing, so a missing code, msg, data, title or body
                        // lands in the catch below, which shows the placeholder title. This holds
                        // even on a 200 response, since msg is read for every code.
                        JSONObject object = new JSONObject(json.toString());
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        if(code == 200) {
                            JSONObject dataobj = object.getJSONObject("data");
                            if(dataobj != null) {
                                String title = dataobj.getString("title");
                                String content = dataobj.getString("body");
                                msgTitle.setText(title);
                                msgContent.setText(content);
                                // When both title and body are empty, the title view gets the
                                // placeholder text and the content view stays empty.
                                if(TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                                    msgTitle.setText("该消息无主体信息");
                                }
                            }
                        } else {
                            ToastUtil.showMsg(SystemMessageDetailActivity.this,msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        msgTitle.setText("该消息无主体信息");
                    }
                },e->{
                    // A network or stream error only logs and toasts, and the views keep their
                    // layout text.
                    Log.i("yk-->", e.toString());

                    ToastUtil.showMsg(SystemMessageDetailActivity.this,e.getLocalizedMessage());
                }));
    }

    private void bindClick(){
        back.setOnClickListener(v -> finish());


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a request still in flight from updating views after the activity is
        // gone.
        disposable.dispose();
    }
}
