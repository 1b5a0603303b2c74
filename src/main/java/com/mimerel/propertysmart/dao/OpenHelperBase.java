/*
 * Builds SQLite tables from annotated model classes. On creation it hands the class list to
 * TableHelper. On a version change it drops those tables and calls onCreate to rebuild them.
 * Exceptions from TableHelper are caught.
 */
package com.mimerel.propertysmart.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库帮助类
 */
public class OpenHelperBase extends SQLiteOpenHelper {

    private final Class<?>[] mModelClasses;

    public OpenHelperBase(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version, Class<?>[] ModelClass) {
        super(context, name, factory, version);
        mModelClasses = ModelClass;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            TableHelper.createTablesByClasses(db, mModelClasses);
        } catch (Exception e) {
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Both branches drop every registered table, so any version change discards stored
            // rows before onCreate rebuilds the schema.
            if (oldVersion < newVersion) {
                TableHelper.dropTablesByClasses(db, mModelClasses);
            } else {
                TableHelper.dropTablesByClasses(db, mModelClasses);
            }
        } catch (Exception e) {
        }

        // This runs even when dropping failed, and a failure to create is also swallowed inside
        // onCreate.
        onCreate(db);
    }

}
