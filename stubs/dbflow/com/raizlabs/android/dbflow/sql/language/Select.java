/*
 * Stand-in for DBFlow (not on the reachable registries): SELECT * or SELECT COUNT(*), then FROM.
 */
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(this, table);
    }
}
