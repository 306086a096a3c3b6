/*
 * Stand-in for DBFlow (not on the reachable registries): the @Database annotation. The class it
 * marks names one SQLite database file (name + ".db") opened by FlowManager.
 */
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Database {
    String name();

    int version();
}
