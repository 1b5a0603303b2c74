/*
 * Sends the user to the system page for this app's notification settings. On Android 8.0 and later
 * it uses the platform action and package extra. Before 8.0 it uses the same action as a literal
 * string, with package and uid extras. If starting that page throws, the app's details page opens
 * instead.
 */
package com.mimerel.propertysmart.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system screen where the user allows this app's notifications.
 */
public class MyNotificationUtils {

    private MyNotificationUtils() {
    }

    /**
     * 跳转到本应用的通知设置页；系统没有该页面时退回到应用详情页
     */
    public static void requestNotificationListenerPermission(Activity activity) {
        // A null or finishing activity makes the call a no-op, so nothing is started from a screen
        // that is closing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            // Before Android 8.0 the action is set by its literal string, and the package name and
            // uid go under the plain keys app_package and app_uid.
            intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any exception from the first start, such as no activity handling the intent, opens
            // this package's app details page; an exception from this second start reaches the
            // caller.
            Intent detail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            detail.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(detail);
        }
    }
}
