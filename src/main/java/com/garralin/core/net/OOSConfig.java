/*
 * Keeps object-storage credentials and a provider type in static fields; isValid is true only when
 * type is one of the two provider constants and both the key id and the secret are non-empty.
 */
package com.garralin.core.net;

import android.text.TextUtils;

public class OOSConfig {
    public static String accessKeyId = "";

    public static  String accessKeySecret = "";

    public static String endpoint = "";

    public static String bucket = "";

    public static String token = "";
    
    public static int type;

    /**
     *华为
     */
    public static final int HUA_WEI = 1;

    /**
     *阿里
     */
    public static final int A_LI = 2;

    public OOSConfig() {
    }

    public static boolean isValid(){
        return (type == A_LI || type == HUA_WEI) && !TextUtils.isEmpty(accessKeyId)
                && !TextUtils.isEmpty(accessKeySecret);
    }
}
