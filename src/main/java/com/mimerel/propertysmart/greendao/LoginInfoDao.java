/*
 * Maps LoginInfo objects to rows of the LOGIN_INFO SQLite table for greenDAO's AbstractDao, keyed
 * by a Long stored in the _id column. The Properties ordinals fix each field's position
 * everywhere: ordinal n is the n-th column in createTable, cursor column offset+n in both
 * readEntity methods, and bind parameter n+1 in both bindValues methods. Adding or reordering a
 * field therefore means changing all five places together. The base class calls bindValues when
 * writing, readKey and readEntity when loading, and updateKeyAfterInsert after an insert to copy
 * the new row id back into the entity.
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
 * The type parameters tie this DAO to LoginInfo entities and a Long primary key, which getKey,
 * readKey and updateKeyAfterInsert all produce.
 */
public class LoginInfoDao extends AbstractDao<LoginInfo, Long> {

    /**
     * greenDAO uses this table name, but createTable and dropTable spell the same name inline, so
     * a rename must change all three.
     */
    public static final String TABLENAME = "LOGIN_INFO";

    /**
     * Column metadata used to build queries, as in LoginInfoDao.Properties.CustomerId.eq(...) in
     * LoginInfoDaoManager. Each entry gives the ordinal, Java type, field name, primary-key flag
     * and column name.
     */
    public static class Properties {
        /**
         * This is the only entry flagged as primary key. Its field customerId maps to the _id
         * column rather than CUSTOMER_ID, so raw SQL conditions must say _id.
         */
        public final static Property CustomerId = new Property(0, Long.class, "customerId", true, "_id");
        public final static Property TimeStampCurrent = new Property(1, String.class, "timeStampCurrent", false, "TIME_STAMP_CURRENT");
        public final static Property UserToken = new Property(2, String.class, "userToken", false, "USER_TOKEN");
        public final static Property TrueName = new Property(3, String.class, "trueName", false, "TRUE_NAME");
        public final static Property CommunityName = new Property(4, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property CustomerInfoId = new Property(5, String.class, "customerInfoId", false, "CUSTOMER_INFO_ID");
        public final static Property LoginName = new Property(6, String.class, "loginName", false, "LOGIN_NAME");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property Sex = new Property(8, String.class, "sex", false, "SEX");
        public final static Property Constellation = new Property(9, String.class, "constellation", false, "CONSTELLATION");
        public final static Property MaritalStatus = new Property(10, String.class, "maritalStatus", false, "MARITAL_STATUS");
        public final static Property PhotoUrl = new Property(11, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property Occupation = new Property(12, String.class, "occupation", false, "OCCUPATION");
        public final static Property Hobby = new Property(13, String.class, "hobby", false, "HOBBY");
        public final static Property Password = new Property(14, String.class, "password", false, "PASSWORD");
        /**
         * The last ordinal is 15, so the table has 16 columns, matching the 16 bind indices and
         * cursor offsets below.
         */
        public final static Property CenterPurviewList = new Property(15, String.class, "centerPurviewList", false, "CENTER_PURVIEW_LIST");
    }

    /**
     * Builds the DAO from the table config alone, with no owning session.
     */
    public LoginInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor used when a DaoSession creates its DAOs; the session is passed on to the base
     * class.
     */
    public LoginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** 创建表 */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does not fail. Columns are listed in Properties order, and every
        // column except _id is nullable TEXT.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so it aliases the SQLite row id, and an insert
        // with no key gets a new id that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME_STAMP_CURRENT\" TEXT," +
                "\"USER_TOKEN\" TEXT," +
                "\"TRUE_NAME\" TEXT," +
                "\"COMMUNITY_NAME\" TEXT," +
                "\"CUSTOMER_INFO_ID\" TEXT," +
                "\"LOGIN_NAME\" TEXT," +
                "\"EMAIL\" TEXT," +
                "\"SEX\" TEXT," +
                "\"CONSTELLATION\" TEXT," +
                "\"MARITAL_STATUS\" TEXT," +
                "\"PHOTO_URL\" TEXT," +
                "\"OCCUPATION\" TEXT," +
                "\"HOBBY\" TEXT," +
                "\"PASSWORD\" TEXT," +
                "\"CENTER_PURVIEW_LIST\" TEXT);");
    }

    /** 删除表 */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so dropping a missing table does not throw; without it execSQL
        // fails when LOGIN_INFO is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_INFO\"";
        db.execSQL(sql);
    }

    /**
     * Copies entity fields into insert or update parameters through greenDAO's Database statement
     * abstraction. The SQLiteStatement overload below must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginInfo entity) {
        // Clearing first matters because null fields are skipped rather than bound. Without it, a
        // reused statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();

        // The bind index is the Properties ordinal plus one, because statement parameters are
        // 1-based. A null customerId leaves _id as NULL, which on insert makes SQLite assign the
        // next row id.
        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(1, customerId);
        }

        String timeStampCurrent = entity.getTimeStampCurrent();
        if (timeStampCurrent != null) {
            stmt.bindString(2, timeStampCurrent);
        }

        String userToken = entity.getUserToken();
        if (userToken != null) {
            // Example of the index rule: userToken has ordinal 2 in Properties, so it binds at
            // parameter 3.
            stmt.bindString(3, userToken);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(4, trueName);
        }

        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(5, communityName);
        }

        String customerInfoId = entity.getCustomerInfoId();
        if (customerInfoId != null) {
            stmt.bindString(6, customerInfoId);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(7, loginName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }

        String maritalStatus = entity.getMaritalStatus();
        if (maritalStatus != null) {
            stmt.bindString(11, maritalStatus);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(12, photoUrl);
        }

        String occupation = entity.getOccupation();
        if (occupation != null) {
            stmt.bindString(13, occupation);
        }

        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(14, hobby);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(15, password);
        }

        String centerPurviewList = entity.getCenterPurviewList();
        if (centerPurviewList != null) {
            // Ordinal 15 binds at 16, the last parameter.
            stmt.bindString(16, centerPurviewList);
        }
    }

    /**
     * Same binding as above, but for a raw Android SQLiteStatement. The base class uses whichever
     * statement type it holds, so both overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginInfo entity) {
        stmt.clearBindings();

        Long customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindLong(1, customerId);
        }

        String timeStampCurrent = entity.getTimeStampCurrent();
        if (timeStampCurrent != null) {
            stmt.bindString(2, timeStampCurrent);
        }

        String userToken = entity.getUserToken();
        if (userToken != null) {
            stmt.bindString(3, userToken);
        }

        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(4, trueName);
        }

        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(5, communityName);
        }

        String customerInfoId = entity.getCustomerInfoId();
        if (customerInfoId != null) {
            stmt.bindString(6, customerInfoId);
        }

        String loginName = entity.getLoginName();
        if (loginName != null) {
            stmt.bindString(7, loginName);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(9, sex);
        }

        String constellation = entity.getConstellation();
        if (constellation != null) {
            stmt.bindString(10, constellation);
        }

        String maritalStatus = entity.getMaritalStatus();
        if (maritalStatus != null) {
            stmt.bindString(11, maritalStatus);
        }

        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(12, photoUrl);
        }

        String occupation = entity.getOccupation();
        if (occupation != null) {
            stmt.bindString(13, occupation);
        }

        String hobby = entity.getHobby();
        if (hobby != null) {
            stmt.bindString(14, hobby);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(15, password);
        }

        String centerPurviewList = entity.getCenterPurviewList();
        if (centerPurviewList != null) {
            stmt.bindString(16, centerPurviewList);
        }
    }

    /**
     * Reads only the key column at offset, the first of this entity's 16 columns, returning null
     * for SQL NULL instead of 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LoginInfo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query. For
        // example, with offset 5, trueName (ordinal 3) is read from column 8. The arguments follow
        // the order of LoginInfo's constructor parameters, and isNull keeps SQL NULL as Java null.
        LoginInfo entity = new LoginInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // customerId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // timeStampCurrent
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userToken
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // trueName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // communityName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // customerInfoId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // loginName
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // email
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sex
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // constellation
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maritalStatus
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // photoUrl
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // occupation
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // hobby
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // password
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // centerPurviewList
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LoginInfo entity, int offset) {
        // Refreshes an existing object in place using the same offset rule, overwriting every
        // field, including those the cursor holds as NULL.
        entity.setCustomerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeStampCurrent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTrueName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommunityName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerInfoId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLoginName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setConstellation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaritalStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPhotoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOccupation(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHobby(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPassword(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCenterPurviewList(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LoginInfo entity, long rowId) {
        // Called after an insert with SQLite's row id. Because _id is INTEGER PRIMARY KEY, that id
        // is the key, so writing it back lets the entity be updated or deleted by key afterwards.
        entity.setCustomerId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LoginInfo entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getCustomerId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginInfo entity) {
        // Unlike getKey, there is no null check here, so a null entity throws
        // NullPointerException. A null customerId means the entity has no key yet.
        return entity.getCustomerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that LoginInfo objects are mutable, so it may write the new key
        // into them after insert and refresh them in place.
        return true;
    }
}
