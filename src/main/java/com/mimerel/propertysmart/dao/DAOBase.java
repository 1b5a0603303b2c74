/*
 * Generic reflective data access over SQLite. A subclass fixes T, and the constructor reads T's
 * @Table name and @Id column from it. Each public method opens the helper's writable database,
 * runs one statement and closes it in finally. Reads turn each cursor row into a new T by matching
 * @Column names to cursor columns, and writes build ContentValues from @Column fields through
 * setContentValues. Errors are caught: queries return the rows gathered so far, boolean methods
 * return false, and void methods return silently.
 */
package com.mimerel.propertysmart.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库基础操作通用类
 *
 * @param <T> 对应的Model类型
 */
public class DAOBase<T> {

    /**
     * Operation tags passed to setContentValues; of these only CREATE changes what it writes.
     */
    private static final String CREATE = "create";
    private static final String UPDATE = "update";
    private static final String DELETE = "delete";
    private static final String QUERY = "select";

    private final SQLiteOpenHelper mSQLiteOpenHelper;
    /**
     * Every public method reassigns this field and closes it in its finally block, so no handle is
     * kept open between calls.
     */
    private SQLiteDatabase mSQLiteDatabase;

    /**
     * 自动获取对应Model的表名
     */
    private String mTableName;

    /**
     * 默认以id对应的字段为查询条件字段
     */
    private String mIdColumn;

    /**
     * The model class, recovered in the constructor; reads call newInstance on it, so T needs an
     * accessible no-argument constructor.
     */
    private Class<T> mClass;

    public DAOBase(SQLiteOpenHelper sqLiteOpenHelper) {
        mSQLiteOpenHelper = sqLiteOpenHelper;
        mClass = null;
        // T is read from the subclass's generic superclass, so DAOBase must be extended with a
        // concrete type argument, as in EquipmentPoolDao extends DAOBase<EquipmentPool>; otherwise
        // mClass stays null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            mClass = (Class<T>) pType.getActualTypeArguments()[0];
        }
        // Without @Table on T, mTableName stays null.
        if (mClass.isAnnotationPresent(Table.class)) {
            Table table = mClass.getAnnotation(Table.class);
            mTableName = table.name();
        }
        Field[] fields = mClass.getDeclaredFields();
        for (Field field : fields) {
            // The @Id field must also carry @Column, whose name becomes the key used by get,
            // delete and update; if several fields carry @Id, the last one returned by
            // getDeclaredFields wins.
            if (field.isAnnotationPresent(Id.class)) {
                Column table = field.getAnnotation(Column.class);
                mIdColumn = table.name();
            }
        }
    }

    private SQLiteDatabase getDatabase() {
        return mSQLiteOpenHelper.getWritableDatabase();
    }

    /**
     * 标准查询.根据主键查询.
     *
     * @return 实体
     */
    public T get(String id) {
        // For EquipmentPool this is maintenancedetailid = ? with id bound; only the first row is
        // returned, and null when none match or the query failed.
        List<T> list = query(null, mIdColumn + " = ?",
                new String[]{ id }, null, null, null, null);
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 查询实体相应表中的所有数据
     *
     * @return 查询到结果的List<T>
     */
    public List<T> getAll() {
        return query(null, null, null, null, null, null, null);
    }

    /**
     * 标准查询接口.
     *
     * @param columns
     * @param selection
     * @param selectionArgs
     * @param groupBy
     * @param having
     * @param orderBy
     * @param limit
     * @return 返回查询结果，当查询异常时，返回一个长度为0的List
     */
    public List<T> query(String[] columns, String selection,
                         String[] selectionArgs, String groupBy, String having, String orderBy,
                         String limit) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            mSQLiteDatabase = getDatabase();
            // Null arguments leave those clauses out of the SQL, which is how getAll reads every
            // row.
            cursor = mSQLiteDatabase.query(mTableName, columns, selection,
                    selectionArgs, groupBy, having, orderBy, limit);
            // If mapping throws partway, the catch below keeps the rows already added, so the list
            // can be partial rather than empty.
            getListFromCursor(list, cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return list;
    }

    /**
     * 标准查询接口.
     *
     * @param selection
     * @param selectionArgs
     * @return 返回查询结果，当查询异常时，返回一个长度为0的List
     */
    public List<T> query(String selection, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            mSQLiteDatabase = getDatabase();
            // selection is appended after the table name, so it must bring its own keyword; for
            // InspectPool, "where isabnormal = ?" gives select * from inspectpooldao where
            // isabnormal = ?.
            cursor = mSQLiteDatabase.rawQuery("select * from " + mTableName + " " + selection, selectionArgs);
            getListFromCursor(list, cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return list;
    }

    /**
     * 编译SQL语句查询.
     *
     * @param sql
     * @param selectionArgs
     * @return 返回查询结果，当查询异常时，返回一个长度为0的List
     */
    public List<T> rawQuery(String sql, String[] selectionArgs) {
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            mSQLiteDatabase = getDatabase();
            // sql runs as given, but each row is still mapped onto T's @Column fields by column
            // name.
            cursor = mSQLiteDatabase.rawQuery(sql, selectionArgs);
            getListFromCursor(list, cursor);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return list;
    }

    /**
     * 根据游标得到集合
     *
     * @param list:要生成的集合
     * @param cursor:游标
     */
    private void getListFromCursor(List<T> list, Cursor cursor)
            throws IllegalAccessException, InstantiationException {
        while (cursor.moveToNext()) {
            // A fresh T for every row; fields with no matching branch below keep their initial
            // values.
            T t = mClass.newInstance();
            Field[] fields = mClass.getDeclaredFields();
            for (Field field : fields) {
                if (field.isAnnotationPresent(Column.class)) {
                    Column column = field.getAnnotation(Column.class);
                    // This lets private fields, such as those in InspectPool, be written.
                    field.setAccessible(true);
                    Class<?> typeClass = field.getType();
                    // Lookup is by the @Column name, not the field name; a name missing from the
                    // result gives -1.
                    int columnIndex = cursor.getColumnIndex(column.name());
                    // Only the types listed below are filled; any other field type, such as
                    // boolean, keeps its default.
                    if ((int.class == typeClass)
                            || (Integer.class == typeClass)) {
                        field.set(t, cursor.getInt(columnIndex));
                    } else if ((short.class == typeClass)
                            || (Short.class == typeClass)) {
                        field.set(t, cursor.getShort(columnIndex));
                    } else if ((long.class == typeClass)
                            || (Long.class == typeClass)) {
                        field.set(t, cursor.getLong(columnIndex));
                    } else if ((float.class == typeClass)
                            || (Float.class == typeClass)) {
                        field.set(t, cursor.getFloat(columnIndex));
                    } else if ((double.class == typeClass)
                            || (Double.class == typeClass)) {
                        field.set(t, cursor.getDouble(columnIndex));
                    } else if (String.class == typeClass) {
                        // A NULL column leaves the field null.
                        field.set(t, cursor.getString(columnIndex));
                    } else if (byte[].class == typeClass) {
                        field.set(t, cursor.getBlob(columnIndex));
                    } else if (char.class == typeClass) {
                        // A char takes the first character of the stored text, so "Y" gives 'Y';
                        // null or empty text leaves the field as it was.
                        String value = cursor.getString(columnIndex);
                        if (value != null && value.length() > 0) field.set(t, value.charAt(0));
                    }
                }
            }
            list.add(t);
        }
    }

    /**
     * 标准删除接口.
     *
     * @return 删除是否成功
     */
    public boolean delete(String id, Context appContext) {
        // true only means nothing threw: the deleted-row count is ignored, so an id with no row
        // still returns true.
        try {
            mSQLiteDatabase = getDatabase();
            String whereClause = mIdColumn + " = ?";
            String[] whereArgs = new String[]{ id };
            mSQLiteDatabase.delete(mTableName, whereClause, whereArgs);
        } catch (Exception e) {
            return false;
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return true;
    }

    /**
     * 编译SQL语句删除.
     * <p></p>
     * 实现WEHERE子句传参数
     *
     * @param selection     WHERE子句
     * @param selectionArgs 传参数
     */
    public void delete(String selection, String[] selectionArgs) {
        try {
            mSQLiteDatabase = getDatabase();
            // selection follows the table name, so it should begin with where; an empty selection
            // gives delete from the table and removes every row.
            String sql = "delete from " + mTableName + " " + selection;
            mSQLiteDatabase.execSQL(sql, selectionArgs);
        } catch (Exception e) {
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
    }

    /**
     * 删除全部.
     *
     * @return 删除是否成功
     */
    public boolean deleteAll() {
        try {
            mSQLiteDatabase = getDatabase();
            // There is no where clause, so every row is removed while the table itself remains.
            String sql = "delete from " + mTableName;
            mSQLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            return false;
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return true;
    }

    /**
     * 标准更新接口.
     *
     * @param appContext
     */
    public boolean update(T t, Context appContext) {
        try {
            mSQLiteDatabase = getDatabase();
            ContentValues contentValues = new ContentValues();
            // Null fields are never put, so update leaves their columns as they are rather than
            // clearing them.
            setContentValues(t, contentValues, UPDATE);
            String whereClause = mIdColumn + " = ?";
            // The key is taken out of the values and used only in the where clause. If the @Id
            // field was null it was never put, id is null, and the resulting exception makes the
            // method return false.
            Object id = contentValues.get(mIdColumn);
            contentValues.remove(mIdColumn);
            String[] whereArgs = new String[]{ id.toString() };
            mSQLiteDatabase.update(mTableName, contentValues, whereClause,
                    whereArgs);
        } catch (Exception e) {
            return false;
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return true;
    }

    /**
     * 编译SQL语句更新.
     * <p></p>
     * 实现WEHERE子句传参数
     *
     * @param selection     WHERE子句
     * @param selectionArgs 传参数
     */
    public void update(String selection, String[] selectionArgs) {
        try {
            mSQLiteDatabase = getDatabase();
            // selection must carry the set part, e.g. "set realendtime = ? where
            // maintenancedetailid = ?" for EquipmentPool.
            String sql = "update " + mTableName + " " + selection;
            mSQLiteDatabase.execSQL(sql, selectionArgs);
        } catch (Exception e) {
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
    }

    /**
     * 标准插入接口.
     *
     * @param appContext
     */
    public boolean insert(T t, Context appContext) {
        try {
            mSQLiteDatabase = getDatabase();
            ContentValues contentValues = new ContentValues();
            // With CREATE, an int or Integer @Id is left out of the row; String keys such as those
            // of EquipmentPool and InspectPool are written.
            setContentValues(t, contentValues, CREATE);
            // The row id returned here is ignored, so an insert that fails without throwing still
            // returns true.
            mSQLiteDatabase.insert(mTableName, null, contentValues);
        } catch (Exception e) {
            return false;
        } finally {
            if (mSQLiteDatabase != null) {
                mSQLiteDatabase.close();
            }
        }
        return true;
    }

    /**
     * 数据入库到ContentValues中
     *
     * @param t             ：某个Model的一个实体
     * @param contentValues：输出ContentValues
     * @param Type          ：是更新操作还是插入操作
     * @throws IllegalAccessException
     */
    private void setContentValues(T t, ContentValues contentValues, String Type)
            throws IllegalAccessException {
        // Each non-null value is stored as its toString text, so InspectPool's isAbnormal 1 is put
        // as "1"; a primitive field is never null, so it is always written.
        Field[] fields = mClass.getDeclaredFields();
        for (Field field : fields) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                field.setAccessible(true);
                Object value = field.get(t);
                if (value != null) {
                    if (CREATE.equals(Type)
                            && field.isAnnotationPresent(Id.class)
                            && (field.getType() == int.class || field.getType() == Integer.class)) {
                        continue;
                    }
                    contentValues.put(column.name(), value.toString());
                }
            }
        }
    }
}
