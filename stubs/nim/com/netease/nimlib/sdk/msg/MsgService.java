/*
 * Stand-in for the instant-messaging SDK: message sending (obtained from NIMClient.getService).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MsgService {
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);
}
