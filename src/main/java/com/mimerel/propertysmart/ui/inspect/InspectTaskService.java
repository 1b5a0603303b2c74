/*
 * Runs the upload of locally queued inspection records as an Android service and stops the service
 * once the queue is empty. onStartCommand, or a bound client through InspectTaskBinder, passes the
 * Session, the chosen live activity and this service's CompositeDisposable to InspectUtils, which
 * submits the queued items one at a time. A 1-second timer then polls Session.getInspectPoolAll().
 * When it finds the queue empty, it reports through the callback and EventBus, clears all
 * subscriptions and stops the service. The int read from the "key_from_which_operating" extra is
 * shared by the upload and the timer, and it decides which close event is posted.
 */
package com.mimerel.propertysmart.ui.inspect;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.event.EvnetBusInspectMainCloseDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/*
 * 巡检任务执行服务
 * */
public class InspectTaskService extends Service {

    private Session mSession;
    /**
     * Looked up again from Session before each upload rather than kept from an earlier run. If it
     * stays null, no upload starts.
     */
    private Activity mActivity;
    /**
     * onStartCommand sets this to a default that posts EventBusInspectService events, and a bound
     * client can replace it through addCallBack. Whichever was set last receives the timer's
     * empty-queue calls.
     */
    private InspectCallBackInService inspectCallBackInService;


    /**
     * Channel for the foreground notification on API 26 and above, created with IMPORTANCE_HIGH.
     */
    private final String CHANNEL_ID = "property_channel_inspecttaskservice";
    private final String CHANNEL_NAME = "property_channel";


    /**
     * Holds both the upload stream and the 1-second timer. Clearing it, when the queue empties or
     * in onDestroy, cancels both, including items still waiting for their turn.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /*
     * 本服务在什么情况下被开启 744：处于巡检界面,操作了提交数据 745:巡检界面提交服务结束
     * */
    private int value_from_which_inspecttask;


    public InspectTaskService() {
    }

    /**
     * Gives a bound activity two entry points: replacing the callback, and running an upload with
     * the flag stored by onBind. Only the upload runs here; the 1-second timer is started from
     * onStartCommand.
     */
    public final class InspectTaskBinder extends Binder implements InspectBinderInterface {

        @Override
        public void addCallBack(InspectCallBackInService jCall_Back_In_Service_Toshow) {
            InspectTaskService.this.inspectCallBackInService = jCall_Back_In_Service_Toshow;
        }

        @Override
        public void prepareExecuteUploadLocalInspectTask() {
            methodUploadLocalInspectTask();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding records the caller's flag, or 0 when the extra is absent, so that a later upload
        // started through the binder uses it.
        if (intent != null) {
            value_from_which_inspecttask = intent.getIntExtra("key_from_which_operating", 0);
        }
        return new InspectTaskBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = Session.get(this);

        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }

        /*
         * 获取当前的activity实例,不能缓存
         * */
        if (mSession.getHomeMainActivity() != null) {
            mActivity = mSession.getHomeMainActivity();
        }
        if (mSession.getInspectMainActivity() != null) {
            mActivity = mSession.getInspectMainActivity();
        }
        if (mSession.getInspectTaskActivity() != null) {
            mActivity = mSession.getInspectTaskActivity();
        }
        if (mSession.getSettingActivity() != null) {
            mActivity = mSession.getSettingActivity();
        }


        /*
         * sdk>=26时需要创建通知渠道并以前台服务运行
         * */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            final NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);

            final Notification notification = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            // startForegroundService in InspectUtils needs startForeground called soon after
            // start, and calling it in onCreate with notification id 1 meets that. Below API 26
            // the service is not made foreground.
            startForeground(1, notification);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A default callback is installed on every start, replacing any callback a bound client
        // set earlier. Its 760 event carries the empty-queue signal, and its 759 event carries the
        // remaining count.
        mSession = Session.get(this);
        /*
         * 提供给service初始化的回调,service可以根据activity不同的界面状态采取不同的执行逻辑
         * */

        inspectCallBackInService = new InspectCallBackInService() {
            @Override
            public void doSomethingInActivity() {
                /*dosomething何时触发最终取决于activity绑定service的时候传入的动作意图实体*/
                EventBus.getDefault().post(new EventBusInspectService(760));
            }

            @Override
            public void sendSurPlusNumberInDao(int i) {
                EventBus.getDefault().post(new EventBusInspectService(759, i));
            }
        };

        if (intent == null) {
            // With a null intent no upload runs and the timer is not started, so nothing in this
            // class will call stopSelf.
            return START_STICKY_COMPATIBILITY;
        }

        if (intent != null) {
            value_from_which_inspecttask = intent.getIntExtra("key_from_which_operating", 0);
        }

        //执行任务的主逻辑
        methodUploadLocalInspectTask();
        //启动定时监听器
        setIntermittentListener(value_from_which_inspecttask);

        // Unsent items stay in the pool, because entries are only deleted by the upload outcomes,
        // so a later start picks them up.
        return START_NOT_STICKY;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }


    /**
     * Needs mSession, so it does nothing if called before onCreate. It passes this service's
     * disposable so that the timer's clear() also cancels pending uploads.
     */
    private void methodUploadLocalInspectTask() {
        if (mSession != null) {
            /*
             * 获取当前的activity实例,不能缓存
             * */
            if (mSession.getHomeMainActivity() != null) {
                // The checks run in order and the last non-null result wins. The setting activity
                // beats the task activity, which beats inspect main, which beats home main.
                mActivity = mSession.getHomeMainActivity();
            }
            if (mSession.getInspectMainActivity() != null) {
                mActivity = mSession.getInspectMainActivity();
            }
            if (mSession.getInspectTaskActivity() != null) {
                mActivity = mSession.getInspectTaskActivity();
            }
            if (mSession.getSettingActivity() != null) {
                mActivity = mSession.getSettingActivity();
            }

            if (mActivity != null) {
                // If none of the tracked activities is set, nothing is uploaded, and the timer
                // stops the service only if the pool is already empty.
                InspectUtils.methodUploadOfflineDataInspectChange(mSession, mActivity, value_from_which_inspecttask, InspectTaskService.this, mCompositeDisposable);
            }
        }
    }

    /*
     * 间隔性监听定时器,这里间隔1s监听一次,并根据需求做出相应的操作
     * */
    public void setIntermittentListener(int _value_from_which_inspecttask) {

        // The first tick comes after 1 s and then every 1 s. The run counts as done only when
        // getInspectPoolAll() returns a non-null empty list. A null list or any remaining item
        // keeps the service running, including an item whose upload keeps failing.
        final Disposable _intermittentListener = Observable.interval(1000L, 1000L, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mSession.getInspectPoolAll() != null) {
                            if (mSession.getInspectPoolAll().isEmpty()) {
                                /*
                                 * 此时进入这里的时候,队列为空;
                                 * */
                                if (inspectCallBackInService != null) {
                                    // Always reports 0, since this branch runs only on an empty
                                    // pool.
                                    inspectCallBackInService.sendSurPlusNumberInDao(mSession.getInspectPoolAll().size());
                                }

                                if (inspectCallBackInService != null) {
                                    inspectCallBackInService.doSomethingInActivity();
                                }


                                // Flag 744 posts a 745 close event and 746 posts 747. Other flags,
                                // such as 756 or 0, post neither.
                                if (_value_from_which_inspecttask == 744) {
                                    EventBus.getDefault().post(new EvnetBusInspectMainCloseDialog(745));
                                } else if (_value_from_which_inspecttask == 746) {
                                    /*
                                     * 这里发送的内容是为了通知展示排队人数的界面
                                     * */
                                    EventBus.getDefault().post(new EvnetBusInspectMainCloseDialog(747));
                                }

                                if (InspectTaskService.this != null) {
                                    // stopSelf, clear() and stopService are all issued within this
                                    // one tick. clear() disposes this very timer, so no further
                                    // tick runs.
                                    InspectTaskService.this.stopSelf();
                                }
                                if (mCompositeDisposable != null) {
                                    mCompositeDisposable.clear();
                                }

                                if (ServiceUtils.isServiceRunning(InspectTaskService.class)) {
                                    ServiceUtils.stopService(InspectTaskService.class);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        if (_intermittentListener != null) {
            mCompositeDisposable.add(_intermittentListener);
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        // Reset so that a later start without the extra begins from 0.
        value_from_which_inspecttask = 0;
    }
}
