/*
 * Downloads an APK from a URL given in the start intent, shows its progress in a custom
 * notification, and hands the finished file to the installer. onStartCommand first looks for a
 * local file named after the URL's last path segment and installs it directly if CommUtils accepts
 * it. Otherwise method_downApk sets up the notification manager, method_downstart builds the
 * notification, and DownloadApi fetches the file. Download callbacks post messages to mHandler,
 * which updates the notification, installs, or cancels and stops the service. A bound client can
 * register a progress callback and cancel through MyBinder.
 */
package com.mimerel.propertysmart;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.retrofit.DownloadApi;
import com.mimerel.propertysmart.retrofit.FileDownloadObserver;
import com.mimerel.propertysmart.utils.CommUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 下载
 */
public class UpdateService extends Service {
    /**
     * Set by MyBinder.addCallBack; receives each new progress percentage, and Integer.MAX_VALUE
     * when the download fails.
     */
    private ICallbackResult callback;
    /**
     * Read from the "url" extra in both onBind and onStartCommand; the file name is the text after
     * the last '/', e.g. ".../v2/app.apk" gives "app.apk".
     */
    private String down_url;//下载地址
    public static final int FLAG_DOWNAPP = 102;
    private Notification.Builder mBuilder;
    private Notification notification;
    private NotificationManager notificationManager;//通知管理器
    private RemoteViews contentView;//通知界面
    /**
     * Same id that onCreate passes to startForeground, so notify with it replaces the foreground
     * placeholder and cancel removes it.
     */
    private final int notification_id = 1010;
    /**
     * Message codes handled by mHandler: for UPDATEPROGRESS arg1 holds the percent and obj the
     * text, for APKDOWNOK obj holds the file path.
     */
    private final static int UPDATEPROGRESS = 1;
    private final static int CANCELNOTIFICATION = 2;//取消通知，并停止自己
    private final static int APK_DOWNLOAD_FAIL_SEND = 3;//apk下载失败
    private final static int APKDOWNOK = 0;
    private final Object object = new Object();
    private CompositeDisposable mCompositeDisposable;
    /**
     * Set by the CANCELNOTIFICATION case and reset to false at each download start; the observer
     * checks it so a cancelled download neither updates the notification nor installs.
     */
    private boolean downCancelled;//下载已取消

    /**
     * onCreate and onStartCommand recreate this container if onDestroy has already nulled it.
     */
    public UpdateService() {
        mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Bound to the main looper so every notification update, install and stopSelf runs on the main
     * thread, whatever thread the download observer reports on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case APKDOWNOK://下载完成
                    // Explicit broadcast to BroadcastReceiverMgr carrying the file path, used as
                    // the tap action of the finished notification.
                    Intent intent = new Intent();
                    intent.setAction("com.updateapk.propertysmart");
                    intent.putExtra("file", (String) msg.obj);
                    intent.setPackage(AppUtils.getAppPackageName());
                    intent.setComponent(new ComponentName(AppUtils.getAppPackageName(),
                            "com.mimerel.propertysmart.BroadcastReceiverMgr"));
                    PendingIntent executeIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    if (mBuilder != null)
                        mBuilder.setContentIntent(executeIntent);
                    // Install starts only when CommUtils.getUninatllApkInfo returns true for the
                    // file; method_downok still marks the notification as finished either way.
                    if (CommUtils.getUninatllApkInfo(UpdateService.this, (String) (msg.obj))) {
                        AppUtils.installApp((String) msg.obj);
                    }
                    method_downok();
                    break;
                case UPDATEPROGRESS://更新进度条
                    try {
                        // The bar's maximum is 100; a value of 100 also switches the text to the
                        // finished message instead of the formatted percentage in msg.obj.
                        if (msg.arg1 != 100) {
                            contentView.setProgressBar(R.id.textviewmiddlefenprogress, 100, msg.arg1, false);
                        } else {
                            contentView.setProgressBar(R.id.textviewmiddlefenprogress, 100, 100, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (null != contentView) {
                        try {
                            if (msg.arg1 != 100) {
                                contentView.setTextViewText(R.id.notificationPercent, (String) msg.obj);
                            } else {
                                contentView.setTextViewText(R.id.notificationPercent, "下载完成，请安装");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    try {
                        // Re-posts the same Notification with the same id so the changed
                        // RemoteViews appear; exceptions are caught so a failed update does not
                        // crash the main thread.
                        if (notificationManager != null)
                            notificationManager.notify(notification_id, notification);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CANCELNOTIFICATION:
                    // Setting the flag stops the running download at its next progress report,
                    // then the notification is removed and the service stops itself.
                    downCancelled = true;
                    if (null != notificationManager && null != notification)
                        notificationManager.cancel(notification_id);
                    stopSelf();
                    break;
                case APK_DOWNLOAD_FAIL_SEND:
                    if (callback != null) {
                        // Integer.MAX_VALUE is the failure signal to the bound client; cleanup
                        // then goes through a separate CANCELNOTIFICATION message.
                        callback.OnBackResult(Integer.MAX_VALUE);
                    }
                    sendEmptyMessage(CANCELNOTIFICATION);
                    break;
            }
        }
    };

    /**
     * Builds the progress notification on channel "app_fg_apk_update" (O and later) with a custom
     * layout titled with the app name and current time. It is built and posted only while
     * notification is null, and posting needs notificationManager, which method_downApk sets
     * first.
     */
    private void method_downstart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new Notification.Builder(UpdateService.this, "app_fg_apk_update");
        } else {
            mBuilder = new Notification.Builder(UpdateService.this);
        }
        mBuilder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
        mBuilder.setContentTitle(AppUtils.getAppName());
        mBuilder.setContentText(AppUtils.getAppName());
        mBuilder.setTicker(AppUtils.getAppName());
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(Utils.getApp().getResources(), R.mipmap.ic_launcher));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setChannelId("app_fg_apk_update");
        }
        // Priority only matters before O; from O on the channel's IMPORTANCE_LOW governs.
        mBuilder.setPriority(Notification.PRIORITY_MAX);
        mBuilder.setOnlyAlertOnce(true);
        mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        // Tap action with only the action set, until APKDOWNOK swaps in one that carries the file
        // path.
        Intent intent = new Intent();
        intent.setAction("com.updateapk.propertysmart");
        PendingIntent executeIntent = PendingIntent.getBroadcast(Utils.getApp(), 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(executeIntent);
        mBuilder.setOngoing(true);
        mBuilder.setAutoCancel(true);
        contentView = new RemoteViews(Utils.getApp().getPackageName(), R.layout.notification_item);
        //修改自定义View中的标题
        contentView.setTextViewText(R.id.notificationTitle,
                AppUtils.getAppName() + TimeUtils.getNowString());
        //修改自定义View中的文本
        contentView.setTextViewText(R.id.notificationPercent,
                AppUtils.getAppName() + "下载中...");

        // Shows 10 of 100 before any real progress arrives.
        contentView.setProgressBar(R.id.textviewmiddlefenprogress, 100, 10, false);
        if (null == this.notification) {
            mBuilder.setCustomContentView(contentView);
            notification = mBuilder.build();
            if (notificationManager != null) {
                notificationManager.cancel(notification_id);
                notificationManager.notify(notification_id, notification);
            }
        }
    }

    /**
     * 下载完成
     *
     * @param path
     */
    private void method_downfinish(String path) {
        // Hands the path to the main thread, where APKDOWNOK triggers the install and then the
        // finished text.
        if (mHandler != null) {
            //发送意图，下载完成，应该先开启安装，然后再关闭
            Message msg = mHandler.obtainMessage(APKDOWNOK);
            msg.obj = path;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * 下载进度条
     *
     * @param msg
     * @param arg1
     */
    private void method_downprogress(String msg, int arg1) {
        // Called only when the percentage changes, so each message carries a new value.
        if (mHandler != null) {
            Message msgMessage = mHandler.obtainMessage(UPDATEPROGRESS);
            msgMessage.obj = msg;
            msgMessage.arg1 = arg1;
            mHandler.sendMessage(msgMessage);
        }
    }

    /**
     * 下载完成
     */
    private void method_downok() {
        // Rewrites the title with the current time and the text with the finished message, then
        // re-posts under the same id.
        if (null != mBuilder) {
            mBuilder.setAutoCancel(true);
        }
        if (null != contentView) {
            contentView.setTextViewText(R.id.notificationTitle,
                    AppUtils.getAppName() + TimeUtils.getNowString());
            //修改自定义View中的文本
            contentView.setTextViewText(R.id.notificationPercent,
                    "下载完成，请安装");
        }
        if (null != notificationManager && null != notification)
            notificationManager.notify(notification_id, notification);
    }

    /**
     * 取消下载
     */
    private void method_downcancel() {
        // Cancelling goes through the handler so the flag, notification removal and stopSelf
        // happen together on the main thread.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(CANCELNOTIFICATION);
        }
    }

    /**
     * 下载失败
     */
    private void method_donwfail() {
        // Failure goes through the handler so the callback and the cancel run on the main thread.
        if (null != mHandler) {
            mHandler.sendEmptyMessage(APK_DOWNLOAD_FAIL_SEND);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding only records the URL; a download starts only from onStartCommand.
        down_url = intent.getStringExtra("url");
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // From O on, creates the channel and immediately goes foreground with an empty placeholder
        // notification under id 1010.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "app_fg_apk_update", "应用更新",
                    NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
            //此方法启动一个前台服务
            startForeground(1010,
                    new Notification.Builder(getApplicationContext(), "app_fg_apk_update").build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null == mCompositeDisposable) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Without an intent there is no URL, so nothing is started.
        if (intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        if (null != intent) {
            down_url = intent.getStringExtra("url");
            if (!TextUtils.isEmpty(down_url)) {
                // Builds the expected local path, e.g. URL ".../app.apk" gives "<downapp
                // dir>/app.apk".
                String name = CommUtils.mkdirBluetooth("downapp") + File.separator
                        + down_url.substring(down_url.lastIndexOf("/") + 1);
                File pathCacheDirFile = new File(name);
                if (FileUtils.isFileExists(pathCacheDirFile)) {
                    // An existing file that passes the check is installed without downloading, and
                    // one second later the cancel path removes the notification and stops the
                    // service; a failing or missing file is downloaded again.
                    if (CommUtils.getUninatllApkInfo(Utils.getApp(), pathCacheDirFile.getAbsolutePath())) {
                        AppUtils.installApp(pathCacheDirFile.getAbsolutePath());
                        mCompositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .subscribe(tick -> {
                                    method_downcancel();
                                }));
                    } else {
                        method_downApk();
                    }
                } else {
                    method_downApk();
                }
            } else {
                // An empty URL cancels at once and stops the service.
                if (null != mHandler) {
                    mHandler.sendEmptyMessage(CANCELNOTIFICATION);
                }
            }
        }
        // START_NOT_STICKY: the system does not restart the service after killing it.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // Drops queued messages so no install or notification update runs after destruction;
            // disposables are cleared and nulled, and onStartCommand recreates them.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
    }

    /**
     * 下载apk
     */
    private void method_downApk() {
        // Gets the manager and creates the channel only once per service instance; creating a
        // channel whose id already exists does not change its sound or vibration settings.
        if (null == notificationManager) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            //创建通知渠道
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "app_fg_apk_update", "应用更新",
                        NotificationManager.IMPORTANCE_LOW);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
        method_downApkNOHttp();
    }

    /**
     * 下载apk
     */
    private void method_downApkNOHttp() {
        // Shows a toast, builds the notification, clears the cancel flag, and downloads into the
        // external app cache "downapp" folder under the URL's last segment.
        CommUtils.displayToastShort(Utils.getApp(),
                "后台下载中，请稍等~");
        method_downstart();
        downCancelled = false;
        DownloadApi.downloadFile(down_url,
                PathUtils.getExternalAppCachePath() + File.separator + "downapp" + File.separator,
                down_url.substring(down_url.lastIndexOf("/") + 1), new FileDownloadObserver<File>() {

                    // Duplicate percentages are filtered, e.g. reports 5, 5, 6 send 5 and then 6
                    // to the callback and the notification.
                    int currentProgress = 0;

                    int lastShowProgressSendOnNext = 0;

                    @Override
                    public void onProgress(int progress, long total) {
                        // A cancelled download is stopped at its next progress report.
                        if (downCancelled) {
                            cancel();
                            return;
                        }
                        String msg = String.format(Locale.getDefault(),
                                getString(R.string.download_progress), progress);
                        currentProgress = progress;
                        if (currentProgress != lastShowProgressSendOnNext) {
                            lastShowProgressSendOnNext = currentProgress;
                            if (null != callback) {
                                callback.OnBackResult(lastShowProgressSendOnNext);
                            }
                            method_downprogress(msg, lastShowProgressSendOnNext);
                        }
                    }

                    @Override
                    public void onDownLoadSuccess(File file) {
                        // A download finished after cancelling is ignored, so it is never
                        // installed.
                        if (downCancelled) {
                            return;
                        }
                        if (null != file) {
                            method_downfinish(file.getPath());
                        } else {
                            CommUtils.displayToastShort(Utils.getApp(),
                                    "下载文件为空~");
                        }
                    }

                    @Override
                    public void onDownLoadFail(Throwable throwable) {
                        // Any failure reports Integer.MAX_VALUE to the client and then cancels and
                        // stops the service.
                        method_donwfail();
                    }
                });
    }

    /**
     * Binder类，当我们的Activity绑定当前服务的时候，
     * 就可以获取到当前Service的引用了
     */
    public class MyBinder extends Binder implements BinderInterface {
        /**
         * Uses the same handler cancel path as the service's own cancels.
         */
        @Override
        public void callCancel() {
            method_downcancel();
        }

        @Override
        public void addCallBack(ICallbackResult callback) {
            // Replaces any earlier callback, so only the most recently registered client receives
            // progress.
            UpdateService.this.callback = callback;
        }
    }
}
