/*
 * Stand-in for the instant-messaging SDK: an observer of service events.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
