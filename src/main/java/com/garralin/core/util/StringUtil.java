package com.garralin.core.util;

import android.text.TextUtils;

/** String fallbacks. */
public class StringUtil {
    private StringUtil() {
    }

    /** value, or def when value is null or empty. */
    public static String getString(String value, String def) {
        return TextUtils.isEmpty(value) ? def : value;
    }

    /** value, or def when value is null, empty or equal to ignored (any case), e.g. "null". */
    public static String getStringIgnoreCase(String value, String ignored, String def) {
        if (TextUtils.isEmpty(value) || value.equalsIgnoreCase(ignored)) {
            return def;
        }
        return value;
    }
}
