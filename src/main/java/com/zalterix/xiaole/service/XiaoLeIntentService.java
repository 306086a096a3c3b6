/*
 * Receives callbacks from the push SDK. Pass-through message payloads are forwarded as text on the
 * in-app event bus under event_request_call. A clicked notification is saved to the local push
 * message table and, when a user is logged in, opens the main screen with its content. The client
 * id and command results are only logged, and the other callbacks do nothing.
 */
package com.zalterix.xiaole.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garralin.core.basedb.BaseDaoFactory;
import com.garralin.core.livedatas.LiveDataBus;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.bean.PushMessage;
import com.zalterix.xiaole.db.PushMessageDao;
import com.zalterix.xiaole.nim.DemoCache;
import com.zalterix.xiaole.ui.Main2Activity;

public class XiaoLeIntentService extends GTIntentService {
    /**
     * Extra key under which the clicked notification's content reaches Main2Activity.
     */
    public static final String PUSH_MESSAGE = "push_message";


    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The payload bytes are decoded with the platform default charset.
        String data = new String(msg.getPayload());
        // Observers of event_request_call get the raw payload string; no parsing happens here.
        LiveDataBus.get().with("event_request_call", String.class).postValue(data);
        Log.e("GTIntentService", "onReceiveClientId -> msg = " + data);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        //将消息保存到数据库
        String title = msg.getTitle();
        String content = msg.getContent();
        // A notification without content is not saved, yet the screen below may still open with a
        // null or empty extra.
        if (!TextUtils.isEmpty(content)) {
            PushMessageDao pushMessageDao = BaseDaoFactory.getInstance().getBaseDao(PushMessageDao.class, PushMessage.class);
            // When getBaseDao gives null, the record is skipped without notice.
            if (pushMessageDao != null) {
                PushMessage pushMessage = new PushMessage();
                long pushTime = System.currentTimeMillis();
                pushMessage.mssageId = msg.getTaskId();
                pushMessage.pushTime = pushTime;
                // New records start with isLoad "0"; the push task id and the click time in epoch
                // milliseconds are stored with them.
                pushMessage.isLoad = "0";
                pushMessage.messageTitle = title;
                pushMessage.mssageContent = content;
                pushMessageDao.insert(pushMessage);
            }
        }
        // Only a logged-in session, meaning the online flag is set and the cached account is
        // non-empty, opens Main2Activity; otherwise the click only records the message.
        if (Common.isOnlineLogin && !TextUtils.isEmpty(DemoCache.getAccount())) {
            Intent intent = new Intent(context, Main2Activity.class);
            // The context here belongs to a service, so the activity must start in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(PUSH_MESSAGE, content);
            context.startActivity(intent);
        }
    }
}
