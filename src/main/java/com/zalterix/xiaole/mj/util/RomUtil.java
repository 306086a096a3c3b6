/*
 * Every public check uses is, which lowercases the manufacturer and brand, joins them with a space
 * and reports whether any of the given names appears anywhere in that string.
 */
package com.zalterix.xiaole.mj.util;

import android.os.Build;

/**
 * Tells the phone's maker from its manufacturer and brand names.
 */
public class RomUtil {
    private static boolean is(String... names) {
        // This is a substring match that ignores case: manufacturer "ABC" and brand "Abc-X" give
        // "abc abc-x", so both "abc" and "abc-x" would match.
        String device = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase();
        for (String name : names) {
            if (device.contains(name)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuawei() {
        return is("huawei", "honor");
    }

    public static boolean isXiaomi() {
        return is("xiaomi", "redmi");
    }

    public static boolean isOppo() {
        return is("oppo", "realme");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }

    public static boolean isMeizu() {
        return is("meizu");
    }

    public static boolean isOneplus() {
        return is("oneplus");
    }

    public static boolean isLenovo() {
        return is("lenovo", "zuk");
    }
}
