/*
 * Holds one DAO per table for a single session, all sharing the database passed in by DaoMaster.
 * Each DAO gets its own copy of the registered config, with an identity scope of the requested
 * type, so cached entities are kept per session rather than shared between sessions.
 */
package com.mimerel.propertysmart.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig communityEntityDaoConfig;
    private final DaoConfig inspectTaskSportDotDaoConfig;
    private final DaoConfig loginInfoDaoConfig;
    private final DaoConfig workerOffLineInfoBeanDaoConfig;

    private final CommunityEntityDao communityEntityDao;
    private final InspectTaskSportDotDao inspectTaskSportDotDao;
    private final LoginInfoDao loginInfoDao;
    private final WorkerOffLineInfoBeanDao workerOffLineInfoBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope out of DaoMaster's shared config; get
        // returns null, and this line throws, if the class was not registered there.
        communityEntityDaoConfig = daoConfigMap.get(CommunityEntityDao.class).clone();
        communityEntityDaoConfig.initIdentityScope(type);

        inspectTaskSportDotDaoConfig = daoConfigMap.get(InspectTaskSportDotDao.class).clone();
        inspectTaskSportDotDaoConfig.initIdentityScope(type);

        loginInfoDaoConfig = daoConfigMap.get(LoginInfoDao.class).clone();
        loginInfoDaoConfig.initIdentityScope(type);

        workerOffLineInfoBeanDaoConfig = daoConfigMap.get(WorkerOffLineInfoBeanDao.class).clone();
        workerOffLineInfoBeanDaoConfig.initIdentityScope(type);

        // Each DAO is built after its config's identity scope is initialised, so it starts with
        // that scope.
        communityEntityDao = new CommunityEntityDao(communityEntityDaoConfig, this);
        inspectTaskSportDotDao = new InspectTaskSportDotDao(inspectTaskSportDotDaoConfig, this);
        loginInfoDao = new LoginInfoDao(loginInfoDaoConfig, this);
        workerOffLineInfoBeanDao = new WorkerOffLineInfoBeanDao(workerOffLineInfoBeanDaoConfig, this);

        // Registering by entity class lets the session's generic insert, load and delete calls
        // find the right DAO.
        registerDao(CommunityEntity.class, communityEntityDao);
        registerDao(InspectTaskSportDot.class, inspectTaskSportDotDao);
        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(WorkerOffLineInfoBean.class, workerOffLineInfoBeanDao);
    }
    
    /**
     * Empties every identity scope, so later loads build fresh objects from the database instead
     * of returning cached ones; the rows themselves are untouched.
     */
    public void clear() {
        communityEntityDaoConfig.clearIdentityScope();
        inspectTaskSportDotDaoConfig.clearIdentityScope();
        loginInfoDaoConfig.clearIdentityScope();
        workerOffLineInfoBeanDaoConfig.clearIdentityScope();
    }

    public CommunityEntityDao getCommunityEntityDao() {
        return communityEntityDao;
    }

    public InspectTaskSportDotDao getInspectTaskSportDotDao() {
        return inspectTaskSportDotDao;
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public WorkerOffLineInfoBeanDao getWorkerOffLineInfoBeanDao() {
        return workerOffLineInfoBeanDao;
    }

}
