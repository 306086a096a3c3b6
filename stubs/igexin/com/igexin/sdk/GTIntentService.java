/*
 * Stand-in for the push SDK: the service whose callbacks receive pushes. The app's subclass is
 * registered with PushManager.registerPushIntentService; PushManager.deliver calls these callbacks.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    /** A transmitted (pass-through) message: its payload is for the app alone. */
    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    /** A notification was shown. */
    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    /** The user tapped a shown notification. */
    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
