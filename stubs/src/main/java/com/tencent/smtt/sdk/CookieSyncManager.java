// Stand-in for Tencent X5's CookieSyncManager (com.tencent.smtt.sdk): hands on to
// android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public final class CookieSyncManager {

    private static final CookieSyncManager INSTANCE = new CookieSyncManager();

    private CookieSyncManager() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized CookieSyncManager createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
        return INSTANCE;
    }
}
