package com.zalterix.xiaole.mj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store of strings that survives restarts (the app's "ACache" preferences).
 */
public class ACache {
    private final SharedPreferences sp;

    private ACache(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("ACache", Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    /** The stored value, or null when none is. */
    public String getAsString(String key) {
        return sp.getString(key, null);
    }
}
