/*
 * Initialises the app's shared libraries and managers once per process, then starts the log upload
 * service.
 */
package com.zalterix.xiaole;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garralin.core.down.DownLoadManager;
import com.garralin.core.net.NetManager;
import com.garralin.core.networkobsever.NetworkManager;
import com.igexin.sdk.PushManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalterix.xiaole.nim.XiaoleNimManager;
import com.zalterix.xiaole.service.UplogService;
import com.zalterix.xiaole.service.XiaoLeIntentService;

/**
 * The app's start: the network, download, routing, database, IM and push set-up the code expects.
 */
public class XiaoleApplication extends Application {

    @Override
    public void onCreate() {
        // Application.onCreate runs before any activity, service or receiver is created, so
        // everything set up below is ready when those start.
        super.onCreate();
        // The core network, network-state and download managers receive the Application context
        // first, ahead of the routing, database, IM and push libraries.
        NetManager.initContext(this);
        NetworkManager.getDefalut().initContext(this);
        DownLoadManager.initContext(this);
        ARouter.init(this);
        FlowManager.init(this);
        XiaoleNimManager.getInstance().init(this);
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, XiaoLeIntentService.class);
        startService(new Intent(this, UplogService.class));
    }
}
