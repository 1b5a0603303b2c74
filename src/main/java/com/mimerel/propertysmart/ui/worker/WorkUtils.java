/*
 * Uploads queued work order completion records from the session's work pool, and starts or binds
 * the background service that drives those uploads. startWorkPoolService starts WorkPoolService,
 * as a foreground service on Android O and later, or binds to it if it is already running.
 * methodUploadOffineDataWorkPoolChange walks the whole pool and hands one item every three seconds
 * to methodUploadOfflineDataWorkPoolSingle, which builds a multipart form and posts it. On success
 * the pooled item and its offline record are deleted, and EventBus events carry the remaining pool
 * size to listeners. Failures show toasts and in some cases also remove the item from the pool.
 */
package com.mimerel.propertysmart.ui.worker;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.dao.WorkPool;
import com.mimerel.propertysmart.event.EventBusToSettingactivityUpdateDialogNumber;
import com.mimerel.propertysmart.event.EventBusWorkPool;
import com.mimerel.propertysmart.event.EvnetBusWorkPoolCloseDialog;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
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
 * Holds only static helpers and keeps no state of its own; the session, activity and disposable
 * container are all supplied by the caller.
 */
public class WorkUtils {

    /**
     * Returns true only when the service was already running, a connection was given and
     * bindService accepted it; a call that has to start the service never binds, so the caller
     * gets false and must call again later to bind.
     */
    public static boolean startWorkPoolService( Activity fragmentActivity, ServiceConnection serviceConnection,
                                         int from_which_operating) {

        // Stays false on the start path and when serviceConnection is null.
        boolean bindService = false;

        //如果服务没开啟

        if (!ServiceUtils.isServiceRunning(WorkPoolService.class)) {

            Intent intentBind = new Intent();
            intentBind.setClass(fragmentActivity, WorkPoolService.class);
            intentBind.putExtra("key_from_which_operating", from_which_operating);
            // Android O and later need startForegroundService for a background start, and the
            // platform then expects the service to call startForeground shortly after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                fragmentActivity.startForegroundService(intentBind);
            } else {

				ServiceUtils.startService(intentBind);
            }

        } else {

            //bindservice

            Intent intent = new Intent();
            intent.setClass(fragmentActivity, WorkPoolService.class);
            intent.putExtra("key_from_which_operating", from_which_operating);
            //如果绑定命令执行了，则return true 否则return false
            if (serviceConnection != null) {

                // BIND_AUTO_CREATE would recreate the service if it stopped between the running
                // check and this bind.
                bindService = fragmentActivity.bindService(intent,
                        serviceConnection, Context.BIND_AUTO_CREATE);
            }
        }
        return bindService;
    }

    /**
     * Schedules an upload of every pooled item, with the subscription held in mCompositeDisposable
     * so the caller can cancel the remaining uploads by disposing it.
     */
    public static void methodUploadOffineDataWorkPoolChange(Session session, Activity mActivityInstance,
                                                            int extra_flagAction, Service mService, CompositeDisposable mCompositeDisposable) {

        List<WorkPool> mWorkPoolAllSingle = session.getWorkPoolAll();

        if (mWorkPoolAllSingle != null && !mWorkPoolAllSingle.isEmpty()) {
            // Zip pairs each item with one interval tick and keeps only the item, spacing uploads
            // three seconds apart: with four items they fire at about 3, 6, 9 and 12 seconds, and
            // the stream completes once the list runs out.
            mCompositeDisposable.add(Observable.zip(
                    Observable.fromIterable(mWorkPoolAllSingle).subscribeOn(AndroidSchedulers.mainThread()),
                    Observable.interval(3000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()),
                    new BiFunction<WorkPool, Long, WorkPool>() {
                        @Override
                        public WorkPool apply(WorkPool stringFlowable, Long aLong) throws Exception {

                            return stringFlowable;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<WorkPool>() {
                        @Override
                        public void accept(WorkPool workPool) throws Exception {

                            // A failed item is only printed here, so it does not reach the error
                            // consumer below and the following items still upload; this also
                            // covers the ErrorActivity cast in the single upload throwing.
                            try {
                                WorkUtils.methodUploadOfflineDataWorkPoolSingle(workPool, session,
                                        mActivityInstance, extra_flagAction);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Runs only when the zipped stream itself errors; for flag 748 the
                        // close-dialog event 755 is posted, and normal completion posts nothing.
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            if (extra_flagAction == 748) {

                                EventBus.getDefault().post(new EvnetBusWorkPoolCloseDialog(755));
                            }
                        }

                    }));
        } else {

            // With a null or empty pool nothing is scheduled, so for flag 748 the close-dialog
            // event is posted at once.
            if (extra_flagAction == 748) {

                EventBus.getDefault().post(new EvnetBusWorkPoolCloseDialog(755));
            }
        }
    }

    /**
     * Sends one pooled item to the order-done endpoint; mActivityInstance must be an
     * ErrorActivity, because the response listener casts it.
     */
    public static void methodUploadOfflineDataWorkPoolSingle(WorkPool workPoolItemValue, Session session,
                                                             Activity mActivityInstance, int extra_flagAction) {

        //工单完工上传文件list
        ArrayList<File> userWorkdoneFile = new ArrayList<>();
        // beforeList and afterList are stored as JSON arrays of local file paths and are
        // null-checked after parsing.
        List<String> beforeList = JSON.parseArray(workPoolItemValue.getBeforeList(), String.class);
        if (beforeList != null && !beforeList.isEmpty()) {
            for (String beforeListString : beforeList) {
                userWorkdoneFile.add(new File(beforeListString));
            }
        }
        //完工后上传文件list
        ArrayList<File> userWorkdoneFile1 = new ArrayList<>();
        List<String> afterList = JSON.parseArray(workPoolItemValue.getAfterList(), String.class);
        if (afterList != null && !afterList.isEmpty()) {
            for (String afterListString : afterList) {
                userWorkdoneFile1.add(new File(afterListString));
            }
        }

        // Both branches add the same four text fields and the before and after photos; the only
        // difference is that the first also tries to attach the signature image.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(workPoolItemValue.getUserSignImg())) {

            builder.addFormDataPart("beginTime", workPoolItemValue.getRealBeginTime());
            builder.addFormDataPart("finishTime", workPoolItemValue.getRealEndTime());
            builder.addFormDataPart("repairId", workPoolItemValue.getRepairId());
            builder.addFormDataPart("serviceExplain", workPoolItemValue.getServiceExplain());

            for (File fileNextSecond1 : userWorkdoneFile) {
                // Paths whose file no longer exists are skipped silently, so the form can carry
                // fewer photos than the stored list.
                if (fileNextSecond1 != null && FileUtils.isFileExists(fileNextSecond1)) {
                    RequestBody requestBody = RequestBody.create(fileNextSecond1, MediaType.parse("image/*"));
                    builder.addFormDataPart("beforeList", fileNextSecond1.getName(), requestBody);
                }
            }
            for (File fileNextSecond : userWorkdoneFile1) {
                if (fileNextSecond != null && FileUtils.isFileExists(fileNextSecond)) {
                    RequestBody requestBody = RequestBody.create(fileNextSecond, MediaType.parse("image/*"));
                    builder.addFormDataPart("afterList", fileNextSecond.getName(), requestBody);
                }
            }
            // The signature is attached only if its file still exists.
            File file = new File(workPoolItemValue.getUserSignImg());

            if (FileUtils.isFileExists(file)) {
                RequestBody requestBody = RequestBody.create(file, MediaType.parse("image/*"));
                builder.addFormDataPart("userSignImg", file.getName(), requestBody);
            }
        } else {

            builder.addFormDataPart("beginTime", workPoolItemValue.getRealBeginTime());
            builder.addFormDataPart("finishTime", workPoolItemValue.getRealEndTime());
            builder.addFormDataPart("repairId", workPoolItemValue.getRepairId());
            builder.addFormDataPart("serviceExplain", workPoolItemValue.getServiceExplain());

            for (File fileNextSecond1 : userWorkdoneFile) {
                if (fileNextSecond1 != null && FileUtils.isFileExists(fileNextSecond1)) {
                    RequestBody requestBody = RequestBody.create(fileNextSecond1, MediaType.parse("image/*"));
                    builder.addFormDataPart("beforeList", fileNextSecond1.getName(), requestBody);
                }
            }
            for (File fileNextSecond : userWorkdoneFile1) {
                if (fileNextSecond != null && FileUtils.isFileExists(fileNextSecond)) {
                    RequestBody requestBody = RequestBody.create(fileNextSecond, MediaType.parse("image/*"));
                    builder.addFormDataPart("afterList", fileNextSecond.getName(), requestBody);
                }
            }
        }

        // The whole WorkPool item goes into the request description under "key", together with the
        // URL path, method, toast flag and the value 131; all of it is handed to
        // ResponseTransformer along with 202.
        HashMap<String, Object> hashMapParams = new HashMap<>();
        hashMapParams.put("key", workPoolItemValue);

        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(131);
        addLogUpLoadInfo.setUrlPath("/auth/v1/repair/updateOrderDoneForApp");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(hashMapParams);
        // A new ApiService proxy is created from the shared Retrofit instance on every call.
        ApiService apiService = NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class);
        apiService.updateOrderDoneForApp(builder.build())
                .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202, new ApiRequestSubListener<String>(1, (ErrorActivity) mActivityInstance) {

                    @Override
                    public void onErrorServerNotSuccessDataResponse(int what, boolean isToastToUser, Activity mActivity, String returnCode, String throwableErrorMsg) {
                        super.onErrorServerNotSuccessDataResponse(what, isToastToUser, mActivity, returnCode, throwableErrorMsg);

                        // For return code 29107 the item is removed from the pool by its repairId.
                        if (TextUtils.equals(returnCode, "29107")) {

                            if (session != null && !TextUtils.isEmpty(workPoolItemValue.getRepairId())) {

                                session.deleteWorkPool(workPoolItemValue.getRepairId(), mActivityInstance);
                            }
                        } else if (TextUtils.equals(returnCode, "20401")) {

                            // The 20401 path runs the logout logic with the last stored login name
                            // when the activity is alive, and otherwise only toasts the message,
                            // falling back to a fixed text when the message is empty.
                            if (mActivityInstance != null && ActivityUtils.isActivityAlive(mActivityInstance)) {

                                if (!TextUtils.isEmpty(throwableErrorMsg)) {

                                    CommUtils.loginInfoOutLogic(mActivityInstance, throwableErrorMsg, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                } else {

                                    CommUtils.loginInfoOutLogic(mActivityInstance, "返回RESPONSE_20401的码~", MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                                }
                            } else {

                                if (!TextUtils.isEmpty(throwableErrorMsg)) {

                                    CommUtils.displayToastShortCenter(throwableErrorMsg);
                                } else {

                                    CommUtils.displayToastShortCenter("返回RESPONSE_20401的码~");
                                }
                            }
                        } else {

                            // Any other server code is shown to the user together with its
                            // message.
                            CommUtils.displayToastLong(mActivityInstance, "提交巡检任务返回:" + returnCode + "==>" + throwableErrorMsg);
                        }
                    }
                }))
                .subscribe(new Consumer<String>() {
                    // The server returns the order id; deleting the item first makes the counts
                    // posted below already exclude it.
                    @Override
                    public void accept(String orderId) throws Exception {

                        if (session != null && !TextUtils.isEmpty(orderId)) {

                            session.deleteWorkPool(orderId, mActivityInstance);
                        }
                        // Flag 757 notifies the worker service and flag 748 the settings dialog,
                        // both with code 763 and the remaining pool size; other flags post neither
                        // event.
                        if (extra_flagAction == 757) {

                            if (session != null && session.getWorkPoolAll() != null) {

                                EventBus.getDefault().post(new EventBusInWorkPoolService(763,
                                        session.getWorkPoolAll().size()));
                            }


                        } else if (extra_flagAction == 748) {

                            if (session != null && session.getWorkPoolAll() != null) {

                                EventBus.getDefault().post(new EventBusToSettingactivityUpdateDialogNumber(763,
                                        session.getWorkPoolAll().size()));
                            }
                        }

                        // Posted after every successful upload, whatever the flag.
                        EventBus.getDefault().post(new EventBusWorkPool(260));

                        // The offline record is removed by the returned order id, not by the
                        // item's repairId.
                        WorkerOffLineInfoDaoManager.getInstance().deleteWorkerOffLineInfoBeanById(orderId);
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException e) {

                        // A null exception is ignored without any message.
                        if (e == null) {

                            return;
                        }
                        if (!TextUtils.isEmpty(e.getLocalizedMessage())) {

                            // A message containing FileNotFoundException shows a toast and also
                            // removes the item from the pool by repairId; any other message only
                            // shows a toast.
                            if (e.getLocalizedMessage().contains("FileNotFoundException")) {

                                CommUtils.displayToastLong(mActivityInstance, "提交工单任务返回:" + e.getLocalizedMessage());
                                if (session != null && !TextUtils.isEmpty(workPoolItemValue.getRepairId())) {

                                    session.deleteWorkPool(workPoolItemValue.getRepairId(), mActivityInstance);
                                }
                            } else {

                                CommUtils.displayToastLong(mActivityInstance, "提交工单任务返回:" + e.getLocalizedMessage());
                            }
                        } else {
                            // An exception with no message gets a fixed text instead.
                            CommUtils.displayToastLong(mActivityInstance, "提交工单任务异常");
                        }
                    }
                });
    }


}
