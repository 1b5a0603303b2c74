/*
 * Registers the four model classes and the database file with OpenHelperBase. The schema version
 * is the app's version code, so any change to that code rebuilds every registered table.
 */
package com.mimerel.propertysmart.dao;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;

/**
 * 数据库表创建
 */
public class MydbHelper extends OpenHelperBase {

    private static final Class<?>[] mModelClass = new Class<?>[]{
            InspectPool.class,
            EquipmentPool.class,
            WorkPool.class,
            ImagePool.class
    };

    private static final String DATABASE_NAME = "smartinfoc.db";


    public MydbHelper(Context context) {
        super(context, DATABASE_NAME, null, AppUtils.getAppVersionCode(), mModelClass);
    }
}
