/*
 * Stand-in for the instant-messaging UI kit: NimUIKit keeps the context, the signed-in account
 * and the online-state provider the app hands it; logout clears the account.
 */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider;

public class NimUIKit {

    private static Context context;
    private static String account;
    private static OnlineStateContentProvider onlineStateContentProvider;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setOnlineStateContentProvider(OnlineStateContentProvider provider) {
        onlineStateContentProvider = provider;
    }

    public static void setAccount(String acc) {
        account = acc;
    }

    /** The account has signed in: it becomes the kit's account. */
    public static void loginSuccess(String acc) {
        account = acc;
    }

    public static void logout() {
        account = null;
    }
}
