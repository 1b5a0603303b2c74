/*
 * Notification listener service whose callbacks do nothing with posted or removed notifications.
 */
package com.mimerel.propertysmart.permission;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * 用来获取状态栏权限
 */

public class NotifyListenerService  extends NotificationListenerService {

    /**
     * Posted notifications are ignored.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
