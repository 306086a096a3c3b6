/*
 * Plain holder for one column's name, declared type and value within a row.
 */
package com.garralin.core.basedb;

/**
 * 一行数据中某个字段的值及其类型
 */
public class ContentValue {
    public String name;
    public String type;
    public Object value;
}
