/*
 * Sets up app-wide state when the process starts: MultiDex in attachBaseContext, then in onCreate
 * MMKV, the keep-alive work check, Session and Constants. Third-party push SDKs are initialized
 * only once the stored agreement flag is true. The class also supplies WorkManager's configuration
 * and keeps a static reference to itself for getInstance.
 */
package com.mimerel.propertysmart;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.work.Configuration;

import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.helper.KeepAliveWorkScheduler;
import com.mimerel.propertysmart.helper.PushHelper;
import com.tencent.mmkv.MMKV;

public class PropertyApplication extends Application implements Configuration.Provider {

    /**
     * Set in onCreate and returned by getInstance; it is null until onCreate has run.
     */
    private static PropertyApplication _instance;

    @Override
    public void onCreate() {
        super.onCreate();
        if (_instance == null) {
            _instance = this;
        }
        // MMKV must be initialized before any defaultMMKV call, including the agreement check
        // below.
        MMKV.initialize(this);
        // Without background work consent, any keep-alive work scheduled earlier is cancelled on
        // every process start.
        if (!KeepAliveWorkScheduler.hasBackgroundWorkConsent(this)) {
            KeepAliveWorkScheduler.cancelKeepAliveWorks(this);
        }
        Session.get(getApplicationContext());
        Constants.init(getApplicationContext());
        // decodeBool returns false for a missing key, so the SDKs stay uninitialized until the
        // agreement has been stored as true.
        if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
            PushHelper.methodInitThridSDKWithHTTP(_instance);
        }
    }

    public static PropertyApplication getInstance() {
        return _instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads secondary dex files before onCreate on older Android versions; on versions with
        // built-in multidex support it does nothing.
        MultiDex.install(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager calls this when it initializes on demand through Configuration.Provider.
        return new Configuration.Builder()
                .setMinimumLoggingLevel(Log.INFO)//显示 INFO 及以上级别日志
                .build();
    }

}
