/*
 * Maps InspectTaskSportDot objects to rows of one SQLite table whose key is an autoincrement Long,
 * through greenDAO's AbstractDao. Properties fixes each column's position and name, createTable
 * lays the columns out in that same order, both bindValues methods write fields into 1-based
 * statement slots in that order, and the readEntity methods read them back from 0-based cursor
 * positions shifted by the caller's offset. The list of files passes through one shared
 * StringConverter in both directions, stored as TEXT. Null object fields are left unbound so they
 * store SQL NULL, while the int and boolean fields are always bound.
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
 * DAO for table "INSPECTTASKSPORTDOT".
*/
public class InspectTaskSportDotDao extends AbstractDao<InspectTaskSportDot, Long> {

    /**
     * Same name as the quoted literal used in createTable and dropTable; renaming one without the
     * others would point them at different tables.
     */
    public static final String TABLENAME = "INSPECTTASKSPORTDOT";

    /**
     * Properties of entity InspectTaskSportDot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position, which is also its cursor offset in
         * readEntity; the fourth argument marks the primary key, and only DetailedId passes true.
         */
        public final static Property DetailedId = new Property(0, Long.class, "detailedId", true, "DETAILEDID");
        public final static Property InspectionOrderId = new Property(1, String.class, "inspectionOrderId", false, "INSPECTIONORDERID");
        public final static Property InspectionSpotName = new Property(2, String.class, "inspectionSpotName", false, "INSPECTIONSPOTNAME");
        public final static Property InspectionSpotNo = new Property(3, String.class, "inspectionSpotNo", false, "INSPECTIONSPOTNO");
        /**
         * A primitive int, so the column is declared NOT NULL and is always bound, never left
         * empty.
         */
        public final static Property InspectionStatus = new Property(4, int.class, "inspectionStatus", false, "INSPECTIONSTATUS");
        public final static Property RealBeginTime = new Property(5, String.class, "realBeginTime", false, "REALBEGINTIME");
        public final static Property RealEndTime = new Property(6, String.class, "realEndTime", false, "REALENDTIME");
        public final static Property IsAbnormal = new Property(7, int.class, "isAbnormal", false, "ISABNORMAL");
        public final static Property AbnormalText = new Property(8, String.class, "abnormalText", false, "ABNORMALTEXT");
        public final static Property AbnormalEventDescription = new Property(9, String.class, "abnormalEventDescription", false, "ABNORMALEVENTDESCRIPTION");
        /**
         * Declared as String because the column holds the converter's text, while the entity field
         * itself is a List of String.
         */
        public final static Property FileList = new Property(10, String.class, "fileList", false, "FILELIST");
        /**
         * Stored as INTEGER 1 or 0 and read back as true for any non-zero value.
         */
        public final static Property IsClickSaveInspect = new Property(11, boolean.class, "isClickSaveInspect", false, "ISCLICKSAVEINSPECT");
        public final static Property InspectionTypeId = new Property(12, String.class, "inspectionTypeId", false, "INSPECTIONTYPEID");
        public final static Property TypeName = new Property(13, String.class, "typeName", false, "TYPENAME");
    }

    /**
     * One instance serves both bindValues methods and both readEntity methods, so the text it
     * writes is the text it later parses.
     */
    private final StringConverter fileListConverter = new StringConverter();

    public InspectTaskSportDotDao(DaoConfig config) {
        super(config);
    }
    
    public InspectTaskSportDotDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties positions and the bind and read indices;
        // INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite pick the id when DETAILEDID is bound as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"INSPECTTASKSPORTDOT\" (" + //
                "\"DETAILEDID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: detailedId
                "\"INSPECTIONORDERID\" TEXT," + // 1: inspectionOrderId
                "\"INSPECTIONSPOTNAME\" TEXT," + // 2: inspectionSpotName
                "\"INSPECTIONSPOTNO\" TEXT," + // 3: inspectionSpotNo
                "\"INSPECTIONSTATUS\" INTEGER NOT NULL ," + // 4: inspectionStatus
                "\"REALBEGINTIME\" TEXT," + // 5: realBeginTime
                "\"REALENDTIME\" TEXT," + // 6: realEndTime
                "\"ISABNORMAL\" INTEGER NOT NULL ," + // 7: isAbnormal
                "\"ABNORMALTEXT\" TEXT," + // 8: abnormalText
                "\"ABNORMALEVENTDESCRIPTION\" TEXT," + // 9: abnormalEventDescription
                "\"FILELIST\" TEXT," + // 10: fileList
                "\"ISCLICKSAVEINSPECT\" INTEGER NOT NULL ," + // 11: isClickSaveInspect
                "\"INSPECTIONTYPEID\" TEXT," + // 12: inspectionTypeId
                "\"TYPENAME\" TEXT);"); // 13: typeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INSPECTTASKSPORTDOT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InspectTaskSportDot entity) {
        // Clearing first matters because a statement can be reused for several entities; without
        // it a field that is null now would keep the value bound for the previous entity.
        stmt.clearBindings();
 
        Long detailedId = entity.getDetailedId();
        // A null id stays unbound, so it inserts as NULL and SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies back.
        if (detailedId != null) {
            stmt.bindLong(1, detailedId);
        }
 
        String inspectionOrderId = entity.getInspectionOrderId();
        if (inspectionOrderId != null) {
            stmt.bindString(2, inspectionOrderId);
        }
 
        String inspectionSpotName = entity.getInspectionSpotName();
        if (inspectionSpotName != null) {
            stmt.bindString(3, inspectionSpotName);
        }
 
        String inspectionSpotNo = entity.getInspectionSpotNo();
        if (inspectionSpotNo != null) {
            stmt.bindString(4, inspectionSpotNo);
        }
        // Slot 5 is always bound, matching the NOT NULL column; slots run one higher than the
        // Properties positions.
        stmt.bindLong(5, entity.getInspectionStatus());
 
        String realBeginTime = entity.getRealBeginTime();
        if (realBeginTime != null) {
            stmt.bindString(6, realBeginTime);
        }
 
        String realEndTime = entity.getRealEndTime();
        if (realEndTime != null) {
            stmt.bindString(7, realEndTime);
        }
        stmt.bindLong(8, entity.getIsAbnormal());
 
        String abnormalText = entity.getAbnormalText();
        if (abnormalText != null) {
            stmt.bindString(9, abnormalText);
        }
 
        String abnormalEventDescription = entity.getAbnormalEventDescription();
        if (abnormalEventDescription != null) {
            stmt.bindString(10, abnormalEventDescription);
        }
 
        List<String> fileList = entity.getFileList();
        if (fileList != null) {
            // A null list leaves slot 11 NULL, and readEntity turns that NULL back into a null
            // list without calling the converter.
            stmt.bindString(11, fileListConverter.convertToDatabaseValue(fileList));
        }
        // true is stored as 1 and false as 0 in the NOT NULL column.
        stmt.bindLong(12, entity.getIsClickSaveInspect() ? 1L: 0L);
 
        String inspectionTypeId = entity.getInspectionTypeId();
        if (inspectionTypeId != null) {
            stmt.bindString(13, inspectionTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(14, typeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InspectTaskSportDot entity) {
        // Same slot layout as the DatabaseStatement overload, one for one; any column change has
        // to be made in both methods or the two paths will store different rows.
        stmt.clearBindings();
 
        Long detailedId = entity.getDetailedId();
        if (detailedId != null) {
            stmt.bindLong(1, detailedId);
        }
 
        String inspectionOrderId = entity.getInspectionOrderId();
        if (inspectionOrderId != null) {
            stmt.bindString(2, inspectionOrderId);
        }
 
        String inspectionSpotName = entity.getInspectionSpotName();
        if (inspectionSpotName != null) {
            stmt.bindString(3, inspectionSpotName);
        }
 
        String inspectionSpotNo = entity.getInspectionSpotNo();
        if (inspectionSpotNo != null) {
            stmt.bindString(4, inspectionSpotNo);
        }
        stmt.bindLong(5, entity.getInspectionStatus());
 
        String realBeginTime = entity.getRealBeginTime();
        if (realBeginTime != null) {
            stmt.bindString(6, realBeginTime);
        }
 
        String realEndTime = entity.getRealEndTime();
        if (realEndTime != null) {
            stmt.bindString(7, realEndTime);
        }
        stmt.bindLong(8, entity.getIsAbnormal());
 
        String abnormalText = entity.getAbnormalText();
        if (abnormalText != null) {
            stmt.bindString(9, abnormalText);
        }
 
        String abnormalEventDescription = entity.getAbnormalEventDescription();
        if (abnormalEventDescription != null) {
            stmt.bindString(10, abnormalEventDescription);
        }
 
        List<String> fileList = entity.getFileList();
        if (fileList != null) {
            stmt.bindString(11, fileListConverter.convertToDatabaseValue(fileList));
        }
        stmt.bindLong(12, entity.getIsClickSaveInspect() ? 1L: 0L);
 
        String inspectionTypeId = entity.getInspectionTypeId();
        if (inspectionTypeId != null) {
            stmt.bindString(13, inspectionTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(14, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so with offset 0 the key
        // is column 0 and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InspectTaskSportDot readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which matches the column order; with
        // offset 0 the typeName comes from column 13, and isClickSaveInspect is true when column
        // 11 holds any non-zero value.
        InspectTaskSportDot entity = new InspectTaskSportDot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // detailedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // inspectionOrderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inspectionSpotName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // inspectionSpotNo
            cursor.getInt(offset + 4), // inspectionStatus
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // realBeginTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // realEndTime
            cursor.getInt(offset + 7), // isAbnormal
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // abnormalText
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // abnormalEventDescription
            cursor.isNull(offset + 10) ? null : fileListConverter.convertToEntityProperty(cursor.getString(offset + 10)), // fileList
            cursor.getShort(offset + 11) != 0, // isClickSaveInspect
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // inspectionTypeId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // typeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InspectTaskSportDot entity, int offset) {
        // Fills an existing object in place instead of building a new one, reading the same
        // positions as the constructor form above.
        entity.setDetailedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInspectionOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInspectionSpotName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInspectionSpotNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInspectionStatus(cursor.getInt(offset + 4));
        entity.setRealBeginTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRealEndTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsAbnormal(cursor.getInt(offset + 7));
        entity.setAbnormalText(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAbnormalEventDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A NULL column yields a null list; only non-NULL text is handed to the converter.
        entity.setFileList(cursor.isNull(offset + 10) ? null : fileListConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        // Any non-zero value reads as true, so only a stored 0 gives false.
        entity.setIsClickSaveInspect(cursor.getShort(offset + 11) != 0);
        entity.setInspectionTypeId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setTypeName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InspectTaskSportDot entity, long rowId) {
        // Writes the database row id back into the entity after an insert; inserting with a null
        // id into an empty table gives row id 1, and getDetailedId then returns 1.
        entity.setDetailedId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InspectTaskSportDot entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getDetailedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InspectTaskSportDot entity) {
        // Unlike getKey, this reads the id straight from the entity, so the entity must not be
        // null; true means the row is expected to exist already.
        return entity.getDetailedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class these entities can be changed after creation, in
        // line with the setters used by the in-place readEntity and updateKeyAfterInsert.
        return true;
    }
    
}
