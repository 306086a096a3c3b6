/*
 * Stand-in for DBFlow (not on the reachable registries): a typed column of a model's table,
 * making the conditions (=, LIKE) the queries use.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.table = table;
        this.columnName = columnName;
    }

    @Override
    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(columnName);
    }

    /** column = value; a null value matches NULL columns. */
    public Operator<T> eq(T value) {
        return new Operator<>(getQuery(), value == null ? " IS NULL" : "=?", value);
    }

    /** column LIKE pattern (with SQLite's % and _ wildcards). */
    public Operator<T> like(String pattern) {
        return new Operator<>(getQuery(), " LIKE ?", pattern);
    }

    @Override
    public String toString() {
        return table.getSimpleName() + "." + getQuery();
    }
}
