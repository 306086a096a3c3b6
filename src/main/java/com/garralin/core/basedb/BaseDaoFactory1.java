package com.garralin.core.basedb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.basedb.dao.BaseDao;

import java.lang.reflect.Field;
import java.util.List;

/**
 * BaseDao的创建工厂类
 */
public class BaseDaoFactory1 {

    public static BaseDaoFactory1 getInstance() {
        return instance;
    }

    /**
     * Built eagerly at class load; all callers share this instance and its database handle.
     */
    private static final BaseDaoFactory1 instance = new BaseDaoFactory1();

    // 持有数据库操作的引用
    private SQLiteDatabase sqLiteDatabase;

    // 保存DB路径
    private String sqlitePath;



    // 工厂需要的私有构造方法
    private BaseDaoFactory1() {

    }


    /**
     * 需要先执行init方法
     * @param sqlitePath DB路径
     * @return true:成功创建DB连接
     */
    public boolean init(String sqlitePath) {
        this.sqlitePath = sqlitePath;
        // Calling init again replaces the shared handle and path.
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(sqlitePath, null);
        // Turning off write-ahead logging keeps commits in the main database file instead of a
        // -wal file.
        sqLiteDatabase.disableWriteAheadLogging();
        return sqLiteDatabase != null ? true : false;
    }

    public String getSqlitePath() {
        return sqlitePath;
    }

    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    public <T extends BaseDao<M>, M> T  getBaseDao(Class<T> daoClass, Class<M> classEntity) {

        if(sqlitePath == null)
            new RuntimeException("未执行init()指定创建数据库的路径!");

        BaseDao baseDao = null;
        try {
            // Needs an accessible no-argument constructor; on a reflection failure the caller
            // receives null.
            baseDao = daoClass.newInstance();
            baseDao.init(sqLiteDatabase, classEntity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return (T)baseDao;
    }

    /**
     * 检查对象的表是否已经创建
     */
    public <T extends BaseDao<M>, M> boolean  checkTableExist(Class<T> class1, Class<M> entity) {
        if(sqlitePath == null)
            new RuntimeException("未执行init()指定创建数据库的路径!");

        try {
            // A false result can also mean the DAO failed to instantiate, not only that the table
            // is absent.
            return class1.newInstance().exist(sqLiteDatabase,entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return false;
    }

    public <T> boolean dropTable(Class<T> clazz){
        if(sqlitePath == null)
            new RuntimeException("未执行init()指定创建数据库的路径!");

        Table table = clazz.getAnnotation(Table.class);
        // A missing or empty @Table value leaves the database untouched and returns false.
        if(table!=null && !TextUtils.isEmpty(table.value())){
            // DROP TABLE without IF EXISTS throws SQLException when the table is absent.
            String sql = "drop table " + table.value();
            sqLiteDatabase.execSQL(sql);
            return true;
        }else
            return false;
    }

    /**
     * 关闭数据库
     */
    public void close(){
        // Does nothing if init never ran or the handle is already closed.
        if(sqLiteDatabase != null && sqLiteDatabase.isOpen()){
            sqLiteDatabase.close();
        }

    }

    public <P> boolean query(String table, String[] columns, String selection,
                             String[] selectionArgs, String groupBy, String having,
                             String orderBy,List<P> list, Class<P> clazz) throws Exception {
        Cursor cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
        if(cursor == null)
            return false;

        // Results are added to the passed list, which is not cleared; an empty result still
        // returns true.
        while (cursor.moveToNext()){
            P obj = clazz.newInstance();
            // Only fields declared directly on the entity class are mapped.
            Field[] declaredFields = obj.getClass().getDeclaredFields();
            for (Field field : declaredFields){
                field.setAccessible(true);
                TableField tableField = field.getAnnotation(TableField.class);
                if (tableField == null){
                    continue;
                }
                Class type = field.getType();
                // Annotated fields of types other than String, int, double, long, byte[] and float
                // are passed null.
                Object value = null;
                if (type == String.class) {
                    value = cursor.getString(cursor.getColumnIndex(tableField.fieldName()));
                } else if (type == int.class) {
                    value = cursor.getInt(cursor.getColumnIndex(tableField.fieldName()));
                } else if (type == double.class) {
                    value = cursor.getDouble(cursor.getColumnIndex(tableField.fieldName()));
                } else if (type == long.class) {
                    value = cursor.getLong(cursor.getColumnIndex(tableField.fieldName()));
                } else if (type == byte[].class) {
                    value = cursor.getBlob(cursor.getColumnIndex(tableField.fieldName()));
                } else if (type == float.class){
                    value = cursor.getFloat(cursor.getColumnIndex(tableField.fieldName()));
                }
                field.set(obj, value);
            }
            list.add(obj);
        }
        return true;
    }

    public boolean delete(String table, String whereClause, String[] whereArgs){
        // True even when no row matched.
        return sqLiteDatabase.delete(table, whereClause, whereArgs) != -1;
    }

    public static <T> String getTableName(Class<T> clazz){
        Table table = clazz.getAnnotation(Table.class);
        if(table!= null){
            return table.value();
        }
        // Null when @Table is absent.
        return null;
    }
}
