/*
 * Stand-in for the push SDK: the push service the app declares (XiaolePushService). Pushes reach
 * the app through PushManager.deliver here, so the service itself holds no connection.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
