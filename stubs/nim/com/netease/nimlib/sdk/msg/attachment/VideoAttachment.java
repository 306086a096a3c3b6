/*
 * Stand-in for the instant-messaging SDK: the attachment of a video message.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class VideoAttachment implements MsgAttachment {
}
