/*
 * When started, shows the intent's optional "msg" extra as a toast twice, then opens the login
 * screen; it refuses binding.
 */
package com.zalterix.xiaole.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.ui.LoginActivity;

public class LogoutAppService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(null != intent){
            // A null intent, as on a sticky restart, or an empty message skips the toast but still
            // opens the login screen.
            String msg = intent.getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)){
                for (int i=0;i<2;i++){
                    ToastUtil.showMsg(this,msg);
                }

            }
        }
        Intent loginIntent = new Intent(this, LoginActivity.class);
        // The service has no activity task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginIntent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
