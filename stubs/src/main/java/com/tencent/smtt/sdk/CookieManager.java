// Stand-in for Tencent X5's CookieManager (com.tencent.smtt.sdk): hands on to android.webkit.CookieManager.
package com.tencent.smtt.sdk;

public final class CookieManager {

    private static final CookieManager INSTANCE = new CookieManager();

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public void flush() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
