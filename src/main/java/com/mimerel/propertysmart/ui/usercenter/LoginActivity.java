/*
 * Runs the login screen. It reads a username and password, requires the agreement checkbox, and
 * posts the login request. On success it copies the returned profile into Session and the
 * database, then opens HomeMainActivity and finishes itself. On launch it also checks the server
 * version after a delay and offers an update. Choosing a download starts or binds UpdateService,
 * whose int callback drives a progress dialog through the shared conn and binderInterfaceLogin
 * fields. Timers and text watchers all live in mCompositeDisposable, which onDestroy clears.
 * Keyboard callbacks slide the form and shrink the logo, and typing a set phrase in the password
 * box toggles the server environment.
 */
package com.mimerel.propertysmart.ui.usercenter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.VibrateUtils;
import com.mimerel.propertysmart.BinderInterface;
import com.mimerel.propertysmart.ICallbackResult;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.UpdateService;
import com.mimerel.propertysmart.X5CorePreLoadService;
import com.mimerel.propertysmart.alertview.AlertView;
import com.mimerel.propertysmart.alertview.OnItemClickListener;
import com.mimerel.propertysmart.greendao.LoginInfoDaoManager;
import com.mimerel.propertysmart.listener.DoubleClickListener;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.listener.SequenceListener;
import com.mimerel.propertysmart.permission.PermissionSetting;
import com.mimerel.propertysmart.response.LoginBean;
import com.mimerel.propertysmart.response.MineCenterBean;
import com.mimerel.propertysmart.retrofit.AddLogUpLoadInfo;
import com.mimerel.propertysmart.retrofit.ApiException;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.ApiService;
import com.mimerel.propertysmart.retrofit.ErrorConsumer;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.retrofit.ResponseTransformer;
import com.mimerel.propertysmart.ui.ErrorActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.mimerel.propertysmart.utils.KeyboardWatcher;
import com.mimerel.propertysmart.views.ClearEditTextUser;
import com.flyco.roundview.RoundTextView;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jakewharton.rxbinding4.widget.TextViewTextChangeEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.umeng.message.PushAgent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Extends ErrorActivity, from which it inherits bindUntilEvent, setStatusBarParent and the layout
 * and toolbar hooks overridden below. It implements the keyboard listener so KeyboardWatcher can
 * call onSoftKeyboardOpened and onSoftKeyboardClosed.
 */
public class LoginActivity extends ErrorActivity implements KeyboardWatcher.SoftKeyboardStateListener {
    /**
     * The form container that onSoftKeyboardOpened slides upward so the fields stay above the
     * keyboard.
     */
    @BindView(R.id.body)
    LinearLayout body;
    @BindView(R.id.btn_next)
    RoundTextView btnNext;
    @BindView(R.id.etcoderesult)
    ClearEditTextUser etCodeResult;
    @BindView(R.id.etphonenumber)
    ClearEditTextUser etPhoneNumber;
    /**
     * Must be checked before gainDatas sends a request. initViews removes its default button
     * graphic, and taps on the surrounding row toggle it.
     */
    @BindView(R.id.imageagreementcheckboxinlogin)
    CheckBox imageAgreementCheckBoxInLogin;//同意协议信息界面
    /**
     * Logo that zoomIn shrinks and lifts while the keyboard is open, and that zoomOut restores.
     */
    @BindView(R.id.layoutimagelogo)
    ImageView layoutimagelogo;
    /**
     * Row around the checkbox; it toggles the box on tap and shakes when login is attempted
     * without agreement.
     */
    @BindView(R.id.linearlayouttoptwoconinlogin)
    LinearLayout linearLayoutTopTwoConInLogin;
    @BindView(R.id.textagreementurl)
    TextView textAgreementUrl;


    /**
     * Download progress dialog with a 0 to 100 bar. Whether it is null decides how callbackResult
     * reacts to a progress value.
     */
    private MaterialDialog materialDialogDownLoadProgress;
    /**
     * Dialog that offers the update. Dismissing or cancelling it in any way sets the session's
     * quit-update flag.
     */
    private MaterialDialog materialDialogHasUpdateData;
    /**
     * Binder from UpdateService, set in MyConnLogin.onServiceConnected. It stays null until the
     * binding connects, so every use checks it first.
     */
    private BinderInterface binderInterfaceLogin;
    /**
     * Target scale of the logo while the keyboard is open; 0.8 shrinks it to 80% of its size.
     */
    private final float scale = 0.8f;
    /**
     * Connection created in getVersion when the server has a newer version. It is unbound either
     * by the final callback or in onDestroy.
     */
    private MyConnLogin conn;
    private MaterialDialog materialDialogSecrecytUrl;
    /**
     * Registered with the update service binder in MyConnLogin. Integer.MAX_VALUE means the
     * download has ended; any other value is treated as the current progress for the 0 to 100
     * dialog.
     */
    private final ICallbackResult callbackResult = new ICallbackResult() {
        @Override
        public void OnBackResult(int s) {
            if (s != Integer.MAX_VALUE) {
                if (materialDialogDownLoadProgress != null) {
                    //progress the current progress
                    try {
                        // incrementProgress moves the bar by one, then setProgress overwrites it
                        // with the absolute value, so a callback of 42 leaves the bar at 42 of
                        // 100.
                        materialDialogDownLoadProgress.incrementProgress(1);
                        materialDialogDownLoadProgress.setProgress(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    materialDialogDownLoadProgress.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialogInterface) {
                            MaterialDialog m = (MaterialDialog) dialogInterface;
                            if ((m.getCurrentProgress() != m.getMaxProgress()) && !isFinishing()) {
                                m.isCancelled();
                            }
                        }
                    });
                } else {
                    //service cancel self
                    if (binderInterfaceLogin != null) {
                        // There is no progress dialog to report into, so the download is cancelled
                        // through the binder (if connected) and the connection released.
                        binderInterfaceLogin.callCancel();
                    }
                    ServiceUtils.unbindService(conn);
                }
            } else {
                //try catch last conn and cancel binderInterfaceLogin
                try {
                    // End signal: close the dialog, unbind, and cancel the service if it is still
                    // running.
                    if (materialDialogDownLoadProgress != null) {
                        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                    }
                    if (conn != null) {
                        unbindService(conn);
                        // Nulled after unbinding so that onDestroy, which unbinds only a non-empty
                        // conn, does not unbind a second time; Android throws for an unregistered
                        // connection.
                        conn = null;
                    }
                    if (ServiceUtils.isServiceRunning(UpdateService.class) && binderInterfaceLogin != null) {
                        binderInterfaceLogin.callCancel();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs again in finally so the dialog is closed even when unbinding or
                    // cancelling threw.
                    if (materialDialogDownLoadProgress != null) {
                        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
                    }
                }
            }
        }
    };
    /**
     * Routes the four clickable views to one handler, which switches on the view id.
     */
    @OnClick({R.id.linearlayouttoptwoconinlogin,
            R.id.textagreementurl,
            R.id.textsecrecyturl,
            R.id.btn_next

    })
    public void ClickInLogin(View v) {
        switch (v.getId()) {
            //登录
            case R.id.btn_next:
                // The keyboard is hidden before validation, so alerts and the agreement popup
                // appear over the full form.
                method_closeKeyboard();
                if (NetworkUtils.isConnected()) {
                    // If no token is stored under p_token (the session token is the fallback
                    // default), one is requested. gainDatas is called right after, not from that
                    // request's result.
                    if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token", mSession.getToken()))) {
                        CommUtils.getTokenInterface(NetworkManager.getInstance().getPublic_url_prefix(), mActivityInstance, mSession);
                    }
                    gainDatas();

                } else {
                    // Offline: shows a toast and calls CommUtils.setNetwork instead of attempting
                    // login.
                    CommUtils.displayToastShort(this, "网络未连接~");
                    CommUtils.setNetwork(this);
                }
                break;
            case R.id.linearlayouttoptwoconinlogin:
                // isFastDoubleClick drops rapid repeat taps. Tapping the row flips the checkbox,
                // so the whole row acts as its label.
                if (!DoubleClickListener.isFastDoubleClick()) {
                    if (imageAgreementCheckBoxInLogin != null) {
                        imageAgreementCheckBoxInLogin.setChecked(!imageAgreementCheckBoxInLogin.isChecked());
                    }
                }
                break;
            case R.id.textagreementurl:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.methodAgreementUrl(mActivityInstance);
                }
                break;
            //隐私政策
            case R.id.textsecrecyturl:
                if (!DoubleClickListener.isFastDoubleClick()) {
                    CommUtils.methodSecrecytUrl(mActivityInstance);
                }
                break;

            default:
                break;
        }
    }

    //关闭键盘
    private void method_closeKeyboard() {
        // Hides the soft input only when it is currently visible.
        if (KeyboardUtils.isSoftInputVisible(this)) {
            //关闭键盘
            KeyboardUtils.hideSoftInput(this);
        }

    }

    /**
     * Supplies the registration id sent as deviceToken in the login request.
     */
    private PushAgent mPushAgent;
    private Session mSession;
    /**
     * Read from the launch extra "request_20401". Only the exact value "20401" makes a successful
     * login pass a marker bundle to HomeMainActivity; onDestroy resets it to "0".
     */
    private String login_index_flag;

    /**
     * The single alert shown by method_showAlert. Each call closes the previous one and replaces
     * it.
     */
    private AlertView mAlertView;//alertview

    /**
     * Created here and cleared in onDestroy; no other shown code reads it.
     */
    private PermissionSetting mSetting;


    /**
     * Order matters: mActivityInstance, mSession and the disposable container must exist before
     * initViews, which reads the session and adds subscriptions to mCompositeDisposable.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from locking the orientation is ignored, and the screen then follows
            // the device.
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        } catch (Exception ignored) {

        }
        mActivityInstance = this;
        mSession = Session.get(this);
        // The field initializer already creates the container; this check keeps it non-null either
        // way.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        setStatusBar();
        // Extras are null when the activity is launched without any, and login_index_flag then
        // stays null.
        Bundle mLargeBundle = getIntent().getExtras();
        if (mLargeBundle != null) {
            login_index_flag = mLargeBundle.getString("request_20401");
        }
        // Starts X5CorePreLoadService; a failure to start is printed and otherwise ignored.
        preInitX5Core();

        mSetting = new PermissionSetting(this);
        initViews();
        initListener();
        mPushAgent = PushAgent.getInstance(getApplicationContext());
        mPushAgent.onAppStart();
        // MMKV decodeBool returns false for a missing key, so the version check runs unless
        // "isfirstinstall" was explicitly stored as true.
        if (!MMKV.defaultMMKV().decodeBool("isfirstinstall")) {
            methodUpdateVersion();
        }

        //隐藏键盘 点击空白区域
        KeyboardUtils.clickBlankArea2HideSoftInput();
        // One second after creation, a token is fetched if none is stored, but only once the
        // privacy agreement flag p_secrecyturl_agree is true. Binding to DESTROY stops the timer
        // from firing into a destroyed activity.
        mCompositeDisposable.add(Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
                            //Token 赋值
                            if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token"))) {
                                CommUtils.getTokenInterface(NetworkManager.getInstance().getPublic_url_prefix(), LoginActivity.this, mSession);
                            }
                        } else {
                            Log.d("logintag->", "登录页面，用户还【未同意】隐私政策~不能调用接口");
                        }
                    }
                }));
    }

    /**
     * Skipped once the session records that the user quit an update. Otherwise getVersion runs
     * after a one-second delay tied to the activity's lifetime.
     */
    private void methodUpdateVersion() {
        if (!mSession.isQuitUpdate()) {
            if (mCompositeDisposable != null) {
                mCompositeDisposable.add(Observable.timer(1L, TimeUnit.SECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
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
     * Fire-and-forget start of a preload service. Exceptions are printed and not rethrown.
     */
    private void preInitX5Core() {
        try {
            Intent intent0 = new Intent(this, X5CorePreLoadService.class);
            startService(intent0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits the download URL only when the server's version code exceeds the installed one, and
     * only then does showDownLoadDialog run. When the app is current, nothing is emitted and no
     * dialog appears. subscribeOn(mainThread) means the version lookup itself runs on the UI
     * thread.
     */
    private void getVersion() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
                        @Override
                        public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                            int newVersionCode = CommUtils.getServiceVersionCode(Session.get(LoginActivity.this));
                            if (newVersionCode > AppUtils.getAppVersionCode()) {
                                Intent intent = new Intent(LoginActivity.this, UpdateService.class);
                                intent.putExtra("url", mSession.getDownloadurlCurrent());
                                // UpdateService is bound (BIND_AUTO_CREATE creates it if needed)
                                // before the dialog is shown, so callbackResult can be registered
                                // by the time a download begins.
                                conn = new MyConnLogin();
                                if (conn != null) {
                                    bindService(intent, conn, Context.BIND_AUTO_CREATE);
                                }
                                emitter.onNext(mSession.getDownloadurlCurrent());
                                emitter.onComplete();
                            }
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showDownLoadDialog(s);
                        }
                    }));
        }

    }

    /**
     * Offers three choices. Positive opens the app market page. Negative installs an already
     * downloaded APK or starts a new download. Neutral, like any dismissal, sets the quit-update
     * flag so later methodUpdateVersion calls skip the check.
     */
    private void showDownLoadDialog(String _downLoadUrlCurrent) {
        // Closes a dialog left showing by an earlier call, so only one offer dialog is open.
        if (materialDialogHasUpdateData != null && materialDialogHasUpdateData.isShowing()) {
            materialDialogHasUpdateData.dismiss();
        }
        //判断是否关掉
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            CommTools.goToMarket(mActivityInstance, AppUtils.getAppPackageName());
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The local file name is the URL's last path segment in the downapp
                            // directory. For example, "a/b/app.apk" becomes "app.apk"; a URL with
                            // no slash gives lastIndexOf of -1, so the whole string is used.
                            File file = new File(CommUtils.mkdirBluetooth("downapp") + File.separator + mSession.getDownloadurlCurrent().substring(mSession.getDownloadurlCurrent().lastIndexOf("/") + 1));
                            if (FileUtils.isFileExists(file)) {
                                // If CommUtils.getUninatllApkInfo accepts the existing file, it is
                                // installed directly; otherwise, as when the file is absent, a
                                // fresh download is started.
                                if (CommUtils.getUninatllApkInfo(Utils.getApp(), file.getAbsolutePath())) {
                                    AppUtils.installApp(file.getAbsolutePath());
                                } else {
                                    startUpdateService(_downLoadUrlCurrent);
                                }
                            } else {
                                startUpdateService(_downLoadUrlCurrent);
                            }

                        }
                    })
                    .onNeutral(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mSession.setQuitUpdate(true);
                        }
                    })
                    .dismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Fires on every dismissal, including the automatic one after the
                            // positive or negative button, so each path through the dialog sets
                            // the flag.
                            mSession.setQuitUpdate(true);
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show()
            ;
            //修改positive的字体大小
            materialDialogHasUpdateData.getActionButton(DialogAction.POSITIVE).setTextSize(15f);
        }
    }



    /**
     * Marks the update as handled, then starts UpdateService with the app name and URL. From
     * Android O, startForegroundService is used because background service starts are restricted
     * there. The progress dialog follows.
     */
    private void startUpdateService(String url) {
        mSession.setQuitUpdate(true);
        Intent intent = new Intent();
        intent.setClass(this, UpdateService.class);
        intent.putExtra("app_name", AppUtils.getAppName());
        intent.putExtra("url", url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        showProgressDialog();
    }

    /**
     * Closes the offer dialog and any earlier progress dialog first, so at most one of each is on
     * screen. progress(false, 100, true) gives a determinate bar with a maximum of 100 and min/max
     * text.
     */
    private void showProgressDialog() {
        //判断是否关掉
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
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // "Background download" only hides the dialog. The reference stays
                            // non-null, so callbackResult keeps writing progress into it rather
                            // than cancelling the service.
                            dialog.dismiss();
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Cancels through the binder only if the service connection has been
                            // established.
                            if (binderInterfaceLogin != null) {
                                binderInterfaceLogin.callCancel();
                            }
                        }
                    })
                    .canceledOnTouchOutside(false)
                    .show()
            ;
            // Forces the bar fully opaque.
            materialDialogDownLoadProgress.getProgressBar().setAlpha(1f);
            //修改positive的字体大小
            materialDialogDownLoadProgress.getActionButton(DialogAction.POSITIVE).setTextSize(15f);
            //修改negative的字体大小
            materialDialogDownLoadProgress.getActionButton(DialogAction.NEGATIVE).setTextSize(15f);
        }
    }

    /**
     * cancel() dismisses the dialog, which also triggers its dismiss listener and sets the
     * quit-update flag.
     */
    private void checkDownLoadDialog() {
        if (materialDialogHasUpdateData != null) {
            materialDialogHasUpdateData.cancel();
        }
    }

    /**
     * Dismisses only when the dialog is currently showing.
     */
    private void checkProgressDialog() {
        if (materialDialogDownLoadProgress != null && materialDialogDownLoadProgress.isShowing()) {
            materialDialogDownLoadProgress.dismiss();
        }

    }

    /**
     * On every start, three seconds later, system config is fetched if any of p_token,
     * public_url_prefix or apk_download_url is missing. The timer is not bound to a lifecycle
     * event but lives in mCompositeDisposable, which onDestroy clears; each return to the
     * foreground schedules another check.
     */
    @Override
    protected void onStart() {
        super.onStart();

        mCompositeDisposable.add(Observable.timer(3000, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token")) || TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("public_url_prefix")) || TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("apk_download_url"))) {
                            // The listener's error override only delegates to the base behaviour.
                            CommUtils.getSystemConfig(LoginActivity.this, mSession, new ApiRequestSubListener(1, LoginActivity.this) {
                                @Override
                                public void onErrorServerNotSuccessDataResponse(int code, boolean isBool, Activity activity, String serverCode, String serverMessage) {
                                    super.onErrorServerNotSuccessDataResponse(code, isBool, activity, serverCode, serverMessage);
                                }
                            });
                        }
                    }
                }));
    }

    @Override
    protected void onResume() {
        super.onResume();



    }

    /**
     * Watches the root content view for keyboard height changes; onDestroy removes this listener.
     */
    private void initListener() {
        //键盘监听
        keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        keyboardWatcher.addSoftKeyboardStateListener(this);

    }

    @Override
    protected void setStatusBar() {
        // Passes the layout's snackbar root view to the parent as the status bar anchor.
        super.setStatusBarParent(findViewById(R.id.snackbarrootviewinlogin));
    }

    /**
     * Whenever the screen leaves view, the password is cleared and both update dialogs are closed.
     * Closing the offer dialog sets the quit-update flag through its dismiss listener.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (etCodeResult != null) {
            etCodeResult.setText("");
        }
        checkDownLoadDialog();
        checkProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so a leftover value cannot route a later login to the marked home screen.
        login_index_flag = "0";
        //移除键盘监听
        if (keyboardWatcher != null) {
            keyboardWatcher.removeSoftKeyboardStateListener(this);
            keyboardWatcher = null;
        }
        if (etCodeResult != null) {
            etCodeResult.setText("");
        }
        //关闭alertview
        if (mAlertView != null) {
            mAlertView.dismiss();
            mAlertView = null;
        }


        //关闭OK对话框
        CommUtils.checkMaterialDialog(materialDialogHasUpdateData);
        CommUtils.checkMaterialDialog(materialDialogDownLoadProgress);
        checkDownLoadDialog();
        checkProgressDialog();

        if (!ObjectUtils.isEmpty(mSetting)) {
            mSetting = null;
        }

        if (mCompositeDisposable != null) {
            // clear() disposes the timers and text watchers added in onCreate, onStart and
            // initViews, while leaving the container reusable.
            mCompositeDisposable.clear();
        }
        if (materialDialogSecrecytUrl != null) {
            if (materialDialogSecrecytUrl.isShowing()) {
                materialDialogSecrecytUrl.dismiss();
                materialDialogSecrecytUrl.cancel();
                materialDialogSecrecytUrl = null;
            }
        }

        // conn is non-null here only if the final download callback has not already unbound and
        // nulled it, which avoids a double unbind.
        if (!ObjectUtils.isEmpty(conn)) {
            unbindService(conn);
        }
    }



    /*******************键盘监听是否换行改变ui*****************************/
    private int screenHeight = 0;//屏幕高度
    private KeyboardWatcher keyboardWatcher;
    @Override
    public void initViews() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        //上次输入的用户名
        if (!TextUtils.isEmpty(mSession.getInputNameLastTime())) {
            etPhoneNumber.setText(mSession.getInputNameLastTime());
        }
        if (etCodeResult != null) {
            //在密码框输入"#1024"时切换测试/正式环境
            mCompositeDisposable.add(RxTextView.textChangeEvents(etCodeResult)
                    .debounce(1000, TimeUnit.MILLISECONDS)
                    .skip(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .filter(new Predicate<TextViewTextChangeEvent>() {
                        @Override
                        public boolean test(@NonNull TextViewTextChangeEvent charSequence) throws Exception {
                            String countString = charSequence.getText().toString();
                            return TextUtils.equals(countString, "#1024");
                        }
                    })
                    .subscribeWith(new DisposableObserver<TextViewTextChangeEvent>() {
                        @Override
                        public void onNext(@NonNull TextViewTextChangeEvent s) {
                            // Records that the environment switch was used, before switching.
                            MMKV.defaultMMKV().encode("isoperatedoor", true);
                            // Toggle table: stored "official" switches to test, "test" switches to
                            // official, and a missing or other value defaults to official.
                            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("environment"))) {
                                if (TextUtils.equals(MMKV.defaultMMKV().decodeString("environment"), "official")) {
                                    //测试
                                    method_test();
                                } else if (TextUtils.equals(MMKV.defaultMMKV().decodeString("environment"), "test")) {
                                    //正式
                                    method_official();
                                } else {
                                    //默认正式
                                    method_official();
                                }
                            } else {
                                //默认正式
                                method_official();
                            }
                            // Clearing the field fires another text event, which the filter drops
                            // because it is no longer "#1024". Any running HomeMainActivity is
                            // then finished.
                            etCodeResult.setText("");
                            KeyboardUtils.hideSoftInput(mActivityInstance);
                            if (ActivityUtils.isActivityExistsInStack(HomeMainActivity.class)) {
                                ActivityUtils.finishActivity(HomeMainActivity.class);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }


                    })
            );

        }
        if (etPhoneNumber != null) {
            // Saves the username under p_inputnamelasttime 600 ms after typing stops. Without
            // skip, the initial restored text is saved too.
            mCompositeDisposable.add(RxTextView.textChangeEvents(etPhoneNumber)
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TextViewTextChangeEvent>() {
                        @Override
                        public void accept(TextViewTextChangeEvent s) throws Exception {
                            if (s != null) {
                                //保存上次输入的用户名
                                MMKV.defaultMMKV().encode("p_inputnamelasttime", s.getText().toString());
                            }
                        }
                    })
            );
        }
        if (imageAgreementCheckBoxInLogin != null) {
            // Removes the checkbox's standard check graphic from the view.
            imageAgreementCheckBoxInLogin.setButtonDrawable(null);
        }

    }

    /**
     * Points NetworkManager at the non-release setting, persists "test", clears stored user data
     * through switchBackDoor, shows the resulting system config and vibrates for 1.2 seconds.
     */
    private void method_test() {
        NetworkManager.getInstance().setReleaseInManager(false);
        MMKV.defaultMMKV().encode("environment", "test");
        switchBackDoor();
        CommUtils.method_showAlertViewSingle(mActivityInstance, "是测试", NetworkManager.getInstance().getSystemConfig(), false);
        VibrateUtils.vibrate(1200);

    }

    /**
     * Mirror of method_test: sets the release flag, persists "official", clears data and shows the
     * config.
     */
    private void method_official() {
        NetworkManager.getInstance().setReleaseInManager(true);
        MMKV.defaultMMKV().encode("environment", "official");
        switchBackDoor();
        CommUtils.method_showAlertViewSingle(mActivityInstance, "是正式", NetworkManager.getInstance().getSystemConfig(), false);
        VibrateUtils.vibrate(1200);
    }


    private void switchBackDoor() {
        // Passes the last username saved by the username watcher along with the session to
        // CommUtils.ClearAllOutData.
        CommUtils.ClearAllOutData(mSession, mActivityInstance, MMKV.defaultMMKV().decodeString("p_inputnamelasttime"));

    }

    /**
     * CommUtils.checkDialog first handles any previous alert; the new alert has a single close
     * button at position 0.
     */
    private void method_showAlert(String content) {
        CommUtils.checkDialog(mAlertView);
        mAlertView = new AlertView("提示", content, null, new String[]{"关    闭"}, null, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {

                switch (position) {
                    case 0:
                        if (mAlertView != null) {
                            if (mAlertView.isShowing()) {
                                mAlertView.dismiss();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        mAlertView.setCancelable(true);
        mAlertView.show();
    }

    public void method_code(String viewTag) {

    }

    /**
     * Validation order: username, then password, then agreement; each failure shows a prompt and
     * returns without a request. The username is saved to the session before the password is
     * checked, so it is kept even when the password is empty.
     */
    @Override
    public void gainDatas() {
        final String inputName = etPhoneNumber.getText().toString().trim();//用户名/邮箱/手机号
        final String password = etCodeResult.getText().toString().trim();//密码
        // Read before validation and sent as is; it may be null if no push registration exists
        // yet.
        String deviceToken = mPushAgent.getRegistrationId();

        if (TextUtils.isEmpty(inputName)) {
            method_showAlert("请输入用户名/邮箱/手机号");
            return;
        }
        if (mSession != null) {
            mSession.setInputNameLastTime(inputName);
        }

        if (TextUtils.isEmpty(password)) {
            method_showAlert("请输入密码");
            return;
        }

        if (!imageAgreementCheckBoxInLogin.isChecked()) {
            // Agreement not checked: a bubble popup is anchored to the checkbox with its arrow
            // sizes in dp, the row shakes, and no request is sent.
            new XPopup.Builder(mActivityInstance)
                    .isDestroyOnDismiss(true)
                    .atView(findViewById(R.id.imageagreementcheckboxinlogin))
                    .hasShadowBg(false)
                    .offsetY(XPopupUtils.dp2px(mActivityInstance, 6))
                    .asCustom(new CustomBubbleAttachPopup(mActivityInstance)
                            .setArrowWidth(XPopupUtils.dp2px(mActivityInstance, 5))
                            .setArrowHeight(XPopupUtils.dp2px(mActivityInstance, 6))
                            .setArrowRadius(XPopupUtils.dp2px(mActivityInstance, 3)))
                    .show();
            if (linearLayoutTopTwoConInLogin != null) {
                Animation translateAnimation = AnimationUtils.loadAnimation(mActivityInstance, R.anim.translate_checkbox_shake);
                linearLayoutTopTwoConInLogin.startAnimation(translateAnimation);
            }
            return;
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("inputBox", inputName);
        // The password is sent as Base64 of its MD5 hex string. The 32 hex characters become 32
        // bytes, which encode to 44 Base64 characters.
        map.put("password", EncodeUtils.base64Encode2String(EncryptUtils.encryptMD5ToString(password).getBytes(Charset.defaultCharset())));
        map.put("deviceToken", deviceToken);

        // Describes this call (what 102, path, POST, show toasts) for ResponseTransformer, which
        // also receives 202 and the listener below.
        AddLogUpLoadInfo addLogUpLoadInfo = new AddLogUpLoadInfo();
        addLogUpLoadInfo.setActivity(mActivityInstance);
        addLogUpLoadInfo.setWhat(102);
        addLogUpLoadInfo.setUrlPath("/pub/v1/tenement/appLogin");
        addLogUpLoadInfo.setRequestMethod("POST");
        addLogUpLoadInfo.setToastToUser(true);
        addLogUpLoadInfo.setHashMapParameter(map);
        // The map is serialized with fastjson. WriteMapNullValue keeps a null deviceToken as an
        // explicit null instead of omitting the key. The request is bound to DESTROY, so its
        // result is dropped if the activity dies first.
        NetworkManager.getInstance().initRetrofitRxJava().create(ApiService.class).appLogin(RequestBody.create(JSON.toJSONString(map, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue), MediaType.parse("application/json; charset=utf-8"))).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).compose(new ResponseTransformer<LoginBean>(addLogUpLoadInfo, 202, new ApiRequestSubListener<LoginBean>(1, this) {
                    @Override
                    public void handlerSomeThingNotSuccessDataForItSelf(int code, String serverCode, String serverMessage) {
                        super.handlerSomeThingNotSuccessDataForItSelf(code, serverCode, serverMessage);
                        // Non-success responses go through CommTools.errorTokenOrEqument; the
                        // listener's doSomeThing shows the toast.
                        CommTools.errorTokenOrEqument(mActivityInstance, serverCode, serverMessage, mSession, new SequenceListener() {
                            @Override
                            public void doSomeThing() {
                                // With a server message, the toast shows code plus message;
                                // otherwise it shows a generic text with the code.
                                if (!TextUtils.isEmpty(serverMessage)) {
                                    CommUtils.displayToastShortCenter(serverCode + "错误码=" + serverMessage);
                                } else {
                                    CommUtils.displayToastShortCenter("登录接口响应异常~，错误码=" + serverCode);
                                }
                            }
                        });
                    }
                }))
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean loginBean) throws Exception {
                            //登录标识
                            if (mSession != null) {
                                mSession.setLogin(true);
                            }

                            // A null bean gets only a toast. Otherwise the profile fields are
                            // copied into Session, the bean is stored in the database, and
                            // navigation follows.
                            if (loginBean != null) {
                                String mytoken = loginBean.getUserToken();
                                String areaId = loginBean.getAreaId();
                                String customerId = loginBean.getCustomerId();
                                String customerInfoId = loginBean.getCustomerInfoId();
                                String nickName = loginBean.getNickName();
                                String occupation = loginBean.getOccupation();
                                String hobby = loginBean.getHobby();
                                String photoUrl = loginBean.getPhotoUrl();
                                String phone = loginBean.getPhone();
                                String trueName = loginBean.getTrueName();
                                String userNickName = loginBean.getLoginName();
                                int sex = loginBean.getSex();
                                int constellation = loginBean.getConstellation();
                                int maritalStatus = loginBean.getMaritalStatus();
                                String communityId = loginBean.getCommunityId();
                                String communityName = loginBean.getCommunityName();
                                ArrayList<MineCenterBean> customerCenterPurviewList = loginBean.getCustomerCenterPurviewList();


                                mSession.setToken(mytoken);
                                mSession.setNickName(nickName);
                                mSession.setLoginName(userNickName);
                                mSession.setTrueName(trueName);
                                mSession.setUserPhone(phone);
                                mSession.setPhotoUrl(photoUrl);
                                mSession.setOccupation(occupation);
                                mSession.setHobby(hobby);

                                mSession.setSex(sex);
                                mSession.setConstellation(constellation);
                                mSession.setMaritalStatus(maritalStatus);

                                mSession.setCustomerId(customerId);
                                mSession.setCustomerInfoId(customerInfoId);
                                mSession.setAreaId(areaId);


                                //商户/ 社区名称
                                mSession.setCommunityId(communityId);
                                mSession.setShopInfoOrCommunityName(communityName);
                                mSession.setCustomerCenterPurviewList(customerCenterPurviewList);
                                //插入数据库
                                LoginInfoDaoManager.getInstance().insertOrReplaceLoginInfo(loginBean);
                                // Only an exact "20401" launch flag persists p_request_20401 and
                                // passes the loginkey extra to HomeMainActivity; any other value,
                                // including null, opens it plainly.
                                if (TextUtils.equals(login_index_flag, "20401")) {
                                    MMKV.defaultMMKV().encode("p_request_20401", true);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("loginkey", "20401");
                                    ActivityUtils.startActivity(bundle, HomeMainActivity.class);
                                } else {
                                    ActivityUtils.startActivity(HomeMainActivity.class);

                                }

                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("communityName", loginBean.getCommunityName());
                                map.put("customerId", loginBean.getCommunityId());
                                map.put("customerInfoId", loginBean.getCustomerInfoId());
                                map.put("trueName", loginBean.getTrueName());
                                map.put("loginName", loginBean.getLoginName());
                                map.put("phone", loginBean.getPhone());
                                map.put("userToken", loginBean.getUserToken());
                                map.put("logintimecustom", TimeUtils.getNowString());
                                // Runs after HomeMainActivity has been started, so the login
                                // screen closes behind it.
                                methodBack();


                            } else {
                                CommUtils.displayToastShort(LoginActivity.this, "用户登录数据异常~");
                            }

                    }
                }, new ErrorConsumer() {
                    @Override
                    protected void error(ApiException ex) {


                    }
                });

    }



    @Override
    public void onClickNodata(View view) {
    }

    /**
     * ActivityUtils.finishActivity by class finishes every LoginActivity instance in the stack,
     * not only this one.
     */
    @Override
    public void methodBack() {
        ActivityUtils.finishActivity(LoginActivity.class);

    }


    /**
     * Computes the form's bottom edge on screen and the space left below it. Example: screen
     * height 2000, form top 900, height 800 gives bottom 1700 and space 300. An 800 px keyboard
     * then gives offset 500, and the form slides to -500. If the keyboard fits within the space,
     * nothing moves.
     */
    @Override
    public void onSoftKeyboardOpened(int keyboardHeightInPx) {
        //计算之前动画属性
        int[] location = new int[2];
        body.getLocationOnScreen(location);//获取在手机屏幕中的坐标
        int pagex = location[0];
        int pagey = location[1];//获取布局在手机屏幕中的距顶高度

        int bodyBottomY = pagey + body.getHeight();//控件的最底部Y
        int spaceHeight = screenHeight - bodyBottomY;//控件到底部的距离
        if (keyboardHeightInPx > spaceHeight) {
            int offset = keyboardHeightInPx - spaceHeight;
            //开移动动画
            ObjectAnimator animator = ObjectAnimator.ofFloat(body, "translationY", 0, -offset)
                    .setDuration(300);

            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
            // The logo moves up by the same offset while it shrinks, so it travels with the form.
            zoomIn(layoutimagelogo, offset);

        }


    }
    @Override
    public void onSoftKeyboardClosed() {
        // Animates from whatever translation the form has back to 0, so an unfinished slide-up
        // reverses smoothly.
        ObjectAnimator animator = ObjectAnimator.ofFloat(body,
                "translationY", body.getTranslationY(), 0).setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        zoomOut(layoutimagelogo);
    }

    /**
     * @param dist 位移距离
     */
    //缩小效果
    public void zoomIn(final View view, float dist) {
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.00f, scale);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.00f, scale);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", 0f, -dist);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }

    //还原效果
    public void zoomOut(final View view) {
        if (view.getTranslationY() == 0) {
            return;
        }
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet mAnimatorSet = new AnimatorSet();

        ObjectAnimator mAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", scale, 1.00f);
        ObjectAnimator mAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", scale, 1.00f);
        ObjectAnimator mAnimatorTranslateY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0f);
        mAnimatorSet.play(mAnimatorTranslateY).with(mAnimatorScaleX).with(mAnimatorScaleY);
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();

    }
    /**
     * Created by the field initializer before onCreate runs. Every subscription in this activity
     * is added here so onDestroy can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * True for two seconds after the first back press; a second press in that window exits.
     */
    private boolean isExit = false;// 退出 默认为false


    /**
     * Any delayed message resets isExit. handleMessage ignores the message's what value.
     */
    private final Handler exitHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            isExit = false;
        }
    };

    /**
     * Back is consumed by returning false, so the default finish never runs. The first press arms
     * isExit and shows a toast. A second press within two seconds closes the session, finishes all
     * activities and exits. For example, presses at 0 s and 1.5 s exit, while a press at 2.5 s
     * only re-arms. Other keys go to the parent.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 判断是否再次按下退出
            if (isExit) {
                    /* 清理所有资源 */
                if (mSession != null) {
                    mSession.deleteObservers();
                    mSession.close();
                    mSession = null;
                }
                if (MianTaskManager.getInstance(this) != null) {
                    MianTaskManager.getInstance(this).finishAllActivity();
                }
                if (!isFinishing()) {
                    ActivityUtils.finishActivity(this);
                }
                ActivityUtils.finishAllActivities();
                AppUtils.exitApp();
            } else {
                isExit = true;// 准备退出
                CommUtils.displayToastShort(this, getResources().getString(R.string.textexit));
                exitHandler.sendEmptyMessageDelayed(11, 2000);
            }
            // 不执行父类点击事件
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected int getContentViewId() {
        // Layout supplied to the parent, which sets the content view from it.
        return R.layout.activity_login;
    }

    @Override
    protected void initToolBar(ToolbarHelper toolbarHelper) {

    }

    /**
     * Connection to UpdateService. The cast assumes the service returns a local binder
     * implementing BinderInterface. Registering callbackResult is what lets the service push
     * progress into this screen.
     */
    private class MyConnLogin implements ServiceConnection {
        //重写onServiceConnected()方法和onServiceDisconnected()方法
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderInterfaceLogin = (BinderInterface) service;
            binderInterfaceLogin.addCallBack(callbackResult);
        }

        /**
         * Nothing is reset here, so binderInterfaceLogin keeps its last reference after an
         * unexpected disconnect.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }


}
