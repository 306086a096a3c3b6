/*
 * Kept at runtime so a parser can read, by reflection, which fields take part and under which key.
 */
package com.garralin.core.parse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记参与解析的字段，parseName为空时使用字段名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parse {
    String parseName() default "";
}
