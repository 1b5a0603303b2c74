/*
 * Binds DAOBase to EquipmentPool, so its table and key come from that model's annotations.
 */
package com.mimerel.propertysmart.dao;

import android.content.Context;

/**
 * 设备巡检工单池操作类
 */
public class EquipmentPoolDao extends DAOBase<EquipmentPool> {

    public EquipmentPoolDao(Context appContext) {
        super(new MydbHelper(appContext));
    }
}
