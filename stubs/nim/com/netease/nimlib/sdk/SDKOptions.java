/*
 * Stand-in for the instant-messaging SDK: the options passed to NIMClient.init.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
    public boolean preloadAttach;

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
