/*
 * Stand-in for the instant-messaging SDK: the sign-in state reported to online-status observers.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN("not signed in", false),
    LOGINED("signed in", false),
    PWD_ERROR("account or token rejected", true);

    private final String desc;
    private final boolean wontAutoLogin;

    StatusCode(String desc, boolean wontAutoLogin) {
        this.desc = desc;
        this.wontAutoLogin = wontAutoLogin;
    }

    public String getDesc() {
        return desc;
    }

    /** True when signing in again automatically cannot succeed. */
    public boolean wontAutoLogin() {
        return wontAutoLogin;
    }
}
