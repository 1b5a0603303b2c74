/*
 * A second service whose job is to start MusicPlayService. onStartCommand starts it only when
 * ServiceUtils reports that it is not running, while the binder's startPlayMusicService starts it
 * without that check. On Android O and later this service first makes itself foreground on a
 * high-importance channel, and onDestroy requests its own restart by class name.
 */
package com.mimerel.propertysmart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.listener.BinderMusicInHomeInterface;

public class MusicPlayServiceInHome extends Service {

    /**
     * Foreground notification ID, separate from the 10 used by MusicPlayService, so each service
     * keeps its own notification.
     */
    private final int notification_id = 1012;
    private final String CHANNEL_ID = "property_channel_musichome";
    private final String CHANNEL_NAME = "property_channel_musichome";

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinderMusicInHome();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below O no startForeground call is made, so there the service runs as an ordinary
        // started service.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationService.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(notification_id, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The check avoids a repeat start. A repeat start would reach MusicPlayService as an
        // intent with no extras, which reads as type 0 and plays nothing.
        if (!ServiceUtils.isServiceRunning(MusicPlayService.class)) {
            methodStartPlayMusicService();
        }
        return START_STICKY_COMPATIBILITY;
    }

    @Override
    public void onDestroy() {
        ServiceUtils.startService("com.mimerel.propertysmart.MusicPlayServiceInHome");
        super.onDestroy();
    }

    private class MyBinderMusicInHome extends Binder implements BinderMusicInHomeInterface {
        @Override
        public void startPlayMusicService() {
            methodStartPlayMusicService();
        }
    }

    private void methodStartPlayMusicService() {
        Intent intentPlay = new Intent();
        intentPlay.setClass(this, MusicPlayService.class);
        // From O on, startForegroundService is what allows the start from the background, and
        // MusicPlayService then meets that API's requirement by calling startForeground in its
        // onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intentPlay);
        } else {
            ServiceUtils.startService(intentPlay);
        }
    }

}
