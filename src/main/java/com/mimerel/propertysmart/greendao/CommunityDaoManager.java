/*
 * Gives one shared entry point to the community table kept in its own database file,
 * communityinfo.db. getInstance creates the manager lazily, and init must then run once with a
 * Context to open the file and keep a DaoSession; every other method works through that session's
 * CommunityEntityDao. While the session is null, writes do nothing and reads return null. Lookups
 * by id match the communityIdString text column, not the numeric _id key.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;

public class CommunityDaoManager {

    private static CommunityDaoManager instance;

    private DaoSession mDaoSession;

    /**
     * The outer null test skips locking once the instance exists; the inner test stops two threads
     * that both saw null from building two managers.
     */
    public static CommunityDaoManager getInstance() {
        if (instance == null) {
            synchronized (WorkerOffLineInfoDaoManager.class) {
                if (instance == null) {
                    instance = new CommunityDaoManager();
                }
            }
        }
        return instance;
    }

    /**
     * A failure here is only printed and leaves mDaoSession null, so callers cannot tell from this
     * method whether it worked.
     */
    public void init(Context context) {
        try {
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "communityinfo.db", null);
            SQLiteDatabase db = helper.getWritableDatabase();
            DaoMaster mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 插入对象
     */
    public void insertCommunityEntity(CommunityEntity communityEntity) {
        // Unlike the other writes, this is not wrapped in try, so an insert error reaches the
        // caller.
        if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
            mDaoSession.getCommunityEntityDao().insert(communityEntity);
        }
    }

    /**
     * 添加对象
     */
    public void insertOrReplaceCommunityEntity(CommunityEntity communityEntity) {
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                // Replaces any row with the same _id key; an entity whose communityId is null
                // becomes a new row.
                mDaoSession.getCommunityEntityDao().insertOrReplace(communityEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改
     */
    public void updateCommunityEntity(CommunityEntity model) {
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                // Matches the row by communityId, so the entity must carry the key it was given on
                // insert.
                mDaoSession.getCommunityEntityDao().update(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查找(根据Id查找)
     */

    public CommunityEntity queryRawOneById(String model) {
        if (!TextUtils.isEmpty(model) && mDaoSession != null &&
                mDaoSession.getCommunityEntityDao() != null) {
            // unique() returns null when nothing matches and throws when several rows share the id
            // string; that exception is not caught here.
            CommunityEntity communityEntity = mDaoSession.getCommunityEntityDao().queryBuilder()
                    .where(CommunityEntityDao.Properties.CommunityIdString.eq(model)).build().unique();
            if (!ObjectUtils.isEmpty(communityEntity)) {
                return communityEntity;
            }
        }
        return null;
    }

    /**
     * 删除
     */
    public void deleteCommunityEntry(CommunityEntity communityEntity) {
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                mDaoSession.getCommunityEntityDao().delete(communityEntity);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除（根据Id删除）
     */
    public void deleteCommunityEntryByIdEq(String id) {
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                // The lookup supplies the entity with its numeric key for the delete; a
                // duplicate-id failure from unique() is caught, and then nothing is deleted.
                CommunityEntity communityEntity = mDaoSession.getCommunityEntityDao().queryBuilder()
                        .where(CommunityEntityDao.Properties.CommunityIdString.eq(id))
                        .build().unique();
                if (!ObjectUtils.isEmpty(communityEntity)) {
                    mDaoSession.getCommunityEntityDao().delete(communityEntity);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询所有 不关联表的对象
     */
    public ArrayList<CommunityEntity> getAllCommunityEntityBeans() {
        ArrayList<CommunityEntity> communityEntityBeans = null;
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                // Any exception is caught below, so null means either a failure or an
                // uninitialised session, and callers must check for it.
                communityEntityBeans = (ArrayList<CommunityEntity>) mDaoSession.getCommunityEntityDao()
                        .loadAll();
                if (null != communityEntityBeans)
                    return communityEntityBeans;
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除所有 不关联表的对象
     */
    public void deleteAllCommunityEntryInfoBean() {
        try {
            if (mDaoSession != null && mDaoSession.getCommunityEntityDao() != null) {
                mDaoSession.getCommunityEntityDao().deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
