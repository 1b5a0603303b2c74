/*
 * Maps CommunityEntity objects to rows of the COMMUNITY_ENTITY table; greenDAO's AbstractDao calls
 * these overrides to bind, read and key entities. Column order is fixed as communityId (the _id
 * key), communityIdString, communityName. The Properties ordinals, the CREATE TABLE order, the
 * cursor offsets and the 1-based bind positions all follow that order, so they must change
 * together. After an insert, the generated row id becomes the entity's key.
 */
package com.mimerel.propertysmart.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "COMMUNITY_ENTITY".
*/
public class CommunityEntityDao extends AbstractDao<CommunityEntity, Long> {

    public static final String TABLENAME = "COMMUNITY_ENTITY";

    /**
     * Properties of entity CommunityEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; query
         * builders, such as the id-string lookups, use these constants.
         */
        public final static Property CommunityId = new Property(0, Long.class, "communityId", true, "_id");
        public final static Property CommunityIdString = new Property(1, String.class, "communityIdString", false, "COMMUNITY_ID_STRING");
        public final static Property CommunityName = new Property(2, String.class, "communityName", false, "COMMUNITY_NAME");
    }


    public CommunityEntityDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, an existing table is left alone; with false, creating it a second time fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: communityId
                "\"COMMUNITY_ID_STRING\" TEXT," + // 1: communityIdString
                "\"COMMUNITY_NAME\" TEXT);"); // 2: communityName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityEntity entity) {
        // Statements are reused, so clearing first makes any skipped null field bind as NULL
        // rather than as the previous entity's value. Example: communityId null, communityIdString
        // set and name null binds only position 2, and SQLite assigns _id.
        stmt.clearBindings();
 
        Long communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindLong(1, communityId);
        }
 
        String communityIdString = entity.getCommunityIdString();
        if (communityIdString != null) {
            stmt.bindString(2, communityIdString);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(3, communityName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityEntity entity) {
        // Same binding for the raw Android statement type; keep both versions identical.
        stmt.clearBindings();
 
        Long communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindLong(1, communityId);
        }
 
        String communityIdString = entity.getCommunityIdString();
        if (communityIdString != null) {
            stmt.bindString(2, communityIdString);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(3, communityName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CommunityEntity readEntity(Cursor cursor, int offset) {
        CommunityEntity entity = new CommunityEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // communityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // communityIdString
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // communityName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CommunityEntity entity, int offset) {
        // Fills an existing entity in place rather than building a new one, with the same null
        // handling per column.
        entity.setCommunityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommunityIdString(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommunityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CommunityEntity entity, long rowId) {
        // Example: inserting an entity with a null communityId that SQLite stores as row 7 sets
        // communityId to 7, so later update or delete calls find that row.
        entity.setCommunityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CommunityEntity entity) {
        if(entity != null) {
            return entity.getCommunityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CommunityEntity entity) {
        // A null communityId counts as no key; unlike getKey, a null entity here throws
        // NullPointerException.
        return entity.getCommunityId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
