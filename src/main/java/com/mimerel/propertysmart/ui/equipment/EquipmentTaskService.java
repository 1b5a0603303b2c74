/*
 * Uploads locally stored equipment tasks and polls once a second until the task pool held in
 * Session is empty, then signals listeners through EventBus and stops itself. onStartCommand
 * installs the callback, reads the origin code from key_from_which_operating, hands the upload to
 * EquipmentUtils with this service and the shared CompositeDisposable, and starts the poll. The
 * chosen Activity, the origin code and the disposable container are shared by the upload, the poll
 * and the binder. The binder lets a bound client replace the callback or trigger another upload.
 * On Android O and later the service runs in the foreground with its own notification channel.
 */
package com.mimerel.propertysmart.ui.equipment;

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
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainCloseDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：设备上传维修任务本地的服务
 */
public class EquipmentTaskService extends Service {
    private Session mSession;
    /**
     * Origin code read from key_from_which_operating, 0 when absent; 749 and 750 select the
     * close-dialog event sent when the pool drains, and onDestroy resets it to 0.
     */
    private int value_from_which_equipment;
    private final String CHANNEL_ID = "property_channel_equipmenttaskservice";
    private final String CHANNEL_NAME = "property_channel";
    /**
     * Replaced on every onStartCommand and by the binder's addCallBack, so the poll uses whichever
     * was set last.
     */
    private EquipmentCallBackInService equipmentCallBackInService;
    private Activity mActivity;
    /**
     * Holds the upload and poll subscriptions; clearing it also stops the interval.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Override
    public IBinder onBind(Intent intent) {
        // Binding reads the same origin extra as a start command does, so a bound-only client also
        // sets the close-dialog code.
        if (intent != null) {
            value_from_which_equipment = intent.getIntExtra("key_from_which_operating", 0);
        }
        return new EqupimentTaskBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSession = Session.get(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        // Later checks overwrite earlier ones, so the setting screen takes priority over the
        // equipment screen, which takes priority over the home screen; with both home and setting
        // set, mActivity is the setting screen.
        if (mSession != null) {
            if (mSession.getHomeMainActivity() != null) {
                mActivity = mSession.getHomeMainActivity();
            }
            if (mSession.getEquipmentMainActivity() != null) {
                mActivity = mSession.getEquipmentMainActivity();
            }
            if (mSession.getSettingActivity() != null) {
                mActivity = mSession.getSettingActivity();
            }
        }
        //解决前台服务系统的问题---所有的service在oreo上面相同的处理办法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel must exist before a notification is built with its id; startForeground
            // then uses notification id 2.
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);
            Notification build = new Notification.Builder(getApplicationContext(), CHANNEL_ID).build();
            startForeground(2, build);

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mSession = Session.get(this);
        // Event 762 asks the activity to act after the pool drains, and event 761 carries the
        // remaining count.
        equipmentCallBackInService = new EquipmentCallBackInService() {
            @Override
            public void doSomethingInActivity() {
                EventBus.getDefault().post(new EventBusInEquipmentService(762));
            }

            @Override
            public void sendSurPlusNumberInDao(int surPlusNumber) {
                EventBus.getDefault().post(new EventBusInEquipmentService(761, surPlusNumber));
            }
        };
        // A restart with no intent performs no upload and starts no poll.
        if (intent == null) {
            //没有intent时不执行上传
            return START_STICKY_COMPATIBILITY;
        } else {
            if (intent != null) {
                value_from_which_equipment = intent.getIntExtra("key_from_which_operating", 0);
            }
            //准备开始进行数据库的提交[EVENTBUS提示服务启动]
            methodUploadLocalEquipmentTask();
            //启动一个定时器---轮询向activity查询剩余的待提交数据工单
            setIntermittentListener(value_from_which_equipment);
        }
        // START_NOT_STICKY means the system is not asked to recreate the service if it is killed
        // after an upload run starts.
        return START_NOT_STICKY;
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    /**
     * Picks the Activity by the same priority as onCreate, then returns without uploading if none
     * of the three screens is registered.
     */
    private void methodUploadLocalEquipmentTask() {

        if (mSession != null) {
            if (mSession.getHomeMainActivity() != null) {
                mActivity = mSession.getHomeMainActivity();
            }
            if (mSession.getEquipmentMainActivity() != null) {
                mActivity = mSession.getEquipmentMainActivity();
            }
            if (mSession.getSettingActivity() != null) {
                mActivity = mSession.getSettingActivity();
            }
            if (null == mActivity) {
                return;
            }
            EquipmentUtils.methodUploadOffineDataEquipmentChange(mSession, mActivity, value_from_which_equipment, this, mCompositeDisposable);
        }
    }

    /**
     * 定时去查询activity---数据库工单是否提交完成---给activity取消进度框的消失
     *
     * @param value_from_which_equipment 启动服务的来源标识
     */
    public void setIntermittentListener(int value_from_which_equipment) {
        // The first tick comes after 1000 ms and then one every 1000 ms, handled on the main
        // thread; a null pool counts as not yet done, and the next tick checks again.
        mCompositeDisposable.add(Observable
                .interval(1000, 1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (null != mSession.getEquipmentPoolAll() && mSession.getEquipmentPoolAll().isEmpty()) {
                            if (null != equipmentCallBackInService) {
                                // This branch runs only when the pool is empty, so the count
                                // reported is 0.
                                equipmentCallBackInService.sendSurPlusNumberInDao(mSession.getEquipmentPoolAll().size());
                            }
                            //当前dao中的表为空---进行一次query——
                            if (null != equipmentCallBackInService) {
                                equipmentCallBackInService.doSomethingInActivity();
                            }
                            //直接通知结束loading界面
                            if (value_from_which_equipment == 749) {
                                // Origin 749 sends close event 751 and origin 750 sends 752; any
                                // other origin sends none.
                                EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(751));
                            } else if (value_from_which_equipment == 750) {
                                EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(752));
                            }
                            //关闭当前Service
                            if (null != EquipmentTaskService.this) {
                                EquipmentTaskService.this.stopSelf();
                            }
                            //解除view_rx_native的订阅
                            if (null != mCompositeDisposable) {
                                // Clearing the container disposes this interval, so no later tick
                                // repeats the shutdown.
                                mCompositeDisposable.clear();
                            }
                            //解除service的命令事件通知
                            if (ServiceUtils.isServiceRunning(EquipmentTaskService.class)) {
                                ServiceUtils.stopService(EquipmentTaskService.class);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On a poll error the loading dialog is still closed for origin 749 or 750 and
                    // the service stops; onDestroy then clears the container.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //直接通知结束loading界面
                        if (value_from_which_equipment == 749) {
                            EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(751));
                        } else if (value_from_which_equipment == 750) {
                            EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(752));
                        }
                        //关闭当前Service
                        EquipmentTaskService.this.stopSelf();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Disposes any remaining upload or poll work and resets the origin code.
        super.onDestroy();
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
        }
        value_from_which_equipment = 0;
    }

    /**
     * 进行每一次的逻辑进行触发---定义一个可操作的binder
     */
    public final class EqupimentTaskBinder extends Binder implements EquipmentBinderInterface {
        // Activity与Service已经绑定成功后，就可以通过bindService的第三个参数conn来调用此方法了
        @Override
        public void addCallBack(EquipmentCallBackInService equipmentCallBackInService) {
            // Set after binding; a later onStartCommand replaces it with the EventBus callback.
            EquipmentTaskService.this.equipmentCallBackInService = equipmentCallBackInService;
        }


        @Override
        public void prepareExecuteUploadLocalEquipmentTask() {
            // Runs the upload again with the current origin code, without starting a new poll.
            EquipmentTaskService.this.methodUploadLocalEquipmentTask();
        }
    }
}
