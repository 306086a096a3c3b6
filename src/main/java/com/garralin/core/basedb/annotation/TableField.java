/*
 * Runtime field annotation that maps an entity field to a column: its name, NOT NULL and unique
 * flags, and one default value for each type.
 */
package com.garralin.core.basedb.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体类字段对应的列；默认值-123456789表示不加default
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableField {
    // 列名，为空时使用字段名
    String fieldName() default "";

    // 非空约束
    boolean isNotNull() default false;

    // 唯一约束
    boolean isQue() default false;

    /**
     * All four default members start from the same unset value, so an unset one can be told apart
     * only by comparing with it.
     */
    String defaultStringValue() default "-123456789";

    int defaultIntValue() default -123456789;

    long defaultLongValue() default -123456789;

    double defaultDoubleValue() default -123456789;
}
