package com.garralin.core.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garralin.core.basedb.Column;

import java.util.List;

public class DbUtil {

    /**
     * 功能描述: 判断某数据库表是否存在
     * <p>
     * param sqLiteDatabase 数据库
     * param tableName      表名
     * param sErr           错误日志信息
     * return boolean true：存在， false： 不存在
     */
    public static boolean sqlTableIsExist(SQLiteDatabase sqLiteDatabase, String tableName, StringBuffer sErr) {
        Cursor cursor = null;
        // Stays false if the query throws or yields no row.
        boolean bRes = false;
        try {
            if (tableName == null || sqLiteDatabase == null) {
                return false;
            }
            // count(*) yields exactly one row; type 'table' leaves out views and indexes, and the
            // trimmed name means " users " matches table "users".
            String selectSQL = "select count(*) as c from Sqlite_master  where type ='table' and name = ? ";
            cursor = sqLiteDatabase.rawQuery(selectSQL, new String[]{tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    bRes = true;
                } else {
                    bRes = false;
                }
            }
        } catch (Exception e) {
            // An exception with no message leaves sErr untouched, and the method still returns
            // false.
            if (e.getMessage() != null) {
                sErr.append("sqlTableIsExist : " + e.getMessage());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bRes;
    }

    /**
     * 通过建表语句判断指定表中是否存在匹配的列
     *
     * @param db        数据库
     * @param tableName 表名
     * @param colName   建表语句的 like 匹配模式
     * @param sErr      错误信息，输出
     * @return true -- 存在  false -- 不存在
     */
    public static boolean checkColumnExists(SQLiteDatabase db, String tableName, String colName, StringBuffer sErr) {
        Cursor cursor = null;
        boolean result = false;
        try {
            if (tableName == null || db == null) {
                return false;
            }
            // colName is a LIKE pattern tested against the stored CREATE text, so the caller
            // supplies the wildcards, e.g. "%age INTEGER%"; no type filter is applied here.
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?", new String[]{tableName, colName});

            if (null == cursor) {
                result = false;
            } else if (cursor.moveToFirst()) {
                // Any matching row counts as found.
                result = true;
            }
        } catch (Exception e) {
            if (e.getMessage() != null) {
                sErr.append("checkColumnExists : " + e.getMessage());
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 判断指定表中是否存在指定列
     *
     * @param db
     * @param tableName 表名
     * @param columnName   查询的列的名字
     * @return true -- 存在  false -- 不存在
     */
    public static boolean checkColumnExists2(SQLiteDatabase db, String tableName, String columnName, StringBuffer sErr) {
        boolean result = false;
        Cursor cursor = null;
        try {
            //只取表结构，不取数据
            cursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            // getColumnIndex returns -1 for an unknown name, so e.g. "age" on a table with columns
            // (id, age) gives true.
            if (null != cursor && cursor.getColumnIndex(columnName) != -1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            // 查询失败视为列不存在
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 功能描述:   取表的所有字段信息
     * <p>
     * param fields                    返回的字段集合
     * param tabName                   表名
     * return boolean                  函数执行结果的状态
     */
    public static boolean getTableAllFields(SQLiteDatabase db, String tabName, List<Column> fields
            , StringBuffer sErr) {
        // Cleared first, so any later message, from sqlTableIsExist or the catch below, stands
        // alone.
        sErr.setLength(0);

        if (fields == null) {
            sErr.append("TableField集合未初始化！");
            return false;
        } else {
            // The list is emptied before any check, so on every false return after this point it
            // holds no stale entries.
            fields.clear();
        }

        Cursor cursor = null;
        // A missing table returns false with sErr empty unless sqlTableIsExist hit an exception.
        if (!sqlTableIsExist(db, tabName, sErr)) {
            return false;
        }
        //取表的字段名称的系统表
        String sql = "PRAGMA table_info([" + tabName + "])";
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                // Each table_info row describes one column in declaration order; moving first then
                // to position i reads row i, so a 3-column table yields 3 entries.
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.moveToFirst()) {
                        cursor.moveToPosition(i);
                        Column field = new Column();
                        field.name = cursor.getString(cursor.getColumnIndex("name"));
                        field.type = cursor.getString(cursor.getColumnIndex("type"));
                        // notnull is 1 for a NOT NULL column, else 0.
                        field.notnull = cursor.getInt(cursor.getColumnIndex("notnull"));
                        fields.add(field);
                    }
                }
            }
        } catch (Exception e) {
            // Columns added before the exception stay in the list.
            sErr.append(e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    /**
     * 返回表所有字段名称
     *
     * @param db            数据库
     * @param tabName       表名
     * @param fieldNames 表字段名称，输出
     * @param sErr      错误信息，输出
     * @return 是否操作成功
     */
    public static boolean getTableAllFieldName(SQLiteDatabase db, String tabName
            , List<String> fieldNames, StringBuffer sErr) {
        // Same flow as getTableAllFields but collects only the column names.
        sErr.setLength(0);
        if (fieldNames == null) {
            sErr.append("TableFieldnames集合未初始化！");
            return false;
        } else {
            fieldNames.clear();
        }

        Cursor cursor = null;
        // sErr was just cleared, so a false here with empty sErr means the table does not exist.
        if (!sqlTableIsExist(db, tabName, sErr)) {
            return false;
        }
        //取表的字段名称的系统表
        String sql = "PRAGMA table_info([" + tabName + "])";
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                for (int i = 0; i < cursor.getCount(); i++) {
                    if (cursor.moveToFirst()) {
                        cursor.moveToPosition(i);
                        // The "name" column of table_info holds the column name, e.g. "id".
                        String strName = cursor.getString(cursor.getColumnIndex("name"));
                        fieldNames.add(strName);
                    }
                }
            }
        } catch (Exception e) {
            // Names added before the exception remain in fieldNames.
            sErr.append(e.getMessage());
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

}
