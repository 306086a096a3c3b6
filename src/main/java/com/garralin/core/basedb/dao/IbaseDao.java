/*
 * Declares the generic table access that DAOs for an entity type T provide: insert one or many,
 * delete, update, and query either by an entity used as the condition or by a SQL where clause
 * with bound arguments, plus raw SQL. The query overloads add ordering, grouping and paging.
 */
package com.garralin.core.basedb.dao;

import android.database.Cursor;

import java.util.List;

/**
 * 表操作接口
 */
public interface IbaseDao<T> {

    long insert(T entity);

    boolean insertAll(List<T> entitys);

    long delete(T where);

    long delete(String whereClause, String[] whereArgs);

    long update(T entity, T where);

    List<T> query(T where);

    List<T> query(T where, String orderBy);

    List<T> queryAll();

    List<T> queryAll(String orderBy);

    List<T> query(String whereClause, String[] whereArgs);

    List<T> query(String sql);

    List<T> query(T where, String orderBy, Integer startIndex, Integer limit);

    List<T> query(T where, String groupBy, String orderBy, Integer startIndex, Integer limit);

    List<T> query(String whereClause, String[] whereArgs, String orderBy, Integer startIndex, Integer limit);

    List<T> query(String whereClause, String[] whereArgs, String groupBy, String orderBy, Integer startIndex, Integer limit);

    Cursor rawQuery(String sql, String[] whereArgs);

    void execSQL(String sql);
}
