/*
 * Runs as a foreground service that owns one MediaPlayer for streaming sounds from links, and
 * hands local-file playback to CommTools. onCreate has to run first, because it makes the service
 * foreground on a silent, low-importance channel and builds the shared player. That player is then
 * passed to CommTools both by onStartCommand, for intents of type 1011, and by the binder's
 * playMusicByLinkOnLine. The other two binder methods pass only the service context. onDestroy
 * stops and releases the player and then asks for the service to be started again.
 */
package com.mimerel.propertysmart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.helper.CancelNotificationService;
import com.mimerel.propertysmart.listener.BinderMusicInterface;
import com.mimerel.propertysmart.utils.CommTools;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 播放音频的服务
 */
public class MusicPlayService extends Service {

    /**
     * Created once in onCreate and reused for every link playback; it is null only before onCreate
     * has run.
     */
    private MediaPlayer mMediaPlayerByLinkOnLine = null;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.d("itchen-------MusicPlayService-------onBind---------------onBind---------------onBind-------------------onBind-----------------------onBind");
        // Each bind gets a new binder, but every binder acts on this same service instance and its
        // single player.
        return new MyBinderMusic();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From Android O on, a foreground service needs a notification on a channel, so the
        // channel is registered before startForeground is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "app_fg_music_play";
            String CHANNEL_NAME = "推送铃声播放";
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationService = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationChannel.canBypassDnd();//可否绕过，免打扰模式
            notificationChannel.enableLights(false);//闪光
            notificationChannel.setLockscreenVisibility(-1);//锁屏不显示
            notificationChannel.setLightColor(Color.RED);//指示灯
            notificationChannel.canShowBadge();//桌面launcher消息角标
            notificationChannel.enableVibration(false);//是否允许震动
            notificationChannel.shouldShowLights();//是否会闪光
            // A null sound keeps the channel silent, so the notification itself never plays a tone
            // on top of the music.
            notificationChannel.setSound(null, null);
            notificationService.createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                    .build();
            // The ID 10 must be non-zero for startForeground to accept it; the notification built
            // here has no title or text.
            startForeground(10, notification);
        } else {
            // Before O no channel exists, so an empty Notification is used, and
            // CancelNotificationService is started alongside it.
            startForeground(10, new Notification());
            startService(new Intent(this, CancelNotificationService.class));
        }
        // The null check keeps one player per service instance; CONTENT_TYPE_MUSIC marks its
        // stream as music.
        if (mMediaPlayerByLinkOnLine == null) {
            mMediaPlayerByLinkOnLine = new MediaPlayer();
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            mMediaPlayerByLinkOnLine.setAudioAttributes(audioAttributes);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent is what the system delivers when it restarts a sticky service without
        // redelivering a command, so nothing is played in that case.
        if (intent == null) return START_STICKY_COMPATIBILITY;
        // A missing type defaults to 0, which matches no branch, so such a start only keeps the
        // service running; the three string extras may be null and are passed on unchecked.
        int extra_key_from_which_type = intent.getIntExtra("extra_key_from_which_type", 0);
        String extra_key_isurlsoundflag = intent.getStringExtra("extra_key_isurlsoundflag");
        String extra_key_soundurl = intent.getStringExtra("extra_key_soundurl");
        String extra_key_soundfilenamewithnosuffix = intent.getStringExtra("extra_key_soundfilenamewithnosuffix");
        // 1011：在线链接播放
        if (extra_key_from_which_type == 1011) {
            CommTools.playMusicByLinkOnLine(this, mMediaPlayerByLinkOnLine, extra_key_isurlsoundflag, extra_key_soundurl, extra_key_soundfilenamewithnosuffix);
        }
        return START_STICKY_COMPATIBILITY;
    }

    private String createNotificationChannel(String channelId, String channelName) {
        NotificationChannel channel = new NotificationChannel(channelId,
                channelName, NotificationManager.IMPORTANCE_NONE);
        channel.setLightColor(Color.BLUE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager service = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        service.createNotificationChannel(channel);
        return channelId;
    }

    @Override
    public void onDestroy() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // The player is stopped and then released, freeing its native resources before the service
        // goes away.
        if (mMediaPlayerByLinkOnLine != null) {
            mMediaPlayerByLinkOnLine.stop();
            mMediaPlayerByLinkOnLine.release();
        }
        // Starts this same service again by class name, so a fresh instance rebuilds its
        // notification and player in onCreate.
        ServiceUtils.startService("com.mimerel.propertysmart.MusicPlayService");
        super.onDestroy();
    }

    /**
     * Returned from onBind; a caller in the same process casts it to BinderMusicInterface and
     * calls these methods directly on its own thread.
     */
    private class MyBinderMusic extends Binder implements BinderMusicInterface {

        @Override
        public void playMusicByLinkOnLine(String isurlsoundflag, String soundurl, String soundfilenamewithnosuffix) {
            CommTools.playMusicByLinkOnLine(MusicPlayService.this, mMediaPlayerByLinkOnLine, isurlsoundflag, soundurl, soundfilenamewithnosuffix);
        }

        @Override
        public void playMusicByGivenFileName(String soundFileName) {
            // Only the log text depends on whether the name is empty; an empty or null name is
            // still handed to CommTools.
            if (!TextUtils.isEmpty(soundFileName)) {
                LogUtils.d("itchen---播放 raw 下指定的mp3的文件名是 =>" + soundFileName);
            } else {
                LogUtils.d("itchen---播放 raw 下指定的mp3的文件名是 =>soundFileName是空值");
            }
            CommTools.playMusicLocalRawOrAssetFileByNewMediaPlayerGivenFileName(MusicPlayService.this, soundFileName);
        }

        @Override
        public void playMusicByDefaultFile() {
            CommTools.playMusicLocalRawOrAssetFileByNewMediaPlayerDefault(MusicPlayService.this);
        }
    }

}
