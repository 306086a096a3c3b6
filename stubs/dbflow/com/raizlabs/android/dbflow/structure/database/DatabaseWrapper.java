/*
 * Stand-in for DBFlow (not on the reachable registries): the open database handed to adapters,
 * savers and transactions, over android.database.sqlite.SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /** Values are bound to the query's ? placeholders. */
    public FlowCursor rawQuery(String sql, String[] args) {
        return new FlowCursor(database.rawQuery(sql, args));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }
}
