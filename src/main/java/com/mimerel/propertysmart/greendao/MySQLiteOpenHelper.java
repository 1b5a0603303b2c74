/*
 * greenDAO open helper that LoginInfoDaoManager uses to open logininfo.db. When the stored schema
 * version is older, onUpgrade hands the database to MigrationHelper with the four listed DAO
 * classes, whose table data it keeps across the upgrade. It also passes callbacks through which
 * the helper drops and recreates every table defined in DaoMaster.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * 说明：自定义DaoMaster.OpenHelper 继承自DaoMaster.OpenHelper ，
 * 重写的onUpgrade 方法（数据库升级方法），这里采用了升级助手的架包来进行升级数据库
 */

public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // 当数据库版本升级时回调该方法
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        /*
         * 参数说明：
         *
         * @参数一：升级的Database
         *
         * @参数二：DaoClass：本地所生成的Dao文件（可变参数）
         */

        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            //所有的表
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                // ifExists keeps the drop from failing on tables that are missing in the old
                // schema.
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, LoginInfoDao.class, WorkerOffLineInfoBeanDao.class, CommunityEntityDao.class, InspectTaskSportDotDao.class);
    }
}
