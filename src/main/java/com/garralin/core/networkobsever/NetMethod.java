/*
 * Bundles a reflected Method with the NetType it was registered for, so a dispatcher can compare a
 * network change against getNetType and invoke getMethod.
 */
package com.garralin.core.networkobsever;

import java.lang.reflect.Method;

/**
 * 观察者中被@Network标记的方法
 */
public class NetMethod {

    private Class<?> type;

    private Method method;

    private NetType netType;

    public NetMethod(Class<?> type, Method method, NetType netType) {
        this.type = type;
        this.method = method;
        this.netType = netType;
    }

    public Method getMethod() {
        return method;
    }

    public NetType getNetType() {
        return netType;
    }
}
