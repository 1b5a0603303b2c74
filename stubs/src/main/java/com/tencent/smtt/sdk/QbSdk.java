// Stand-in for Tencent X5's QbSdk (com.tencent.smtt.sdk): there is no X5 core; WebView uses the system
// WebView, so initialising reports at once (on the main thread) that the core is ready and the X5 view is
// not in use, nothing is downloaded, and clearing the cache clears the system WebView's stores.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebStorage;
import android.webkit.WebViewDatabase;

import java.util.Map;

public final class QbSdk {

    private static volatile boolean coreInited;

    private QbSdk() {
    }

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initTbsSettings(Map<String, Object> settings) {
    }

    public static void setDownloadWithoutWifi(boolean allow) {
    }

    public static void setTbsListener(TbsListener listener) {
    }

    public static boolean canLoadX5FirstTimeThirdApp(Context context) {
        return false;
    }

    public static boolean isTbsCoreInited() {
        return coreInited;
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        preInit(context, callback);
    }

    public static void preInit(Context context, final PreInitCallback callback) {
        coreInited = true;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                callback.onCoreInitFinished();
                callback.onViewInitFinished(false);
            });
        }
    }

    @SuppressWarnings("deprecation")
    public static void clearAllWebViewCache(Context context, boolean clearCookies) {
        WebStorage.getInstance().deleteAllData();
        WebViewDatabase database = WebViewDatabase.getInstance(context);
        database.clearFormData();
        database.clearHttpAuthUsernamePassword();
        if (clearCookies) {
            android.webkit.CookieManager.getInstance().removeAllCookies(null);
        }
    }
}
