/*
 * Uploads maintenance records that were cached offline in the session's equipment pool, and starts
 * or binds the background task service that drives those uploads. A batch call reads every pooled
 * record and feeds them one at a time, about three seconds apart, into the single-record upload,
 * which posts a multipart form with the record's fields and photo files. The outcome decides each
 * record's fate: a returned id, server code 22219 or a missing photo file removes it from the
 * pool, and other failures keep it for a later pass. The integer flag passed through every call
 * selects which screen is told of progress over EventBus.
 */
package com.mimerel.propertysmart.ui.equipment;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.dao.EquipmentPool;
import com.mimerel.propertysmart.event.EventBusEquipmentWork;
import com.mimerel.propertysmart.event.EventBusToSettingactivityUpdateDialogNumber;
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainHandler;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds static helpers only. All state they touch lives in the Session pool, the
 * CompositeDisposable passed in, and the EventBus subscribers.
 */
public class EquipmentUtils {
    /**
     * @param mActivityInstance      在哪个activity界面启动该服务的
     * @param serviceConnection      服务链接的回调
     * @param extra_flagAction       在哪个界面启动该服务
     * @return boolean 服务已在运行且绑定成功时为true，否则为false
     */
    public static boolean startEquipmentTaskService(Activity mActivityInstance,
                                                    ServiceConnection serviceConnection,
                                                    int extra_flagAction) {
        // A running service is only bound, not started again, and the bind intent still carries
        // the caller's flag. The method returns true only on this path, when a connection is given
        // and bindService succeeds.
        if (ServiceUtils.isServiceRunning(EquipmentTaskService.class)) {
            // Flag 749 is the only caller that is told by toast that the service was already up.
            if (extra_flagAction == 749) {
                CommUtils.displayToastShort(mActivityInstance, "提交保养数据的服务已经启动~");
            }

            Intent mStartServiceIntent = new Intent();
            mStartServiceIntent.setClass(mActivityInstance, EquipmentTaskService.class);
            mStartServiceIntent.putExtra("key_from_which_operating", extra_flagAction);
            // With a null connection there is nothing to bind, so a running service with no
            // connection yields false.
            if (serviceConnection != null) {
                boolean is_bind = mActivityInstance.bindService(mStartServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                return is_bind;
            }

            return false;
        } else {
            //  服务未运行时启动服务
            Intent mStartServiceIntent = new Intent();
            mStartServiceIntent.setClass(mActivityInstance, EquipmentTaskService.class);
            mStartServiceIntent.putExtra("key_from_which_operating", extra_flagAction);
            // From API 26, background service starts are restricted, so the foreground variant is
            // used there. This path never binds, so the caller gets false even though a start was
            // requested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mActivityInstance.startForegroundService(mStartServiceIntent);
            } else {
                ServiceUtils.startService(mStartServiceIntent);
            }
        }

        return false;

    }


    /**
     * 提交设备保养的离线缓存的数据
     */
    public static void methodUploadOffineDataEquipmentChange(Session mSession,
                                                             Activity mActivityInstance,
                                                             int extra_flagAction,
                                                             Service equipmentTaskService,
                                                             CompositeDisposable compositeDisposable) {
        List<EquipmentPool> equipmentPoolList = mSession.getEquipmentPoolAll();
        // A null pool and an empty pool are handled alike: the caller's progress dialog is closed
        // by an event and nothing is scheduled.
        if (equipmentPoolList == null || equipmentPoolList.isEmpty()) {
            // Flag 749 maps to close code 751 and flag 750 to 752. Any other flag returns without
            // posting anything.
            if (extra_flagAction == 749) {
                EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(751));
            } else if (extra_flagAction == 750) {
                EventBus.getDefault().post(new EvnetBusEquipmentMainCloseDialog(752));
            }
            return;
        }
        // zip pairs the n-th record with the n-th interval tick, so records go out at about 3 s, 6
        // s, 9 s and so on. With 3 records, the last upload starts near 9 s, and zip completes
        // once the list is exhausted, which also ends the endless interval. Adding the
        // subscription to the shared CompositeDisposable lets its owner cancel the uploads that
        // have not started yet.
        compositeDisposable.add(Observable.zip(
                        Observable.fromIterable(equipmentPoolList).subscribeOn(AndroidSchedulers.mainThread()),
                        Observable.interval(3000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()),
                        new BiFunction<EquipmentPool, Long, EquipmentPool>() {
                            @Override
                            public EquipmentPool apply(EquipmentPool equipmentPoolItem, Long aLong) throws Exception {
                                return equipmentPoolItem;
                            }
                        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<EquipmentPool>() {
                    @Override
                    public void accept(EquipmentPool equipmentPoolItem) throws Exception {
                        // Catching here keeps one bad record from ending the stream and stopping
                        // the rest of the batch. An example is a record with a null field, which
                        // OkHttp's addFormDataPart rejects.
                        try {
                            methodUploadOfflineDataEquipmentSingle(equipmentPoolItem, mSession, mActivityInstance, extra_flagAction);
                        } catch (Exception e) {
                            CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + e.getLocalizedMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));

    }


    /**
     * 提交设备保养的离线缓存的数据
     *
     * @param equipmentPoolItem 真正的数据
     * @param mSession          分两种不同的情况是使用场景 自动上传 和 手动上传
     */
    public static void methodUploadOfflineDataEquipmentSingle(EquipmentPool equipmentPoolItem,
                                                              Session mSession,
                                                              Activity mActivityInstance,
                                                              int extra_flagAction) {
        // The file list stays empty when the stored fileList is null or empty. Otherwise it is
        // parsed as a JSON array of path strings, and each path is wrapped as a File without
        // checking that it exists.
        List<File> mFileList = new ArrayList<>();
        if (!TextUtils.isEmpty(equipmentPoolItem.getFileList())) {
            List<String> modelPicList = JSON.parseArray(equipmentPoolItem.getFileList(), String.class);
            if (modelPicList != null && !modelPicList.isEmpty()) {
                for (String aPic : modelPicList) {
                    mFileList.add(new File(aPic));
                }
            }
        }


        // Form fields are taken straight from the record. OkHttp needs a non-null value for each
        // one, so the record must carry all of them.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("taskFirstBeginTime", equipmentPoolItem.getTaskFirstBeginTime());
        builder.addFormDataPart("realBeginTime", equipmentPoolItem.getRealBeginTime());
        builder.addFormDataPart("realEndTime", equipmentPoolItem.getRealEndTime());
        builder.addFormDataPart("deviceId", equipmentPoolItem.getDeviceId());
        builder.addFormDataPart("taskId", equipmentPoolItem.getTaskId());
        builder.addFormDataPart("maintenanceDetailId", equipmentPoolItem.getMaintenanceDetailId());
        // The stored flag is sent as the text true only when it equals 1. Any other value, null
        // included, is sent as false.
        builder.addFormDataPart("haveAbnormalEvent", String.valueOf(TextUtils.equals(equipmentPoolItem.getHaveAbnormalEvent(), "1")));
        builder.addFormDataPart("abnormalEventDesc", equipmentPoolItem.getAbnormalEventDesc());
        builder.addFormDataPart("itemValues", equipmentPoolItem.getItemValues());


        // Each photo becomes a separate part under the repeated name fileList. The body reads the
        // file only when the request is written, so a missing file fails during the upload and is
        // handled by the error consumer below.
        for (File singlePic : mFileList) {
            RequestBody aRequestBody = RequestBody.create(singlePic, MediaType.parse("image/*"));
            builder.addFormDataPart("fileList", singlePic.getName(), aRequestBody);
        }

        // The map mirrors the form fields for logging through AddLogUpLoadInfo and is not sent as
        // the request body. Its fileList entry is the stored string passed through
        // JSON.toJSONString.
        HashMap<String, Object> map = new HashMap<>();
        map.put("taskFirstBeginTime", equipmentPoolItem.getTaskFirstBeginTime());
        map.put("realBeginTime", equipmentPoolItem.getRealBeginTime());
        map.put("realEndTime", equipmentPoolItem.getRealEndTime());
        map.put("deviceId", equipmentPoolItem.getDeviceId());
        map.put("taskId", equipmentPoolItem.getTaskId());
        map.put("maintenanceDetailId", equipmentPoolItem.getMaintenanceDetailId());
        map.put("haveAbnormalEvent", String.valueOf(TextUtils.equals(equipmentPoolItem.getHaveAbnormalEvent(), "1")));
        map.put("abnormalEventDesc", equipmentPoolItem.getAbnormalEventDesc());
        map.put("itemValues", equipmentPoolItem.getItemValues());
        map.put("fileList", JSON.toJSONString(equipmentPoolItem.getFileList()));


        // This log descriptor is shared by the transformer, the failure log and the empty-response
        // log below. Toast-to-user is turned off, so this code shows its own messages.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(160);
        addLogUpLoadInfo.setUrlPath("/auth/v1/upkeep/maintenanceTask/saveUpkeepResult");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(map);


        // The cast makes ErrorActivity a precondition for the activity argument. Any other
        // activity type throws ClassCastException while the chain is built, before any request is
        // sent.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class)
                .saveUpkeepResult(builder.build())
                .compose(new ResponseTransformer<>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, (ErrorActivity) mActivityInstance) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int requestCode, String then_retCodeWhat, String then_retMsgWhat) {
                        super.handlerSomeThingNotSuccessDataForItSelf(requestCode, then_retCodeWhat, then_retMsgWhat);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int requestCode, boolean isDoRequestAgain, Activity activity, String error_retCodeWhat, String error_retMsgWhat) {
                        super.onErrorServerNotSuccessDataResponse(requestCode, isDoRequestAgain, activity, error_retCodeWhat, error_retMsgWhat);
                        HashMap<String, Object> addLogHashMapParameter = new HashMap<>();
                        addLogHashMapParameter.put("key", equipmentPoolItem);
                        CommUtils.addLog(mActivityInstance, addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogHashMapParameter, CommUtils.addLogFormatCodeMessage(error_retCodeWhat, error_retMsgWhat));

                        // Code 22219 is handled like a finished record. Flag 749 screens get
                        // refresh event 754 for its detail id, and the record is deleted from the
                        // pool so it is not sent again.
                        if (TextUtils.equals(error_retCodeWhat, "22219")) {
                            if (extra_flagAction == 749) {
                                EventBus.getDefault().post(new EvnetBusEquipmentMainHandler(754, equipmentPoolItem.getMaintenanceDetailId()));
                            }
                            if (mSession != null && !TextUtils.isEmpty(equipmentPoolItem.getMaintenanceDetailId())) {
                                mSession.deleteEquipmentPool(equipmentPoolItem.getMaintenanceDetailId(), mActivityInstance);
                            }
                        } else if (TextUtils.equals(error_retCodeWhat, "20401")) {
                            if (mActivityInstance != null && ActivityUtils.isActivityAlive(mActivityInstance)) {
                                if (!TextUtils.isEmpty(error_retMsgWhat)) {
                                    CommUtils.loginInfoOutLogic(mActivityInstance, error_retMsgWhat, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                } else {
                                    CommUtils.loginInfoOutLogic(mActivityInstance, "返回RESPONSE_20401的码~", MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                }
                            } else {
                                if (!TextUtils.isEmpty(error_retMsgWhat)) {
                                    CommUtils.displayToastShortCenter(error_retMsgWhat);
                                } else {
                                    CommUtils.displayToastShortCenter("返回RESPONSE_20401的码~");
                                }
                            }
                        } else {
                            // Any other code only shows a toast. The record stays pooled and is
                            // retried by a later batch.
                            CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + error_retCodeWhat + "==>" + error_retMsgWhat);
                        }

                    }
                }))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String then_retDataWhat) throws Exception {
                        // A non-empty response is taken as the maintenanceDetailId of the saved
                        // record and used as the key for deletion.
                        if (!TextUtils.isEmpty(then_retDataWhat)) {
                            if (mSession != null && !TextUtils.isEmpty(then_retDataWhat)) {
                                mSession.deleteEquipmentPool(then_retDataWhat, mActivityInstance);
                            }

                            // The flag decides which screen hears about the result. Flag 749 gets
                            // row refresh 754 plus the remaining count, 750 gets the count and a
                            // list refresh, 756 gets only the row refresh, and any other flag gets
                            // nothing. Counts are read after deletion, so a pool of 3 reports 2
                            // after its first success.
                            if (extra_flagAction == 749) {
                                // 通知界面刷新该maintenanceDetailId的状态
                                EventBus.getDefault().post(new EvnetBusEquipmentMainHandler(754, then_retDataWhat));
                                if (mSession != null && mSession.getEquipmentPoolAll() != null) {
                                    EventBus.getDefault().post(new EventBusInEquipmentService(761, mSession.getEquipmentPoolAll().size()));
                                }

                            } else if (extra_flagAction == 750) {
                                if (mSession != null && mSession.getEquipmentPoolAll() != null) {
                                    EventBus.getDefault().post(new EventBusToSettingactivityUpdateDialogNumber(761, mSession.getEquipmentPoolAll().size()));
                                }
                                // 通知刷新
                                EventBus.getDefault().post(new EventBusEquipmentWork(267));
                            } else if (extra_flagAction == 756) {
                                EventBus.getDefault().post(new EvnetBusEquipmentMainHandler(754, then_retDataWhat));
                            }
                        } else {
                            // An empty response cannot identify a record, so nothing is deleted. A
                            // throwaway listener is built only to reuse its logging method with
                            // the request's logged map.
                            new ApiRequestSubListener<Object>(1, (ErrorActivity) mActivityInstance) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int requestCode, boolean isDoRequestAgain, Activity mActivityInstance, String error_retCodeWhat, String error_retMsgWhat) {
                                    super.onErrorServerNotSuccessDataResponse(requestCode, isDoRequestAgain, mActivityInstance, error_retCodeWhat, error_retMsgWhat);
                                }
                            }.addLogInApiRequestListener(mActivityInstance, addLogUpLoadInfo.getUrlPath(), addLogUpLoadInfo.getRequestMethod(), addLogUpLoadInfo.getHashMapParameter(), "EquipmentUtils之中响应的maintenanceDetailId是空值");
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {
                        // Handles transport and local failures. A FileNotFoundException in the
                        // message means a photo is gone from disk and the record can never upload,
                        // so it is dropped from the pool after the toast. Other errors keep the
                        // record.
                        if (ex != null) {
                            if (!TextUtils.isEmpty(ex.getLocalizedMessage())) {
                                if (ex.getLocalizedMessage().contains("FileNotFoundException")) {

                                    CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + ex.getLocalizedMessage());
                                    if (mSession != null && !TextUtils.isEmpty(equipmentPoolItem.getMaintenanceDetailId())) {
                                        mSession.deleteEquipmentPool(equipmentPoolItem.getMaintenanceDetailId(), mActivityInstance);
                                    }
                                } else {
                                    CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + ex.getLocalizedMessage());
                                }
                            } else {
                                // An error with no message still gets a generic toast.
                                CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + " WriteException 异常" + "");
                            }

                        } else {
                            CommUtils.displayToastLong(mActivityInstance, "提交保养任务返回" + ":" + ex + "");
                        }

                    }
                });

    }
}
