/*
 * Sets up the NetEase IM SDK and its UI kit for the app, and wraps a few SDK calls: login, sending
 * messages, account registration through ContactHttpClient, audio playback and UI-kit logout. A
 * single lazily created instance holds the Application that init stores. init must run before the
 * other members, because registObservers reads that field to check for the main process. init
 * starts the SDK with no saved login and with the options from options(), then builds a
 * notification config and hands it to DemoCache. Two of the Observer fields forward SDK events to
 * onMessageIncoming and onStatusChange.
 */
package com.zalterix.xiaole.nim;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.garralin.core.util.ToastUtil;
import com.zalterix.xiaole.mj.ui.SplashActivity;
import com.zalterix.xiaole.nim.contact.ContactHelper;
import com.zalterix.xiaole.nim.contact.ContactHttpClient;
import com.zalterix.xiaole.nim.event.NimOnlineStateContentProvider;
import com.zalterix.xiaole.nim.session.SessionHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.media.player.AudioPlayer;
import com.netease.nimlib.sdk.media.player.OnPlayListener;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XiaoleNimManager {

    /**
     * Holds the one shared manager; it stays null until the first getInstance call.
     */
    private static XiaoleNimManager instance;

    /**
     * Set by init and read by registObservers; it is null until init has run.
     */
    private Application application;

    private XiaoleNimManager(){
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check inside
     * the lock stops two racing threads from each building a manager.
     */
    public static XiaoleNimManager getInstance(){
        if(instance==null){
            synchronized (XiaoleNimManager.class){
                if(instance==null)
                    instance = new XiaoleNimManager();
            }
        }
        return instance;
    }

    public void init(Application application){
        // SDK初始化（启动后台服务，若已经存在用户登录信息, SDK 将完成自动登录）
        NIMClient.init(application, loginInfo(), options());

        // DemoCache gets the context before the notification config is stored and before
        // registObservers sets up the UI kit.
        DemoCache.setContext(application);

        //通知栏消息配置
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // Tapping a notification opens SplashActivity.
        config.notificationEntrance = SplashActivity.class;
        config.notificationFolded = true;
        config.notificationFoldStyle = NotificationFoldStyle.ALL;
        config.downTimeEnableNotification = true;
        // The LED blinks green, on for 1000 ms and off for 1500 ms.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        config.showBadge = true;
        // This fuller config goes only to DemoCache; the SDK itself received the config from
        // options(), which sets only showBadge.
        DemoCache.setNotificationConfig(config);

        // Must come before registObservers, which passes this field to isMainProcess; swapping the
        // two lines would pass null.
        this.application = application;
        registObservers();
    }

    private void registObservers(){
        // The UI kit, session and contact helpers and the online-state provider are set up only in
        // the app's main process; other processes of the app skip them.
        if (NIMUtil.isMainProcess(application)) {
            //初始化云信UI
            NimUIKit.init(application);

            // 聊天相关
            SessionHelper.init();

            // 通讯录
            ContactHelper.init();


            // 在线状态
            NimUIKit.setOnlineStateContentProvider(new NimOnlineStateContentProvider());
        }
    }

    /**
     * Registration runs asynchronously through ContactHttpClient, and its only visible result is a
     * toast. On failure the toast shows the error code and message joined by colons.
     */
    public void regist(final Context context,String username,String userpwd,String nickname){
        ContactHttpClient.getInstance(context).register(username, userpwd, nickname, new ContactHttpClient.ContactHttpCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                ToastUtil.showMsg(context,"注册成功!");
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtil.showMsg(context,"注册失败:"+code+":"+errorMsg);
            }
        });

    }
    /**
     * 不提供已存在的登录信息，始终返回null
     */
    private LoginInfo loginInfo() {
        return null;
    }

    /**
     * The caller's callback goes straight to AuthService and no login state is kept here, so the
     * caller must handle success and failure.
     */
    public void doLogin(LoginInfo loginInfo, RequestCallback<LoginInfo> callback){
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    /**
     * 配置 SDK 的选项
     */
    private SDKOptions options() {
        // preloadAttach makes the SDK download attachment thumbnails ahead of time.
        SDKOptions options = new SDKOptions();

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        statusBarNotificationConfig.showBadge = true;
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        return options;
    }
    private void onMessageIncoming(List<IMMessage> messages) {
        for (int i = 0; i < messages.size(); i++) {
           // The scan stops at the first outgoing message, so messages after it in the list are
           // not examined.
           if(messages.get(i).getDirect()== MsgDirectionEnum.Out){
               break;
           }
           if(messages.get(i).getMsgType()== MsgTypeEnum.image){
               ImageAttachment attachment =(ImageAttachment) messages.get(i).getAttachment();
           }else if(messages.get(i).getMsgType()==MsgTypeEnum.video){
               VideoAttachment attachment = (VideoAttachment) messages.get(i).getAttachment();
           }else if(messages.get(i).getMsgType()==MsgTypeEnum.audio){
               AudioAttachment attachment=(AudioAttachment)messages.get(i).getAttachment();
           }
           SessionTypeEnum st = messages.get(i).getSessionType();
           if(st==SessionTypeEnum.P2P){

           }
           Map<String,Object> remoteExtension = messages.get(i).getRemoteExtension();
           if(remoteExtension!=null){
               Iterator<Map.Entry<String, Object>> it = remoteExtension.entrySet().iterator();
               Map.Entry<String,Object> entry;
               while (it.hasNext()){
                   entry = it.next();
               }
           }
        }
    }
    private void onStatusChange(IMMessage im){
        if(im.getMsgType() == MsgTypeEnum.audio){
            if(im.getAttachStatus() == AttachStatusEnum.transferred){
                AudioAttachment attachment = (AudioAttachment)im.getAttachment();
            }
        }
    }
    public void sendMessage(IMMessage message){
        // The false argument sends the message as a first send, not a resend.
        NIMClient.getService(MsgService.class).sendMessage(message,false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable throwable) {

            }
        });
    }
    public void readAudioIMMessage(Context context,String url){
        OnPlayListener playerListener = new OnPlayListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {
            }

            @Override
            public void onInterrupt() {
            }

            @Override
            public void onError(String error) {
            }

            @Override
            public void onPlaying(long curPosition) {

            }
        };
        // Each call builds a new player for the given url and starts it at once.
        AudioPlayer player = new AudioPlayer(context, url, playerListener);
        player.start(0);
    }
    public void onLogout() {
        // 清理缓存
        NimUIKit.logout();
    }
    Observer<Boolean> isMainInitComplete = new Observer<Boolean>() {
        @Override
        public void onEvent(Boolean aBoolean) {
            if(aBoolean!=null){
                aBoolean.booleanValue();
            }
        }
    };
    Observer<StatusCode> onlineObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            String text = statusCode.getDesc();
            if (statusCode.wontAutoLogin()) {
            }
        }
    };
    /**
     * Hands each batch of messages from the SDK to onMessageIncoming.
     */
    Observer<List<IMMessage>> incomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messageList) {
            onMessageIncoming(messageList);
        }
    };
    /**
     * Hands each message status update to onStatusChange.
     */
    Observer<IMMessage> statusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage imMessage) {
            onStatusChange(imMessage);
        }
    };


}
