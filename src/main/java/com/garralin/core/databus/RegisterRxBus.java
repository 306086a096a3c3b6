package com.garralin.core.databus;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a registered object as an RxBus receiver. RxBus matches the Java method name
 * and the argument types; {@link #method()} documents the name and should equal it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RegisterRxBus {
    String method() default "";
}
