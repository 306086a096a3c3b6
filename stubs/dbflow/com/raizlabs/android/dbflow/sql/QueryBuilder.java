/*
 * Stand-in for DBFlow (not on the reachable registries): quoting of column and table names in
 * backticks, as the *_Table adapters compare them.
 */
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    /** "name" and "`name`" both give "`name`". */
    public static String quoteIfNeeded(String name) {
        if (name != null && !(name.length() > 1 && name.startsWith("`") && name.endsWith("`"))) {
            return "`" + name.replace(".", "`.`") + "`";
        }
        return name;
    }
}
