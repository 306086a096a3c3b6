/*
 * Stand-in for the instant-messaging UI kit: its log, written to android.util.Log.
 */
package com.netease.nim.uikit.common.util.log.sdk.wrapper;

import android.util.Log;

public class NimLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
