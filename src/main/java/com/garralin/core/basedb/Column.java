package com.garralin.core.basedb;

/**
 * 表字段信息(PRAGMA table_info)
 */
public class Column {
    public String name;
    public String type;
    // 1:NOT NULL
    public int notnull;
}
