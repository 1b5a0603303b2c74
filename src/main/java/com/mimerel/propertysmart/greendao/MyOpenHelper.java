/*
 * greenDAO open helper whose onUpgrade passes the database to MigrationHelper, with callbacks that
 * drop and recreate every DaoMaster table. It lists only WorkerOffLineInfoBeanDao, so that is the
 * sole table whose data the helper carries over. LoginInfoDaoManager opens its database with
 * MySQLiteOpenHelper, not this class.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类
 */

public class MyOpenHelper extends DaoMaster.OpenHelper {
    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, WorkerOffLineInfoBeanDao.class);
    }
}
