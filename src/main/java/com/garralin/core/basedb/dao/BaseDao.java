/*
 * Maps an entity class to one SQLite table and turns entity objects into rows and back. init picks
 * the table name, from the Table annotation or else the class name, and runs getCreateTableSql.
 * That step also fills cacheMap, which maps each supported TableField field's Java name to its
 * column name. The insert, update, delete and query methods all rely on cacheMap, so init must
 * succeed on an open database before any of them is called. Template entities become column/value
 * maps through getValues or getStrValues, and Condition turns those maps into an "and" of equality
 * tests.
 */
package com.garralin.core.basedb.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garralin.core.basedb.annotation.Table;
import com.garralin.core.basedb.annotation.TableField;
import com.garralin.core.util.CollectionUtil;
import com.garralin.core.util.DbUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @describet 指定数据库中表名的表操作
 */
public class BaseDao<T> implements IbaseDao<T> {

	/**
	 * Set on every init call, even when the table was already set up; subclasses can use it
	 * directly.
	 */
	protected SQLiteDatabase database;
	/**
	 * Keys are Java field names and values are column names, for example field "userName" with
	 * fieldName "user_name". It stays null until init finds the database open.
	 */
	private Hashtable<String, String> cacheMap;
	/**
	 * Marker value: a numeric field holding exactly this value is left out of insert values and of
	 * where conditions, so a template can mark a number as unset.
	 */
	public static final int DEFAULTNUM = -98762345;
	private String tableName;
	private Class<T> entityClass;
	/**
	 * Once true, later init calls skip table creation and return true.
	 */
	private boolean isInit = false;

	/**
	 * 初始化方法
	 */
	public boolean init(SQLiteDatabase db, Class<T> entityClass) {
		this.database = db;
		this.entityClass = entityClass;
		// 自动生成建表语句
		if (!isInit) {
			// Example: an entity com.a.User with no Table annotation gets the table com_a_User.
			if (null != entityClass.getAnnotation(Table.class)
					&& !"".equalsIgnoreCase(entityClass.getAnnotation(Table.class).value())) {
				tableName = entityClass.getAnnotation(Table.class).value();
			} else {
				// Without a Table annotation or with an empty value, the fully qualified class
				// name with its dots as underscores becomes the table name.
				tableName = entityClass.getName().replace('.', '_');
			}
			// On a closed or null database nothing is created, cacheMap stays null and false is
			// returned, so a later call can retry.
			if (null != database && database.isOpen()) {
				cacheMap = new Hashtable<String, String>();
				// 自动建表
				database.execSQL(getCreateTableSql());
				isInit = true;
				return true;
			} else {
				return false;
			}
		}
		// Reached only when a previous call already created the table.
		return true;
	}
	
	/**
	 * Uses the same naming rule as init but touches no instance state, so it can run before init.
	 */
	public boolean exist(SQLiteDatabase db, Class<T> entityClass) {
		String table = "";
		if (null != entityClass.getAnnotation(Table.class)
				&& !"".equalsIgnoreCase(entityClass.getAnnotation(Table.class).value())) {
			table = entityClass.getAnnotation(Table.class).value();
		} else {
			table = entityClass.getName().replace('.', '_');
		}
		if (null != db && db.isOpen()) {
			// 判断表是否存在
			return DbUtil.sqlTableIsExist(db, table, new StringBuffer());
		} 
		return false;
	}

	/**
	 * 得到创建表语句
	 */
	private String getCreateTableSql() {
		// 建表语句
		StringBuffer createSql = new StringBuffer();
		// 表名
		createSql.append("create table if not exists ");
		// Example: a String field marked not null with no default gives "create table if not
		// exists t (name TEXT NOT NULL)" once the trailing comma is removed.
		createSql.append(tableName + " (");
		// 得到所有字段
		Field[] fields = entityClass.getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			// Lets private fields be read through reflection.
			f.setAccessible(true); // 设置些属性是可以访问的
			// 获取注解对象
			TableField tableField = f.getAnnotation(TableField.class);
			if (null != tableField) {
				// 字段名
				String fieldName = "";
				// An empty fieldName in the annotation falls back to the Java field name.
				if (null != tableField && !"".equalsIgnoreCase(tableField.fieldName())) {
					fieldName = tableField.fieldName();
				} else {
					fieldName = f.getName();
				}
				// 获取非空约束
				boolean isNotNull = tableField.isNotNull();
				// 获取唯一约束
				boolean isQue = tableField.isQue();
				// 字段类型
				Class<?> fieldType = f.getType();
				// Each supported type has four cases built from the isNotNull and isQue flags. A
				// default clause is added only in the two cases without UNIQUE, and only when the
				// annotation's default differs from the marker value.
				if (fieldType == String.class) {
					if (isNotNull && isQue) {
						// 字段名 字段类型 字段约束+,
						createSql.append(fieldName + " TEXT  UNIQUE NOT NULL,");
					} else if (isNotNull && !isQue) {
						// 得到默认值
						String defValue = tableField.defaultStringValue();
						// When the default equals this marker, no default clause is written. Any
						// other string is appended exactly as given, so a text default has to
						// bring its own SQL quotes.
						if (!defValue.equals("-123456789")) {
							createSql.append(fieldName + " TEXT NOT NULL default " + defValue + ",");
						} else {
							createSql.append(fieldName + " TEXT NOT NULL,");
						}
					} else if (!isNotNull && isQue) {
						createSql.append(fieldName + " TEXT UNIQUE,");
					} else if (!isNotNull && !isQue) {
						// 得到默认值
						String defValue = tableField.defaultStringValue();
						if (!defValue.equals("-123456789")) {
							createSql.append(fieldName + " TEXT  default " + defValue + ",");
						} else {
							createSql.append(fieldName + " TEXT,");
						}
					}
				} else if (fieldType == int.class) {
					if (isNotNull && isQue) {
						// 字段名 字段类型 字段约束+,
						createSql.append(fieldName + " INTEGER  UNIQUE NOT NULL,");
					} else if (isNotNull && !isQue) {
						// 得到默认值
						int defValue = tableField.defaultIntValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " INTEGER NOT NULL default " + defValue + ",");
						} else {
							createSql.append(fieldName + " INTEGER NOT NULL,");
						}
					} else if (!isNotNull && isQue) {
						createSql.append(fieldName + " INTEGER UNIQUE,");
					} else if (!isNotNull && !isQue) {
						// 得到默认值
						int defValue = tableField.defaultIntValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " INTEGER  default " + defValue + ",");
						} else {
							createSql.append(fieldName + " INTEGER,");
						}
					}
				} else if (fieldType == long.class) {
					if (isNotNull && isQue) {
						// 字段名 字段类型 字段约束+,
						createSql.append(fieldName + " BIGINT  UNIQUE NOT NULL,");
					} else if (isNotNull && !isQue) {
						// 得到默认值
						long defValue = tableField.defaultLongValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " BIGINT NOT NULL default " + defValue + ",");
						} else {
							createSql.append(fieldName + " BIGINT NOT NULL,");
						}
					} else if (!isNotNull && isQue) {
						createSql.append(fieldName + " BIGINT UNIQUE,");
					} else if (!isNotNull && !isQue) {
						// 得到默认值
						long defValue = tableField.defaultLongValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " BIGINT  default " + defValue + ",");
						} else {
							createSql.append(fieldName + " BIGINT,");
						}
					}
				} else if (fieldType == double.class) {
					if (isNotNull && isQue) {
						// 字段名 字段类型 字段约束+,
						createSql.append(fieldName + " DOUBLE  UNIQUE NOT NULL,");
					} else if (isNotNull && !isQue) {
						// 得到默认值
						double defValue = tableField.defaultDoubleValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " DOUBLE NOT NULL default " + defValue + ",");
						} else {
							createSql.append(fieldName + " DOUBLE NOT NULL,");
						}
					} else if (!isNotNull && isQue) {
						createSql.append(fieldName + " DOUBLE UNIQUE,");
					} else if (!isNotNull && !isQue) {
						// 得到默认值
						double defValue = tableField.defaultDoubleValue();
						if (defValue != -123456789) {
							createSql.append(fieldName + " DOUBLE  default " + defValue + ",");
						} else {
							createSql.append(fieldName + " DOUBLE,");
						}
					}
				} else if (fieldType == byte[].class) {
					// A byte array always becomes a plain BLOB column, whatever its flags say.
					createSql.append(fieldName + " BLOB,");
				} else {
					// Annotated fields of any other type get no column and no cacheMap entry, so
					// they are never stored or loaded.
					continue;
				}
				// Only columns that were actually added reach cacheMap, which getResult and the
				// value maps read later.
				cacheMap.put(f.getName(), fieldName);// 为了getResult
			}
		}
		// Each column ends with a comma, so the last one is dropped before the closing
		// parenthesis.
		if (createSql.charAt(createSql.length() - 1) == ',') {
			// 将最后一个逗号删除
			createSql.deleteCharAt(createSql.length() - 1);
		}
		// 末尾加")"
		createSql.append(")");
		return createSql.toString();
	}

	/**
	 * 删除表
	 */
	public boolean dropTable(T entity) {
		// Unlike init, this needs a Table annotation with a non-empty value on the entity itself
		// and does not fall back to the class name.
		Table table = null;
		if (null != entity) {
			if (null != entity.getClass().getAnnotation(Table.class)) {
				table = entity.getClass().getAnnotation(Table.class);
			} else {
				return false;
			}
		} else {
			return false;
		}
		String tableName;
		if (null != table) {
			tableName = table.value();
			if (TextUtils.isEmpty(tableName)) {
				return false;
			}
		} else {
			return false;
		}
		if (null != database) {
			String delTabelSql = "drop table if exists " + tableName;
			database.execSQL(delTabelSql);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 清空表数据,不删除表
	 */
	public boolean deleteTable(T entity) {
		// Follows the same annotation rule as dropTable, but deletes every row and keeps the
		// table.
		Table table = null;
		if (null != entity) {
			if (null != entity.getClass().getAnnotation(Table.class)) {
				table = entity.getClass().getAnnotation(Table.class);
			} else {
				return false;
			}
		} else {
			return false;
		}
		String tableName;
		if (null != table) {
			tableName = table.value();
			if (TextUtils.isEmpty(tableName)) {
				return false;
			}
		} else {
			return false;
		}
		if (null != database) {
			String delTabelSql = "delete from " + tableName;
			database.execSQL(delTabelSql);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public long insert(T entity) {
		// 获取实体对象中的字段和属性键值对映射表
		Map<String, Object> values = getValues(entity);
		ContentValues contentValues = getContentValues(values);
		// Returns the new row id, or -1 when the insert fails.
		return database.insert(tableName, null, contentValues);
	}

	@Override
	public boolean insertAll(List<T> entitys) {
		// Stops at the first failed insert and returns false; rows already inserted are not undone
		// here. A null or empty list returns true.
		if (CollectionUtil.isNotEmpty(entitys)) {
			for (T t : entitys) {
				if (insert(t) == -1) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public long delete(T where) {
		// Only the template's non-null, non-empty values become conditions.
		Map<String, String> values = getStrValues(where);
		Condition condition = new Condition(values);
		return database.delete(tableName, condition.whereCause, condition.whereAgrs);
	}

	@Override
	public long delete(String whereClause, String[] whereArgs) {
		return database.delete(tableName, whereClause, whereArgs);
	}

	@Override
	public long update(T entity, T where) {
		// 反射取出实体类的所有字段
		Map<String, Object> values = getValues(entity);
		// Every mapped field of entity is written, including nulls and zeros, but numeric fields
		// set to DEFAULTNUM are skipped and keep their stored values.
		ContentValues contentValues = getContentValues(values);
		Map<String, String> whereVals = getStrValues(where);
		Condition condition = new Condition(whereVals);
		return database.update(tableName, contentValues, condition.whereCause, condition.whereAgrs);
	}

	@Override
	public List<T> query(T where) {
		return query(where, null, null, null);
	}

	@Override
	public List<T> query(T where, String orderBy) {
		return query(where, orderBy, null, null);
	}

	@Override
	public List<T> queryAll() {
		// A null where clause selects every row of the table.
		return getResult(database.query(tableName, null, null, null, null, null, null, null));
	}

	@Override
	public List<T> queryAll(String orderBy) {
		return getResult(database.query(tableName, null, null, null, null, null, orderBy, null));
	}

	@Override
	public List<T> query(String whereClause, String[] whereArgs) {
		return getResult(database.query(tableName, null, whereClause, whereArgs, null, null, null, null));
	}

	@Override
	public List<T> query(String sql) {
		// The raw SQL runs as given, and each result row is mapped back through cacheMap's
		// columns.
		return getResult(database.rawQuery(sql, null));
	}

	@Override
	public List<T> query(T where, String orderBy, Integer startIndex, Integer limit) {
		String limitStr = null;
		// Both values are needed. Example: startIndex 20 and limit 10 give "20 , 10", which SQLite
		// reads as skipping 20 rows and returning the next 10.
		if (null != startIndex && null != limit) {
			limitStr = startIndex + " , " + limit;
		}
		// 反射取出实体类的所有字段
		Map<String, String> values = getStrValues(where);
		// 组织查询条件
		Condition condition = new Condition(values);
		return getResult(database.query(tableName, null, condition.whereCause, condition.whereAgrs, null, null, orderBy,
				limitStr));
	}

	@Override
	public List<T> query(T where, String groupBy, String orderBy, Integer startIndex, Integer limit) {
		String limitStr = null;
		if (null != startIndex && null != limit) {
			limitStr = startIndex + " , " + limit;
		}
		// 反射取出实体类的所有字段
		Map<String, String> values = getStrValues(where);
		// 组织查询条件
		Condition condition = new Condition(values);
		return getResult(database.query(tableName, null, condition.whereCause, condition.whereAgrs, groupBy, null,
				orderBy, limitStr));
	}

	@Override
	public List<T> query(String whereClause, String[] whereArgs, String orderBy, Integer startIndex, Integer limit) {
		String limitStr = null;
		if (null != startIndex && null != limit) {
			limitStr = startIndex + " , " + limit;
		}
		return getResult(database.query(tableName, null, whereClause, whereArgs, null, null, orderBy, limitStr));
	}

	@Override
	public List<T> query(String whereClause, String[] whereArgs, String groupBy, String orderBy, Integer startIndex,
			Integer limit) {
		String limitStr = null;
		if (null != startIndex && null != limit) {
			limitStr = startIndex + " , " + limit;
		}
		return getResult(database.query(tableName, null, whereClause, whereArgs, groupBy, null, orderBy, limitStr));
	}

	/**
	 * The cursor is handed back open, so the caller must close it.
	 */
	@Override
	public Cursor rawQuery(String sql, String[] whereArgs) {
		return database.rawQuery(sql, whereArgs);
	}

	@Override
	public void execSQL(String sql) {
		database.execSQL(sql);
	}

	/**
	 * 设置Map 转 ContentValues
	 * 
	 * @param values
	 * @return
	 */
	private ContentValues getContentValues(Map<String, Object> values) {
		// Keys are translated to column names through cacheMap. Apart from byte arrays, getValues
		// stores values as Strings or null, which is why the String cast below works.
		ContentValues contentValues = new ContentValues();
		for (String key : values.keySet()) {
			if (values.get(key) instanceof byte[]) {
				// 流数据
				contentValues.put(cacheMap.get(key), (byte[]) values.get(key));
				continue;
			}
			// 普通数据
			contentValues.put(cacheMap.get(key), (String) values.get(key));
		}
		return contentValues;
	}

	/**
	 * 得到一个list结果集，如果cursor为null，返回的数组大小为0
	 * 
	 * @param cursor
	 * @return
	 */
	protected List<T> getResult(Cursor cursor) {
		// Always returns a list and never null; a null cursor gives an empty list.
		List<T> result = new ArrayList<T>();
		if (null == cursor) {
			return result;
		}
		try {
			// 遍历所有
			while (cursor.moveToNext()) {
				// The entity class needs a no-argument constructor that can be reached; otherwise
				// the exception ends the loop and the rows built so far are returned.
				T instance = entityClass.newInstance();
				for (Map.Entry<String, String> entry : cacheMap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					// 取得索引下标
					int columnIndex = cursor.getColumnIndex(value);
					// Queries that select only some columns still work, because fields whose
					// column is missing keep their constructor values.
					if (columnIndex == -1) {
						// 略过结果集中不存在的列
						continue;
					}
					// 利用反射取类中对应类型
					Field field = instance.getClass().getDeclaredField(key);
					Class<?> type = field.getType();
					Object cursoValue;
					if (type == String.class) {
						cursoValue = cursor.getString(columnIndex);
					} else if (type == int.class) {
						cursoValue = cursor.getInt(columnIndex);
					} else if (type == long.class) {
						cursoValue = cursor.getLong(columnIndex);
					} else if (type == double.class) {
						cursoValue = cursor.getDouble(columnIndex);
					} else if (type == byte[].class) {
						cursoValue = cursor.getBlob(columnIndex);
					} else {
						break;
					}
					field.setAccessible(true);
					// 赋值
					field.set(instance, cursoValue);
				}
				result.add(instance);
			}
		} catch (Exception e) {e.printStackTrace();cursor.close();
		} 
		// The cursor is closed on both the normal path and the error path, so callers must not use
		// it afterwards.
		if (cursor != null && !cursor.isClosed())cursor.close();
		
		return result;
	}

	/**
	 * 得到条件映射
	 * 
	 * @param entity
	 * @return
	 */
	private Map<String, Object> getValues(T entity) {
		// Loops over cacheMap and searches the declared fields for each key, which gives work in
		// proportion to mapped fields times declared fields.
		Map<String, Object> map = new HashMap<String, Object>();
		for (String key : cacheMap.keySet()) {
			// 利用反射取类中对应类型
			Field[] fields = entity.getClass().getDeclaredFields();// 获取所有变量（包括private）
			for (Field f : fields) {
				f.setAccessible(true);
				// Only fields declared on the entity's own runtime class are searched, so fields
				// that are inherited are not found.
				if (f.getName().equals(key)) {
					try {
						Class<?> type = f.getType();
						// Byte arrays go into the map as they are, even when null.
						if (type == byte[].class) {
							Object value = f.get(entity);
							map.put(f.getName(), value);
							break;
						}
						// 值为DEFAULTNUM的数值字段不放入映射
						if ((type == int.class || type == double.class || type == long.class)
								&& Double.parseDouble(f.get(entity) + "") == DEFAULTNUM) {

						} else {
							// Example: an int field holding 0 becomes "0" and is included, because
							// only DEFAULTNUM marks a number as unset. A null String is stored as
							// null.
							String value = null;
							if (null != f.get(entity)) {
								value = f.get(entity).toString();
							}
							map.put(f.getName(), value);
							break;
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return map;
	}

	/**
	 * 得到条件映射
	 * 
	 * @param entity
	 * @return
	 */
	private Map<String, String> getStrValues(T entity) {
		Map<String, String> map = new HashMap<String, String>();
		// 字段反射信息
		for (String key : cacheMap.keySet()) {
			// 利用反射取类中对应类型
			Field[] fields = entity.getClass().getDeclaredFields();// 获取所有变量（包括private）
			for (Field f : fields) {
				f.setAccessible(true);
				// Same rules as getValues, except that byte arrays are also turned into strings,
				// so they only work as conditions if their toString matches.
				if (f.getName().equals(key)) {
					try {
						Class<?> type = f.getType();
						if ((type == int.class || type == double.class || type == long.class)
								&& Double.parseDouble(f.get(entity) + "") == DEFAULTNUM) {

						} else {
							String value = null;
							if (null != f.get(entity)) {
								value = f.get(entity).toString();
							}
							map.put(f.getName(), value);
							break;
						}
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return map;
	}

	/**
	 * 将sql条件组织
	 */
	private class Condition {
		/**
		 * Written in SQLiteDatabase's where-clause form, with one ? for each entry in whereAgrs.
		 */
		private String whereCause;
		private String[] whereAgrs;

		/**
		 * Example: {name:"a", age:"3"} gives " 1 = 1  and name=?  and age=? " with args ["a","3"],
		 * and HashMap iteration decides the order.
		 */
		public Condition(Map<String, String> whereClause) {
			// 获取所有字段
			Set<String> keys = whereClause.keySet();
			StringBuffer tmpWhereClause = new StringBuffer();
			List<String> tmpWhereAgrs = new ArrayList<String>();
			Iterator<String> iterator = keys.iterator();
			// The " 1 = 1 " prefix lets every condition start with "and". An empty map leaves the
			// clause as an empty string.
			if (iterator.hasNext()) {
				tmpWhereClause.append(" 1 = 1 ");
			}
			while (iterator.hasNext()) {
				String key = iterator.next();
				// Null and empty values add no condition, so a template with only empty strings
				// and null fields still matches every row.
				if (null != whereClause.get(key) && !"".equals(whereClause.get(key))) {
					tmpWhereClause.append(" and " + cacheMap.get(key) + "=? ");
					tmpWhereAgrs.add(whereClause.get(key));
				}
			}
			whereCause = tmpWhereClause.toString();
			// The argument array has exactly one entry for each "?" that was added, in the same
			// order.
			whereAgrs = new String[tmpWhereAgrs.size()];
			tmpWhereAgrs.toArray(whereAgrs);
		}
	}
}
