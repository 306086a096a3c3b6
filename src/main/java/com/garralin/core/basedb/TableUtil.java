/*
 * Builds SQLite DDL strings and copies every row of one named table from a source Android
 * SQLiteDatabase into a target one. Both copy methods follow the same path: they read the source
 * column list and the target column names through DbUtil, then scan the source table with a
 * cursor. Any source column missing from the target is added with an ALTER statement from
 * alterTableSql. Each row's values are read into ContentValue holders by declared type, then moved
 * into a ContentValues and inserted. The cloud variant also tags rows with an id taken from the
 * source database's file name, and deletes matching rows before inserting.
 */
package com.garralin.core.basedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garralin.core.util.CollectionUtil;
import com.garralin.core.util.DbUtil;
import com.garralin.core.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库表结构管理
 */
public class TableUtil {
    /**
     * 创建新表
     *
     * @param createColList 字段列表
     * @param tableName 新表名称
     * @return sql语句
     */
    public static String createTableSql(List<Column> createColList, String tableName){
        // Returns null for an empty column list or an empty table name. For example, columns a
        // TEXT and b INTEGER with notnull 1 on table t give "create table if not exists t ( a TEXT
        // , b INTEGER   NOT NULL )".
        if (CollectionUtil.isEmpty(createColList)) {
            return null;
        }

        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        StringBuffer sqlBuf = new StringBuffer();
        sqlBuf.append("create table if not exists " + tableName + " (");
        for (Column columnInfo : createColList) {
            // Only notnull == 1 adds NOT NULL; every other value, including 0, leaves the column
            // nullable. Names and types are concatenated as given, without quoting.
            sqlBuf.append(" " + columnInfo.name
                    + " " + columnInfo.type
                    + " " + (columnInfo.notnull == 1 ? "  NOT NULL " : "") + ",");
        }
        // Drops the trailing comma after the last column; the empty-list check above means there
        // is always one to drop.
        sqlBuf.deleteCharAt(sqlBuf.length() - 1);
        sqlBuf.append(")");
        return sqlBuf.toString();
    }

    /**
     * 修改表结构
     *
     * @param colInfo 待添加的字段
     * @param tableName 新表名称
     */
    public static String alterTableSql(Column colInfo, String tableName){
        // Returns null when there is no column or table name, and callers skip execSQL on a null
        // or empty result.
        if (colInfo == null) {
            return null;
        }

        if (TextUtils.isEmpty(tableName)) {
            return null;
        }

        // SQLite refuses ADD COLUMN with NOT NULL unless a non-null default is given, so NOT NULL
        // columns get DEFAULT '' to fill existing rows. For example, name TEXT with notnull 1 on
        // table t gives " ALTER TABLE t ADD COLUMN name TEXT  NOT NULL DEFAULT '' ".
        return " ALTER TABLE " + tableName + " ADD COLUMN "
                + colInfo.name + " " + colInfo.type +
                (colInfo.notnull == 1 ? "  NOT NULL DEFAULT '' " : "");
    }

    /**
     * 将源数据库中的数据加入到待合并数据库中
     *
     * @param srcDB                    源数据库
     * @param tarDB                    待合并数据库
     * @param tableName                表名
     */
    public static boolean importDatas(SQLiteDatabase srcDB,
                                      SQLiteDatabase tarDB,
                                      String tableName){

        // Returns false for a missing database or table name, when either column lookup fails,
        // when the source has no columns, or on any exception during the copy; otherwise returns
        // true.
        if (srcDB == null || tarDB == null) {
            return false;
        }

        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        List<Column> sourceColumns = new ArrayList<Column>();
        StringBuffer errorMsg = new StringBuffer();
        // errorMsg is local here and is not returned, so callers of importDatas see only the
        // boolean result.
        if (!DbUtil.getTableAllFields(srcDB, tableName, sourceColumns, errorMsg)) {
            return false;
        }
        if (CollectionUtil.isEmpty(sourceColumns)) {
            return false;
        }


        // targetColumnNames decides which source columns still need an ALTER. It grows as columns
        // are added, so each missing column is altered in only once.
        List<String> targetColumnNames = new ArrayList<>();
        if(!DbUtil.getTableAllFieldName(tarDB, tableName, targetColumnNames, errorMsg)){
            return false;
        }

        List<ContentValue> contentList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Reads all rows and columns of the source table; no transaction is opened here, so
            // each insert below is committed on its own.
            cursor = srcDB
                    .rawQuery("select * from " + tableName, new String[]{});
            while (cursor.moveToNext()) {
                // The list is reused for every row and must be cleared first, or values from
                // earlier rows would be put again.
                contentList.clear();
                for (Column tableInfo : sourceColumns) {
                    // The schema sync runs inside the row loop, so it happens on the first row
                    // only; an empty source table adds no columns to the target.
                    if(!targetColumnNames.contains(tableInfo.name)){
                        String sql = alterTableSql(tableInfo, tableName);
                        if (!TextUtils.isEmpty(sql)) {
                            tarDB.execSQL(sql);
                        }
                        targetColumnNames.add(tableInfo.name);
                    }

                    // The cursor index is looked up by source column name, so the value comes from
                    // the matching column whatever its position in select *.
                    int nameIndex = cursor.getColumnIndex(tableInfo.name);
                    // The type string is matched by prefix in a fixed order and only in all-upper
                    // or all-lower case. So INTEGER takes the INT branch, NVARCHAR2 and DATETIME
                    // are read as strings, and NUMBER(10,2) is read as a double. A mixed-case type
                    // such as Integer falls through to the string branch at the end.
                    if (tableInfo.type.startsWith("NVARCHAR")
                            || tableInfo.type.startsWith("nvarchar")
                            || tableInfo.type.startsWith("TEXT")
                            || tableInfo.type.startsWith("text")
                            || tableInfo.type.startsWith("DATE")
                            || tableInfo.type.startsWith("date")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getString(nameIndex);
                        contentList.add(contentValue);
                    } else if (tableInfo.type.startsWith("DOUBLE")
                            || tableInfo.type.startsWith("double")
                            || tableInfo.type.startsWith("NUMBER")
                            || tableInfo.type.startsWith("number")
                            || tableInfo.type.startsWith("REAL")
                            || tableInfo.type.startsWith("real")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getDouble(nameIndex);
                        contentList.add(contentValue);
                    } else if (tableInfo.type.startsWith("INT")
                            || tableInfo.type.startsWith("int")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getLong(nameIndex);
                        contentList.add(contentValue);
                    } else if (tableInfo.type.startsWith("FLOAT")
                            || tableInfo.type.startsWith("float")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getFloat(nameIndex);
                        contentList.add(contentValue);
                    } else if (tableInfo.type.startsWith("byte[]")
                            || tableInfo.type.startsWith("BYTE[]")
                            || tableInfo.type.startsWith("BLOB")
                            || tableInfo.type.startsWith("blob")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getBlob(nameIndex);
                        contentList.add(contentValue);
                    } else {
                        // Any type not matched above is read with getString, so its value is
                        // stored as text.
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = tableInfo.name;
                        contentValue.type = tableInfo.type;
                        contentValue.value = cursor.getString(nameIndex);
                        contentList.add(contentValue);
                    }

                }
                // The second pass turns each holder back into a typed ContentValues entry, using
                // the same prefix order as the read pass so the branches line up.
                ContentValues values = new ContentValues();
                for (ContentValue column : contentList) {
                    if (column.type.startsWith("NVARCHAR")
                            || column.type.startsWith("nvarchar")
                            || column.type.startsWith("TEXT")
                            || column.type.startsWith("text")
                            || column.type.startsWith("DATE")
                            || column.type.startsWith("date")) {
                        // A null text value is written as an empty string, not SQL NULL.
                        values.put(column.name, column.value == null ? "" : String.valueOf(column.value));
                    } else if (column.type.startsWith("DOUBLE")
                            || column.type.startsWith("double")
                            || column.type.startsWith("NUMBER")
                            || column.type.startsWith("number")
                            || column.type.startsWith("REAL")
                            || column.type.startsWith("real")) {
                        // getDouble, getLong and getFloat box into non-null wrappers, so the zero
                        // defaults here are only reached if the value was never set.
                        values.put(column.name, column.value == null ? 0.0d : Double.parseDouble(String.valueOf(column.value)));
                    } else if (column.type.startsWith("INT")
                            || column.type.startsWith("int")) {

                        // The boxed Long is printed and parsed back, so the value reaches
                        // ContentValues as a long.
                        values.put(column.name, column.value == null ? 0 : Long.parseLong(String.valueOf(column.value)));
                    } else if (column.type.startsWith("FLOAT")
                            || column.type.startsWith("float")) {

                        values.put(column.name, column.value == null ? 0.0f : Float.parseFloat(String.valueOf(column.value)));
                    } else if (column.type.startsWith("byte[]")
                            || column.type.startsWith("BYTE[]")
                            || column.type.startsWith("BLOB")
                            || column.type.startsWith("blob")) {
                        // Blob values are passed as read; a null stays null, so the column
                        // receives SQL NULL.
                        values.put(column.name, column.value == null ? null : (byte[]) column.value);
                    } else {
                        values.put(column.name, column.value == null ? "" : String.valueOf(column.value));
                    }
                }
                // SQLiteDatabase.insert reports a failure such as a constraint clash by returning
                // -1 rather than throwing. Such a row is skipped and the method still returns
                // true.
                tarDB.insert(tableName, null, values);
            }
        } catch (Exception e) {
            // Any exception, including one from an ALTER, stops the copy and returns false. Rows
            // already inserted stay in the target.
            e.printStackTrace();
            return false;
        } finally {
            // The cursor is closed on every exit path, including the early false return from the
            // catch.
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }


    /**
     * 返回表的信息（名称、类型）
     *
     * @param db        数据库实例
     * @param tableName 要操作的表名称
     * @return 返回要操作的表的某些字段的信息
     */
    public static List<Column> getColumnInfos(SQLiteDatabase db, String tableName, List<String> colsOther) {
        // Returns null when the wanted-name list is empty, the database is null, the table does
        // not exist, or the query throws. Otherwise it returns the matching columns, which may be
        // an empty list.
        if (CollectionUtil.isEmpty(colsOther) || db == null)
            return null;
        StringBuffer error = new StringBuffer();
        if (!DbUtil.sqlTableIsExist(db, tableName, error)) {
            return null;
        }
        String sql = "PRAGMA table_info([" + tableName + "])";
        Cursor c = null;
        List<Column> colums = new ArrayList<Column>();
        try {
            c = db.rawQuery(sql, null);
            if (null != c && c.getCount() > 0) {
                while (c.moveToNext()) {
                    // Names are compared with equals, so matching is case-sensitive and a name is
                    // kept only when it appears in colsOther.
                    boolean isFound = false;
                    String colName = c.getString(c.getColumnIndex("name"));
                    for (String colOther : colsOther) {
                        if (colName.equals(colOther)) {
                            isFound = true;
                            break;
                        }
                    }
                    if (!isFound) {
                        continue;
                    }
                    // Columns come back in table order, not colsOther order; notnull is 1 for NOT
                    // NULL columns and 0 otherwise.
                    Column column = new Column();
                    column.name = c.getString(c.getColumnIndex("name"));
                    column.type = c.getString(c.getColumnIndex("type"));
                    column.notnull = c.getInt(c.getColumnIndex("notnull"));
                    colums.add(column);
                }
            }
        } catch (Exception e) {
            // The message goes into a local buffer only; callers see null.
            error.append(e.getMessage());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return colums;
    }

    /**
     * 將中心库的某张表的数据拷贝到户库中
     *
     * @param copyDb   中心库
     * @param newDb    户库
     * @param table 表名称
     * @param errorMsg 错误信息
     */
    public static boolean importCloudDatas(SQLiteDatabase copyDb, SQLiteDatabase newDb, String table, StringBuffer errorMsg) {
        // errorMsg is cleared before any check, so callers must pass a non-null buffer. On failure
        // it holds the reason, either from this method or from DbUtil.
        errorMsg.setLength(0);
        if (copyDb == null || newDb == null) {
            errorMsg.append("db为空");
            return false;
        }
        if (TextUtils.isEmpty(table)) {
            errorMsg.append("表名为空");
            return false;
        }
        // Each Column carries name, type and notnull; the list drives both the ALTERs and the
        // per-row reads below.
        List<Column> sourceColumns = new ArrayList<Column>();//原始数据中某张表的所有字段名称及其类型
        if (!DbUtil.getTableAllFields(copyDb, table, sourceColumns, errorMsg)) {
            return false;
        }
        if (CollectionUtil.isEmpty(sourceColumns)) {
            errorMsg.append("字段为空");
            return false;
        }

        List<String> targetColumnNames = new ArrayList<>();//新数据中某张表所用字段名称
        if(!DbUtil.getTableAllFieldName(newDb, table, targetColumnNames, errorMsg)){
            return false;
        }


        // The cloud id is the source file name without its extension. It is used both as the
        // cloudId column value and as a key in the delete below.
        String newCloudId = getCloudIdFromDbPath(copyDb);
        ContentValue cloudValue = new ContentValue();
        cloudValue.name = "cloudId";
        cloudValue.type = "NVARCHAR2";
        cloudValue.value = getCloudIdFromDbPath(copyDb);

        List<ContentValue> srcColumnList = new ArrayList<>();//记录到一行数据中所有字段的值及其类型
        Cursor cursor = null;
        try {
            String exeSql = "select * from " + table;
            cursor = copyDb.rawQuery(exeSql, new String[]{});//查询中心库的表table
            while (cursor.moveToNext()) {
                srcColumnList.clear();
                // The cloudId entry goes first, so if the source table also has a cloudId column,
                // its value is put later and replaces this one in the ContentValues.
                if (targetColumnNames.contains("cloudId")) {//户库有cloudId字段时写入cloudId
                    srcColumnList.add(cloudValue);
                }

                // id is reset per row so a row without an id column value never reuses the
                // previous row's id.
                String id = null;
                for (Column srcColumn : sourceColumns) {
                    int nameIndex = cursor.getColumnIndex(srcColumn.name);
                    // Works as in importDatas: missing columns are added on the first row only,
                    // and an empty source table changes no schema.
                    if(!targetColumnNames.contains(srcColumn.name)){
                        String alterTableSql = alterTableSql(srcColumn, table);//表结构发生变化
                        if (!TextUtils.isEmpty(alterTableSql)) {
                            newDb.execSQL(alterTableSql);
                        }
                        targetColumnNames.add(srcColumn.name);
                    }
                    // The id is taken as text whatever its declared type, so it can be bound into
                    // the delete as a string parameter.
                    if ("id".equals(srcColumn.name)) {
                        id = cursor.getString(nameIndex);
                    }
                    // Same prefix dispatch as in importDatas; the two type lists must stay
                    // identical so the read and write passes agree.
                    if (srcColumn.type.startsWith("NVARCHAR")
                            || srcColumn.type.startsWith("nvarchar")
                            || srcColumn.type.startsWith("TEXT")
                            || srcColumn.type.startsWith("text")
                            || srcColumn.type.startsWith("DATE")
                            || srcColumn.type.startsWith("date")) {

                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getString(nameIndex);
                        srcColumnList.add(contentValue);
                    } else if (srcColumn.type.startsWith("DOUBLE")
                            || srcColumn.type.startsWith("double")
                            || srcColumn.type.startsWith("NUMBER")
                            || srcColumn.type.startsWith("number")
                            || srcColumn.type.startsWith("REAL")
                            || srcColumn.type.startsWith("real")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getDouble(nameIndex);
                        srcColumnList.add(contentValue);
                    } else if (srcColumn.type.startsWith("INT")
                            || srcColumn.type.startsWith("int")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getLong(nameIndex);
                        srcColumnList.add(contentValue);
                    } else if (srcColumn.type.startsWith("FLOAT")
                            || srcColumn.type.startsWith("float")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getFloat(nameIndex);
                        srcColumnList.add(contentValue);
                    } else if (srcColumn.type.startsWith("byte[]")
                            || srcColumn.type.startsWith("BYTE[]")
                            || srcColumn.type.startsWith("BLOB")
                            || srcColumn.type.startsWith("blob")) {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getBlob(nameIndex);
                        srcColumnList.add(contentValue);
                    } else {
                        ContentValue contentValue = new ContentValue();
                        contentValue.name = srcColumn.name;
                        contentValue.type = srcColumn.type;
                        contentValue.value = cursor.getString(nameIndex);
                        srcColumnList.add(contentValue);
                    }

                }
                // Converts each holder into a typed ContentValues entry, defaulting null text to
                // an empty string.
                ContentValues values = new ContentValues();
                for (ContentValue column : srcColumnList) {
                    if (column.type.startsWith("NVARCHAR")
                            || column.type.startsWith("nvarchar")
                            || column.type.startsWith("TEXT")
                            || column.type.startsWith("text")
                            || column.type.startsWith("DATE")
                            || column.type.startsWith("date")) {
                        values.put(column.name, column.value == null ? "" : String.valueOf(column.value));
                    } else if (column.type.startsWith("DOUBLE")
                            || column.type.startsWith("double")
                            || column.type.startsWith("NUMBER")
                            || column.type.startsWith("number")
                            || column.type.startsWith("REAL")
                            || column.type.startsWith("real")) {
                        values.put(column.name, column.value == null ? 0.0d : Double.parseDouble(String.valueOf(column.value)));
                    } else if (column.type.startsWith("INT")
                            || column.type.startsWith("int")) {
                        values.put(column.name, column.value == null ? 0 : Long.parseLong(String.valueOf(column.value)));
                    } else if (column.type.startsWith("FLOAT")
                            || column.type.startsWith("float")) {
                        values.put(column.name, column.value == null ? 0.0f : Float.parseFloat(String.valueOf(column.value)));
                    } else if (column.type.startsWith("byte[]")
                            || column.type.startsWith("BYTE[]")
                            || column.type.startsWith("BLOB")
                            || column.type.startsWith("blob")) {
                        values.put(column.name, column.value == null ? null : (byte[]) column.value);
                    } else {
                        values.put(column.name, column.value == null ? "" : String.valueOf(column.value));
                    }
                }
                // Deleting before inserting gives replace behaviour, so re-importing a row does
                // not duplicate it. With cloudId present, only rows from this source are removed:
                // cloud id abc and id 7 delete just the rows matching both. Without cloudId, every
                // row with id 7 goes, and rows with an empty id are simply inserted.
                if (!TextUtils.isEmpty(id)) {
                    if (targetColumnNames.contains("cloudId")) {
                        String deleteSql = String.format("delete from %s where cloudId = ? and id = ?", table);
                        newDb.execSQL(deleteSql, new Object[]{newCloudId, id});
                    } else {
                        String deleteSql = String.format("delete from %s where id = ?", table);
                        newDb.execSQL(deleteSql, new Object[]{id});
                    }
                }
                // An insert failure returns -1 and is not checked, so the row is skipped and the
                // copy goes on.
                newDb.insert(table, null, values);
            }
        } catch (Exception e) {
            // Any exception ends the copy with false and its message in errorMsg. Deletes and
            // inserts already done remain.
            e.printStackTrace();
            errorMsg.append(e.getMessage());
            return false;
        } finally {
            // The cursor is closed on every exit path unless it is already closed.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return true;
    }

    public static String getCloudIdFromDbPath(SQLiteDatabase cloudDb){
        // Returns an empty string rather than null for every failure case, so the result can be
        // written and bound directly.
        if (cloudDb == null)
            return "";
        String cloudDbPath = cloudDb.getPath();

        if (TextUtils.isEmpty(cloudDbPath))
            return "";
        // Splits the full path on the platform separator and keeps the last segment, the file
        // name.
        String[] pathParts = cloudDbPath.split(File.separator);
        if (pathParts == null || pathParts.length == 0)
            return "";

        String fileName = pathParts[pathParts.length - 1];
        if (TextUtils.isEmpty(fileName))
            return "";

        String[] dbnames = fileName.split("\\.");
        // The file name must have exactly one dot: abc123.db gives abc123, while a.b.db or a name
        // with no extension gives an empty string.
        if (dbnames == null || dbnames.length != 2) {
            return "";
        }
        return StringUtil.getString(dbnames[0], "");
    }
}
