/*
 * Kept at runtime for reflective lookup; value names the network type that should trigger the
 * method, AUTO by default.
 */
package com.garralin.core.networkobsever;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记网络变化时调用的方法，方法只有一个NetType参数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Network {
    NetType value() default NetType.AUTO;
}
