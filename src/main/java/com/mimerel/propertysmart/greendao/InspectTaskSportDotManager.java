/*
 * Wraps one shared DaoSession for the INSPECTTASKSPORTDOT table behind a lazily created singleton
 * and offers insert, update, lookup and delete calls on it. init must run first: it opens the
 * database file through MySQLiteOpenHelper and DaoMaster and stores the session that every other
 * method reads. Most methods use mDaoSession without checking it for null, so before a successful
 * init they hit a NullPointerException that their own catch block prints and drops. The data
 * methods catch Exception, so a failure shows up only as a null result or as nothing written. Some
 * bulk writes run their loop inside one transaction through runInTx.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.ObjectUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class InspectTaskSportDotManager {
    /**
     * Set only by init and null until then; every data method goes through it.
     */
    private DaoSession mDaoSession;

    /**
     * Created on the first getInstance call and shared after that.
     */
    private static InspectTaskSportDotManager sInstance;

    public static InspectTaskSportDotManager getInstance() {
        // The outer check avoids locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (InspectTaskSportDotManager.class) {
                if (sInstance == null) {
                    sInstance = new InspectTaskSportDotManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * 初始化数据
     *
     * @param context
     */
    public void init(Context context) {
        try {
            // Every call opens the same named database file; calling init again replaces the
            // stored session with a new one.
            MySQLiteOpenHelper helper = new MySQLiteOpenHelper(context, "inspecttasksportdot.db", null);

            SQLiteDatabase db = helper.getWritableDatabase();
            // If anything in this block throws, the exception is printed and mDaoSession keeps its
            // earlier value, which is null if this is the first init.
            DaoMaster mDaoMaster = new DaoMaster(db);
            mDaoSession = mDaoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 插入一条新的数据
     *
     * @param inSpotDot
     */
    public void insertInspectTaskSportDot(InspectTaskSportDot inSpotDot) {
        try {
            // This checks the DAO, not the session; with a null session the call throws and the
            // catch below prints the error and skips the insert.
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // A plain insert fails when a row with the same DETAILEDID already exists; that
                // error is printed and the row is left as it was.
                mDaoSession.getInspectTaskSportDotDao().insert(inSpotDot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void insertMultInspectTaskSportDot(final List<InspectTaskSportDot> listInAdapter) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // All lookups and writes run in one transaction, so if any item throws, runInTx
                // rolls the whole batch back and the error reaches the outer catch.
                mDaoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        for (InspectTaskSportDot inSpotDotInAdapter : listInAdapter) {
                            // Looks up the stored row with the same key; since DETAILEDID is the
                            // primary key, unique() finds at most one.
                            InspectTaskSportDot inSpoDot = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                                    .where(InspectTaskSportDotDao.Properties.DetailedId.eq(inSpotDotInAdapter.getDetailedId()))
                                    .unique();
                            if (inSpoDot != null) {
                                // A stored row already marked as saved is kept and the incoming
                                // copy is ignored. For example, stored id 5 saved and id 6 not
                                // saved, with incoming ids 5, 6 and 7: id 5 is skipped, id 6 is
                                // replaced, and id 7 is inserted.
                                if (!inSpoDot.getIsClickSaveInspect()) {
                                    mDaoSession.getInspectTaskSportDotDao().insertOrReplace(inSpotDotInAdapter);
                                }
                            } else {
                                mDaoSession.getInspectTaskSportDotDao().insertOrReplace(inSpotDotInAdapter);
                            }
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes only the rows that match the given type id and are also marked as saved; unsaved
     * rows of that type stay.
     */
    public void deleteMultInspectTaskSportDotByClickAndInspectionTypeId(final String inspectionTypeId) {
        try {
            if (mDaoSession != null && mDaoSession.getInspectTaskSportDotDao() != null) {
                // All rows are loaded before the transaction starts and filtered in memory; only
                // the deletes run inside runInTx.
                final List<InspectTaskSportDot> listBeansInDao = mDaoSession.getInspectTaskSportDotDao().loadAll();
                mDaoSession.runInTx(new Runnable() {
                    @Override
                    public void run() {
                        if (listBeansInDao != null && !listBeansInDao.isEmpty()) {
                            for (InspectTaskSportDot spotDot : listBeansInDao) {
                                // TextUtils.equals counts two nulls as equal, so passing null
                                // deletes the saved rows whose type id is null.
                                if (TextUtils.equals(spotDot.getInspectionTypeId(), inspectionTypeId) && spotDot.getIsClickSaveInspect()) {
                                    mDaoSession.getInspectTaskSportDotDao().delete(spotDot);
                                }
                            }

                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或替换一条数据
     *
     * @param inSpotDot
     */
    public void insertOrReplaceInspectTaskSportDot(InspectTaskSportDot inSpotDot) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // Overwrites the row with the same DETAILEDID if one exists, otherwise inserts; a
                // null id inserts a new row with a generated id.
                mDaoSession.getInspectTaskSportDotDao().insertOrReplace(inSpotDot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改一条已存在的数据
     *
     * @param inSpotDot
     */
    public void updateInspectTaskSportDot(InspectTaskSportDot inSpotDot) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // The row is found by the entity's DETAILEDID, so the entity needs a key; errors
                // are printed and nothing is changed.
                mDaoSession.getInspectTaskSportDotDao().update(inSpotDot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据主键查询一条数据
     *
     * @param detailedId
     * @return
     */
    public InspectTaskSportDot queryRawOneById(String detailedId) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // The String id is compared with the key column; unique() returns null when no row
                // matches.
                InspectTaskSportDot inOrdBean = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                        .where(InspectTaskSportDotDao.Properties.DetailedId.eq(detailedId))
                        .build()
                        .unique();
                // ObjectUtils.isEmpty counts null as empty, so this returns the found row or null.
                if (!ObjectUtils.isEmpty(inOrdBean)) {
                    return inOrdBean;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询一条巡检点别表状态数据
     *
     * @param detailedId 普通主键id 不是巡检订单的id
     *
     * @return
     */
    public InspectTaskSportDot queryRowOne(Long detailedId) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // Loads by primary key; a missing row gives null, the same as a missing DAO or a
                // failed call.
                InspectTaskSportDot inSpotDotBean = mDaoSession.getInspectTaskSportDotDao().load(detailedId);

                if (inSpotDotBean != null) {
                    return inSpotDotBean;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询一条巡检点别表状态数据
     *
     * @param detailedId 普通主键id 不是巡检订单的id
     *
     * @return
     */
    public InspectTaskSportDot queryRowOne(String detailedId) {
        // A null or empty id returns null without running any query.
        if (TextUtils.isEmpty(detailedId)) {
            return null;
        }
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                QueryBuilder<InspectTaskSportDot> qb = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                        .where(InspectTaskSportDotDao.Properties.DetailedId.eq(detailedId));

                // Each list() call runs the query again: the first checks for any match and the
                // second fetches the first row.
                if (!qb.list().isEmpty()) {
                    InspectTaskSportDot inSpotDotBean = qb.list().get(0);
                    return inSpotDotBean;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 删除一条已选择的数据
     */
    public void deleteInspectTaskSportDot(InspectTaskSportDot inSpotDot) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                mDaoSession.getInspectTaskSportDotDao().delete(inSpotDot);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 根据主键删除一条巡检点数据
     *
     * @param inspectTaskSportDotId
     */
    public void deleteInspectTaskSportDotByIdEq(String inspectTaskSportDotId) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // Looks the row up by key first and deletes the loaded object only if it was
                // found; no match means nothing happens.
                InspectTaskSportDot inSpotDotBean = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                        .where(InspectTaskSportDotDao.Properties.DetailedId.eq(inspectTaskSportDotId))
                        .build()
                        .unique();
                if (inSpotDotBean != null) {
                    mDaoSession.getInspectTaskSportDotDao().delete(inSpotDotBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据id删除巡检点数据
     *
     * @param id
     */
    public void deleteInspectTaskSportDotById(String id) {
        try {
            // A null or empty id is skipped; a non-numeric id such as "abc" makes parseLong throw,
            // which is printed, while "12" deletes the row with key 12.
            if (!TextUtils.isEmpty(id)) {
                if (mDaoSession.getInspectTaskSportDotDao() != null) {
                    mDaoSession.getInspectTaskSportDotDao().deleteByKey(Long.parseLong(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询全部数据
     *
     * @return
     */
    public List<InspectTaskSportDot> queryAll() {
        // Stays null when the DAO is missing or the load fails; an empty table gives an empty list
        // instead.
        List<InspectTaskSportDot> list = null;
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                list = mDaoSession.getInspectTaskSportDotDao().loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /*
     * 查询表中的所有元素
     */
    public List<? extends InspectTaskSportDot> queryAll(InspectTaskSportDot tModel) {
        List<? extends InspectTaskSportDot> list = null;
        try {
            // Loads every row of the table for tModel's runtime class through the session; tModel
            // must not be null, since its class picks the table.
            list = (List<? extends InspectTaskSportDot>) mDaoSession.loadAll(tModel.getClass());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 清空单表的所有数据
     */
    public void deleteAll() {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // Removes every row in the table, saved or not.
                mDaoSession.getInspectTaskSportDotDao().deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 从数据库中删除对应的对象
     */
    public void deleteAllDbBean(InspectTaskSportDot tModel) {
        try {
            if (mDaoSession != null) {
                // Clears the table for tModel's runtime class; unlike most methods here, a null
                // session is skipped by the check instead of throwing.
                mDaoSession.deleteAll(tModel.getClass());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据订单ID查询所有巡检点状态数据
     *
     * @param inspectionOrderId
     *
     * @return
     */
    public List<InspectTaskSportDot> queryDotsByInspectionOrderId(int inspectionOrderId) {
        try {
            if (mDaoSession.getInspectTaskSportDotDao() != null) {
                // Rows are matched on inspectionOrderId; the result is the matching list, possibly
                // empty, or null if the DAO is missing or the query fails.
                List<InspectTaskSportDot> dotList = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                        .where(InspectTaskSportDotDao.Properties.InspectionOrderId.eq(inspectionOrderId))
                        .list();
                return dotList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void deleteDotsByInspectionOrderId(int inspectionOrderId) {
        try {
            if (mDaoSession != null && mDaoSession.getInspectTaskSportDotDao() != null) {
                //根据订单ID查询后删除
                final List<InspectTaskSportDot> beanList = mDaoSession.getInspectTaskSportDotDao().queryBuilder()
                        .where(InspectTaskSportDotDao.Properties.InspectionOrderId.eq(inspectionOrderId))
                        .list();
                // A transaction is opened only when there are matching rows; with none, nothing is
                // written.
                if (beanList != null && !beanList.isEmpty()) {
                    mDaoSession.runInTx(new Runnable() {
                        @Override
                        public void run() {
                            mDaoSession.getInspectTaskSportDotDao().deleteInTx(beanList);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 带多个条件的查询
     * 查询表中的所有元素
     */
    public List<? extends InspectTaskSportDot> queryConditionAll(InspectTaskSportDot tModel, List<WhereCondition> conditionList) throws ClassCastException {
        List<? extends InspectTaskSportDot> list = null;
        try {
            // The table comes from tModel's runtime class, so tModel must not be null.
            QueryBuilder<? extends InspectTaskSportDot> qb = mDaoSession.queryBuilder(tModel.getClass());
            if (conditionList != null) {
                for (WhereCondition wh : conditionList) {
                    // Each where call adds one more condition, and greenDAO combines them with
                    // AND, so a row must meet every condition.
                    qb.where(wh);
                }
            }
            // A null or empty condition list leaves no WHERE clause, so every row of the table is
            // returned.
            list = qb.build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    //原生sql查询  WhereCondition.StringCondition
    public List<? extends InspectTaskSportDot> querySqlAll(InspectTaskSportDot tModel, String sql) throws ClassCastException {
        List<? extends InspectTaskSportDot> list = null;
        try {
            // The text is used as the WHERE clause exactly as given; for example "ISABNORMAL = 1"
            // returns only the rows whose isAbnormal is 1.
            WhereCondition.StringCondition where = new WhereCondition.StringCondition(sql);
            QueryBuilder<? extends InspectTaskSportDot> qb = mDaoSession.queryBuilder(tModel.getClass());
            qb.where(where);
            list = qb.build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

}
