/*
 * Runs a foreground service that uploads locally stored work orders and then watches the session
 * until the pending work-order list is empty. Callers either start it, which triggers the upload
 * plus a once-a-second poll, or bind to it and use the binder to set a callback and trigger an
 * upload without polling. The upload needs a live activity taken from the session, and the origin
 * code read from the intent is carried into both the upload and the poll. When the list is found
 * empty, the poll posts EventBus notices, stops the service and clears its subscriptions.
 */
package com.mimerel.propertysmart.ui.worker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.event.EvnetBusWorkPoolCloseDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("NewApi")
public class WorkPoolService extends Service {

    /**
     * Identifier and display name of the notification channel created in onCreate on Android O and
     * later; the foreground notification is posted on it.
     */
    private final String CHANNEL_ID = "property_channel_workpoolservice";
    private final String CHANNEL_NAME = "property_channel";
    private WorkCallBackInService workCallBackInService;
    private Session mSession;
    private Activity mActivity;
    /**
     * Origin code from the "key_from_which_operating" extra, 0 when the extra is absent; onBind
     * and onStartCommand overwrite it, and it is passed to the upload and, as a copy, to the poll.
     */
    private int value_from_which_workpool;
    /**
     * Holds the polling subscription and is handed to the upload helper; it is cleared rather than
     * disposed, so later subscriptions can still be added to it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public IBinder onBind(Intent intent) {
        // Read only for a non-null intent; otherwise the previous origin code stays.
        if (intent != null) {
            value_from_which_workpool = intent.getIntExtra("key_from_which_operating", 0);
        }
        // A new binder for each bind call; its methods act on this service instance's fields.
        return new WorkPoolBinder();
    }

    public final class WorkPoolBinder extends Binder implements WorkBinderInterface {

        /**
         * 添加回调
         *
         * @param workCallBackInService WorkCallBackInService
         */
        @Override
        public void addCallBack(WorkCallBackInService workCallBackInService) {
            // Replaced by the anonymous callback whenever onStartCommand runs.
            WorkPoolService.this.workCallBackInService = workCallBackInService;
        }

        /**
         * 准备处理同步更新本地数据到服务器上的工单情况
         */
        @Override
        public void prepareExecuteUploadLocalWorkTask() {
            methodUploadLocalWorkPool();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = Session.get(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Each later non-null screen overrides the earlier one, so the settings screen has top
        // priority and the home screen the lowest; with home and detail both open, mActivity ends
        // as the detail screen.
        if (mSession.getHomeMainActivity() != null) {
            mActivity = mSession.getHomeMainActivity();
        }

        if (mSession.getMyWorkPoolActivity() != null) {
            mActivity = mSession.getMyWorkPoolActivity();
        }

        if (mSession.getWorkPoolDetailActivity() != null) {
            mActivity = mSession.getWorkPoolDetailActivity();
        }

        if (mSession.getWorkCompleteActivity() != null) {
            mActivity = mSession.getWorkCompleteActivity();
        }

        if (mSession.getSettingActivity() != null) {
            mActivity = mSession.getSettingActivity();
        }

        // On Android O and later the service goes foreground with notification id 3 on the
        // high-importance channel; earlier versions skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
            Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(3, notification);
        }

    }

    @Override
    public int onStartCommand(Intent _intent, int flags, int startId) {
        mSession = Session.get(this);
        // Both callbacks only post EventBus events, 764 for the finished loop and 763 for the
        // remaining count; the count argument itself is not sent.
        workCallBackInService = new WorkCallBackInService() {
            @Override
            public void doSomethingInActivity() {
                //告诉Activity要进行提示框关闭的处理工作
                EventBus.getDefault().post(new EventBusInWorkPoolService(764));
            }

            @Override
            public void sendSurPlusNumberInDao(int surPlusNumberInDao) {
                EventBus.getDefault().post(new EventBusInWorkPoolService(763));
            }
        };
        // A null intent returns here, before any upload or polling starts.
        if (_intent == null) {
            return START_STICKY_COMPATIBILITY;
        }
        if (_intent != null) {
            value_from_which_workpool = _intent.getIntExtra("key_from_which_operating", 0);
        }
        methodUploadLocalWorkPool();
        setIntermittentListener(value_from_which_workpool);
        return START_NOT_STICKY;
    }

    /**
     * 上传本地工单数据至后台
     */
    private void methodUploadLocalWorkPool() {
        // Same priority order as in onCreate; the upload runs only when at least one session
        // screen is non-null, otherwise nothing happens.
        if (mSession != null) {
            if (mSession.getHomeMainActivity() != null) {
                mActivity = mSession.getHomeMainActivity();
            }
            if (mSession.getMyWorkPoolActivity() != null) {
                mActivity = mSession.getMyWorkPoolActivity();
            }
            if (mSession.getWorkPoolDetailActivity() != null) {
                mActivity = mSession.getWorkPoolDetailActivity();
            }
            if (mSession.getWorkCompleteActivity() != null) {
                mActivity = mSession.getWorkCompleteActivity();
            }
            if (mSession.getSettingActivity() != null) {
                mActivity = mSession.getSettingActivity();
            }
            if (mActivity != null) {
                WorkUtils.methodUploadOffineDataWorkPoolChange(mSession, mActivity, value_from_which_workpool, WorkPoolService.this, mCompositeDisposable);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void setIntermittentListener(final int _value_from_which_inspecttask) {
        // Polls once a second on the main thread. It stops when getWorkPoolAll() is non-null and
        // empty, or when the service is destroyed, so a null list keeps it polling until then. The
        // empty error consumer ends the interval quietly and leaves the service running.
        mCompositeDisposable.add(Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The size passed on below is always 0, since this branch is entered only
                        // when the list was just found empty.
                        if (mSession.getWorkPoolAll() != null && mSession.getWorkPoolAll().isEmpty()) {
                            //告诉外界Dao里面已没有值可以删除了
                            if (workCallBackInService != null) {
                                workCallBackInService.sendSurPlusNumberInDao(mSession.getWorkPoolAll().size());
                            }
                            //告诉外界已经处理完成整个循环了
                            if (workCallBackInService != null) {
                                workCallBackInService.doSomethingInActivity();
                            }
                            //再间接通过EventBus告诉当前的Activity关闭等待Dialog
                            if (_value_from_which_inspecttask == 748) {
                                EventBus.getDefault().post(new EvnetBusWorkPoolCloseDialog(747));
                            } else if (_value_from_which_inspecttask == 757) {
                                EventBus.getDefault().post(new EvnetBusWorkPoolCloseDialog(758));
                            }
                            //丢弃自己服务
                            if (WorkPoolService.this != null) {
                                WorkPoolService.this.stopSelf();
                            }
                            // Clearing the container also cancels this interval, so no further
                            // tick runs while the service is being torn down.
                            if (mCompositeDisposable != null) {
                                mCompositeDisposable.clear();
                            }
                            //丢弃服务WorkPoolService
                            if (ServiceUtils.isServiceRunning(WorkPoolService.class)) {
                                ServiceUtils.stopService(WorkPoolService.class);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to 0 and clearing the container ends the poll and any other subscriptions held
        // in it.
        value_from_which_workpool = 0;
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        // Only delegates to the inherited Context implementation.
        super.unbindService(conn);
    }
}
