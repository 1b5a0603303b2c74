package com.mimerel.propertysmart.dao;

import android.content.Context;

/**
 * 报修工单离线完成的DAO类
 */
public class WorkPoolDao extends DAOBase<WorkPool> {
    /**
     * Its type argument tells DAOBase which table and columns to use.
     */
    public WorkPoolDao(Context appContext) {
        super(new MydbHelper(appContext));
    }
}
