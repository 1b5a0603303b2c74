/*
 * Checks whether the system exempts this app from battery optimization and, if it does not, tries
 * a chain of settings screens until one opens. requestIgnoreBatteryOptimizations tries the per-app
 * exemption dialog first, then the general optimization list, and finally
 * openApplicationDetailsSettings. Each step returns as soon as startActivity succeeds, so a later
 * step runs only when the earlier one threw. The class holds no state and is used only through its
 * static methods.
 */
package com.mimerel.propertysmart.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 电池优化白名单：查询、申请忽略电池优化，以及打开应用详情页。Used by OemPushKeepAliveHelper.
 */
public final class BatteryOptimizationHelper {

    private BatteryOptimizationHelper() { }

    /**
     * Below Android 6 there is no battery optimization, so every app counts as ignoring it.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // When no PowerManager is available the app is reported as not exempt, so a request still
        // goes ahead.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * 弹出系统「允许应用始终在后台运行」对话框（需要清单声明 REQUEST_IGNORE_BATTERY_OPTIMIZATIONS）；
     * 系统不支持时打开电池优化列表，再不行打开应用详情。
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimizations(Activity activity) {
        // An app that is already exempt gets no dialog at all.
        if (activity == null || isIgnoringBatteryOptimizations(activity)) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            return;
        } catch (Exception ignored) {
        }
        // Reached only when the exemption dialog could not be started, for example when no
        // activity handles that intent.
        try {
            activity.startActivity(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
            return;
        } catch (Exception ignored) {
        }
        // Last resort once both battery screens have failed to open.
        openApplicationDetailsSettings(activity);
    }

    /**
     * 打开本应用的系统详情页；context 可以是 Application，所以带 NEW_TASK。
     */
    public static void openApplicationDetailsSettings(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
