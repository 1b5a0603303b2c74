/*
 * Starts or binds the inspection upload service, sends the locally queued inspection records to
 * the server one by one, and patches an in-memory task list after an inspection event.
 * startInspectTaskService either binds to a running InspectTaskService or starts it, passing a
 * flag that the service later hands back to methodUploadOfflineDataInspectChange. That method
 * takes a snapshot of the queue from Session and emits one item every 3 seconds into
 * methodUploadOfflineDataInspectChangeSingle. For each item,
 * methodUploadOfflineDataInspectChangeSingle posts a multipart request, deletes the record from
 * Session on success or on certain errors, and broadcasts EventBus events chosen by the same flag.
 * The service polls that queue and stops once these deletions have emptied it.
 */
package com.mimerel.propertysmart.ui.inspect;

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
import com.mimerel.propertysmart.dao.InspectPool;
import com.mimerel.propertysmart.event.EventBusInspectButton;
import com.mimerel.propertysmart.event.EventBusInspectMine;
import com.mimerel.propertysmart.event.EventBusInspectTask;
import com.mimerel.propertysmart.event.EventBusToSettingactivityUpdateDialogNumber;
import com.mimerel.propertysmart.event.EvnetBusInspectMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusInspectMainHandler;
import com.mimerel.propertysmart.response.InspectWorkPoolDotSpotBeanTransMySelf;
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

public class InspectUtils {

    /**
     * 启动上传本地巡检任务的服务
     *
     * @return 返回ture说明我们的这个service在运行,否则service没有运行需要我们手段启动它
     */
    public static boolean startInspectTaskService(Activity activity, ServiceConnection serviceConnection, int value_from_which_upload_inspect_task) {

        /*
         * 首先我们判断我们的InspectTaskService是否已经运行了
         * */
        if (ServiceUtils.isServiceRunning(InspectTaskService.class)) {
            // When the service is already running, only flag 744 shows a toast. The flag is still
            // sent in the bind intent, where onBind stores it.
            if (value_from_which_upload_inspect_task == 744) {
                CommUtils.displayToastLong(activity, "提交巡检数据的服务已启动~");
            }
            /*
             * 服务已经正常的运行,我们只需要绑定我们就可以了
             * */
            Intent intent = new Intent();
            intent.setClass(activity, InspectTaskService.class);
            intent.putExtra("key_from_which_operating", value_from_which_upload_inspect_task);
            if (serviceConnection != null) {
                // Returns bindService's result, so true means a running service accepted the bind.
                // With a null connection the method returns false even though the service is
                // running.
                return activity.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                return false;
            }
        } else {
            /*
             * service没有启动我们需要手动启动它,并没有绑定,所以无需向上面的传递了
             * */
            Intent intent = new Intent();
            // When the service is not running, it is started but not bound, so serviceConnection
            // is unused and the result is always false. The flag reaches the service through
            // onStartCommand, which also begins the upload and the polling timer.
            intent.setClass(activity, InspectTaskService.class);
            intent.putExtra("key_from_which_operating", value_from_which_upload_inspect_task);
            /*
             * sdk>=26,即安卓8.0以上需以前台服务方式启动
             * */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                /*
                 * 请注意service的onCreate方法将在你调用startForegroundService之后的5秒之内必须执行startForeground并且填入一个通知
                 * */
                activity.startForegroundService(intent);
            } else {
                // Below API 26 a plain start is used, and the service's onCreate also skips
                // startForeground there.
                ServiceUtils.startService(intent);
            }
            return false;
        }
    }


    /**
     * 我们只将本地未提交到离线化数据从队列中取出来
     */
    public static void methodUploadOfflineDataInspectChange(final Session mSessionInstance, final Activity mActivityInstance, final int extra_flagAction, final Service mThisService, final CompositeDisposable mThisCompositeDisposable) {

        /*
         * 思路如下
         *
         * 在我们将离线化数据提交到服务器的时候,我们需要将提交的任务按照一定的时间间隔进行提交
         *
         *
         * */

        List<InspectPool> mySelfInspectDBPoolList = mSessionInstance.getInspectPoolAll();
        // A null or empty queue still posts the matching close event (745 for 744, 747 for 746),
        // the same signal the service timer sends when the queue empties. No stream is created in
        // this case.
        if (mySelfInspectDBPoolList == null || mySelfInspectDBPoolList.isEmpty()) {

            /*
             * 首页打开通知列表,有多少人排队
             * */
            if (extra_flagAction == 744) {
                EventBus.getDefault().post(new EvnetBusInspectMainCloseDialog(745));
            }
            /*
             * 更新设置界面的排队显示状态
             * */
            else if (extra_flagAction == 746) {
                EventBus.getDefault().post(new EvnetBusInspectMainCloseDialog(747));
            }

            return;
        }


        /*
         * 首先将提交对象修改成为流操作模式,间隔3s一个item的形式进行提交
         * */
        final Disposable mDisposable = Observable.zip(
                Observable.fromIterable(mySelfInspectDBPoolList).subscribeOn(AndroidSchedulers.mainThread()),
                /*
                 * 发送时间间隔间隔
                 * */
                Observable.interval(3000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()),
                new BiFunction<InspectPool, Long, InspectPool>() {
                    // zip pairs the n-th record with the n-th tick and drops the tick value, so a
                    // three-item queue sends at about 3 s, 6 s and 9 s. The stream completes after
                    // the last record because fromIterable is the shorter source. The list is read
                    // once, so records queued after this call wait for another run.
                    @Override
                    public InspectPool apply(InspectPool inspectPoolDBResponse, Long aLong) throws Exception {
                        return inspectPoolDBResponse;
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<InspectPool>() {
            @Override
            public void accept(InspectPool inspectPoolDB) throws Exception {

                /*
                 * 这里提交即将被删除的巡检任务
                 * */
                try {
                    // observeOn(mainThread) runs each request setup on the main thread. An
                    // exception thrown here, such as a ClassCastException from the ErrorActivity
                    // cast, is printed, and the next record still goes out on schedule.
                    methodUploadOfflineDataInspectChangeSingle(inspectPoolDB, mSessionInstance, mActivityInstance, extra_flagAction);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Consumer<Throwable>() {
            // A failing upload is caught in accept and does not end this run. Any other error
            // ends it; items not yet submitted wait for the next start.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

        // Added to the caller's composite, so clearing it, as the service timer does once the pool
        // is empty, cancels records still waiting for their tick.
        mThisCompositeDisposable.add(mDisposable);
    }

    /**
     * Uploads one queued record as a multipart form and updates the queue from the outcome. The
     * entry is removed from Session after success, after error code 21116 or 21118, and after a
     * FileNotFoundException. Any other failure leaves it queued for a later run.
     */
    private static void methodUploadOfflineDataInspectChangeSingle(final InspectPool inspectPoolItem, final Session mSessionInstance, final Activity mActivityInstance, final int extra_flagAction) {

        /*
         * 首先拼凑上传的文件列表
         * */
        ArrayList<File> fileList = new ArrayList<>();
        if (inspectPoolItem != null) {
            // getFileList holds a JSON array of file paths, and a blank value means no
            // attachments. Paths are wrapped as File without checking that they exist, so a
            // missing file only fails when the body is written, and that failure reaches the
            // ErrorConsumer below.
            if (!TextUtils.isEmpty(inspectPoolItem.getFileList())) {
                /*
                 * 数据不为空防止,发生异常
                 * */
                List<String> fileStrList = JSON.parseArray(inspectPoolItem.getFileList(), String.class);
                if (fileStrList != null && !fileStrList.isEmpty()) {
                    for (String str : fileStrList
                    ) {
                        fileList.add(new File(str));
                    }
                }
            }
        }

        /*
         * 拼凑表单数据的内容
         * */

        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("realBeginTime", inspectPoolItem.getRealBeginTime());
        builder.addFormDataPart("realEndTime", inspectPoolItem.getRealEndTime());
        builder.addFormDataPart("detailedId", inspectPoolItem.getDetailedId());
        builder.addFormDataPart("inspectionOrderId", inspectPoolItem.getInspectionOrderId());
        builder.addFormDataPart("isAbnormal", String.valueOf(inspectPoolItem.getIsAbnormal()));
        builder.addFormDataPart("abnormalEventDescription", inspectPoolItem.getAbnormalEventDescription());
        builder.addFormDataPart("taskString", inspectPoolItem.getTaskString());

        for (File file : fileList) {
            builder.addFormDataPart("fileList", file.getName(), RequestBody.create(file, MediaType.parse("image/*")));
        }


        HashMap<String, Object> hashMap = new HashMap<>();
        // The whole record goes into the log info map under "key", separately from the form body
        // sent to the server.
        hashMap.put("key", inspectPoolItem);

        /*
         * 添加日志上传的基本信息
         * */
        AddLogUpLoadInfo info_initial = new AddLogUpLoadInfo();
        info_initial.setActivity(mActivityInstance);
        info_initial.setWhat(163);
        info_initial.setUrlPath("/auth/v1/inspectionorder/insertSingleSpot");
        info_initial.setRequestMethod("POST");
        info_initial.setToastToUser(false);
        info_initial.setHashMapParameter(hashMap);


        // The listener cast requires mActivityInstance to be an ErrorActivity. Any other activity
        // throws ClassCastException here, which the caller's try block catches, so the record
        // stays queued.
        NetworkManager.getInstance().initRetrofitRxJava()
                .create(ApiService.class)
                .insertSingleSpot(builder.build())
                .compose(new ResponseTransformer<>(info_initial, 202, new ApiRequestSubListener<String>(1, (ErrorActivity) mActivityInstance) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int httpCode, String errorCode, String errorMsg) {
                        super.handlerSomeThingNotSuccessDataForItSelf(httpCode, errorCode, errorMsg);
                    }

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int httpCode, boolean isErrorServer, Activity activity, String errorCode, String errorMsg) {
                        super.onErrorServerNotSuccessDataResponse(httpCode, isErrorServer, activity, errorCode, errorMsg);

                        // Codes 21116 and 21118 drop the entry locally so that it is not
                        // resubmitted on the next run. For flag 744, the detail id is first posted
                        // with 2761.
                        if (TextUtils.equals(errorCode, "21116") || TextUtils.equals(errorCode, "21118")) {

                            /*
                             * 在上述的情况下我们直接删除当前数据
                             * */
                            if (extra_flagAction == 744) {
                                /*
                                 * 添加通知堆积队列
                                 * */
                                EventBus.getDefault().post(new EvnetBusInspectMainHandler(2761, inspectPoolItem.getDetailedId()));
                            }

                            if (mSessionInstance != null) {
                                if (!TextUtils.isEmpty(inspectPoolItem.getDetailedId())) {
                                    mSessionInstance.deleteInspectPool(inspectPoolItem.getDetailedId(), mActivityInstance);
                                }
                            }
                        } else if (TextUtils.equals(errorCode, "20401")) {

                            // Code 20401 runs the logout logic with the last entered login name
                            // from MMKV when the activity is alive; otherwise it shows only a
                            // centered toast. In both cases the entry stays queued.
                            if (mActivityInstance != null && ActivityUtils.isActivityAlive(mActivityInstance)) {

                                if (TextUtils.isEmpty(errorMsg)) {
                                    CommUtils.loginInfoOutLogic(mActivityInstance, "返回RESPONSE_" + 20401 + "的码~", MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                } else {
                                    CommUtils.loginInfoOutLogic(mActivityInstance, errorMsg, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                }
                            } else {
                                if (TextUtils.isEmpty(errorMsg)) {
                                    CommUtils.displayToastShortCenter("返回RESPONSE_" + 20401 + "的码~");
                                } else {
                                    CommUtils.displayToastShortCenter(errorMsg);
                                }
                            }

                        } else {
                            // Any other code only shows a toast and leaves the entry in the pool.
                            CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + errorCode + "==>" + errorMsg);
                        }
                    }
                }))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String valueDetailID) throws Exception {
                        // The emitted String is taken as the detail id of the submitted record and
                        // is used to delete that entry. An empty value deletes nothing, so the
                        // entry stays queued and the service keeps polling.
                        if (mSessionInstance != null) {
                            if (!TextUtils.isEmpty(valueDetailID)) {
                                mSessionInstance.deleteInspectPool(valueDetailID, mActivityInstance);
                            }
                        }

                        // Events depend on the flag. Flag 744 posts
                        // EvnetBusInspectMainHandler(2761) and the service count. Flag 746 posts
                        // the settings count and EventBusInspectButton(276). Flag 756 posts only
                        // the handler event. EventBusInspectMine(276) follows for every flag,
                        // including 0.
                        if (extra_flagAction == 744) {
                            EventBus.getDefault().post(new EvnetBusInspectMainHandler(2761, valueDetailID));
                            /*
                             * 此时刷新任务服务的dialog更新粉喜安
                             * */
                            if (mSessionInstance != null) {
                                if (mSessionInstance.getInspectPoolAll() != null) {
                                    // The size is read after the delete call, so with three queued
                                    // records the first success reports 2.
                                    EventBus.getDefault().post(new EventBusInspectService(759, mSessionInstance.getInspectPoolAll().size()));
                                }
                            }
                        } else if (extra_flagAction == 746) {
                            if (mSessionInstance != null) {
                                if (mSessionInstance.getInspectPoolAll() != null) {
                                    EventBus.getDefault().post(new EventBusToSettingactivityUpdateDialogNumber(759, mSessionInstance.getInspectPoolAll().size()));
                                }
                            }

                            EventBus.getDefault().post(new EventBusInspectButton(276));

                        } else if (extra_flagAction == 756) {
                            //巡检-所有任务列表
                            EventBus.getDefault().post(new EvnetBusInspectMainHandler(2761, valueDetailID));
                        }
                        EventBus.getDefault().post(new EventBusInspectMine(276));
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {
                        // A null exception or an empty message still shows a toast with fixed text
                        // and keeps the entry queued.
                        if (e != null) {
                            if (!TextUtils.isEmpty(e.getLocalizedMessage())) {
                                // A message containing FileNotFoundException is treated as
                                // permanent and the entry is deleted. Other failures only show a
                                // toast and keep the entry queued.
                                if (e.getLocalizedMessage().contains("FileNotFoundException")) {
                                    CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + e.getLocalizedMessage());
                                    if (mSessionInstance != null) {
                                        if (!TextUtils.isEmpty(inspectPoolItem.getDetailedId())) {
                                            mSessionInstance.deleteInspectPool(inspectPoolItem.getDetailedId(), mActivityInstance);
                                        }
                                    }
                                } else {
                                    CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + e.getLocalizedMessage());
                                }
                            } else {
                                CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回: WriteException 异常");
                            }
                        } else {
                            CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:");
                        }
                    }
                });

    }


    /**
     * Finds the first task whose detailedId, turned into a string, equals the event's content. It
     * stamps that task's completion time and, when isAbnormal is 1 or 0, copies the flag and the
     * abnormal text. Any other isAbnormal value leaves those two fields unchanged. No match, or an
     * empty list, leaves the list untouched.
     */
    public static void updateOntItemInspectTask(EventBusInspectTask eventBus_Commontask, ArrayList<InspectWorkPoolDotSpotBeanTransMySelf> myListByYesterdayCur) {
        String temp_content = eventBus_Commontask.getValueContent();

        for (int i = 0; i < myListByYesterdayCur.size(); i++) {
            InspectWorkPoolDotSpotBeanTransMySelf itemTask = myListByYesterdayCur.get(i);
            if (TextUtils.equals(temp_content, String.valueOf(itemTask.getDetailedId()))) {
                /*
                 * 更新完成时间
                 * */
                itemTask.setCompleteTime(eventBus_Commontask.getValueTimeCur());
                if (eventBus_Commontask.getIsAbnormal() == 1) {
                    itemTask.setIsAbnormal(1);
                    itemTask.setAbnormaleventOutSide(eventBus_Commontask.getValueAbnormal());
                } else if (eventBus_Commontask.getIsAbnormal() == 0) {
                    itemTask.setIsAbnormal(0);
                    itemTask.setAbnormaleventOutSide(eventBus_Commontask.getValueAbnormal());
                }
                // set writes back the same already-changed object, so the list slot keeps its
                // identity. break stops at the first match, so later tasks with the same id are
                // not updated.
                myListByYesterdayCur.set(i, itemTask);
                break;
            }

        }
    }
}
