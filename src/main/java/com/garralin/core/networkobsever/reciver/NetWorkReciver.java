/*
 * Broadcast-receiver counterpart of the network callback, used by NetworkManager below Lollipop.
 * It works out the current type from the active NetworkInfo on each CONNECTIVITY_CHANGE, stores it
 * and calls post. Observers are registered the same way, by scanning their declared methods for
 * the Network annotation, and post dispatches by matching NetType, with AUTO matching everything.
 * The map is a plain HashMap, read by post in onReceive and changed by register and unRegister.
 */
package com.garralin.core.networkobsever.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garralin.core.networkobsever.NetMethod;
import com.garralin.core.networkobsever.NetType;
import com.garralin.core.networkobsever.Network;
import com.garralin.core.util.CollectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetWorkReciver extends BroadcastReceiver {

    private static final String ANDROID_NET_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    private Map<Object, List<NetMethod>> metheds = new HashMap<>();

    /**
     * Starts at NONE, so getNetType reports no connection before the first broadcast arrives.
     */
    private NetType netType=NetType.NONE;

    public NetWorkReciver() {
        super();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // NetworkManager registers this receiver for this action only; delivery of any other
        // action or a null intent throws a RuntimeException rather than being ignored.
        if (intent == null || !intent.getAction().equals(ANDROID_NET_CHANGE_ACTION)) {
            throw new RuntimeException("注册的网络监听广播不正确!");
        }else{
            // Each broadcast recomputes the type from scratch and posts it, even when it equals
            // the previous value.
            netType = getNetWorkState(context);
            post(netType);
        }
    }

    public NetType getNetType(){
        return this.netType;
    }

    /**
     * An empty map just loops zero times, so after unRegisterAll nothing is posted.
     */
    private void post(NetType netType) {
        if (metheds == null)
            return;
        for (Object observer : metheds.keySet()) {
            List<NetMethod> netMethods = metheds.get(observer);
            if (CollectionUtil.isNotEmpty(netMethods)) {
                for (NetMethod netMethod : netMethods) {
                    Method method = netMethod.getMethod();
                    method.setAccessible(true);//取消Java检查
                    try {
                        // Same dispatch rule as the callback: AUTO methods get every type, others
                        // only a matching one; e.g. a NONE broadcast calls the AUTO and NONE
                        // methods. An exception from one method is printed and the rest still run.
                        switch (netMethod.getNetType()){
                            case AUTO:
                                method.invoke(observer,netType);
                                break;
                            case WIFI:
                                if(netType==NetType.WIFI){
                                    method.invoke(observer,netType);
                                }
                                break;
                            case GPRS:
                                if(netType==NetType.GPRS){
                                    method.invoke(observer,netType);
                                }
                                break;
                            case NONE:
                                if(netType==NetType.NONE){
                                    method.invoke(observer,netType);
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void register(Object observer) {
        if (observer != null) {
            // Registering an observer again appends its methods a second time, so each is invoked
            // twice per broadcast; only methods declared on the runtime class are scanned.
            List<NetMethod> methods = metheds.get(observer);
            if (methods == null) {
                methods = new ArrayList<>();
                metheds.put(observer, methods);
            }
            Class<?> observerClass = observer.getClass();
            Method[] methodArray = observerClass.getDeclaredMethods();
            if (methodArray != null) {
                for (Method method : methodArray) {
                    Network annotation = method.getAnnotation(Network.class);
                    if (annotation != null) {
                        NetType value = annotation.value();
                        NetMethod netMethod = new NetMethod(observer.getClass(), method, value);
                        methods.add(netMethod);
                    }
                }
            }
        }
    }

    public void unRegister(Object observer) {
        if (observer != null)
            metheds.remove(observer);
    }

    public void unRegisterAll() {
        metheds.clear();
    }

    public NetType getNetWorkState(Context context) {

        // 得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //方法过时了，替换方法已经是 NetworkCallback
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only a connected active network counts: TYPE_WIFI gives WIFI, TYPE_MOBILE gives GPRS,
        // and any other type, such as Ethernet, or no active network falls through to NONE. The
        // callback differs here, mapping every non-Wi-Fi internet transport to GPRS.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetType.WIFI;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetType.GPRS;
            }
        }

        return NetType.NONE;
    }
}
