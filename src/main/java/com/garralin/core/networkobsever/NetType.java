package com.garralin.core.networkobsever;

/**
 * 网络类型：AUTO 任意网络，WIFI，GPRS 移动网络，NONE 无网络
 */
public enum NetType {
    AUTO, WIFI, GPRS, NONE
}
