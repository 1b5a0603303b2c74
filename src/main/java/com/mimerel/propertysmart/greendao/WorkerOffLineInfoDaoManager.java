/*
 * Gives the app one shared access point to the offline repair records stored in the
 * workofflineinfo.db database. init builds a MySQLiteOpenHelper, opens the database for writing
 * and keeps a DaoSession, and every other method goes through that session's
 * WorkerOffLineInfoBeanDao. For this reason init has to be called on the instance returned by
 * getInstance before any insert, query or delete. Lookups and deletes take the repairId as a
 * String and match it against the primary key column.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class WorkerOffLineInfoDaoManager {
    /**
     * Created lazily on the first getInstance call and then shared by all callers.
     */
    private static WorkerOffLineInfoDaoManager sInstance;
    //3.创建数据库对象
    private DaoSession mDaoSession;

    /**
     * The outer null check skips locking once the instance exists; the inner check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static WorkerOffLineInfoDaoManager getInstance() {
        if (sInstance == null) {
            synchronized (WorkerOffLineInfoDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new WorkerOffLineInfoDaoManager();
                }
            }
        }
        return sInstance;
    }

    //1.设置数据库
    public void init(Context context) {
        //1.创建帮助类对象
        MySQLiteOpenHelper openHelper = new MySQLiteOpenHelper(context, "workofflineinfo.db", null);
        //2.创建数据库（无需操作）
        SQLiteDatabase writableDatabase = openHelper.getWritableDatabase();
        //3.创建数据库对象
        mDaoSession = new DaoMaster(writableDatabase).newSession();
    }

    /**
     * 添加数据
     */
    public void insertWorkerOffLineInfoBean(WorkerOffLineInfoBean workerOffLineInfoBean) {
        // Plain insert: a repairId that already exists in the table violates the primary key,
        // whereas insertOrReplace below overwrites that row.
        mDaoSession.getWorkerOffLineInfoBeanDao().insert(workerOffLineInfoBean);
    }

    public void insertOrReplaceWorkerOffLineInfoBean(WorkerOffLineInfoBean workerOffLineInfoBean) {
        mDaoSession.getWorkerOffLineInfoBeanDao().insertOrReplace(workerOffLineInfoBean);
    }

    /**
     * 更新数据
     */
    public void updateWorkerOffLineInfoBean(WorkerOffLineInfoBean workerOffLineInfoBean) {
        // The row to change is found by the entity's repairId.
        mDaoSession.getWorkerOffLineInfoBeanDao().update(workerOffLineInfoBean);
    }

    /**
     * 查询数据ById
     */
    public WorkerOffLineInfoBean queryRawOneById(String workerOffLineInfoBean_id) {
        // unique() gives null when no row matches; _id is the primary key, so at most one row can
        // match.
        WorkerOffLineInfoBean workerOffLineInfoBean = mDaoSession.getWorkerOffLineInfoBeanDao().queryBuilder()
                .where(WorkerOffLineInfoBeanDao.Properties.RepairId.eq(workerOffLineInfoBean_id))
                .build()
                .unique();
        // ObjectUtils.isEmpty is true for null, so a missing row leads to the null return.
        if (!ObjectUtils.isEmpty(workerOffLineInfoBean)) {
            return workerOffLineInfoBean;
        } else {
            return null;
        }
    }

    /**
     * 查询数据
     */
    public WorkerOffLineInfoBean queryRawOne(String workerOffLineInfoBean_id) {
        // A null or empty id returns null without touching the database.
        if (TextUtils.isEmpty(workerOffLineInfoBean_id)) {
            return null;
        }
        QueryBuilder<WorkerOffLineInfoBean> workerOffLineInfoBeanVideoPlayBeanBuilder = mDaoSession.
                getWorkerOffLineInfoBeanDao().queryBuilder()
                .where(WorkerOffLineInfoBeanDao.Properties.RepairId.eq(workerOffLineInfoBean_id));

        // Returns the first matching row, or null when none match.
        if (!workerOffLineInfoBeanVideoPlayBeanBuilder.list().isEmpty()) {
            return workerOffLineInfoBeanVideoPlayBeanBuilder.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * 删除一条数据
     */
    public void deleteWorkerOffLineInfoBean(WorkerOffLineInfoBean workerOffLineInfoBean) {           //删除数据
        mDaoSession.getWorkerOffLineInfoBeanDao().delete(workerOffLineInfoBean);
    }

    /**
     * 根据id删除一条数据
     */
    public void deleteWorkerOffLineInfoBeanByIdEq(String workerOffLineInfoBean_id) {
        // The row is loaded first and deleted only if found, so an id with no row does nothing.
        WorkerOffLineInfoBean workerOffLineInfoBean = mDaoSession.getWorkerOffLineInfoBeanDao()
                .queryBuilder().where(WorkerOffLineInfoBeanDao.Properties.RepairId.eq(workerOffLineInfoBean_id))
                .build().unique();
        if (workerOffLineInfoBean != null) {
            mDaoSession.getWorkerOffLineInfoBeanDao().delete(workerOffLineInfoBean);
        }
    }

    /**
     * 根据id删除一条离线维修数据
     */
    public void deleteWorkerOffLineInfoBeanById(String repairid) {
        if (!TextUtils.isEmpty(repairid)) {
            // The id is parsed to a long key, so "12" deletes the row with key 12; a non-numeric
            // string throws NumberFormatException, and an empty or null one is ignored.
            mDaoSession.getWorkerOffLineInfoBeanDao().deleteByKey(Long.parseLong(repairid));
        }
    }


    /**
     * 查询全部数据
     */
    public ArrayList<WorkerOffLineInfoBean> getAllWorkerOffLineInfoBeans() {         //查询所有
        // Loads every row of the table into entities, in no order set by this code.
        List<WorkerOffLineInfoBean> workerOffLineInfoBeans = mDaoSession.getWorkerOffLineInfoBeanDao().loadAll();
        if (workerOffLineInfoBeans != null) {
            ArrayList<WorkerOffLineInfoBean> workerOffLineInfoBeanArrayList = (ArrayList) workerOffLineInfoBeans;
            return workerOffLineInfoBeanArrayList;
        }
        return null;
    }

}
