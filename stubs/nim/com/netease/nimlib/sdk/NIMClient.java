/*
 * Stand-in for the instant-messaging SDK: NIMClient. init keeps the context and options;
 * getService hands out this stand-in's AuthService (sign-in: any non-empty account and token is
 * accepted) and MsgService (sending succeeds while an account is signed in). Results reach the
 * callbacks on the main thread, as replies from the service would.
 */
package com.netease.nimlib.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class NIMClient {

    /** onFailed code for a sign-in with an empty account or token. */
    static final int CODE_REJECTED = 400;
    /** onFailed code for sending while no account is signed in. */
    static final int CODE_NOT_LOGGED_IN = 401;

    private static Context context;
    private static SDKOptions options;
    private static volatile String account;

    private static final AuthService AUTH = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(final LoginInfo info) {
            final boolean accepted = info != null
                    && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken());
            if (accepted) {
                account = info.getAccount();
            }
            return new Future<LoginInfo>() {
                @Override
                void deliver(RequestCallback<LoginInfo> callback) {
                    if (accepted) {
                        callback.onSuccess(info);
                    } else {
                        callback.onFailed(CODE_REJECTED);
                    }
                }
            };
        }
    };

    private static final MsgService MSG = new MsgService() {
        @Override
        public InvocationFuture<Void> sendMessage(final IMMessage message, boolean resend) {
            final boolean signedIn = account != null;
            return new Future<Void>() {
                @Override
                void deliver(RequestCallback<Void> callback) {
                    if (message == null) {
                        callback.onException(new IllegalArgumentException("message is null"));
                    } else if (signedIn) {
                        callback.onSuccess(null);
                    } else {
                        callback.onFailed(CODE_NOT_LOGGED_IN);
                    }
                }
            };
        }
    };

    public static void init(Context ctx, LoginInfo loginInfo, SDKOptions sdkOptions) {
        context = ctx;
        options = sdkOptions;
        account = null;
        if (loginInfo != null) {
            AUTH.login(loginInfo);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH;
        }
        if (service == MsgService.class) {
            return (T) MSG;
        }
        throw new IllegalArgumentException("no such service in the stand-in: " + service.getName());
    }

    /** A result posted to the main thread once a callback is set. */
    private abstract static class Future<T> implements InvocationFuture<T> {
        abstract void deliver(RequestCallback<T> callback);

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            if (callback == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    deliver(callback);
                }
            });
        }
    }
}
