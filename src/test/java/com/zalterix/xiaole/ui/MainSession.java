package com.zalterix.xiaole.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.garralin.core.net.NetManager;
import com.garralin.core.util.MD5;
import com.garralin.core.util.SharedPrefrencesUtil;
import com.google.gson.JsonObject;
import com.zalterix.stubserver.StubServer;
import com.zalterix.xiaole.Common;
import com.zalterix.xiaole.api.LoginApi;
import com.zalterix.xiaole.bean.LoginData;
import com.zalterix.xiaole.bean.User;
import com.zalterix.xiaole.bean.XiaoLeHttpRespone;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** Test set-up for the main screens: a logged-in session against the stub server. */
public final class MainSession {
    private MainSession() {
    }

    /** Logs in, on a fresh server, as LoginPresenter does and keeps the session where the app reads it. */
    public static void login(String phone, String password) {
        // the app's network client is built once per process, with the first test's application
        ReflectionHelpers.setStaticField(NetManager.class, "instance", null);
        NetManager.initContext(RuntimeEnvironment.getApplication());
        StubServer.start();
        StubServer.reset();
        LoginData data = loginData(phone, password);
        SharedPrefrencesUtil.saveData(RuntimeEnvironment.getApplication(), "cookie", "cookie_key", data.getToken());
        Common.userInfo = data.getUser();
        Common.company = data.getCompany();
        Common.USERID = data.getUser().getUser_id() + "";
    }

    /** Grants what the main screen asks for, so it starts no permission request. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The user as the server holds it now. */
    public static User serverUser(String phone, String password) {
        return loginData(phone, password).getUser();
    }

    private static LoginData loginData(String phone, String password) {
        XiaoLeHttpRespone<JsonObject> r = NetManager.getInstance().getRetrofit("http://app.example:8188/")
                .create(LoginApi.class).login(3, phone, MD5.getMD5(password)).blockingFirst();
        return JSONObject.parseObject(r.getData().toString(), LoginData.class);
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out; latest toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
