/*
 * Stand-in for DBFlow (not on the reachable registries): a WHERE condition; it writes its SQL with
 * ? placeholders and adds their values in order.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
