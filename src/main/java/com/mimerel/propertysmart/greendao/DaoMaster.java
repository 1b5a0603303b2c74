/*
 * Ties the four table DAOs of this package to one schema version and one database. The constructor
 * registers each DAO class, building the config map that newSession hands to a DaoSession;
 * createAllTables and dropAllTables call each DAO's static create or drop in the same order.
 * OpenHelper creates all tables on first open, while DevOpenHelper handles a version change by
 * dropping and recreating every table.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 79): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Helpers built on OpenHelper pass this number to the platform, which calls onUpgrade when the
     * stored database version is lower.
     */
    public static final int SCHEMA_VERSION = 79;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CommunityEntityDao.createTable(db, ifNotExists);
        InspectTaskSportDotDao.createTable(db, ifNotExists);
        LoginInfoDao.createTable(db, ifNotExists);
        WorkerOffLineInfoBeanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        CommunityEntityDao.dropTable(db, ifExists);
        InspectTaskSportDotDao.dropTable(db, ifExists);
        LoginInfoDao.dropTable(db, ifExists);
        WorkerOffLineInfoBeanDao.dropTable(db, ifExists);
    }

    /** Opens a development session whose helper drops all tables on upgrade. */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named file with DevOpenHelper, so a lower stored schema version wipes all
        // stored rows.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because onCreate runs only for a new database file, where no table
            // exists yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing on a table absent in the old schema; all data
            // is lost, and onCreate then rebuilds the empty tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // A DAO class not registered here is absent from daoConfigMap, and DaoSession's
        // constructor would fail when it looks that class up.
        registerDaoClass(CommunityEntityDao.class);
        registerDaoClass(InspectTaskSportDotDao.class);
        registerDaoClass(LoginInfoDao.class);
        registerDaoClass(WorkerOffLineInfoBeanDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
