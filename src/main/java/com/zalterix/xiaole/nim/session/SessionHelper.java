package com.zalterix.xiaole.nim.session;

/**
 * 聊天相关: the place for the app's chat customisations of the UI kit. The app defines none (no
 * custom message types or session actions), so init has nothing to register.
 */
public class SessionHelper {

    public static void init() {
    }
}
