/*
 * Tracks network changes through ConnectivityManager's callback and notifies registered observers
 * by reflection. register scans an observer's declared methods for the Network annotation and
 * stores each one with its NetType. Connectivity events update netType and call post, which
 * invokes each stored method whose NetType matches the event or is AUTO. The observer map is a
 * ConcurrentHashMap, whose iteration tolerates register and unRegister changing it while post
 * runs.
 */
package com.garralin.core.networkobsever.reciver;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.garralin.core.networkobsever.NetMethod;
import com.garralin.core.networkobsever.NetType;
import com.garralin.core.util.CollectionUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetWorkCallBack extends ConnectivityManager.NetworkCallback{

    /**
     * Keys are observer objects compared by equals and hashCode, each mapped to its annotated
     * methods.
     */
    private Map<Object, List<NetMethod>> metheds = new ConcurrentHashMap<>();

    private NetType netType;

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        Log.e("yk-->", "网络已连接");
        // Observers are not notified here; notifications for a connection come from
        // onCapabilitiesChanged.
        netType = NetType.AUTO;
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Log.e("yk-->", "网络已断开");
        netType = NetType.NONE;
        post(NetType.NONE);
    }

    @Override
    public void onCapabilitiesChanged(@NonNull Network network,
                                      @NonNull NetworkCapabilities networkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities);

        // Networks without internet capability are ignored; Wi-Fi transport maps to WIFI and every
        // other transport, cellular included, maps to GPRS. This can fire many times for one
        // network, so observers may receive the same type repeatedly.
        if(networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)){
           if(networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
               netType = NetType.WIFI;
               post(NetType.WIFI);
           }else{
               netType = NetType.GPRS;
               post(NetType.GPRS);
           }
        }

    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        Log.e("yk-->", "网络不可用");
        // Like onAvailable, this sets the type without posting.
        netType = NetType.NONE;
    }

    public NetType getNetType() {
        return this.netType;
    }

    /**
     * Registering the same observer twice appends its methods again, so each annotated method is
     * then invoked twice per event. getDeclaredMethods sees only methods declared on the runtime
     * class, not inherited ones.
     */
    public void register(Object observer){
        if(observer!=null){
            List<NetMethod> methods = metheds.get(observer);
            if(methods==null){
                methods=new ArrayList<NetMethod>();
                metheds.put(observer,methods);
            }
            Class<?> observerClass = observer.getClass();
            Method[] declaredMethods = observerClass.getDeclaredMethods();
            if(declaredMethods!=null){
                for (Method method : declaredMethods) {
                    com.garralin.core.networkobsever.Network annotation = method.getAnnotation(com.garralin.core.networkobsever.Network.class);
                    if(annotation!=null){
                        NetType value = annotation.value();
                        NetMethod netMethod = new NetMethod(observer.getClass(),method,value);
                        methods.add(netMethod);
                    }
                }
            }
        }
    }

    public void unRegister(Object observer){
        if(observer!=null){
            metheds.remove(observer);
        }
    }

    public void unRegisterAll(){
        metheds.clear();
    }

    private void post(NetType netType) {
        if(metheds==null||metheds.size()==0){//为空，不执行
            return;
        }
        for(Object observer:metheds.keySet()){
            List<NetMethod> netMethods = metheds.get(observer);
            if(CollectionUtil.isNotEmpty(netMethods)){
                for (NetMethod netMethod : netMethods) {
                    Method method = netMethod.getMethod();
                    // Lets private annotated methods be invoked.
                    method.setAccessible(true);
                    try {
                        // AUTO methods receive every posted type, the others only their own; e.g.
                        // a GPRS event reaches AUTO and GPRS methods but not WIFI ones. Each
                        // method gets the type as its single argument, and any exception, a wrong
                        // signature included, is printed before the loop moves on.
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
}
