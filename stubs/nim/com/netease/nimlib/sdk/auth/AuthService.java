/*
 * Stand-in for the instant-messaging SDK: sign-in (obtained from NIMClient.getService).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    InvocationFuture<LoginInfo> login(LoginInfo info);
}
