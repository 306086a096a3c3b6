package com.garralin.core.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id for this installation: ANDROID_ID when the device has a usable one, otherwise a
 * random UUID kept in the app's preferences.
 */
public class DeviceIDUtils {
    private static final String PREFS = "device_id";
    private static final String KEY = "uuid";
    /** The ANDROID_ID many Android 2.2 devices share. */
    private static final String BROKEN_ANDROID_ID = "9774d56d682e549c";

    private static volatile String cached;

    private DeviceIDUtils() {
    }

    /** The id, or null without a Context. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (cached != null) {
            return cached;
        }
        if (context == null) {
            return null;
        }
        synchronized (DeviceIDUtils.class) {
            if (cached == null) {
                String id = null;
                try {
                    id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                } catch (RuntimeException ignored) {
                    // no settings provider
                }
                if (TextUtils.isEmpty(id) || BROKEN_ANDROID_ID.equals(id)) {
                    SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    id = sp.getString(KEY, null);
                    if (TextUtils.isEmpty(id)) {
                        id = UUID.randomUUID().toString().replace("-", "");
                        sp.edit().putString(KEY, id).apply();
                    }
                }
                cached = id;
            }
            return cached;
        }
    }
}
