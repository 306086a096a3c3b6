/*
 * Stand-in for DBFlow (not on the reachable registries): a column of a table, usable in ORDER BY.
 */
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
    /** The quoted column name. */
    String getQuery();
}
