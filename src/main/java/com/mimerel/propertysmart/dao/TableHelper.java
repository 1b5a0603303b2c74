package com.mimerel.propertysmart.dao;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;

/**
 * 根据实体类的注解建表、删表
 */
public class TableHelper {

    /**
     * One table per class, named by @Table, with a column per @Column field; the @Id column is the
     * primary key (an int key autoincrements, as DAOBase leaves it out on insert).
     */
    public static void createTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(clazz.getAnnotation(Table.class).name()).append(" (");
            String separator = "";
            for (Field field : clazz.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                boolean intKey = field.getType() == int.class || field.getType() == Integer.class;
                sql.append(separator).append(column.name()).append(' ')
                        .append(intKey ? "INTEGER" : column.type().isEmpty() ? "TEXT" : column.type());
                if (field.isAnnotationPresent(Id.class)) {
                    sql.append(intKey ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                separator = ", ";
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    public static void dropTablesByClasses(SQLiteDatabase db, Class<?>[] classes) {
        for (Class<?> clazz : classes) {
            db.execSQL("DROP TABLE IF EXISTS " + clazz.getAnnotation(Table.class).name());
        }
    }
}
