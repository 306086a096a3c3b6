/*
 * Stand-in for the instant-messaging SDK: a message, as the app reads it.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

/**
 * Only six getters here; the SDK's IMMessage declares many more.
 */
public interface IMMessage {
    MsgDirectionEnum getDirect();

    MsgTypeEnum getMsgType();

    MsgAttachment getAttachment();

    SessionTypeEnum getSessionType();

    Map<String, Object> getRemoteExtension();

    AttachStatusEnum getAttachStatus();
}
