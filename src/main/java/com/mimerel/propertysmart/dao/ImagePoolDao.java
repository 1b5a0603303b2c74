/*
 * Binds DAOBase to ImagePool over a new MydbHelper for the given context.
 */
package com.mimerel.propertysmart.dao;

import android.content.Context;

/**
 * 创建图片的DAO类
 */

public class ImagePoolDao extends DAOBase<ImagePool> {
    public ImagePoolDao(Context appContext) {
        super(new MydbHelper(appContext));
    }

}
