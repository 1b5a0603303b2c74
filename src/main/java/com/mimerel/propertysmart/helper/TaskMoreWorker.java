/*
 * Worker that starts MusicPlayService when it is not already running, but only for input whose key
 * starts with "homeactivity", as both KeepAliveWorkScheduler requests use. On API 26 and above the
 * service is started as a foreground service, and ServiceUtils is the fallback if that throws. The
 * worker reports success with a fixed output whenever its parameters are present.
 */
package com.mimerel.propertysmart.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.MusicPlayService;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;

/**
 * 后台调度任务：当 {@link MusicPlayService} 未运行时将其拉起。
 */
public class TaskMoreWorker extends Worker {

    private Context mContext;
    private WorkerParameters mWorkerParams;

    public TaskMoreWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        mContext = context;
        mWorkerParams = params;
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // mWorkerParams comes from the constructor's non-null argument, so the failure branch is
        // reached only if that argument is null.
        if (mWorkerParams != null) {
            String procssName = mWorkerParams.getInputData().getString("key");
            // Every branch below makes the same running check and start, so the app-running and
            // activity-stack tests do not change the outcome.
            if (!TextUtils.isEmpty(procssName) && procssName.startsWith("homeactivity")) {
                if (AppUtils.isAppRunning("com.mimerel.propertysmart")) {
                    if (!ActivityUtils.isActivityExistsInStack(HomeMainActivity.class)) {
                        if (!ServiceUtils.isServiceRunning(MusicPlayService.class.getName())) {
                            startMusicPlayServiceCompat(mContext);
                        }
                    } else {
                        if (!ServiceUtils.isServiceRunning(MusicPlayService.class.getName())) {
                            startMusicPlayServiceCompat(mContext);
                        }
                    }
                } else {
                    if (!ServiceUtils.isServiceRunning(MusicPlayService.class.getName())) {
                        startMusicPlayServiceCompat(mContext);
                    }
                }
            }
            // Success is returned even when the key does not match or no start was needed.
            Data outData = new Data.Builder()
                    .putString("keydoWork", "ok")
                    .build();
            return ListenableWorker.Result.success(outData);
        } else {
            return ListenableWorker.Result.failure();
        }
    }

    /**
     * Android 8.0+ 从后台使用普通 {@link Context#startService} 会触发 {@link IllegalStateException}，
     * 因此改用 startForegroundService；失败时再交给 ServiceUtils 启动。
     */
    private static void startMusicPlayServiceCompat(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MusicPlayService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // startForegroundService obliges the service to call startForeground shortly
                // afterwards, or the system stops it and raises an error.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            // After any exception from the direct start, the service is started again by its class
            // name string.
            ServiceUtils.startService("com.mimerel.propertysmart.MusicPlayService");
        }
    }
}
