/*
 * Stand-in for the instant-messaging SDK: whether a message was sent or received.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
