/*
 * Stand-in for the push SDK: PushManager keeps the app context (initialize), the registered
 * GTIntentService class (registerPushIntentService) and the bound alias (bindAlias). deliver is
 * the entry the start command uses to push to this device: it hands a notification or a
 * transmitted message to the registered service's callbacks, as the real service would.
 */
package com.igexin.sdk;

import android.content.Context;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;

public class PushManager {

    /** deliver: a notification, shown and then tapped by the user. */
    public static final String NOTIFICATION = "notification";
    /** deliver: a transmitted message, whose content is the payload. */
    public static final String TRANSMISSION = "transmission";

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends GTIntentService> intentService;
    private String alias;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        if (this.context == null) {
            initialize(context);
        }
        this.intentService = service;
        GTIntentService callbacks = newService();
        if (callbacks != null) {
            callbacks.onReceiveServicePid(this.context, Process.myPid());
            callbacks.onReceiveOnlineState(this.context, true);
        }
    }

    /** Binds this device to an alias (the user id); the result is reported as a command result. */
    public boolean bindAlias(Context context, String alias) {
        if (this.context == null) {
            initialize(context);
        }
        this.alias = alias;
        GTIntentService callbacks = newService();
        if (callbacks != null) {
            callbacks.onReceiveCommandResult(this.context, new GTCmdMessage("bindAlias", alias));
        }
        return true;
    }

    /**
     * Pushes one message to this device. type NOTIFICATION: onNotificationMessageArrived, then
     * onNotificationMessageClicked (the user taps it), with the server message id as task id. type TRANSMISSION:
     * onReceiveMessageData with content (UTF-8) as the payload; taskId and title are unused. Runs on the
     * calling thread. Returns false when no service is registered yet (nothing delivered).
     */
    public static boolean deliver(String type, String taskId, String title, String content) {
        PushManager manager = getInstance();
        GTIntentService callbacks = manager.newService();
        if (callbacks == null) {
            return false;
        }
        if (TRANSMISSION.equals(type)) {
            byte[] payload = content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
            callbacks.onReceiveMessageData(manager.context, new GTTransmitMessage(payload));
        } else if (NOTIFICATION.equals(type)) {
            GTNotificationMessage message = new GTNotificationMessage(taskId, title, content);
            callbacks.onNotificationMessageArrived(manager.context, message);
            callbacks.onNotificationMessageClicked(manager.context, message);
        } else {
            throw new IllegalArgumentException("type must be notification or transmission: " + type);
        }
        return true;
    }

    /** A fresh instance of the registered service class, whose callbacks get the app context. */
    private GTIntentService newService() {
        if (intentService == null || context == null) {
            return null;
        }
        try {
            return intentService.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + intentService.getName(), e);
        }
    }
}
