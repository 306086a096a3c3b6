/*
 * Stand-in for the ARouter navigation library: @Route names the path of an activity. Kept at run
 * time: ARouter looks the paths up among the activities the manifest declares.
 */
package com.alibaba.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Route {
    String path();
}
