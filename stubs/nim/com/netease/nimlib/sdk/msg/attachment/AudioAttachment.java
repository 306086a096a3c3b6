/*
 * Stand-in for the instant-messaging SDK: the attachment of an audio message.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class AudioAttachment implements MsgAttachment {
}
