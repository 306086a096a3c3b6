/*
 * Stand-in for the instant-messaging SDK: how message notifications are shown.
 */
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    public Class<? extends Activity> notificationEntrance;

    public boolean notificationFolded;

    public NotificationFoldStyle notificationFoldStyle;

    public boolean downTimeEnableNotification;

    public int ledARGB;

    public int ledOnMs;

    public int ledOffMs;

    public boolean showBadge;
}
