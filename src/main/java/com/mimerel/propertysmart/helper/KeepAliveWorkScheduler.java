/*
 * Enqueues TaskMoreWorker through WorkManager as one unique periodic job and one unique delayed
 * one-shot job. Both are gated on a consent flag in the default MMKV instance and on running in
 * the main process. recordConsentAndSchedule writes that flag first, so the gates in schedule and
 * scheduleBootKick pass, and then enqueues both requests. cancelKeepAliveWorks removes both jobs
 * by their unique names. Every input key starts with "homeactivity", which TaskMoreWorker checks
 * before it acts.
 */
package com.mimerel.propertysmart.helper;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.concurrent.TimeUnit;

/**
 * 后台保活调度：
 * <ul>
 *   <li><b>PeriodicWorkRequest</b>：按周期调度 {@link TaskMoreWorker}，无额外约束条件。</li>
 *   <li><b>OneTimeWorkRequest</b>：延迟约 20 秒额外触发一次 {@link TaskMoreWorker}。</li>
 *   <li>两者均仅在用户同意后台调度且处于主进程时入队。</li>
 * </ul>
 */
public final class KeepAliveWorkScheduler {

    /**
     * Unique name for the periodic job. With the KEEP policy, a second schedule call leaves an
     * already enqueued job untouched, and cancellation uses the same name.
     */
    public static final String UNIQUE_WORK_NAME = "property_keep_alive_periodic";

    /** 在用户同意条款后，入队后相隔约片刻额外触发一次 Worker（非等待周期） */
    public static final String BOOT_KICK_WORK_NAME = "property_keep_alive_boot_kick";

    /**
     * The one-shot job runs roughly this many seconds after it is enqueued.
     */
    private static final long BOOT_KICK_DELAY_SECONDS = 20L;

    /** WorkManager 周期任务下限为 15 分钟，略上调以尽量靠近该间隔 */
    private static final long INTERVAL_MINUTES = 16L;

    private KeepAliveWorkScheduler() { }

    public static void schedule(Context context) {
        Context appContext = context.getApplicationContext();
        // Returns without enqueueing until recordConsentAndSchedule has stored true under this
        // key; a key that was never written reads as false.
        if (!MMKV.defaultMMKV().decodeBool("p_agree_background_keepalive_work", false)) {
            return;
        }
        // Only the main process enqueues, so calls from secondary processes add no work.
        if (!UMUtils.isMainProgress(appContext)) {
            return;
        }
        // The timestamp suffix makes each key different, but under KEEP an existing periodic job
        // keeps the input data it was first given.
        Data inputData = new Data.Builder()
                .putString("key", "homeactivity" + System.currentTimeMillis())
                .build();
        Constraints constraints = new Constraints.Builder().build();
        PeriodicWorkRequest periodicWorkRequest = new PeriodicWorkRequest.Builder(
                TaskMoreWorker.class, INTERVAL_MINUTES, TimeUnit.MINUTES)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(appContext)
                .enqueueUniquePeriodicWork(UNIQUE_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
    }

    /**
     * 延迟约 20 秒触发一次 Worker，与周期任务并存，避免首个周期内长时间没有机会拉起服务。
     */
    public static void scheduleBootKick(Context context) {
        Context appContext = context.getApplicationContext();
        if (!MMKV.defaultMMKV().decodeBool("p_agree_background_keepalive_work", false)) {
            return;
        }
        if (!UMUtils.isMainProgress(appContext)) {
            return;
        }
        Data inputData = new Data.Builder()
                .putString("key", "homeactivity_boot_kick")
                .build();
        Constraints constraints = new Constraints.Builder().build();
        // REPLACE cancels any pending kick with this name before enqueueing the new one, so
        // repeated calls push the run to 20 seconds after the latest call.
        OneTimeWorkRequest oneTime = new OneTimeWorkRequest.Builder(TaskMoreWorker.class)
                .setInitialDelay(BOOT_KICK_DELAY_SECONDS, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(appContext)
                .enqueueUniqueWork(BOOT_KICK_WORK_NAME, ExistingWorkPolicy.REPLACE, oneTime);
    }

    /**
     * 用户已同意后：先记录同意、再入队周期任务、<b>再入队一次性任务</b>。
     */
    public static void recordConsentAndSchedule(Context context) {
        // The flag must be written before the two schedule calls, because each one reads it and
        // returns early while it is false.
        MMKV.defaultMMKV().encode("p_agree_background_keepalive_work", true);
        schedule(context);
        scheduleBootKick(context);
    }

    /**
     * Reads the same flag the schedulers check; the result is false if the flag was never written.
     */
    public static boolean hasBackgroundWorkConsent(Context context) {
        return MMKV.defaultMMKV().decodeBool("p_agree_background_keepalive_work", false);
    }

    public static void cancelKeepAliveWorks(Context context) {
        Context appContext = context.getApplicationContext();
        if (!UMUtils.isMainProgress(appContext)) {
            return;
        }
        // Any exception from WorkManager is swallowed, so a failed cancel is silent. The consent
        // flag is not cleared, so a later schedule call enqueues again.
        try {
            WorkManager.getInstance(appContext).cancelUniqueWork(UNIQUE_WORK_NAME);
            WorkManager.getInstance(appContext).cancelUniqueWork(BOOT_KICK_WORK_NAME);
        } catch (Exception ignored) {
        }
    }
}
