/*
 * Stand-in for the instant-messaging SDK: the attachment of an image message.
 */
package com.netease.nimlib.sdk.msg.attachment;

public class ImageAttachment implements MsgAttachment {
}
