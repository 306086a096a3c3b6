/*
 * Process-wide entry point for watching network changes. initContext picks one system listener by
 * API level: a NetworkCallback on Lollipop and later, or a CONNECTIVITY_CHANGE broadcast receiver
 * before it. register, unRegister, getNetType and onDestroy forward to whichever one exists.
 * initContext must run first; before it both listeners are null, so those calls do nothing and
 * getNetType returns null.
 */
package com.garralin.core.networkobsever;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.garralin.core.networkobsever.reciver.NetWorkCallBack;
import com.garralin.core.networkobsever.reciver.NetWorkReciver;

public class NetworkManager {

    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private NetWorkCallBack netWorkCallBack;

    private NetWorkReciver netWorkReciver;

    private Application app;

    private static NetworkManager instance;

    /**
     * Lazily created singleton using double-checked locking; the private constructor leaves every
     * field null until initContext runs.
     */
    public static NetworkManager getDefalut(){
        if(instance==null){
            synchronized (NetworkManager.class){
                if(instance == null)
                    instance = new NetworkManager();
            }
        }
        return instance;
    }

    private NetworkManager(){

    }

    /**
     * Calling this again creates and registers another listener and replaces the field, so later
     * unRegister and onDestroy calls reach only the newest one.
     */
    public void initContext(Application application){
        app=application;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            netWorkCallBack = new NetWorkCallBack();
            ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), netWorkCallBack);
            }
        }else{
            netWorkReciver = new NetWorkReciver();
            IntentFilter intentFilter = new IntentFilter(ANDROID_NET_CHANGE_ACTION);
            application.registerReceiver(netWorkReciver, intentFilter);
        }
    }

    public void register(Object observer) {
        if(netWorkCallBack!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            netWorkCallBack.register(observer);
        }
        if(netWorkReciver!=null) {
            netWorkReciver.register(observer);
        }
    }


    /**
     * Returns the last type seen by the active listener; with the callback this is null until its
     * first event, while the receiver starts at NONE.
     */
    public NetType getNetType(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            if(netWorkCallBack!=null) {
                return netWorkCallBack.getNetType();
            }
        }else{
            if(netWorkReciver!=null){
                return netWorkReciver.getNetType();
            }
        }
        return null;
    }

    public void unRegister(Object observer) {
        if(netWorkCallBack!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            netWorkCallBack.unRegister(observer);
        }
        if(netWorkReciver!=null) {
            netWorkReciver.unRegister(observer);
        }
    }

    public void unRegisterAll(){
        if(netWorkCallBack!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
           netWorkCallBack.unRegisterAll();
        }
        if(netWorkReciver!=null) {
            netWorkReciver.unRegisterAll();
        }
    }

    /**
     * app is set in initContext, which always runs before either listener exists.
     */
    public void onDestroy(){
        // Only the system registration is removed here; the observer maps stay filled until
        // unRegister or unRegisterAll clears them.
        if(netWorkCallBack!=null&&Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).unregisterNetworkCallback(netWorkCallBack);
        }
        if(netWorkReciver!=null) {
            app.unregisterReceiver(netWorkReciver);
        }
    }

}
