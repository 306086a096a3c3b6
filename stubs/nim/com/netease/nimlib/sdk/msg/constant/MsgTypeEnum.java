/*
 * Stand-in for the instant-messaging SDK: the kinds of message the app tells apart.
 */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text,
    image,
    audio,
    video
}
