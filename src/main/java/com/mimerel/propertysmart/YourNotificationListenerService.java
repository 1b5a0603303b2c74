/*
 * Receives the system's notification-removal callbacks, but its only override ignores them.
 */
package com.mimerel.propertysmart;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class YourNotificationListenerService extends NotificationListenerService {
    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }
}
