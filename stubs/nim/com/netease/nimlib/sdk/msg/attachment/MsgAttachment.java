/*
 * Stand-in for the instant-messaging SDK: the attachment of a message.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
}
