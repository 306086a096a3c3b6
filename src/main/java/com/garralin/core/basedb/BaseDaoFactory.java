/*
 * Keeps one shared SQLite connection, opened from a path, and hands it to DAO objects created by
 * reflection. The same class also checks tables, drops them, maps query rows to objects and
 * deletes rows. init must run first: getBaseDao, checkTableExist and dropTable throw a
 * RuntimeException while the path is unset, and query and delete use the connection field
 * directly. Table names come from the Table annotation, and query fills each TableField-annotated
 * field of a given class from the cursor column with the matching name.
 */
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
public class BaseDaoFactory {

    public static BaseDaoFactory getInstance() {
        return instance;
    }

    /**
     * Created eagerly when the class loads, so getInstance always returns this same object and
     * never returns null.
     */
    private static final BaseDaoFactory instance = new BaseDaoFactory();

    // 持有数据库操作的引用
    private SQLiteDatabase sqLiteDatabase;

    // 保存DB路径
    private String sqlitePath;



    // 工厂需要的私有构造方法
    private BaseDaoFactory() {

    }


    /**
     * 需要先执行init方法
     * @param sqlitePath DB路径
     * @return true:成功创建DB连接
     */
    public boolean init(String sqlitePath) {
        this.sqlitePath = sqlitePath;
        // openOrCreateDatabase creates the file when it does not exist yet.
        sqLiteDatabase = SQLiteDatabase.openOrCreateDatabase(sqlitePath, null);
        sqLiteDatabase.disableWriteAheadLogging();
        return sqLiteDatabase != null;
    }

    public String getSqlitePath() {
        return sqlitePath;
    }

    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    public <T extends BaseDao<M>, M> T  getBaseDao(Class<T> daoClass, Class<M> classEntity) {

        // The guard tests the stored path, not whether the connection is open.
        if(sqlitePath == null)
            throw new RuntimeException("未执行init()指定创建数据库的路径!");

        BaseDao baseDao = null;
        try {
            // daoClass needs an accessible no-argument constructor; if reflection fails, the stack
            // trace is printed and null is returned to the caller.
            baseDao = daoClass.newInstance();
            // Each call yields a new DAO bound to the shared connection and the given entity
            // class.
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
    public <T extends BaseDao<M>, M> boolean  checkTableExist(Class<T> daoClass, Class<M> entity) {
        if(sqlitePath == null)
            throw new RuntimeException("未执行init()指定创建数据库的路径!");

        try {
            // A throwaway DAO instance answers whether the entity's table exists; if it cannot be
            // instantiated, the method falls through to false.
            return daoClass.newInstance().exist(sqLiteDatabase,entity);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Static and independent of init; a class without the Table annotation yields null.
     */
    public static <T> String getTableName(Class<T> clazz){
        Table table = clazz.getAnnotation(Table.class);
        if(table!= null){
            return table.value();
        }
        return null;
    }

    public <T> boolean dropTable(Class<T> clazz){
        if(sqlitePath == null)
            throw new RuntimeException("未执行init()指定创建数据库的路径!");

        Table table = clazz.getAnnotation(Table.class);
        // A missing annotation or empty name returns false without touching the database; for
        // example, Table("user") runs "drop table user".
        if(table!=null && !TextUtils.isEmpty(table.value())){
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
        // Calling it before init or a second time after closing does nothing.
        if(sqLiteDatabase != null && sqLiteDatabase.isOpen()){
            sqLiteDatabase.close();
        }

    }

    public <P> boolean query(String table, String[] columns, String selection,
                             String[] selectionArgs, String groupBy, String having,
                             String orderBy,List<P> list, Class<P> clazz) throws Exception {
        // Arguments go straight to SQLiteDatabase.query; rows are appended to the caller's list
        // without clearing it, and zero rows still return true.
        Cursor cursor = sqLiteDatabase.query(table, columns, selection, selectionArgs,
                groupBy, having, orderBy);
        if(cursor == null)
            return false;

        try {
            while (cursor.moveToNext()){
                P entity = clazz.newInstance();
                // getDeclaredFields covers only the entity's own class, so inherited fields are
                // left unset.
                Field[] declaredFields = entity.getClass().getDeclaredFields();
                for (Field field : declaredFields){
                    field.setAccessible(true);
                    TableField tableField = field.getAnnotation(TableField.class);
                    if (tableField == null){
                        continue;
                    }
                    // An empty fieldName means the column is named after the field, as in BaseDao.
                    String name = TextUtils.isEmpty(tableField.fieldName()) ? field.getName() : tableField.fieldName();
                    Class type = field.getType();
                    // Only String, int, double, long, byte[], float, boolean and short fields are
                    // read from the cursor; any other annotated field is passed null.
                    Object value = null;
                    if (type == String.class) {
                        value = cursor.getString(cursor.getColumnIndex(name));
                    } else if (type == int.class) {
                        value = cursor.getInt(cursor.getColumnIndex(name));
                    } else if (type == double.class) {
                        value = cursor.getDouble(cursor.getColumnIndex(name));
                    } else if (type == long.class) {
                        value = cursor.getLong(cursor.getColumnIndex(name));
                    } else if (type == byte[].class) {
                        value = cursor.getBlob(cursor.getColumnIndex(name));
                    } else if (type == float.class){
                        value = cursor.getFloat(cursor.getColumnIndex(name));
                    } else if (type == boolean.class){
                        // Booleans are stored as integers; any nonzero value, such as 2, reads as
                        // true.
                        value = cursor.getInt(cursor.getColumnIndex(name)) != 0;
                    } else if (type == short.class){
                        value = cursor.getShort(cursor.getColumnIndex(name));
                    }
                    field.set(entity, value);
                }
                list.add(entity);
            }
        } finally {
            // The cursor is closed in finally, so it is released even when mapping throws and the
            // exception reaches the caller.
            cursor.close();
        }
        return true;
    }

    public boolean delete(String table, String whereClause, String[] whereArgs){
        // SQLiteDatabase.delete returns the number of affected rows, so deleting zero rows still
        // yields true.
        return sqLiteDatabase.delete(table, whereClause, whereArgs) != -1;
    }
}
