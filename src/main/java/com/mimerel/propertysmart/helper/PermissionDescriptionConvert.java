/*
 * Returns the same fixed description for any context and permission string.
 */
package com.mimerel.propertysmart.helper;

import android.content.Context;

public final class PermissionDescriptionConvert {

    public static String permissionsToDescription(Context mContext, String authPermisson) {
        return "用于 xxx 业务";
    }
}
