package com.zalterix.xiaole.nim;

import android.content.Context;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Process-wide cache of the IM side: the app context, the signed-in account and its login info,
 * the notification config, and whether the main task is being launched. The account stays empty
 * until an IM login succeeds.
 */
public class DemoCache {

    private static Context context;

    private static String account;

    private static LoginInfo loginInfo;

    private static StatusBarNotificationConfig notificationConfig;

    private static boolean mainTaskLaunching;

    public static void setContext(Context context) {
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void setLoginInfo(LoginInfo loginInfo) {
        DemoCache.loginInfo = loginInfo;
    }

    public static void setNotificationConfig(StatusBarNotificationConfig notificationConfig) {
        DemoCache.notificationConfig = notificationConfig;
    }

    public static void setMainTaskLaunching(boolean mainTaskLaunching) {
        DemoCache.mainTaskLaunching = mainTaskLaunching;
    }
}
