/*
 * Marks a method whose call the check aspect runs only when its network and online checks pass;
 * both checks are on by default.
 */
package com.zalterix.xiaole.aspectj.check;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NetOnlineCheck {

    boolean  isNeedCheckNet() default true;

    boolean  isNeedCheckOnline() default true;

}
