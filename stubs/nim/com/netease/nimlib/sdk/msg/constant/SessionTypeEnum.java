/*
 * Stand-in for the instant-messaging SDK: the kind of conversation (P2P: between two users).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P
}
