/*
 * Maps WorkerOffLineInfoBean objects to rows of the WORKER_OFF_LINE_INFO_BEAN table through
 * greenDAO, with repairId as the auto-incremented primary key. The static createTable and
 * dropTable methods manage the schema, the bindValues overloads turn an entity into statement
 * parameters, and the readEntity methods and readKey turn cursor columns back into fields. Both
 * list fields are held in a single TEXT column each, converted on the way in and out by
 * StringConverter instances. All of these methods rely on the column order fixed in Properties and
 * in createTable: repairId, the three strings, then the before and after lists.
 */
package com.mimerel.propertysmart.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "WORKER_OFF_LINE_INFO_BEAN".
*/
public class WorkerOffLineInfoBeanDao extends AbstractDao<WorkerOffLineInfoBean, Long> {

    public static final String TABLENAME = "WORKER_OFF_LINE_INFO_BEAN";

    /**
     * Properties of entity WorkerOffLineInfoBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: it matches the column's position in
         * createTable and its cursor offset in readEntity, and the statement index in bindValues
         * is ordinal plus one. Only RepairId is flagged as primary key, mapped to the _id column.
         */
        public final static Property RepairId = new Property(0, Long.class, "repairId", true, "_id");
        public final static Property TimeStampCurrent = new Property(1, String.class, "timeStampCurrent", false, "TIME_STAMP_CURRENT");
        public final static Property ServiceExplain = new Property(2, String.class, "serviceExplain", false, "SERVICE_EXPLAIN");
        public final static Property UserSignImg = new Property(3, String.class, "userSignImg", false, "USER_SIGN_IMG");
        /**
         * Declared as String because the list is stored as one converted TEXT value, not as a list
         * type.
         */
        public final static Property BeforeList = new Property(4, String.class, "beforeList", false, "BEFORE_LIST");
        public final static Property AfterList = new Property(5, String.class, "afterList", false, "AFTER_LIST");
    }

    /**
     * One converter per list column turns a List<String> into the single string written to the
     * table and back again when reading.
     */
    private final StringConverter beforeListConverter = new StringConverter();
    private final StringConverter afterListConverter = new StringConverter();


    public WorkerOffLineInfoBeanDao(DaoConfig config) {
        super(config);
    }
    
    public WorkerOffLineInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "WORKER_OFF_LINE_INFO_BEAN", so calling it on an existing table does nothing; with false
        // it begins CREATE TABLE and SQLite rejects it if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WORKER_OFF_LINE_INFO_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: repairId
                "\"TIME_STAMP_CURRENT\" TEXT," + // 1: timeStampCurrent
                "\"SERVICE_EXPLAIN\" TEXT," + // 2: serviceExplain
                "\"USER_SIGN_IMG\" TEXT," + // 3: userSignImg
                "\"BEFORE_LIST\" TEXT," + // 4: beforeList
                "\"AFTER_LIST\" TEXT);"); // 5: afterList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is absent is not an error in SQLite; with
        // false, SQLite reports it as an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WORKER_OFF_LINE_INFO_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WorkerOffLineInfoBean entity) {
        // Clearing first matters because null fields are skipped below; without this a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long repairId = entity.getRepairId();
        if (repairId != null) {
            // A null repairId leaves _id unbound (NULL), so on insert SQLite assigns the next id
            // itself.
            stmt.bindLong(1, repairId);
        }
 
        String timeStampCurrent = entity.getTimeStampCurrent();
        if (timeStampCurrent != null) {
            stmt.bindString(2, timeStampCurrent);
        }
 
        String serviceExplain = entity.getServiceExplain();
        if (serviceExplain != null) {
            stmt.bindString(3, serviceExplain);
        }
 
        String userSignImg = entity.getUserSignImg();
        if (userSignImg != null) {
            stmt.bindString(4, userSignImg);
        }
 
        List<String> beforeList = entity.getBeforeList();
        if (beforeList != null) {
            // The list is converted only when non-null; a null list leaves the column NULL, while
            // an empty list is stored as whatever the converter makes of it.
            stmt.bindString(5, beforeListConverter.convertToDatabaseValue(beforeList));
        }
 
        List<String> afterList = entity.getAfterList();
        if (afterList != null) {
            stmt.bindString(6, afterListConverter.convertToDatabaseValue(afterList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WorkerOffLineInfoBean entity) {
        stmt.clearBindings();
 
        Long repairId = entity.getRepairId();
        if (repairId != null) {
            stmt.bindLong(1, repairId);
        }
 
        String timeStampCurrent = entity.getTimeStampCurrent();
        if (timeStampCurrent != null) {
            stmt.bindString(2, timeStampCurrent);
        }
 
        String serviceExplain = entity.getServiceExplain();
        if (serviceExplain != null) {
            stmt.bindString(3, serviceExplain);
        }
 
        String userSignImg = entity.getUserSignImg();
        if (userSignImg != null) {
            stmt.bindString(4, userSignImg);
        }
 
        List<String> beforeList = entity.getBeforeList();
        if (beforeList != null) {
            stmt.bindString(5, beforeListConverter.convertToDatabaseValue(beforeList));
        }
 
        List<String> afterList = entity.getAfterList();
        if (afterList != null) {
            stmt.bindString(6, afterListConverter.convertToDatabaseValue(afterList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key is read from
        // the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WorkerOffLineInfoBean readEntity(Cursor cursor, int offset) {
        // A NULL column becomes a null field, including the lists, so entities read back from a
        // row with NULL list columns carry null lists rather than empty ones.
        WorkerOffLineInfoBean entity = new WorkerOffLineInfoBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // repairId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeStampCurrent
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // serviceExplain
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userSignImg
            cursor.isNull(offset + 4) ? null : beforeListConverter.convertToEntityProperty(cursor.getString(offset + 4)), // beforeList
            cursor.isNull(offset + 5) ? null : afterListConverter.convertToEntityProperty(cursor.getString(offset + 5)) // afterList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WorkerOffLineInfoBean entity, int offset) {
        entity.setRepairId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStampCurrent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServiceExplain(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserSignImg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBeforeList(cursor.isNull(offset + 4) ? null : beforeListConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAfterList(cursor.isNull(offset + 5) ? null : afterListConverter.convertToEntityProperty(cursor.getString(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WorkerOffLineInfoBean entity, long rowId) {
        // The entity gets the SQLite row id as its key; inserting an entity with null repairId
        // that lands in row 7 leaves repairId at 7 and returns 7.
        entity.setRepairId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WorkerOffLineInfoBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getRepairId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WorkerOffLineInfoBean entity) {
        // Unlike getKey, this reads from entity directly, so callers must pass a non-null entity;
        // a key counts as present only when repairId is non-null.
        return entity.getRepairId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update calls on this entity type.
        return true;
    }
    
}
