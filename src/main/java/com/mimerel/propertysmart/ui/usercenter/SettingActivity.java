/*
 * Runs the settings screen: it reacts to row taps, checks for app updates, tracks download
 * progress and uploads offline task data before logout or cache cleanup. A version check calls
 * getSystemConfig, which keeps the apk_download_url entry, stores that URL in the session, binds
 * UpdateService through MyConn and then shows or hides the update hint. Download percentages come
 * back from UpdateService through callbackResult into materialDialogDownLoadProgress. Logout with
 * pending inspect, equipment or work-pool tasks goes through methodUpLoadHasNotLocalData, which
 * binds three upload services. Their callbacks and EventBus events update the shared
 * remaining-task counters, close materialDialogUpload once nothing is left, and unbind each
 * service.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.NotificationUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.BinderInterface;
import com.mimerel.propertysmart.ICallbackResult;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.UpdateService;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.event.EventBusToSettingactivityUpdateDialogNumber;
import com.mimerel.propertysmart.event.EvnetBusEquipmentMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusInspectMainCloseDialog;
import com.mimerel.propertysmart.event.EvnetBusWorkPoolCloseDialog;
import com.mimerel.propertysmart.greendao.CommunityDaoManager;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.helper.OemPushKeepAliveHelper;
import com.mimerel.propertysmart.helper.XXPermissionsDialogDimss;
import com.mimerel.propertysmart.listener.AfterListenerQueryDaoSub;
import com.mimerel.propertysmart.listener.AuthorityCallbackListener;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.GlideCatchUtil;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.SystemConfigEntity;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentBinderInterface;
import com.mimerel.propertysmart.ui.equipment.EquipmentCallBackInService;
import com.mimerel.propertysmart.ui.equipment.EquipmentTaskService;
import com.mimerel.propertysmart.ui.equipment.EquipmentUtils;
import com.mimerel.propertysmart.ui.inspect.InspectBinderInterface;
import com.mimerel.propertysmart.ui.inspect.InspectCallBackInService;
import com.mimerel.propertysmart.ui.inspect.InspectTaskService;
import com.mimerel.propertysmart.ui.inspect.InspectUtils;
import com.mimerel.propertysmart.ui.worker.WorkBinderInterface;
import com.mimerel.propertysmart.ui.worker.WorkCallBackInService;
import com.mimerel.propertysmart.ui.worker.WorkPoolService;
import com.mimerel.propertysmart.ui.worker.WorkUtils;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.MyNotificationUtils;
import com.mimerel.propertysmart.utils.TaskPicUtils;
import com.flyco.roundview.RoundTextView;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements XXPermissionsDialogDimss so that permission helpers, which receive this activity as a
 * listener, can hand back a MaterialDialog for this screen to close.
 */
public class SettingActivity extends ErrorActivity implements XXPermissionsDialogDimss {
    @BindView(R.id.rl_clean_cache)
    RelativeLayout rl_clean_cache;
    @BindView(R.id.textViewSDKcode)
    TextView textViewSDKcode;
    @BindView(R.id.textViewSDKcodeHandler)
    TextView textViewSDKcodeHandler;
    @BindView(R.id.layoutsetdetail)
    RelativeLayout layoutSetDetail;
    @BindView(R.id.layoutlogoutcontent)
    RelativeLayout layoutLogOutContent;
    @BindView(R.id.imageviewupdatedian)
    ImageView imageviewUpdateDian;
    @BindView(R.id.layoutcheckversion)
    RelativeLayout layoutCheckVersion;
    @BindView(R.id.textviewupdatecont)
    TextView textviewUpdateContent;
    @BindView(R.id.textViewCacheContent)
    TextView textViewCacheContent;
    @BindView(R.id.rl_about_me)
    RelativeLayout rl_about_me;
    /**
     * Each dialog is kept in a field so it can be closed before a new one replaces it, and again
     * in onStop or onDestroy, so no window outlives the activity.
     */
    private MaterialDialog materialDialogHasUpdateData,// 版本更新
            materialDialogLogOut,//注销账号
            materialDialogUpload,//提交所有任务弹框
            materialDialogDownLoadProgress,//下载应用更新弹框
            materialDialogNotice;//消息通知权限请求
    /**
     * Remaining-task counts for the three offline pools. They start from the session pool sizes
     * and are then overwritten by the upload services' surplus callbacks; their sum is the number
     * shown in the upload dialog.
     */
    private int currentInspectTaskNumber = 0, currentEquipmentTaskNumber = 0, currentWorkPoolNumber = 0;
    private InspectBinderInterface inspectBinderInterface;
    private EquipmentBinderInterface equipmentBinderInterface;
    private WorkBinderInterface workBinderInterface;
    private Session mSession;
    private PermissionSetting mSetting;
    private MyServiceConnectionEquipmentInSetting myServiceConnectionEquipmentInSetting;
    private MyServiceConnectionInspectInSetting myServiceConnectionInspectInSetting;
    private MyServiceConnectionWorkInSetting myServiceConnectionWorkInSetting;
    private AlertView mAlertView;
    /**
     * True only while a version check started by a tap is running. The automatic check in onResume
     * leaves it false, so that check only toggles the red dot and never opens the install,
     * download or "already latest" dialogs.
     */
    private boolean isClickCheckVersion = false;
    /**
     * Set when MyConn connects to UpdateService. The cancel button of the progress dialog uses it,
     * so that button relies on the binding having completed first.
     */
    private BinderInterface binderInterface;
    private MyConn conn;
    /**
     * Each flag holds the result of the matching start-service helper, which is treated as
     * "bound". Every unbind path checks the flag and then clears it, so a service is unbound at
     * most once, either when its upload finishes or in onDestroy.
     */
    private boolean isConnected_inspect = false;
    private boolean isConnected_equipment = false;
    private boolean isConnected_work = false;
    private MaterialDialog materialDialogSubmit;
    /**
     * Holds the cache-cleanup and upload-start subscriptions. onDestroy clears it and sets it to
     * null.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    @OnClick({
            R.id.layoutsetnotificationhandler, R.id.layoutchangepassword, R.id.layoutcheckversion, R.id.layoutsetnotification, R.id.rl_optimization_suggestion, R.id.rl_clean_cache,
            R.id.rl_systemerrorlogcat, R.id.layoutloginout, R.id.layoutsetdetail, R.id.layoutfeedback, R.id.layoutlogoutcontent
    })
    public void ClickInSeting(View view) {
        // Most branches first call isFastDoubleClick and return early on a rapid second tap, so
        // the same screen or dialog is not opened twice.
        switch (view.getId()) {
            case R.id.layoutchangepassword:
                if (DoubleClickListener.isFastDoubleClick()) return;
                ActivityUtils.startActivity(ChangePasswordActivity.class);
                break;
            case R.id.layoutsetdetail:
                if (DoubleClickListener.isFastDoubleClick()) return;
                PermissionUtils.launchAppDetailsSettings();
                break;
            case R.id.layoutloginout:
                // Closes any alert still showing before deciding which one to build, because
                // mAlertView is shared by every confirm dialog on this screen.
                CommUtils.checkDialog(mAlertView);
                //有未提交的任务时，需要先提交
                if ((null != mSession.getInspectPoolAll()
                        && !mSession.getInspectPoolAll().isEmpty())
                        || (null != mSession.getWorkPoolAll()
                        && !mSession.getWorkPoolAll().isEmpty())
                        || (null != mSession.getEquipmentPoolAll()
                        && !mSession.getEquipmentPoolAll().isEmpty())) {
                    methodUpLoadHasNotLocalData("有未提交任务，请提交完毕再退出。是否提交？");
                } else {//直接退出
                    mAlertView = new AlertView("提示", "确定退出此账号？", "取消",
                            new String[]{"确定"}, null, this, AlertView.Style.Alert,
                            new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    // Position -1 is treated as the cancel button; the only other
                                    // entry is the single 确定 button, so any other value means the
                                    // user confirmed logout.
                                    if (position != -1) {
                                        // The logout request needs a connection. When offline,
                                        // CommUtils.setNetwork is called instead, and no local
                                        // data is cleared because the success path of
                                        // method_loginOut never runs.
                                        if (NetworkUtils.isConnected()) {
                                            method_loginOut();
                                        } else {
                                            CommUtils.setNetwork(mActivityInstance);
                                        }
                                    }
                                }
                            });
                    mAlertView.setCancelable(true)
                            .show();
                }
                break;
            case R.id.layoutfeedback:
                if (DoubleClickListener.isFastDoubleClick()) return;
                // The receiving WebViewNormalActivity reads these extras: the category name, the
                // title and an integer flag.
                Bundle bundle = new Bundle();
                bundle.putString("extra_category_name", "意见反馈");
                bundle.putString("hometop_title", "意见反馈");
                bundle.putInt("extra_webview_flag", 3);
                ActivityUtils.startActivity(bundle, WebViewNormalActivity.class);
                break;
            case R.id.layoutlogoutcontent:
                if (DoubleClickListener.isFastDoubleClick()) return;
                method_logOutDialog();
                break;
            case R.id.layoutcheckversion://版本更新
                if (DoubleClickListener.isFastDoubleClick()) return;
                method_inside_clear();
                break;
            case R.id.layoutsetnotificationhandler:
                // An explanation dialog is shown first. Its callback closes that dialog before
                // opening the notification-listener permission screen, so the two do not overlap.
                materialDialogNotice = CommUtils.authorityRequestHigh(this,
                        "管家物业需要打开您的通知权限,以便完成消息的接收", new AuthorityCallbackListener() {
                            @Override
                            public void doSomeThing() {
                                CommUtils.checkMaterialDialog(materialDialogNotice);
                                MyNotificationUtils.requestNotificationListenerPermission(SettingActivity.this);
                            }
                        });

                break;
            case R.id.layoutsetnotification:
                CommTools.setNotification(this, this, this, true);
                break;
            case R.id.rl_optimization_suggestion:
                if (DoubleClickListener.isFastDoubleClick()) return;
                OemPushKeepAliveHelper.showKeepAliveOptionsDialog(this);
                break;
            case R.id.rl_clean_cache:
                if (DoubleClickListener.isFastDoubleClick()) return;
                method_inside();
                break;
            case R.id.rl_systemerrorlogcat:
                if (DoubleClickListener.isFastDoubleClick()) return;
                try {
                    // The log folder sits under the app's external files path and is shared
                    // through FileProvider. The authority string must match a provider declared
                    // for this app, or getUriForFile throws and the catch shows a toast. The
                    // read-grant flag lets the picking app open the content URI.
                    File file = new File(PathUtils.getExternalAppFilesPath() + "/log/");
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri contentUri = FileProvider.getUriForFile(mActivityInstance, "com.blankj.utilcode" + ".provider", file);
                    intent.setDataAndType(contentUri, "*/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    CommUtils.displayToastShort(mActivityInstance, "查看系统日志发生异常~");
                }
                break;
            case R.id.rl_push_message:
                if (DoubleClickListener.isFastDoubleClick()) return;
                ActivityUtils.startActivity(PushUmSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void dialogDimss(MaterialDialog _dialog) {
        CommUtils.checkMaterialDialog(_dialog);
    }

    /**
     * 检查版本更新
     */
    private void method_inside_clear() {
        // The flag is set before the request so that the first item of the result stream in
        // getSystemConfig treats this check as manual and may show dialogs. The second item resets
        // the flag.
        isClickCheckVersion = true;
        if (NetworkUtils.isConnected()) {
            getSystemConfig();
        } else {
            CommUtils.displayToastShort(this, "网络未连接~");
        }
    }

    /**
     * 清理缓存的弹框
     */
    private void method_inside() {
        // Replaces any open alert with a cleanup confirmation. On confirm, the six values 1 to 6
        // are handled in order in one main-thread subscription: Glide disk cache, cached APK
        // files, Glide memory cache, internal cache, WebView cache and directory removal, then a
        // delayed refresh of the size label. The subscription is tied to DESTROY.
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", "确定要清理缓存吗？", "取消",
                new String[]{"确定"}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            mCompositeDisposable.add(Observable.just(1, 2, 3, 4, 5, 6)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer position) throws Exception {
                                            if (position == 1) {//删除glide磁盘缓存
                                                GlideCatchUtil.getInstance().cleanCatchDisk();
                                            } else if (position == 2) {
                                                GlideCatchUtil.getInstance().cleanCacheApk();
                                            } else if (position == 3) {//清理内存缓存
                                                GlideCatchUtil.getInstance().clearCacheMemory();
                                            } else if (position == 4) {
                                                // Uses the same pending-pool test as logout. With
                                                // offline tasks waiting, only the internal cache is
                                                // cleared and the photos those tasks need are kept,
                                                // and the user is then offered an upload.
                                                if ((null != mSession.getInspectPoolAll()
                                                        && !mSession.getInspectPoolAll().isEmpty())
                                                        || (null != mSession.getWorkPoolAll()
                                                        && !mSession.getWorkPoolAll().isEmpty())
                                                        || (null != mSession.getEquipmentPoolAll()
                                                        && !mSession.getEquipmentPoolAll().isEmpty())) {//有未提交的任务时，只清理内部缓存，保留图片
                                                    if (CleanUtils.cleanInternalCache()) {
                                                        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0);
                                                        ToastUtils.showShort("除了图片以外的缓存已清理~");
                                                    }
                                                    //有未提交的任务，提示先提交
                                                    methodUpLoadHasNotLocalData("有离线存储，不能清理图片。是否提交?");
                                                } else {//无未提交的任务，连同本地图片一起删除
                                                    // No pending tasks: dot records and local jpg images
                                                    // are deleted as well. The "cleared" alert appears
                                                    // only if cleanInternalCache reports success.
                                                    InspectTaskSportDotManager.getInstance().deleteAll();
                                                    TaskPicUtils.methodDeleteImageFileInTinyAndEndWithjpg();
                                                    if (CleanUtils.cleanInternalCache()) {
                                                        CommUtils.checkDialog(mAlertView);
                                                        mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "缓存已清理~~", true);
                                                        mAlertView.show();
                                                    }
                                                }
                                            } else if (position == 5) {//清理X5内核WebView缓存
                                                // Clears the X5 WebView cache and then deletes the
                                                // whole internal app cache directory.
                                                QbSdk.clearAllWebViewCache(mActivityInstance, true);
                                                FileUtils.delete(PathUtils.getInternalAppCachePath());
                                            } else if (position == 6) {//刷新显示的缓存大小
                                                // The size is measured now, when message 22 is
                                                // built; only its display waits 500 ms. mHandler
                                                // sets the label from msg.obj and then calls
                                                // initViews, which posts its own size reading of the
                                                // external files path.
                                                Message msg = mHandler.obtainMessage(22);
                                                msg.obj = FileUtils.getSize(PathUtils.getInternalAppCachePath());
                                                mHandler.sendMessageDelayed(msg, 500);
                                            }
                                        }
                                    }));
                        }
                    }
                });
        mAlertView.setCancelable(true)
                .show();
    }

    /**
     * Separate click binding for the About row, with the same double-tap guard.
     */
    @OnClick({R.id.rl_about_me})
    public void ClicekInSetting(View view) {
        switch (view.getId()) {
            case R.id.rl_about_me:
                if (DoubleClickListener.isFastDoubleClick()) return;
                ActivityUtils.startActivity(AboutMeActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches post through Delivery, so the label changes on that poster's thread rather
        // than inline. The label is rechecked on every resume, so returning from the system
        // settings screen shows the new notification state.
        if (textViewSDKcode != null) {
            if (NotificationUtils.areNotificationsEnabled()) {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewSDKcode.setText(getResources()
                                .getString(R.string.notification_has_opened));
                    }
                });
            } else {
                Delivery.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        textViewSDKcode.setText(getResources()
                                .getString(R.string.notification_has_not_opened));
                    }
                });
            }
        }
        // Reloads the session and pool counts on every resume, then runs a silent version check
        // (manual flag false), so the red dot reflects the latest server version each time the
        // screen returns.
        mSession = Session.get(mActivityInstance);
        methodAllNumberInDao();
        isClickCheckVersion = false;
        getSystemConfig();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session is given a reference to this activity, the counters are seeded, and EventBus
        // registration is guarded so a repeated call never registers the same subscriber twice.
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        mSession = Session.get(mActivityInstance);
        mSession.setSettingActivity(this);
        methodAllNumberInDao();
        mSetting = new PermissionSetting(this);
        initViews();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 获取巡查、设备、任务池的全部数据条数
     */
    private void methodAllNumberInDao() {
        // A null pool leaves the previous counter value in place instead of zeroing it. For
        // example, an inspect pool of 3 entries sets currentInspectTaskNumber to 3 while the other
        // two stay at their last values.
        if (mSession != null) {
            if ((null != mSession.getInspectPoolAll())) {
                currentInspectTaskNumber = mSession.getInspectPoolAll().size();
            }
            if ((null != mSession.getEquipmentPoolAll())) {
                currentEquipmentTaskNumber = mSession.getEquipmentPoolAll().size();
            }
            if ((null != mSession.getWorkPoolAll())) {
                currentWorkPoolNumber = mSession.getWorkPoolAll().size();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The alert is closed and the reference dropped when the screen loses focus, so a stale
        // alert is never reused later.
        if ((null != mAlertView) && (mAlertView.isShowing())) {
            mAlertView.dismiss();
            mAlertView = null;
        }
    }

    @Override
    protected void onStop() {
        // Cancels the update-choice dialog and dismisses the progress dialog when the screen is no
        // longer visible. The progress field itself is kept, not nulled.
        super.onStop();
        checkDownLoadDialog();
        checkProgressDialog();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void setStatusBar() {
        setStatusBarParent(findViewById(R.id.activitysettingoutside));
    }

    @Override
    public void onClickNodata(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isClickCheckVersion = false;
        if (null != mSetting) {
            mSetting = null;
        }
        if (null != mAlertView) {
            CommUtils.checkDialog(mAlertView);
            mAlertView = null;
        }
        CommUtils.checkMaterialDialog(materialDialogHasUpdateData);
        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
        CommUtils.checkMaterialDialog(materialDialogNotice);
        if (null != mCompositeDisposable) {
            mCompositeDisposable.clear();
            mCompositeDisposable = null;
        }
        EventBus.getDefault().unregister(this);
        if ((myServiceConnectionInspectInSetting != null) && (isConnected_inspect)) {
            unbindService(myServiceConnectionInspectInSetting);
            isConnected_inspect = false;
        }
        if ((myServiceConnectionEquipmentInSetting != null) && (isConnected_equipment)) {
            unbindService(myServiceConnectionEquipmentInSetting);
            isConnected_equipment = false;
        }
        if ((myServiceConnectionWorkInSetting != null) && (isConnected_work)) {
            unbindService(myServiceConnectionWorkInSetting);
            isConnected_work = false;
        }
        if (!ObjectUtils.isEmpty(conn)) {
            unbindService(conn);
        }
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelper.setLayoutSao(false, null);
        toolbarHelper.setTitle("设置");
        toolbarHelper.setLayoutLeft(true, R.drawable.backicon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                methodBack();
            }
        });
        toolbarHelper.setLayoutClose(false, "", null);
        toolbarHelper.setLayoutRight(false, 0, "", null);
    }

    @Override
    public void initViews() {
        // Shows the size of the external app files path, measured inside the posted runnable and
        // not at the moment of the call.
        if (textViewCacheContent != null) {
            textViewCacheContent.post(new Runnable() {
                @Override
                public void run() {
                    textViewCacheContent.setText(FileUtils.getSize(PathUtils.getExternalAppFilesPath()));
                }
            });
        }

        // The label becomes the value_sdk string followed by code and name joined by '#'. For
        // example, code 33 with version name "13" appends "33#13".
        final int getSDKVersionCode = DeviceUtils.getSDKVersionCode();
        final String getSDKVersionName = DeviceUtils.getSDKVersionName();
        if (textViewSDKcodeHandler != null) {
            Delivery.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    textViewSDKcodeHandler.setText(getResources()
                            .getString(R.string.value_sdk) + "" + getSDKVersionCode + "#" + getSDKVersionName);
                }
            });
        }
    }

    @Override
    public void methodBack() {
        isClickCheckVersion = false;
        ActivityUtils.finishActivity(mActivityInstance);
    }

    private void method_loginOut() {
        // The server takes an empty-content POST; the single entry only keeps the JSON body from
        // being empty. AddLogUpLoadInfo carries the request's path, method and parameters to the
        // response transformer for logging and error handling.
        HashMap<String, Object> postParam = new HashMap<>();
        postParam.put("key", "空参数的post~");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(105);
        addLogUpLoadInfo.setUrlPath("/pub/v1/tenement/loginOut");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(postParam);
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .goToExitVue(RequestBody.create(JSON.toJSONString(postParam,
                        SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202,
                        new ApiRequestSubListener<String>(1, this) {
                            // Non-success server responses are handled by the base listener and
                            // then also shown to the user as a short toast.
                            @Override
                            public void onErrorServerNotSuccessDataResponse(int _code, boolean isNotNeedShowToUser, Activity activityInstance, String _message_no_success, String _message_to_user) {
                                super.onErrorServerNotSuccessDataResponse(_code, isNotNeedShowToUser, activityInstance, _message_no_success, _message_to_user);
                                CommUtils.displayToastShort(mActivityInstance, _message_to_user);
                            }
                        }))
                .subscribe(new Consumer<String>() {
                    // On success the session data is cleared while the last typed login name (read
                    // from MMKV) is kept. Community and dot records are deleted, then the login
                    // screen opens with the request_20401 extra.
                    @Override
                    public void accept(String responseJson) throws Exception {
                        //退出成功，清空数据
                        CommUtils.loginOutClearData(mSession, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));
                        //删除本地社区数据和打点数据
                        CommunityDaoManager.getInstance().deleteAllCommunityEntryInfoBean();
                        InspectTaskSportDotManager.getInstance().deleteAll();
                        CommUtils.displayToastShort(mActivityInstance, "退出成功");
                        Bundle bundle = new Bundle();
                        bundle.putString("request_20401", "20401");
                        ActivityUtils.startActivity(bundle, LoginActivity.class);
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {

                    }
                });
    }

    private void getSystemConfig() {
        // Fetches the server config list, flattens it and keeps only entries whose key is
        // apk_download_url. Each kept entry emits 1 and 2: item 1 compares versions and updates
        // the UI, and item 2 ends a manual check. If the list has no such entry, nothing is
        // emitted, so the manual flag is only reset later by onResume or methodBack.
        HashMap<String, Object> postParam = new HashMap<>();
        postParam.put("key", "getConfigUrl为了获取更新");
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(162);
        addLogUpLoadInfo.setUrlPath("/pub/v1/config/getConfig");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(false);
        addLogUpLoadInfo.setHashMapParameter(postParam);
        NetworkManager.getInstance()
                .initRetrofitRxJava()
                .create(ApiService.class)
                .getConfig(RequestBody.create(JSON.toJSONString(postParam,
                        SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                        MediaType.parse("application/json; charset=utf-8")))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(new ResponseTransformer<ArrayList<SystemConfigEntity>>(addLogUpLoadInfo, 202,
                        new ApiRequestSubListener<ArrayList<SystemConfigEntity>>(1, this) {
                            @Override
                            public void onErrorServerNotSuccessDataResponse(int _code, boolean isNotNeedShowToUser, Activity activityInstance, String _message_no_success, String _message_to_user) {
                                super.onErrorServerNotSuccessDataResponse(_code, isNotNeedShowToUser, activityInstance, _message_no_success, _message_to_user);
                            }
                        }))
                .flatMap(new Function<ArrayList<SystemConfigEntity>, ObservableSource<SystemConfigEntity>>() {
                    @Override
                    public ObservableSource<SystemConfigEntity> apply(ArrayList<SystemConfigEntity> systemConfigEntityArrayList) throws Exception {
                        return Observable.fromIterable(systemConfigEntityArrayList);
                    }
                })
                .filter(new Predicate<SystemConfigEntity>() {
                    @Override
                    public boolean test(SystemConfigEntity systemConfigEntity) throws Exception {
                        //过滤出来需要的更新链接
                        return TextUtils.equals(systemConfigEntity.getKey(), "apk_download_url");
                    }
                })
                .flatMap(new Function<SystemConfigEntity, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(SystemConfigEntity systemConfigEntity) throws Throwable {
                        // The download URL is stored and UpdateService rebound only for a
                        // non-empty value. Items 1 and 2 are returned either way, so the version
                        // comparison still runs.
                        if ((null != systemConfigEntity) && (!TextUtils.isEmpty(systemConfigEntity.getValue()))) {
                            mSession.setDownloadurlCurrent(systemConfigEntity.getValue());
                            Intent intent = new Intent(SettingActivity.this, UpdateService.class);
                            intent.putExtra("url", systemConfigEntity.getValue());
                            // Unbinds the previous connection first, so repeated checks (every
                            // onResume plus taps) do not stack several bindings from this
                            // activity.
                            if (conn != null) {
                                unbindService(conn);
                            }
                            conn = new MyConn();
                            if (null != conn) {
                                bindService(intent, conn, Context.BIND_AUTO_CREATE);
                            }
                        }
                        return Observable.just(1, 2);
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer currentposition) throws Exception {
                        if (currentposition == 1) {
                            //判断是否有新版本，有就显示更新按钮红点,并显示更新UI，没有则取消红点，不显示更新按钮，并提示已是最新版本
                            if (CommUtils.getServiceVersionCode(mSession) > AppUtils.getAppVersionCode()) {
                                if (isClickCheckVersion) {
                                    // The local file name is the text after the last '/' of the
                                    // stored URL; for example, a URL ending in /apk/app_v2.apk
                                    // maps to app_v2.apk inside the downapp directory.
                                    File file = new File(CommUtils.mkdirBluetooth("downapp") + File.separator
                                            + mSession.getDownloadurlCurrent().substring(mSession.getDownloadurlCurrent().lastIndexOf("/") + 1));

                                    if (FileUtils.isFileExists(file)) {//文件存在
                                        // An already downloaded file is installed directly only if
                                        // its package info can be read. A missing or unreadable
                                        // file leads to the download-choice dialog.
                                        if (CommUtils.getUninatllApkInfo(Utils.getApp(), file.getAbsolutePath())) {//文件能安装成功，直接安装
                                            AppUtils.installApp(file.getAbsolutePath());
                                        } else {//文件不能安装，提示重新下载
                                            showDownLoadDialog(mSession.getDownloadurlCurrent());
                                        }
                                    } else {
                                        //下载
                                        showDownLoadDialog(mSession.getDownloadurlCurrent());
                                    }
                                }
                                // Posted to the version row so the red dot and hint text change on
                                // the main thread's queue. This runs for both manual and automatic
                                // checks.
                                layoutCheckVersion.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommUtils.setViewVisible(imageviewUpdateDian);
                                        CommUtils.setViewVisible(textviewUpdateContent);
                                        textviewUpdateContent.setText("请点击更新版本");
                                    }
                                });
                            } else {
                                // The "already latest" alert appears only for a tap. The automatic
                                // check only hides the dot and clears the hint.
                                if (isClickCheckVersion) {
                                    CommUtils.checkDialog(mAlertView);
                                    mAlertView = CommUtils.method_showAlertView(SettingActivity.this, "已是最新版本", null);
                                    mAlertView.setCancelable(true).show();
                                }
                                CommUtils.setViewGone(imageviewUpdateDian);
                                CommUtils.setViewGone(textviewUpdateContent);
                                textviewUpdateContent.setText("");
                            }
                        } else if (currentposition == 2) {
                            // Item 2 always follows item 1 for the same entry, so the flag is
                            // cleared only after the UI decision has used it.
                            isClickCheckVersion = false;
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException exception) {

                    }
                });
    }

    /**
     * 检查下载的弹框
     */
    private void checkProgressDialog() {
        // Only dismisses; the field keeps pointing at the closed dialog.
        if ((null != materialDialogDownLoadProgress) && (materialDialogDownLoadProgress.isShowing())) {
            materialDialogDownLoadProgress.dismiss();
        }
    }

    private void showProgressDialog() {
        // Closes the update-choice dialog and any old progress dialog first, and builds the new
        // one only while the activity is alive.
        this.checkDownLoadDialog();
        this.checkProgressDialog();
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            // Progress is determinate with a maximum of 100 and a percent display, matching the
            // percent values sent by UpdateService. The positive button only hides the dialog; the
            // negative button asks the bound service to cancel.
            materialDialogDownLoadProgress = new MaterialDialog.Builder(mActivityInstance)
                    .title(AppUtils.getAppName())
                    .content("下载中，请稍等")
                    .contentGravity(GravityEnum.CENTER)
                    .progress(false, 100, true)
                    .positiveText("后台下载")
                    .positiveColor(ContextCompat.getColor(Utils.getApp(), R.color.red_normal))
                    .negativeText("取消下载")
                    .negativeColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            binderInterface.callCancel();
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
            // The action buttons and progress bar exist only after show(), so styling is applied
            // afterwards.
            materialDialogDownLoadProgress.getProgressBar().setAlpha(1.0f);
            materialDialogDownLoadProgress.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogDownLoadProgress.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }

    private void checkDownLoadDialog() {
        // Uses cancel rather than dismiss, which also fires the dismiss listener that records the
        // quit-update choice in the session.
        if (null != materialDialogHasUpdateData) {
            materialDialogHasUpdateData.cancel();
        }
    }

    private void showDownLoadDialog(String _downLoadUrlCurrent) {
        // Offers three choices: store page, direct server download or cancel. Cancel and any other
        // dismissal, including a tap outside, set quitUpdate in the session.
        checkDownLoadDialog();
        if (ActivityUtils.isActivityAlive(mActivityInstance)) {
            materialDialogHasUpdateData = new MaterialDialog.Builder(mActivityInstance)
                    .title("更新提示：")
                    .titleColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                    .content(CommUtils.getUpdateInfo())
                    .contentColor(ContextCompat.getColor(Utils.getApp(), R.color.dark))
                    .positiveText("立即更新")
                    .positiveColor(ContextCompat.getColor(Utils.getApp(), R.color.red_normal))
                    .negativeText("从服务器下载")
                    .negativeColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .neutralText("取消")
                    .neutralColor(ContextCompat.getColor(Utils.getApp(), R.color.colormobutton))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            CommTools.goToMarket(mActivityInstance, AppUtils.getAppPackageName());
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Passes the URL captured when the dialog was built, not a later
                            // session value.
                            method_inside_download(_downLoadUrlCurrent);
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            mSession.setQuitUpdate(true);
                            dialog.dismiss();
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mSession.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(true)
                    .show();
            materialDialogHasUpdateData.getActionButton(DialogAction.POSITIVE).setTextSize(15);
        }
    }

    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // 服务和Activity建立关联后的回调
            binderInterface = (BinderInterface) service;
            binderInterface.addCallBack(callbackResult);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // 服务和Activity丢失关联
        }
    }

    private void method_inside_download(String _downLoadUrlCurrent) {
        // Marks the update as handled, then starts UpdateService with the app name and URL. On
        // Android 8.0 and later startForegroundService is required to start a service this way;
        // earlier versions use startService. The progress dialog is shown right after.
        mSession.setQuitUpdate(true);
        Intent intent = new Intent();
        intent.setClass(SettingActivity.this, UpdateService.class);
        intent.putExtra("app_name", AppUtils.getAppName());
        intent.putExtra("url", _downLoadUrlCurrent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        showProgressDialog();
    }

    /**
     * 处理UpdateService传递过来的百分比消息
     */
    private final ICallbackResult callbackResult = new ICallbackResult() {
        @Override
        public void OnBackResult(int value) {//value是百分比进度
            if (value != Integer.MAX_VALUE) {//下载中
                if (materialDialogDownLoadProgress != null) {
                    try {
                        materialDialogDownLoadProgress.incrementProgress(1);
                        materialDialogDownLoadProgress.setProgress(value);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    materialDialogDownLoadProgress.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface _dialog) {
                            MaterialDialog dialog = (MaterialDialog) _dialog;
                            if (dialog.getCurrentProgress() != dialog.getMaxProgress() && !SettingActivity.this.isFinishing()) {
                                dialog.isCancelled();
                            }
                        }
                    });
                } else {//进度框不存在时，取消下载并解绑服务
                    if (binderInterface != null) {
                        binderInterface.callCancel();
                    }
                    ServiceUtils.unbindService(conn);
                    conn = null;
                }
            } else {//下载完成
                // On completion the dialog is closed and the connection unbound and nulled, and a
                // still-running UpdateService is told to cancel. The finally block closes the
                // dialog again in case an exception interrupted the steps before it.
                try {
                    if ((null != materialDialogDownLoadProgress)) {
                        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                    }
                    if (conn != null) {
                        unbindService(conn);
                        conn = null;
                    }
                    if (ServiceUtils.isServiceRunning(UpdateService.class)) {
                        if (binderInterface != null) {
                            binderInterface.callCancel();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != materialDialogDownLoadProgress) {
                        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                    }
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspectCloseDialogInSetting(EvnetBusInspectMainCloseDialog _dialog) {
        if (null != _dialog && _dialog.getMessage() == 747) {
            CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
                @Override
                public void doSomethingNoData() {
                    super.doSomethingNoData();
                    if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                        CommUtils.checkMaterialDialog(materialDialogUpload);
                    }
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventWorkPoolCloseDialogInSetting(EvnetBusWorkPoolCloseDialog _dialog) {
        if (null != _dialog && _dialog.getMessage() == 755) {
            CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
                @Override
                public void doSomethingNoData() {
                    super.doSomethingNoData();
                    if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                        CommUtils.checkMaterialDialog(materialDialogUpload);
                    }
                }
            });
        }
    }


    /**
     * Bound to the main looper, so cleanup-size updates from the cleanup stream are always applied
     * on the UI thread. Only what 22 is handled.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 22) {
                if (textViewCacheContent != null) {
                    textViewCacheContent.setText(String.valueOf(msg.obj));
                }
                initViews();
            }
        }
    };


    /**
     * 巡查、设备、任务池剩余提交条数的回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventInspectEquipmentWorkNumber(EventBusToSettingactivityUpdateDialogNumber _message) {
        // Routes a remaining-count event to the matching pool setter: 759 inspect, 761 equipment,
        // 763 work pool. Other codes are ignored.
        if (_message == null) return;
        if (_message.getMessage() == 759) {
            methodsendSurPlusNumberInDao_inspect(_message.getSurPlusNumber());
        } else if (_message.getMessage() == 761) {
            methodsendSurPlusNumberInDao_equipment(_message.getSurPlusNumber());
        } else if (_message.getMessage() == 763) {
            methodsendSurPlusNumberInDao_workpool(_message.getSurPlusNumber());
        }
    }

    /**
     * 设备回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventEquipmentTaskCloseDialogInSetting(EvnetBusEquipmentMainCloseDialog _dialog) {
        // Same pattern as the other close handlers, for equipment events with code 752.
        if (null != _dialog && _dialog.getMessage() == 752) {
            CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
                @Override
                public void doSomethingNoData() {
                    super.doSomethingNoData();
                    if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                        CommUtils.checkMaterialDialog(materialDialogUpload);
                    }
                }
            });
        }
    }

    /**
     * 需要上传数据时，弹框
     *
     * @param _content
     */
    private void methodUpLoadHasNotLocalData(String _content) {
        // Callers decide whether to close the previous alert first. On confirm with a connection,
        // an indeterminate dialog shows the summed counters; for example, 2 inspect, 1 equipment
        // and 0 work-pool tasks give "提交还剩余-->3".
        mAlertView = new AlertView("有离线存储提示", _content, "取消",
                new String[]{"提交"}, null, this, AlertView.Style.Alert,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position != -1) {
                            if (NetworkUtils.isConnected()) {
                                CommUtils.checkMaterialDialog(materialDialogUpload);
                                materialDialogUpload = new MaterialDialog.Builder(mActivityInstance)
                                        .content("提交还剩余-->" + (currentInspectTaskNumber + currentEquipmentTaskNumber + currentWorkPoolNumber))
                                        .contentColor(ContextCompat.getColor(Utils.getApp(), R.color
                                                .graycontent))
                                        .progress(true, 0)
                                        .progressIndeterminateStyle(false)
                                        .cancelable(true)
                                        .show();
                                //依次启动巡查、设备、任务池的上传服务
                                mCompositeDisposable.add(Observable.just(1, 2, 3)
                                        .retry(1L)
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Integer>() {
                                            @Override
                                            public void accept(Integer time) throws Exception {
                                                if (time == 1) {
                                                    myServiceConnectionInspectInSetting = new MyServiceConnectionInspectInSetting();
                                                    if (myServiceConnectionInspectInSetting != null) {
                                                        isConnected_inspect = InspectUtils.startInspectTaskService(mActivityInstance, myServiceConnectionInspectInSetting,
                                                                746);
                                                    }
                                                } else if (time == 2) {
                                                    myServiceConnectionEquipmentInSetting = new MyServiceConnectionEquipmentInSetting();
                                                    if (myServiceConnectionEquipmentInSetting != null) {
                                                        isConnected_equipment = EquipmentUtils.startEquipmentTaskService(mActivityInstance, myServiceConnectionEquipmentInSetting,
                                                                750);
                                                    }
                                                } else if (time == 3) {
                                                    myServiceConnectionWorkInSetting = new MyServiceConnectionWorkInSetting();
                                                    if (myServiceConnectionWorkInSetting != null) {
                                                        isConnected_work = WorkUtils.startWorkPoolService(mActivityInstance, myServiceConnectionWorkInSetting,
                                                                748);
                                                    }
                                                }

                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {

                                            }
                                        }));

                            } else {
                                // Without a connection no dialog or service is started; the
                                // network helper is called instead.
                                CommUtils.setNetwork(mActivityInstance);
                            }
                        }
                    }
                });
        mAlertView.setCancelable(true).show();
    }

    private class MyServiceConnectionInspectInSetting implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            inspectBinderInterface = (InspectTaskService.InspectTaskBinder) iBinder;
            inspectBinderInterface.addCallBack(new InspectCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity_inspect();
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumber) {
                    methodsendSurPlusNumberInDao_inspect(surPlusNumber);
                }
            });
            inspectBinderInterface.prepareExecuteUploadLocalInspectTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    private void methodUpdateDialogMessage(int _max) {
        // Rewrites only the dialog's text; the count passed in is already the three-pool sum.
        if (null != materialDialogUpload) {
            materialDialogUpload.getContentView().setText("提交还剩余-->" + (_max));
        }
    }


    /**
     * 巡查任务提交完毕后，无剩余数据时关闭提交的Dialog，并解绑服务
     */
    private void methodDoSomeThingInActivity_inspect() {
        // The upload dialog closes only when the session reports no offline data in any pool. The
        // inspect service is unbound whether or not the other pools are still uploading.
        CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
            @Override
            public void doSomethingNoData() {
                super.doSomethingNoData();
                if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                    CommUtils.checkMaterialDialog(materialDialogUpload);
                }
            }
        });
        if ((myServiceConnectionInspectInSetting != null) && (isConnected_inspect)) {
            unbindService(myServiceConnectionInspectInSetting);
            isConnected_inspect = false;
        }
    }

    private final class MyServiceConnectionEquipmentInSetting implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            equipmentBinderInterface = (EquipmentTaskService.EqupimentTaskBinder) iBinder;
            equipmentBinderInterface.addCallBack(new EquipmentCallBackInService() {

                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity_equipment();
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumber) {
                    methodsendSurPlusNumberInDao_equipment(surPlusNumber);
                }
            });
            equipmentBinderInterface.prepareExecuteUploadLocalEquipmentTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    private final class MyServiceConnectionWorkInSetting implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            workBinderInterface = (WorkPoolService.WorkPoolBinder) iBinder;
            workBinderInterface.addCallBack(new WorkCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    methodDoSomeThingInActivity_workpool();
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumber) {
                    methodsendSurPlusNumberInDao_workpool(surPlusNumber);
                }
            });
            workBinderInterface.prepareExecuteUploadLocalWorkTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    private void methodDoSomeThingInActivity_equipment() {
        // Closes the dialog only if every pool is empty, then unbinds just the equipment service
        // and clears its flag.
        CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
            @Override
            public void doSomethingNoData() {
                super.doSomethingNoData();
                if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                    CommUtils.checkMaterialDialog(materialDialogUpload);
                }
            }
        });
        if ((myServiceConnectionEquipmentInSetting != null) && (isConnected_equipment)) {
            unbindService(myServiceConnectionEquipmentInSetting);
            isConnected_equipment = false;
        }
    }

    private void methodDoSomeThingInActivity_workpool() {
        // Closes the dialog only if every pool is empty, then unbinds just the work-pool service
        // and clears its flag.
        CommUtils.hasNoDataInDaoDoSomeThing(mSession, new AfterListenerQueryDaoSub() {
            @Override
            public void doSomethingNoData() {
                super.doSomethingNoData();
                if (ActivityUtils.isActivityAlive(mActivityInstance)) {
                    CommUtils.checkMaterialDialog(materialDialogUpload);
                }
            }
        });
        if ((myServiceConnectionWorkInSetting != null) && (isConnected_work)) {
            unbindService(myServiceConnectionWorkInSetting);
            isConnected_work = false;
        }
    }

    private void methodsendSurPlusNumberInDao_inspect(int _surPlusNumber) {
        // The new count replaces only this pool's counter before the sum is shown. For example,
        // with counts 2/1/0, an inspect report of 1 shows 2. A report of 0 also runs the
        // completion path directly, so the dialog can still close if the service's own done
        // callback does not reach this screen.
        currentInspectTaskNumber = _surPlusNumber;
        methodUpdateDialogMessage((currentEquipmentTaskNumber + currentInspectTaskNumber + currentWorkPoolNumber));
        if (_surPlusNumber == 0) {
            //防止在页面无法跟新
            methodDoSomeThingInActivity_inspect();
        }
    }

    private void methodsendSurPlusNumberInDao_equipment(int _surPlusNumber) {
        // Same pattern as the inspect setter, for the equipment counter.
        currentEquipmentTaskNumber = _surPlusNumber;
        methodUpdateDialogMessage((currentEquipmentTaskNumber + currentInspectTaskNumber + currentWorkPoolNumber));
        if (_surPlusNumber == 0) {
            //防止在页面无法跟新
            methodDoSomeThingInActivity_equipment();
        }
    }

    private void methodsendSurPlusNumberInDao_workpool(int _surPlusNumber) {
        // Same pattern as the inspect setter, for the work-pool counter.
        currentWorkPoolNumber = _surPlusNumber;
        methodUpdateDialogMessage((currentEquipmentTaskNumber + currentInspectTaskNumber + currentWorkPoolNumber));
        if (_surPlusNumber == 0) {
            //防止在页面无法跟新
            methodDoSomeThingInActivity_workpool();
        }
    }

    /**
     * 注销账号的弹框
     */
    private void method_logOutDialog() {
        // The dialog shows the session login name in a custom layout. The confirm button sends the
        // cancellation request; the other text button only closes the dialog.
        materialDialogLogOut = new MaterialDialog.Builder(mActivityInstance)
                .title("确认注销当前登录账号？")
                .titleGravity(GravityEnum.CENTER)
                .customView(R.layout.viewaccountlogout, false)
                .canceledOnTouchOutside(true)
                .cancelable(true)
                .show();

        materialDialogLogOut.getTitleView().setTextSize(17);
        View customView = materialDialogLogOut.getCustomView();
        TextView textViewPhoneNumberInLogOut = customView.findViewById(R.id.textviewphonenumberinlogout);
        RoundTextView btn_account_logout = customView.findViewById(R.id.btn_account_logout);
        TextView textViewThinking = customView.findViewById(R.id.textviewthinking);
        if (mSession != null) {
            textViewPhoneNumberInLogOut.setText(mSession.getLoginName());
        }
        btn_account_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request sends the session uuid together with a fixed verification-code
                // value.
                HashMap<String, Object> postParam = new HashMap<>();
                postParam.put("uuid", mSession.getUuid());
                postParam.put("verificationCode", "1289");
                AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
                addLogUpLoadInfo.setActivity(mActivityInstance);
                addLogUpLoadInfo.setWhat(879);
                addLogUpLoadInfo.setUrlPath("/auth/v1/customer/cancelCustomer");
                addLogUpLoadInfo.setRequestMethod("POST");
                addLogUpLoadInfo.setToastToUser(true);
                addLogUpLoadInfo.setHashMapParameter(postParam);
                NetworkManager.getInstance()
                        .initRetrofitRxJava()
                        .create(ApiService.class)
                        .cancelCustomer(RequestBody.create(JSON.toJSONString(postParam,
                                SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue),
                                MediaType.parse("application/json; charset=utf-8")))
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(new ResponseTransformer<String>(addLogUpLoadInfo, 202,
                                new ApiRequestSubListener<String>(1, SettingActivity.this) {
                                    @Override
                                    public void handlerSomeThingNotSuccessDataForItSelf(int _code, String _message_no_success, String _message_to_user) {
                                        super.handlerSomeThingNotSuccessDataForItSelf(_code, _message_no_success, _message_to_user);
                                        // Expects the not-success message to be a numeric string,
                                        // since it is parsed with Integer.parseInt before the
                                        // full-screen error alert is built.
                                        CommUtils.errorAlertViewFullAll(mActivityInstance, Integer.parseInt(_message_no_success), _message_to_user);
                                    }
                                }))
                        .flatMap(new Function<String, ObservableSource<Long>>() {
                            // After a successful response a success alert is shown, then a 2000 ms
                            // main-thread timer delays the next step so the message stays visible
                            // before the screen changes.
                            @Override
                            public ObservableSource<Long> apply(String s) throws Throwable {
                                CommUtils.checkDialog(mAlertView);
                                mAlertView = CommUtils.method_showAlertViewSingleSlowly(mActivityInstance, "提示", "注销成功~", true);
                                mAlertView.show();
                                return Observable.timer(2000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
                            }
                        })
                        .doOnSubscribe(new Consumer<Disposable>() {
                            // Shows the "提交中" progress dialog when the request is subscribed,
                            // replacing any earlier one.
                            @Override
                            public void accept(Disposable disposable) throws Exception {
                                CommUtils.checkMaterialDialog(materialDialogSubmit);
                                materialDialogSubmit = CommUtils.createMaterialDialog(mActivityInstance, "提交中");
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                CommUtils.checkMaterialDialog(materialDialogSubmit);
                                CommUtils.checkMaterialDialog(materialDialogLogOut);
                                method_goto_exit_success();
                            }
                        }, new ErrorConsumer() {
                            @Override
                            protected void error(ApiException exception) {
                                // On failure only the two dialogs are closed; the session is left
                                // as it was.
                                CommUtils.checkMaterialDialog(materialDialogSubmit);
                                CommUtils.checkMaterialDialog(materialDialogLogOut);
                            }
                        });

            }
        });
        textViewThinking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls dismiss and cancel only while the dialog is showing.
                if ((null != materialDialogLogOut) && (materialDialogLogOut.isShowing())) {
                    materialDialogLogOut.dismiss();
                    materialDialogLogOut.cancel();
                }
            }
        });
    }

    private void method_goto_exit_success() {
        // Same exit steps as a normal logout, but the kept login name comes from the session
        // instead of MMKV, and community and dot records are not deleted here.
        CommUtils.loginOutClearData(mSession, mSession.getInputNameLastTime());
        Bundle bundle = new Bundle();
        bundle.putString("request_20401", "20401");
        ActivityUtils.startActivity(bundle, LoginActivity.class);
    }

    @Override
    public void gainDatas() {

    }
}
