/*
 * Binds DAOBase to InspectPool over a new MydbHelper for the given context.
 */
package com.mimerel.propertysmart.dao;

import android.content.Context;

/**
 * 巡检工单池DAO类
 */

public class InspectPoolDao extends DAOBase<InspectPool> {
    public InspectPoolDao(Context appContext) {
        super(new MydbHelper(appContext));
    }
}
