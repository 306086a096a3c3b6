/*
 * Stand-in for the instant-messaging SDK: how folded notifications are grouped.
 */
package com.netease.nimlib.sdk;

public enum NotificationFoldStyle {
    ALL
}
