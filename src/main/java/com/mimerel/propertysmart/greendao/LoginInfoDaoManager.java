/*
 * Keeps one greenDAO session over the logininfo.db file and uses it to save, look up and delete
 * LoginInfo rows built from a LoginBean. getInstance returns one shared manager, and init must run
 * before any data method. Until then, most methods do nothing and return null, while
 * queryConditionAll and querySqlAll throw a NullPointerException that their catch blocks print.
 * The data methods other than queryRawOne catch every exception and only print its stack trace, so
 * callers get no signal that a write failed.
 */
package com.mimerel.propertysmart.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.mimerel.propertysmart.response.LoginBean;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class LoginInfoDaoManager {

    /**
     * Set by init and null until then. Each data method checks it, except queryConditionAll and
     * querySqlAll, which dereference it inside a try.
     */
    private DaoSession mDaoSession;

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static LoginInfoDaoManager sInstance;

    public static LoginInfoDaoManager getInstance() {
        //单例模式
        if (sInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (LoginInfoDaoManager.class) {
                if (sInstance == null) {
                    sInstance = new LoginInfoDaoManager();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        MySQLiteOpenHelper devOpenHelper = new MySQLiteOpenHelper(context, "logininfo.db", null);
        // getWritableDatabase creates the tables on first use, or runs
        // MySQLiteOpenHelper.onUpgrade when the stored schema version is older.
        SQLiteDatabase db = devOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        mDaoSession = daoMaster.newSession();
    }

    /**
     * 插入单个登录数据
     */
    public void insertLoginInfo(LoginBean loginBean) {
        try {
            LoginInfo loginInfo = new LoginInfo();
            // The customer id string becomes the row key, e.g. "1024" becomes 1024L. A null or
            // non-numeric id throws NumberFormatException, which the catch below prints, and
            // nothing is inserted.
            loginInfo.setCustomerId(Long.parseLong(loginBean.getCustomerId()));
            loginInfo.setUserToken(loginBean.getUserToken());
            loginInfo.setCommunityName(loginBean.getCommunityName());
            loginInfo.setCustomerInfoId(loginBean.getCustomerInfoId());
            loginInfo.setEmail(loginBean.getEmail());
            // Sex, constellation and marital status are stored in their string form in TEXT
            // columns.
            loginInfo.setSex(String.valueOf(loginBean.getSex()));
            loginInfo.setConstellation(String.valueOf(loginBean.getConstellation()));
            loginInfo.setLoginName(loginBean.getLoginName());
            loginInfo.setTrueName(loginBean.getTrueName());
            loginInfo.setPhotoUrl(loginBean.getPhotoUrl());
            loginInfo.setMaritalStatus(String.valueOf(loginBean.getMaritalStatus()));
            // The purview list is saved as a single fastjson JSON string in CENTER_PURVIEW_LIST.
            loginInfo.setCenterPurviewList(JSON.toJSONString(loginBean.getCustomerCenterPurviewList()));
            if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                // This is a plain insert: if a row with this customer id already exists, the
                // primary-key constraint makes it fail and the error is only printed. Timestamp,
                // occupation, hobby and password stay null on this path.
                mDaoSession.getLoginInfoDao().insert(loginInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插入或者覆盖单个数据
     */
    public void insertOrReplaceLoginInfo(LoginBean loginBean) {
        try {
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setCustomerId(Long.parseLong(loginBean.getCustomerId()));
            // Unlike insertLoginInfo, this path records the current time and also fills occupation
            // and hobby.
            loginInfo.setTimeStampCurrent(TimeUtils.getNowString());
            loginInfo.setUserToken(loginBean.getUserToken());
            loginInfo.setCommunityName(loginBean.getCommunityName());
            loginInfo.setCustomerInfoId(loginBean.getCustomerInfoId());
            loginInfo.setEmail(loginBean.getEmail());
            loginInfo.setSex(String.valueOf(loginBean.getSex()));
            loginInfo.setConstellation(String.valueOf(loginBean.getConstellation()));
            loginInfo.setMaritalStatus(String.valueOf(loginBean.getMaritalStatus()));
            loginInfo.setOccupation(loginBean.getOccupation());
            loginInfo.setHobby(loginBean.getHobby());
            loginInfo.setLoginName(loginBean.getLoginName());
            loginInfo.setPassword(loginInfo.getPassword());
            loginInfo.setTrueName(loginBean.getTrueName());
            loginInfo.setPhotoUrl(loginBean.getPhotoUrl());
            loginInfo.setCenterPurviewList(JSON.toJSONString(loginBean.getCustomerCenterPurviewList()));
            if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                // INSERT OR REPLACE overwrites the whole row for this _id, so any column this
                // entity leaves null becomes NULL in the table.
                mDaoSession.getLoginInfoDao().insertOrReplace(loginInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单条数据
     */
    public void deleteloginInfoById(String strCustomerId) {
        try {
            // A null or empty id is ignored without touching the database.
            if (!TextUtils.isEmpty(strCustomerId)) {
                if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                    // unique() returns the single match or null; _id being the primary key allows
                    // at most one match.
                    LoginInfo loginInfo = mDaoSession.getLoginInfoDao().queryBuilder().where(LoginInfoDao.Properties.CustomerId.eq(strCustomerId)).build().unique();
                    // Deletes only when a row was found.
                    if (!ObjectUtils.isEmpty(loginInfo)) {
                        mDaoSession.getLoginInfoDao().delete(loginInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除单条数据
     */
    public void deleteloginInfo(LoginInfo loginInfo) {
         try {
             if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                 // Deletes the row matching the entity's key.
                 mDaoSession.getLoginInfoDao().delete(loginInfo);
             }
         } catch (Exception e) {
              e.printStackTrace();
        }
    }

    /**
     * 删除全部数据
     */
    public void deleteAllLoginInfoBean() {
        try {
            if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                // Empties LOGIN_INFO; the table itself remains.
                mDaoSession.getLoginInfoDao().deleteAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新数据
     */
    public void updateLoginInfoBean(LoginInfo loginInfoBean) {
        try {
            if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                // Rewrites every column of the row whose _id matches the entity's customerId.
                mDaoSession.getLoginInfoDao().update(loginInfoBean);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询全部数据
     */
    @SuppressWarnings("unchecked")
    public List<? extends LoginInfo> queryAll(LoginInfo loginInfo) {
        // Stays null if the session is missing or loading fails, so callers must handle null as
        // well as an empty list.
        List<LoginInfo> list = null;
        try {
            if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
                list =  mDaoSession.getLoginInfoDao().loadAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 查询根据唯一键customerId单条数据
     * @param strCustomerId 查询的关键字
     */
    public LoginInfo queryRawOneByUnique(String strCustomerId) {
      try {
          if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
              // Returns null when no row matches, when the session is missing, or when the query
              // throws.
              LoginInfo loginInfo =  mDaoSession.getLoginInfoDao().queryBuilder().where(LoginInfoDao.Properties.CustomerId.eq(strCustomerId)).build().unique();
              if (loginInfo != null) {
                  return loginInfo;
              }
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
        return null;
    }

    /**
     * 查询根据customerId的第一条数据
     * @param strCustomerId 查询的关键字
     */
    public LoginInfo queryRawOne(String strCustomerId) {
        if (mDaoSession != null && mDaoSession.getLoginInfoDao() != null) {
            // There is no try block here, so query errors reach the caller. Returns the first
            // match, or null if there is none.
            List<LoginInfo> list = mDaoSession.getLoginInfoDao().queryBuilder().where(LoginInfoDao.Properties.CustomerId.eq(strCustomerId)).list();
            if (list != null && !list.isEmpty()) {
                return list.get(0);
            }
        }
        return null;
    }

    /***
     * where 多重查询条件
     * @param loginInfo 登录实体对象
     * @param lstWhereCondition 多重查询条件
     */
     @SuppressWarnings("unchecked")
     public List<? extends LoginInfo>  queryConditionAll(LoginInfo loginInfo, List<WhereCondition> lstWhereCondition) throws ClassCastException {
        List<LoginInfo> list  = null;
        try {
            // A null session makes this line throw NullPointerException inside the try, so the
            // method then returns null.
            QueryBuilder<LoginInfo> infoQueryBuilder = mDaoSession.getLoginInfoDao().queryBuilder();
            if (lstWhereCondition != null) {
                for (WhereCondition whereCondition : lstWhereCondition) {
                    // Each where call adds a condition that greenDAO joins with AND, so a row must
                    // satisfy all of them. A null list returns every row.
                    infoQueryBuilder.where(whereCondition);
                }
            }
            list =  infoQueryBuilder.build().list();
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private List<? extends LoginInfo> querySqlAll(LoginInfo loginInfo, String strSql) throws ClassCastException {
        List<LoginInfo> list = null;
        try {
            // strSql becomes the WHERE clause text as given, so it must use column names such as
            // TRUE_NAME or _id, not field names.
            WhereCondition.StringCondition   stringCondition = new WhereCondition.StringCondition(strSql);
            QueryBuilder<LoginInfo> infoQueryBuilder = mDaoSession.getLoginInfoDao().queryBuilder();
            infoQueryBuilder.where(stringCondition);
            list =  infoQueryBuilder.build().list();
        } catch (Exception ce) {
            ce.printStackTrace();
        }
        return list;
    }
}
