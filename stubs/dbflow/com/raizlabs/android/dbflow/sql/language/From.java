/*
 * Stand-in for DBFlow (not on the reachable registries): the table of a query, then its WHERE.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class From<T> {

    final Select select;
    final Class<T> table;

    From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    /** The conditions are joined with AND. */
    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.group.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
