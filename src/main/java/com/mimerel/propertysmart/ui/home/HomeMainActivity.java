/*
 * Runs the main four-tab screen and the background upkeep tied to it. Checking a bottom
 * RadioButton sets a tab index, posts a what-code to a main-thread Handler that reshapes the
 * shared toolbar, and swaps one of four fragments in a single container. Around the tabs, the
 * activity fetches missing system config and prompts about unsubmitted points on start. When the
 * network connects or a resume is flagged, it binds up to three upload services (inspection,
 * equipment, work), and each service's callback unbinds it again. Update checks arrive through
 * EventBus and compare server and installed version codes; a download then runs in UpdateService,
 * whose binder reports progress to callbackResult.
 */
package com.mimerel.propertysmart.ui.home;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.AccountHelper;
import com.mimerel.propertysmart.BinderInterface;
import com.mimerel.propertysmart.ICallbackResult;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.UpdateService;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.event.EventBusToHomeMain;
import com.mimerel.propertysmart.event.EventNumber;
import com.mimerel.propertysmart.event.SingleHomeEvent;
import com.mimerel.propertysmart.greendao.InspectTaskSportDot;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.helper.KeepAliveWorkScheduler;
import com.mimerel.propertysmart.helper.OemPushKeepAliveHelper;
import com.mimerel.propertysmart.helper.XXPermissionsDialogDimss;
import com.mimerel.propertysmart.listener.Delivery;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.location.LocationService;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.property.PropertyRepairActivity;
import com.mimerel.propertysmart.response.SingleHomeNewPrivacyAgreement;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.FragmentClamour;
import com.mimerel.propertysmart.ui.FragmentEvent;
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
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.QBadgeView;

/**
 * Relies on inherited members for mSession, mActivityInstance, the toolbar hook and the
 * bindUntilEvent transformer. It also listens to four EventBus event types, registered in onCreate
 * and unregistered in onDestroy.
 */
public class HomeMainActivity extends ErrorActivity implements FragmentEvent.OnEventListener,
        XXPermissionsDialogDimss {

    /**
     * Download progress dialog built in showProgressDialog and driven by callbackResult. While
     * this field is null, progress reports cancel the download instead of drawing it. Pressing the
     * background-download button only dismisses the dialog and leaves the field set, so progress
     * keeps being applied to the hidden dialog rather than cancelling.
     */
    private MaterialDialog materialDialogDownLoadProgress;
    /**
     * Registered with the update service binder in MyConnHome.onServiceConnected.
     * Integer.MAX_VALUE is the finish signal; any other value is treated as a progress reading on
     * the 0 to 100 scale set in showProgressDialog.
     */
    private final ICallbackResult callbackResult = new ICallbackResult() {
        @Override
        public void OnBackResult(int n) {
            // Progress path. For example, n = 42 first bumps the bar by one and then sets it to
            // 42, so the bar always ends at exactly n.
            if (n != Integer.MAX_VALUE) {
                if (materialDialogDownLoadProgress != null) {
                    try {
                        materialDialogDownLoadProgress.incrementProgress(1);
                        materialDialogDownLoadProgress.setProgress(n);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    materialDialogDownLoadProgress.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            MaterialDialog dialog1 = (MaterialDialog) dialog;
                            if (dialog1.getCurrentProgress() == dialog1.getMaxProgress()) {
                                return;
                            } else if (isFinishing()) {
                                return;
                            } else if (dialog1.isCancelled()) {
                                return;
                            }
                        }
                    });
                } else {
                    // No progress dialog exists, so the download is cancelled through the binder
                    // and the update connection is released. Setting conn to null stops onDestroy
                    // and later reports from unbinding it a second time.
                    if (binderInterface != null) {
                        binderInterface.callCancel();
                    }
                    if (conn != null) {
                        ServiceUtils.unbindService(conn);
                        conn = null;
                    }
                }
            } else {
                // Finish path: close the dialog, unbind the update service, and cancel through the
                // binder if UpdateService is still running. The finally block closes the dialog
                // again so it is gone even when unbinding throws.
                try {
                    if (materialDialogDownLoadProgress != null) CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                    if (conn != null) {
                        HomeMainActivity.this.unbindService(conn);
                        conn = null;
                    }
                    boolean serviceRunning = ServiceUtils.isServiceRunning(UpdateService.class);
                    if (serviceRunning) {
                        if (binderInterface != null) binderInterface.callCancel();
                    }
                } catch (Exception e) {
                    ObjectUtils.isEmpty(e);
                    e.printStackTrace();
                } finally {
                    if (materialDialogDownLoadProgress != null) CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                }
            }
        }
    };

    /**
     * Connection to UpdateService, created in getVersion when the server has a newer build. It is
     * null whenever no binding is held, and both callbackResult and onDestroy test that before
     * unbinding.
     */
    private MyConnHome conn;
    /**
     * Assigned when UpdateService connects. It is used by the progress dialog's cancel button and
     * by callbackResult to stop the download, and stays null until the service is bound.
     */
    private BinderInterface binderInterface;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_message)
    RadioButton rbMessage;
    @BindView(R.id.rb_repair)
    RadioButton rbRepair;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    @BindView(R.id.rg_main)
    RadioGroup mRg_main;
    /**
     * Tab index 0 to 3, written by MyOnTabChangeListener in the order home, message, repair, mine.
     * getFragment reads mBaseFragment with it, so the order must match initFragment.
     */
    private int position;
    /**
     * Fragment currently shown in the tab container. It is null until the first tab check, which
     * makes switchFrament add rather than swap.
     */
    private Fragment mContent;
    private PermissionSetting mSetting;
    /**
     * Double-back flag. The first back press sets it, and extiHandler clears it 2000 ms later
     * unless a second press comes first.
     */
    private boolean isExit = false;
    /**
     * Any message resets isExit. onKeyDown posts an empty message with a 2000 ms delay, which sets
     * the window for the second back press.
     */
    private final Handler extiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };
    /*存放Fragment的集合*/
    private List<FragmentClamour> mBaseFragment = new ArrayList<>();
    /**
     * Single alert slot. method_showAlert closes the previous alert before building a new one, so
     * alerts never stack.
     */
    private AlertView mAlertView;
    /**
     * Handler for toolbar layout per tab, fed by MyOnTabChangeListener through sendMsg. It is
     * created lazily in onCreate.
     */
    private BetterHanlderInHomeMainActivity mHandler;
    /**
     * Holds every Rx timer and task started here. Clearing it in onDestroy disposes any delayed
     * config fetch, notification count, update check or upload sequence still pending.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @BindView(R.id.overlaybuttonmessage)
    Button buttonOverlayMessage;
    /**
     * Red-dot badge bound to the overlay message button in onCreate and updated from EventNumber
     * events.
     */
    private QBadgeView badgeView;
    /**
     * What-codes for BetterHanlderInHomeMainActivity, one per tab, sent on each tab change.
     */
    private final int HANDLER_TOOBAR_VISIBLE_HOME = 111, HANDLER_TOOBAR_GONE_MESSAGE = 112, HANDLER_TOOBAR_VISIBLE_REPAIR = 113,
            HANDLER_TOOBAR_VISIBLE_MINE = 114;
    private TextView textViewTitleMiddle;
    private ToolbarHelper toolbarHelperInHome;
    private final int HANDLER_BDLOCATIONINFO = 109;//定义Handler的what
    private LocationService locationService;
    /**
     * True once InspectUtils reports a successful start and bind. It prevents a second binding
     * while an upload runs and guards each unbind so only a held connection is released.
     */
    private boolean isConnected_inspect = false;
    /**
     * Created fresh for each inspection upload in
     * methodOpenAppOrNetworkOnConnectedToUpLoadDataLocal. It is unbound by the service callback or
     * in onDestroy.
     */
    private MyServiceConnectionInspectInHome myServiceConnectionInspectInHome;
    private InspectBinderInterface inspectBinderInterface;
    private EquipmentBinderInterface equipmentBinderInterface;
    private MyServiceConnectionEquipmentInHome myServiceConnectionEquipmentInHome;
    /**
     * Same role as isConnected_inspect for the equipment upload service.
     */
    private boolean isConnected_equipment = false;

    /************
     * 市政工单
     ************/
    private WorkBinderInterface workBinderInterface;
    private MyServiceConnectionWorkInHome myServiceConnectionWorkInHome;
    /**
     * Same role as isConnected_inspect for the work pool service.
     */
    private boolean isConnected_work = false;
    /**
     * Update prompt dialog and unsubmitted-data dialog. Each is closed through
     * CommUtils.checkMaterialDialog before it is rebuilt, so repeated starts or checks show one
     * copy.
     */
    private MaterialDialog materialDialogHasUpdateData, materialDialogSubmit;
    private final int REQUEST_CODE_SCAN = 110;
    /**
     * Reset to true in onStop and onDestroy.
     */
    private boolean isFirstLoc = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_main;
    }

    @Override
    protected void gainDatas() {

    }

    @Override
    public void onEvent(int eventCode, Bundle extras, Object object) {
    }

    /**
     * Permission dialog dismissal callback from XXPermissionsDialogDimss; it delegates closing the
     * given dialog to CommUtils.checkMaterialDialog.
     */
    @Override
    public void dialogDimss(MaterialDialog dialog) {
        CommUtils.checkMaterialDialog(dialog);
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void methodBack() {

    }

    @Override
    protected void onClickNodata(View view) {

    }

    /**
     * Setup order matters here. The Session is assigned before initViews because initViews stores
     * the RadioGroup into it. Views and the tab listener exist before processExtraData, which
     * switches tabs by checking buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before a content view is installed, so
        // this comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mActivityInstance = this;
        if (mHandler == null) {
            mHandler = new BetterHanlderInHomeMainActivity(HomeMainActivity.this);
        }
        /*注册Session的上下文对象*/
        mSession = Session.get(HomeMainActivity.this);
        // Registers this activity with the shared Session, which other code uses to reach the home
        // screen and, later, its RadioGroup.
        mSession.setHomeMainActivity(HomeMainActivity.this);
        mSetting = new PermissionSetting(this);
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        initViews();
        processExtraData();
        // The guard avoids the exception EventBus throws when the same subscriber is registered
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //初始化小红点
        badgeView = new QBadgeView(HomeMainActivity.this);
        badgeView.bindTarget(buttonOverlayMessage);
        badgeView.setShowShadow(true);
        badgeView.setExactMode(true);
        badgeView.setGravityOffset(14.0f, 0.0f, true);
        // These keep-alive, retention prompt and account sync steps run on every creation of this
        // activity, after the views and badge are ready.
        KeepAliveWorkScheduler.schedule(HomeMainActivity.this);
        maybePromptBackgroundRetention();
        AccountHelper.addAccount(getApplicationContext());
        AccountHelper.autoSyncStart();
    }

    /**
     * Colors the status bar with the primary color and pushes the outer layout down by the status
     * bar height so content is not drawn beneath it. Light mode switches the status bar icons to
     * dark for contrast.
     */
    @Override
    protected void setStatusBar() {
        BarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.colorPrimary));
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.layouthomeoutside));
        /**
         * 亮色模式
         */
        BarUtils.setStatusBarLightMode(this, true);
    }

    /**
     * Runs on every start, including returns from the home screen. A 1.5 s timer checks for
     * missing config, an optional dialog reports unsubmitted local points, and a 2 s timer
     * refreshes the notification setting.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //本地配置缺失时向服务端拉取系统配置
        mCompositeDisposable.add(Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Config is fetched when any one of p_token, public_url_prefix or
                        // apk_download_url is missing or empty. When all three are present, no
                        // request is made.
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token")) || TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("public_url_prefix")) || TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("apk_download_url"))) {
                            CommUtils.getSystemConfig(HomeMainActivity.this, mSession, new ApiRequestSubListener() {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String data) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(code, message, data);
                                }
                            });
                        }
                    }
                }));
        // The flag is set true by the second back press in onKeyDown and set false by the dialog's
        // close and ignore buttons. The submit button leaves it set, so the prompt returns on the
        // next start until dismissed another way.
        final boolean isTaskSubmitMustShowDialog = MMKV.defaultMMKV().decodeBool("p_is_judgment_havasomedataindaos_must_show_dialog");
        if (isTaskSubmitMustShowDialog) {
            //判断本地是否有离线数据
            final int havaSomeDataInDaoNumber = CommUtils.havaSomeDataInDaoNumber(mSession);
            // With zero pending points, only a toast confirms everything is submitted. With a
            // count such as 3, the dialog names that count and offers submit, close or ignore.
            if (havaSomeDataInDaoNumber > 0) {
                CommUtils.checkMaterialDialog(materialDialogSubmit);
                materialDialogSubmit = new MaterialDialog.Builder(mActivityInstance)
                        .title("未提交数据提示:")
                        .content("本地有" + havaSomeDataInDaoNumber + "个点位未提交，请提交！")
                        .iconRes(R.mipmap.ic_launcher)
                        .positiveText("提交")
                        .positiveColor(ColorUtils.getColor(R.color.red_normal))
                        .negativeText("关闭")
                        .neutralText("无网络本次忽略")
                        .canceledOnTouchOutside(false)
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                MMKV.defaultMMKV().encode("p_is_judgment_havasomedataindaos_must_show_dialog", false);
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Upload starts only when a network is connected. Otherwise a
                                // toast is shown and the prompt flag stays set.
                                boolean connected = NetworkUtils.isConnected();
                                if (connected) {
                                    methodOpenAppOrNetworkOnConnectedToUpLoadDataLocal();
                                } else {
                                    CommUtils.displayToastShortCenter("您的网络未连接，请检查网络~");
                                }
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                MMKV.defaultMMKV().encode("p_is_judgment_havasomedataindaos_must_show_dialog", false);
                            }
                        })
                        .show();
            } else {
                CommUtils.displayToastShort(mActivityInstance, "本地点位已提交完毕~");
            }
        }
        // This timer is bound to the DESTROY lifecycle event as well as the composite, so it never
        // fires after the activity is gone.
        mCompositeDisposable.add(Observable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                CommTools.setNotification(HomeMainActivity.this, HomeMainActivity.this, HomeMainActivity.this, false);
            }
        }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 判断是否已经提示过
     */
    private void methodUpdateVersion() {
        boolean quitUpdate = mSession.isQuitUpdate();
        if (!quitUpdate) {
            if (mCompositeDisposable != null) {
                /*判断是否需要跟服务端版本进行对比更新逻辑*/
                mCompositeDisposable.add(Observable.timer(1, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                getVersion();
                            }
                        }));
            }
        }
    }

    /**
     * Re-fetches the Session in case another screen replaced it. The Only_once_task flag is
     * consumed here: the network listener sets it on disconnect, and this resume clears it and
     * uploads local data if the network is back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //针对局部全局刷新，授权，跳转外部界面没有充分回调，采用最后一个页面进行session对象的重新赋予
        mSession = Session.get(HomeMainActivity.this);
        if (mSession != null && mSession.getOnly_once_task()) {
            mSession.setOnly_once_task(false);
            //检查网络的连接状态
            final boolean connected = NetworkUtils.isConnected();
            if (connected) {
                methodOpenAppOrNetworkOnConnectedToUpLoadDataLocal();
            }
        }
        //进来默认一个网络状态的简单提示
        if (onNetworkStatusChangedListener != null) {
            // Registers on every resume; the matching unregister happens in onDestroy.
            NetworkUtils.registerNetworkStatusChangedListener(onNetworkStatusChangedListener);
        }
    }

    /**
     * Emits the download URL only when the server version code is greater than the installed one.
     * For example, server 12 against installed 11 binds UpdateService and shows the dialog, while
     * 11 against 11 emits nothing, so no dialog appears. The emitter body runs on the main thread
     * because subscribeOn targets it.
     */
    private void getVersion() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> e) throws Exception {
                    //有新版本
                    if (CommUtils.getServiceVersionCode(Session.get(HomeMainActivity.this)) > AppUtils.getAppVersionCode()) {
                        //升级
                        final Intent intent = new Intent(HomeMainActivity.this, UpdateService.class);
                        intent.putExtra("url", mSession.getDownloadurlCurrent());
                        // Binding before the dialog shows makes the binder, and therefore
                        // callbackResult, available once a download starts.
                        conn = new MyConnHome();
                        if (conn != null)
                            HomeMainActivity.this.bindService(intent, conn, BIND_AUTO_CREATE);
                        e.onNext(mSession.getDownloadurlCurrent());
                        e.onComplete();
                    }

                }
            }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showDownLoadDialog(s);
                        }
                    }));
        }
    }

    /**
     * Positive opens the app store page. Negative reuses a previously downloaded APK when one is
     * usable and downloads otherwise. Neutral and any dismissal mark the update as quit in the
     * Session, so closing the dialog by any route stops further prompts until that flag is reset.
     */
    private void showDownLoadDialog(final String _downLoadUrlCurrent) {
        CommUtils.checkMaterialDialog(materialDialogHasUpdateData);
        if (ActivityUtils.isActivityAlive(this)) {
            materialDialogHasUpdateData = new MaterialDialog.Builder(this)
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
                            // The local file name is the last path segment of the Session's
                            // download URL, which is the same value getVersion emitted. For
                            // example, a URL ending in files/app.apk maps to app.apk inside the
                            // downapp folder.
                            File file = new File(CommUtils.mkdirBluetooth("downapp") + File.separator + mSession.getDownloadurlCurrent().substring(mSession.getDownloadurlCurrent().lastIndexOf("/") + 1));
                            boolean fileExists = FileUtils.isFileExists(file);
                            if (fileExists) {
                                CommUtils.displayToastShort(mActivityInstance, "最新版本已下载，请安装~");
                                // An existing file that CommUtils.getUninatllApkInfo rejects is
                                // downloaded again rather than installed.
                                if (CommUtils.getUninatllApkInfo(Utils.getApp(), file.getAbsolutePath())) {
                                    AppUtils.installApp(file.getAbsolutePath());
                                } else {
                                    //检测apk文件存在但是为破损文件
                                    startUpdateService(_downLoadUrlCurrent);
                                }
                            } else {
                                startUpdateService(_downLoadUrlCurrent);
                            }
                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            //同意本次取消，不在进行还是询问操作
                            mSession.setQuitUpdate(true);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mSession.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();

            // The action button is resized after show, on the built dialog.
            materialDialogHasUpdateData.getActionButton(DialogAction.POSITIVE).setTextSize(15);
        }

    }

    /**
     * Marks the update as quit first so the prompt is not repeated. It then starts UpdateService
     * with the app name and URL and opens the progress dialog that callbackResult updates.
     */
    private void startUpdateService(String _downLoadUrlCurrent) {
        //防止下次还是询问
        mSession.setQuitUpdate(true);
        final Intent mIntent = new Intent();
        mIntent.setClass(HomeMainActivity.this, UpdateService.class);
        mIntent.putExtra("app_name", AppUtils.getAppName());
        mIntent.putExtra("url", _downLoadUrlCurrent);
        // From API 26 a service started this way must use startForegroundService so that it is
        // allowed to promote itself to the foreground.
        if (Build.VERSION.SDK_INT >= 26) {
            //适配安卓版本8+
            startForegroundService(mIntent);
        } else {
            startService(mIntent);
        }
        showProgressDialog();
    }

    /**
     * cancel also dismisses, so the update dialog's dismiss listener runs and sets quitUpdate in
     * the Session.
     */
    private void checkDownLoadDialog() {
        if (materialDialogHasUpdateData != null) {
            materialDialogHasUpdateData.cancel();
        }
    }

    /**
     * Dismisses only a dialog that is on screen; the field keeps its reference.
     */
    private void checkProgressDialog() {
        if (materialDialogDownLoadProgress != null && materialDialogDownLoadProgress.isShowing()) {
            materialDialogDownLoadProgress.dismiss();
        }
    }

    /**
     * 用来执行下载的进度条对话框
     */
    private void showProgressDialog() {
        checkDownLoadDialog();
        checkProgressDialog();
        if (ActivityUtils.isActivityAlive(this)) {
            materialDialogDownLoadProgress = new MaterialDialog.Builder(this)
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
                            // Dismissal only hides the dialog while the download continues in
                            // UpdateService.
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // Cancelling needs the binder. If the service has not connected yet,
                            // this button only closes the dialog.
                            if (binderInterface != null) {
                                binderInterface.callCancel();
                            }
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show();
            materialDialogDownLoadProgress.getProgressBar().setAlpha(1);
            materialDialogDownLoadProgress.getActionButton(DialogAction.POSITIVE).setTextSize(15);
            materialDialogDownLoadProgress.getActionButton(DialogAction.NEGATIVE).setTextSize(15);
        }
    }


    /**
     * 处理报修页编辑状态的切换
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventFromShopCart(EventBusToHomeMain event) {
        if (event != null) {
            switch (event.getMessage()) {
                case 2730://完成RepairTabFragement对我的报修的编辑状态
                    setEditHiden();
                    break;
                case 2731://设置我的报修编辑状态
                    setEditAttribute();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 读取应用内的通知消息数量
     *
     * @param eventNumber
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventNumber(EventNumber eventNumber) {
        // Only events with msg 778 update the badge; any other EventNumber is ignored.
        if (eventNumber != null) {
            if (eventNumber.getMsg() == 778) {
                methodHandlerTextViewNumber(eventNumber.getUnreadMessageNumberCount());
            }
        }
    }

    /**
     * 收取再登入初始化的时候，决定是否进行更新的触发源/也即是权限检测
     *
     * @param singleHomeNewPrivacyAgreement
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEventNewPrivacyAgreement(SingleHomeNewPrivacyAgreement singleHomeNewPrivacyAgreement) {
        if (singleHomeNewPrivacyAgreement != null) {
            final int messageActionFlag = singleHomeNewPrivacyAgreement.getMessageActionFlag();
            if (messageActionFlag == 902) {
                int currentStateValue = singleHomeNewPrivacyAgreement.getCurrentStateValue();
                if (currentStateValue == 0) {
                    //弹出用户隐私声明
                    CommTools.methodShowAgreementDialog(mActivityInstance, mActivityInstance,
                            CommTools.getViewCustomForPrivacyAgreement(mActivityInstance), new ApiRequestSubListener() {
                                @Override
                                public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String data) {
                                    super.handlerSomeThingNotSuccessDataForItSelf(code, message, data);
                                }
                            });
                } else if (currentStateValue == 1) {
                    if (!MMKV.defaultMMKV().decodeBool("isfirstinstall")) {
                        methodUpdateVersion();
                    }
                }
            } else if (messageActionFlag == 903) {
                //检测更新
                if (!MMKV.defaultMMKV().decodeBool("isfirstinstall")) {
                    methodUpdateVersion();
                }
            }
        }
    }

    /*计算小红点的显示位置与消息数量*/
    private void methodHandlerTextViewNumber(final int unreadMessageNumberCount) {
        // Negative counts are ignored. Zero or more is applied on the badge view's own message
        // queue, after any pending layout.
        if (unreadMessageNumberCount >= 0) {
            if (badgeView != null) {
                badgeView.post(new Runnable() {
                    @Override
                    public void run() {
                        badgeView.setBadgeNumber(unreadMessageNumberCount);
                    }
                });
            }
        }
    }

    /**
     * Posts through Delivery so the toolbar is changed from a runnable instead of directly inside
     * the event callback. The right-side action opens PropertyRepairActivity with
     * extra_jumpfrom_where set to 785.
     */
    private void setEditAttribute() {
        Delivery.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                /*设置标题*/
                                            toolbarHelperInHome.setTextViewRight(true, "我的报修");
                                            toolbarHelperInHome.setLayoutRight(true, 1, "我的报修", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Bundle bundle1 = new Bundle();
                                                    bundle1.putInt("extra_jumpfrom_where",
                                                            785);
                                                    ActivityUtils.startActivity(bundle1, PropertyRepairActivity.class);
                                                }
                                            });
                                        }
                                    }
        );
    }

    /**
     * Closes the previous alert held in mAlertView, then shows a cancelable alert with a single
     * close button and the given message.
     */
    private void method_showAlert(String msgContent) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", msgContent, null, new String[]{"关    闭"},
                null, HomeMainActivity.this, AlertView.Style.Alert, null);
        mAlertView.setCancelable(true).show();
    }

    /**
     * setIntent is needed because processExtraData reads getIntent. Without it, the original
     * launch intent's extras would be read again instead of the new ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //通过setIntent()将新Intent存入保存
        setIntent(intent);
        //继续处理额外的数据获取逻辑
        processExtraData();
    }

    /*toolbar的初始化*/
    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {
        toolbarHelperInHome = toolbarHelper;
        textViewTitleMiddle = toolbarHelper.getTitleTextView();

    }

    /**
     * initFragment must run before the first check, because checking rb_home fires the tab
     * listener, which reads mBaseFragment and adds the home fragment.
     */
    @Override
    protected void initViews() {
        CommUtils.setButtonDrawable(mActivityInstance, rbHome);
        CommUtils.setButtonDrawable(mActivityInstance, rbMessage);
        CommUtils.setButtonDrawable(mActivityInstance, rbRepair);
        CommUtils.setButtonDrawable(mActivityInstance, rbMine);
        //初始化Fragment
        initFragment();
        //底部标签绑定监听
        if (!ObjectUtils.isEmpty(mRg_main)) {
            mRg_main.setOnCheckedChangeListener(new MyOnTabChangeListener());

            //默认选中首页
            mRg_main.check(R.id.rb_home);
            //Session对象进行赋值
            mSession.setRadioGroupMain(mRg_main);
        }
    }

    /*完成RepairTabFragement对我的报修的编辑状态*/
    private void setEditHiden() {
        toolbarHelperInHome.setTextViewRight(false, "");
    }


    /**
     * 处理Intent中的额外数据
     */
    private void processExtraData() {
        Intent intent = getIntent();
        if (intent != null) {
            final int result = intent.getIntExtra("loginkey", 0);
            intent.getIntExtra("signin_key", 0);
            if (TextUtils.equals(String.valueOf(result), "20401")) {
                method_toHome();
            } else if (result == 243) {
                method_toMessage();
            }
        }
    }

    /**
     * 底部标签切换
     */
    private class MyOnTabChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.rb_home:
                    position = 0;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_HOME, "R.id.rb_home");
                    break;
                case R.id.rb_message:
                    position = 1;
                    sendMsg(mHandler, HANDLER_TOOBAR_GONE_MESSAGE, "R.id.rb_message");
                    //访问服务器获取通知的消息数量
                    mCompositeDisposable.add(Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    CommUtils.getAppNotificationCount(mActivityInstance, mActivityInstance, mSession,
                                            new ApiRequestSubListener<Integer>() {
                                                @Override
                                                public void handlerSomeThingNotSuccessDataForItSelf(int code, String message, String data) {
                                                    super.handlerSomeThingNotSuccessDataForItSelf(code, message, data);
                                                }
                                            });
                                }
                            }));
                    break;
                case R.id.rb_repair:
                    position = 2;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_REPAIR, "R.id.rb_repair");
                    break;
                case R.id.rb_mine:
                    position = 3;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_MINE, "R.id.rb_mine");
                    break;
                default:
                    position = 0;
                    sendMsg(mHandler, HANDLER_TOOBAR_VISIBLE_HOME, "R.id.rb_home");
                    break;
            }
            /**获取马上要显示的Fragment*/
            FragmentClamour to = getFragment();

            /*调用添加或者切换方法,参数1：正在显示的Fragment,参数2:马上要显示的Fragment*/
            switchFrament(mContent, to);
        }
    }

    /**
     * Selecting a button fires MyOnTabChangeListener, which does the actual toolbar and fragment
     * switch; the same holds for the two methods below.
     */
    private void method_toHome() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_home);
        }

    }

    private void method_toMessage() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_message);
        }

    }

    private void method_toMine() {
        if (mRg_main != null) {
            mRg_main.check(R.id.rb_mine);
        }

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        //避免栈销毁的时候重复添加到集合中
        if (mBaseFragment == null) {
            mBaseFragment = new ArrayList<>();
        }
        mBaseFragment.clear();

        mBaseFragment.add(HomeFragment.newInstance());
        mBaseFragment.add(MessageFragment.newInstance());
        mBaseFragment.add(RepairTabFragment.newInstance());
        mBaseFragment.add(MineFragment.newInstance());
    }


    /**
     * 切换Fragment
     *
     * @param from : 正在显示的那个Fragment
     * @param to   : 马上要显示的Fragment
     */
    private void switchFrament(Fragment from, Fragment to) {
        if (from == to) {
            return;
        }
        mContent = to;
        if (!to.isAdded()) {
            if (from != null) {
                FragmentUtils.hide(from);
            }
            if (to != null) {
                FragmentUtils.add(getSupportFragmentManager(), to, R.id.realtabcontenthomemain);
            }
        } else {
            if (from != null) {
                FragmentUtils.hide(from);
            }
            if (to != null) {
                FragmentUtils.show(to);
            }
        }
    }

    /**
     * 根据位置获取要显示的Fragment
     *
     * @return 返回的就是要显示的Fragment
     */
    private FragmentClamour getFragment() {
        return mBaseFragment.get(position);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat count 0 ignores auto-repeats from a held key. A first press arms the two-second
        // window, and a second press inside it sets the unsubmitted-data prompt flag and sends the
        // app to the home screen without finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isExit) {
                isExit = true;
                CommUtils.displayToastShort(HomeMainActivity.this, getResources().getString(R.string.textexit));
                extiHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                //设置未提交数据跳转显示的动作为true
                MMKV.defaultMMKV().encode("p_is_judgment_havasomedataindaos_must_show_dialog", true);

                //回退到桌面，不关闭应用
                ActivityUtils.startHomeActivity();
            }
            // super.onKeyDown is skipped for the back key, so the default back handling does not
            // run in either branch.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * When any of the inspection, work or equipment pools still holds offline tasks, this only
     * moves to the home screen. Otherwise it closes the Session, releases the fragments and the
     * RadioGroup, finishes every activity and exits the app.
     */
    private void methodKillClearData() {
        if (mSession != null) {
            if ((mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty()) ||//巡检任务
                    (mSession.getWorkPoolAll() != null && !mSession.getWorkPoolAll().isEmpty()) ||//市政工单任务
                    (mSession.getEquipmentPoolAll() != null && !mSession.getEquipmentPoolAll().isEmpty())) {//设备任务
                CommUtils.displayToastShort(mActivityInstance, "本地有离线任务未提交，回到桌面~");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            } else {
                //Session对象处销毁操作
                mSession.setOnly_once_task(true);
                mSession.deleteObservers();
                mSession.close();

                //清理内存
                if (mRg_main != null) {
                    if (mBaseFragment != null && !mBaseFragment.isEmpty()) {
                        mBaseFragment.clear();
                        mBaseFragment = null;
                    }
                    mRg_main.post(new Runnable() {
                        @Override
                        public void run() {
                            mRg_main.clearCheck();
                            mRg_main.removeAllViews();
                            mRg_main = null;
                        }
                    });
                }
                /*调用Activity栈管理类*/
                if (MianTaskManager.getInstance(HomeMainActivity.this) != null) {
                    MianTaskManager.getInstance(HomeMainActivity.this).finishAllActivity();
                }
                ActivityUtils.finishAllActivities();
                if (!isFinishing()) {
                    ActivityUtils.finishActivity(HomeMainActivity.this);
                }
                AppUtils.exitApp();
            }
        }

    }


    /**
     * On each restart, a store holding more than 20000 inspection points is wiped, but only when a
     * network is connected. For example, 20001 stored points are deleted online and kept offline,
     * while 20000 are always kept.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //本地巡检点位数据过多且有网络时清空
        List<InspectTaskSportDot> inspectTaskSportStaffDots = InspectTaskSportDotManager.getInstance().queryAll();
        if (inspectTaskSportStaffDots != null && !inspectTaskSportStaffDots.isEmpty()) {
            if (inspectTaskSportStaffDots.size() > 20000) {
                //获取网络状态
                final boolean connected = NetworkUtils.isConnected();
                if (connected) {
                    InspectTaskSportDotManager.getInstance().deleteAll();
                }
            }
        }
    }

    /**
     * Closes both update dialogs when the screen is hidden. Cancelling the update prompt runs its
     * dismiss listener, which marks the update as quit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        checkDownLoadDialog();
        checkProgressDialog();
        isFirstLoc = true;
    }

    /**
     * Messages 228 and 229 both set the toolbar title to the event's shop or community name,
     * posted to the title view. Other messages, or a title view that is not yet set, change
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadEvent(final SingleHomeEvent singleHomeEvent) {
        if (singleHomeEvent != null) {
            if (singleHomeEvent.getMessage() == 228) {
                if (textViewTitleMiddle != null)
                    textViewTitleMiddle.post(new Runnable() {
                        @Override
                        public void run() {
                            CommUtils.titleHandler(singleHomeEvent.getShopInfoOrCommunityName(),
                                    toolbarHelperInHome.getTitleTextView(), true);
                        }
                    });
            } else if (singleHomeEvent.getMessage() == 229) {
                if (textViewTitleMiddle != null)
                    textViewTitleMiddle.post(new Runnable() {
                        @Override
                        public void run() {
                            CommUtils.titleHandler(singleHomeEvent.getShopInfoOrCommunityName(),
                                    toolbarHelperInHome.getTitleTextView(), true);
                        }
                    });
            }
        }
    }

    /**
     * Teardown order: first persist isfirstinstall as false and close dialogs. Then drop queued
     * Handler messages, unregister EventBus and the network listener, and dispose Rx work. Last,
     * unbind each upload service still flagged as connected and the update service connection if
     * it is held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MMKV.defaultMMKV().encode("isfirstinstall", false);
        isFirstLoc = true;
        CommUtils.checkMaterialDialog(materialDialogHasUpdateData);
        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
        if (mSetting != null) {
            mSetting = null;
        }
        checkDownLoadDialog();
        checkProgressDialog();
        if (!ObjectUtils.isEmpty(mHandler)) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!ObjectUtils.isEmpty(extiHandler)) {
            extiHandler.removeCallbacksAndMessages(null);
        }
        EventBus.getDefault().unregister(this);
        if (onNetworkStatusChangedListener != null)
            NetworkUtils.unregisterNetworkStatusChangedListener(onNetworkStatusChangedListener);

        if (mCompositeDisposable != null)
            mCompositeDisposable.clear();

        if (myServiceConnectionInspectInHome != null && isConnected_inspect) {
            HomeMainActivity.this.unbindService(myServiceConnectionInspectInHome);
            isConnected_inspect = false;
        }
        if (myServiceConnectionEquipmentInHome != null && isConnected_equipment) {
            HomeMainActivity.this.unbindService(myServiceConnectionEquipmentInHome);
            isConnected_equipment = false;
        }
        if (myServiceConnectionWorkInHome != null && isConnected_work) {
            HomeMainActivity.this.unbindService(myServiceConnectionWorkInHome);
            isConnected_work = false;
        }
        if (!ObjectUtils.isEmpty(conn)) {
            HomeMainActivity.this.unbindService(conn);
        }
    }

    /**
     * A disconnect sets Only_once_task so the next onResume uploads once the network is back. A
     * connect toasts the network type name and starts the upload sequence at once.
     */
    private final NetworkUtils.OnNetworkStatusChangedListener onNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            CommUtils.displayToastShort(HomeMainActivity.this, "网络已断开");
            mSession.setOnly_once_task(true);
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkTypeShow) {
            CommUtils.displayToastShort(HomeMainActivity.this, "网络已经连接：" + networkTypeShow.name());
            methodOpenAppOrNetworkOnConnectedToUpLoadDataLocal();
        }
    };

    /**
     * Runs on the main looper. The weak reference is only checked for null, while the toolbar
     * calls use the enclosing activity's fields directly.
     */
    private class BetterHanlderInHomeMainActivity extends Handler {

        private final WeakReference<HomeMainActivity> mActivityInitialize;

        private BetterHanlderInHomeMainActivity(HomeMainActivity activityInstance) {
            super(Looper.getMainLooper());
            mActivityInitialize = new WeakReference<>(activityInstance);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every case first makes the toolbar visible and hides edit text, scan, left and right
            // controls, then sets the tab's own right icon and title. Only the home case keeps a
            // right image, which opens the message tab.
            switch (msg.what) {
                case HANDLER_TOOBAR_VISIBLE_HOME://显示To ToolBar
                    HomeMainActivity centerActivityInitialize = mActivityInitialize.get();
                    if (centerActivityInitialize != null) {
                        toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                        //结束toolbar部分编辑属性
                        centerActivityInitialize.setEditHiden();
                        //是否显示扫码
                        toolbarHelperInHome.setLayoutSao(false, null);
                        //是否显示顶部左侧部分控件
                        toolbarHelperInHome.setLayoutLeft(false, 0, null);
                        //是否显示顶部右侧部分控件
                        toolbarHelperInHome.setLayoutRight(false, 0, "", null);
                        toolbarHelperInHome.setImageViewRight(true, R.drawable.newr, new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                method_toMessage();
                            }
                        });
                        // The home title comes from the Session's shop or community name and is
                        // clickable. The tap opens CityPickerActivity with that name and 226, but
                        // only while the home tab is checked and not on a rapid second tap.
                        CommUtils.titleHandler(mSession.getShopInfoOrCommunityName(), textViewTitleMiddle, true);
                        if (textViewTitleMiddle != null)
                            textViewTitleMiddle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //防止快速点击
                                    if (!DoubleClickListener.isFastDoubleClick()) {
                                        if (mRg_main != null && mRg_main.getCheckedRadioButtonId() == R.id.rb_home) {
                                            //准备将当前位置定位城市名称传递显示
                                            Bundle bundle = new Bundle();
                                            bundle.putString("extra_jumpfrom_communityname", mSession.getShopInfoOrCommunityName());
                                            bundle.putInt("extra_jumpfrom_where", 226);
                                            ActivityUtils.startActivity(bundle,  CityPickerActivity.class);
                                        }
                                    }
                                }
                            });
                    }
                    break;
                case HANDLER_TOOBAR_GONE_MESSAGE://显示My Message
                    centerActivityInitialize = mActivityInitialize.get();
                    if (centerActivityInitialize != null) {
                        toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                        //结束toolbar部分编辑属性
                        centerActivityInitialize.setEditHiden();
                        //是否显示扫码
                        toolbarHelperInHome.setLayoutSao(false, null);
                        //是否显示顶部左侧部分控件
                        toolbarHelperInHome.setLayoutLeft(false, 0, null);
                        //是否显示顶部右侧部分控件
                        toolbarHelperInHome.setLayoutRight(false, 0, "", null);
                        toolbarHelperInHome.setImageViewRight(false, R.drawable.iconqd, null);
                        CommUtils.titleHandler("消息", textViewTitleMiddle, false);
                    }
                    break;
                case HANDLER_TOOBAR_VISIBLE_REPAIR://显示My Repair
                    centerActivityInitialize = mActivityInitialize.get();
                    if (centerActivityInitialize != null) {
                        toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                        //结束toolbar部分编辑属性
                        centerActivityInitialize.setEditHiden();
                        //是否显示扫码
                        toolbarHelperInHome.setLayoutSao(false, null);
                        //是否显示顶部左侧部分控件
                        toolbarHelperInHome.setLayoutLeft(false, 0, null);
                        //是否显示顶部右侧部分控件
                        toolbarHelperInHome.setLayoutRight(false, 0, "", null);
                        toolbarHelperInHome.setImageViewRight(false, R.drawable.iconqd, null);
                        CommUtils.titleHandler("报修", textViewTitleMiddle, false);
                    }
                    break;
                case HANDLER_TOOBAR_VISIBLE_MINE://显示My Setting
                    centerActivityInitialize = mActivityInitialize.get();
                    if (centerActivityInitialize != null) {
                        toolbarHelperInHome.getToolbar().setVisibility(View.VISIBLE);
                        //结束toolbar部分编辑属性
                        centerActivityInitialize.setEditHiden();
                        //是否显示扫码
                        toolbarHelperInHome.setLayoutSao(false, null);
                        //是否显示顶部左侧部分控件
                        toolbarHelperInHome.setLayoutLeft(false, 0, null);
                        //是否显示顶部右侧部分控件
                        toolbarHelperInHome.setLayoutRight(false, 0, "", null);
                        toolbarHelperInHome.setImageViewRight(false, R.drawable.iconqd, null);
                        CommUtils.titleHandler("个人中心", textViewTitleMiddle, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 提示用户放开系统对应用后台运行的限制
     */
    private void maybePromptBackgroundRetention() {
        OemPushKeepAliveHelper.promptLimitedFromHome(this);
    }

    /**
     * On connect it stores the binder, registers a callback through which the service asks to be
     * unbound, and starts the local equipment upload. The remaining-count callback is ignored.
     */
    private final class MyServiceConnectionEquipmentInHome implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            equipmentBinderInterface = (EquipmentTaskService.EqupimentTaskBinder) service;
            equipmentBinderInterface.addCallBack(new EquipmentCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    // Unbinds only while the flag says the binding is held. Clearing the flag lets
                    // a later network event bind again.
                    if (myServiceConnectionEquipmentInHome != null && isConnected_equipment) {
                        HomeMainActivity.this.unbindService(myServiceConnectionEquipmentInHome);
                        isConnected_equipment = false;
                    }
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumberInDao) {
                }
            });
            equipmentBinderInterface.prepareExecuteUploadLocalEquipmentTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Work pool counterpart of the equipment connection. It registers the unbind callback and then
     * starts the local work upload.
     */
    private final class MyServiceConnectionWorkInHome implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            workBinderInterface = (WorkPoolService.WorkPoolBinder) service;
            workBinderInterface.addCallBack(new WorkCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    if (myServiceConnectionWorkInHome != null && isConnected_work) {
                        HomeMainActivity.this.unbindService(myServiceConnectionWorkInHome);
                        isConnected_work = false;
                    }
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumberInDao) {
                }
            });
            workBinderInterface.prepareExecuteUploadLocalWorkTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * 应用打开或网络连接后，提交本地的离线数据
     */
    private void methodOpenAppOrNetworkOnConnectedToUpLoadDataLocal() {
        /*必须手动添加到CompositeDisposable中*/
        mCompositeDisposable.add(Observable.just(1, 2, 3)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer == 1) {
                            //本地是否有离线任务，如果有则抽取任务进行后台提交
                            if (mSession.getInspectPoolAll() != null && !mSession.getInspectPoolAll().isEmpty() && !isConnected_inspect) {
                                myServiceConnectionInspectInHome = new MyServiceConnectionInspectInHome();
                                if (myServiceConnectionInspectInHome != null) {
                                    isConnected_inspect = InspectUtils.startInspectTaskService(HomeMainActivity.this, myServiceConnectionInspectInHome,
                                            756);
                                }
                            }
                        } else if (integer == 2) {
                            //本地是否有离线任务，如果有则抽取任务进行后台提交
                            if (mSession.getEquipmentPoolAll() != null && !mSession.getEquipmentPoolAll().isEmpty() && !isConnected_equipment) {
                                myServiceConnectionEquipmentInHome = new MyServiceConnectionEquipmentInHome();
                                if (myServiceConnectionEquipmentInHome != null) {
                                    isConnected_equipment = EquipmentUtils.startEquipmentTaskService(HomeMainActivity.this,
                                            myServiceConnectionEquipmentInHome, 756);
                                }
                            }
                        } else if (integer == 3) {
                            //本地是否有离线任务，如果有则抽取任务进行后台提交
                            if (mSession.getWorkPoolAll() != null && !mSession.getWorkPoolAll().isEmpty() && !isConnected_work) {
                                myServiceConnectionWorkInHome = new MyServiceConnectionWorkInHome();
                                isConnected_work = WorkUtils.startWorkPoolService(HomeMainActivity.this, myServiceConnectionWorkInHome,
                                        756);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                })
        );
    }

    /**
     * Inspection counterpart of the equipment connection. The service's callback unbinds it, and
     * the upload starts right after the callback is registered.
     */
    private class MyServiceConnectionInspectInHome implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            inspectBinderInterface = (InspectTaskService.InspectTaskBinder) service;
            inspectBinderInterface.addCallBack(new InspectCallBackInService() {
                @Override
                public void doSomethingInActivity() {
                    if (myServiceConnectionInspectInHome != null && isConnected_inspect) {
                        HomeMainActivity.this.unbindService(myServiceConnectionInspectInHome);
                        isConnected_inspect = false;
                    }
                }

                @Override
                public void sendSurPlusNumberInDao(int surPlusNumberInDao) {
                }
            });
            inspectBinderInterface.prepareExecuteUploadLocalInspectTask();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Links UpdateService to this screen by handing its binder the callbackResult that drives the
     * progress dialog.
     */
    private class MyConnHome implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderInterface = (BinderInterface) service;
            binderInterface.addCallBack(callbackResult);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
}
