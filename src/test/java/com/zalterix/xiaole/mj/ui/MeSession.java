package com.zalterix.xiaole.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.MD5;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.zalterix.stubserver.StubServer;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.LoginApi;
import com.zalterix.xiaole.bean.LoginData;
import com.zalterix.xiaole.bean.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Test set-up for the me tab: a logged-in session against the stub server, and moving between screens. */
final class MeSession {
    private MeSession() {
    }

    /** Logs in as LoginPresenter does, on a fresh server. */
    static void login(String phone, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // each test is a new start of the app, with a new Application the client must read its token from
        ReflectionHelpers.setStaticField(NetManager.class, "instance", null);
        NetManager.initContext(app);
        FlowManager.init(app);
        ARouter.init(app);
        StubServer.start();
        StubServer.reset();
        LoginData data = loginData(phone, password);
        SharedPrefrencesUtil.saveData(app, "cookie", "cookie_key", data.getToken());
        Common.userInfo = data.getUser();
        Common.company = data.getCompany();
        com.garralin.core.Common.Online = true;
    }

    /** The user as the server holds it now. */
    static User serverUser(String phone, String password) {
        return loginData(phone, password).getUser();
    }

    private static LoginData loginData(String phone, String password) {
        return JSONObject.parseObject(NetManager.getInstance().getRetrofit("http://app.example:8188/").create(LoginApi.class)
                .login(3, phone, MD5.getMD5(password)).blockingFirst().getData().toString(), LoginData.class);
    }

    /** Runs the main looper until the condition holds (server answers arrive on it). */
    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The screen the app asked to start last, opened; it must be of the given type. */
    static <A extends Activity> ActivityController<A> next(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }
}
