/*
 * Service that, once created, enters the foreground with an empty notification under id 1 and then
 * stops itself; binding returns null.
 */
package com.mimerel.propertysmart.helper;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CancelNotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startForeground(1, new Notification());
        stopSelf();
    }
}
