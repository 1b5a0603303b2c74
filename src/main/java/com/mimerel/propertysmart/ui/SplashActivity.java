/*
 * Splash screen that either asks for consent to the user agreement and privacy policy or, once
 * consent exists, runs a fixed series of start-up steps and then opens the home or login screen.
 * On first run (MMKV "isfirstrun" missing or true) a dialog that cannot be cancelled is shown.
 * Agreeing runs nine ordered steps that store consent, cache device details, initialise SDKs,
 * fetch config and end in the login screen. Refusing exits the process. On later launches seven
 * ordered steps cache device details, fetch config, clear stale data after a version upgrade, and
 * finally post message 203 to the handler, which routes by login state. All steps share MMKV keys,
 * `mSession`, `mHandler` and `mCompositeDisposable`, and `onDestroy` tears all of these down.
 */
package com.mimerel.propertysmart.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.PropertyApplication;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.helper.PushHelper;
import com.mimerel.propertysmart.listener.MianTaskManager;
import com.mimerel.propertysmart.retrofit.ApiRequestSubListener;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.mimerel.propertysmart.utils.CommTools;
import com.mimerel.propertysmart.utils.CommUtils;
import com.tencent.mmkv.MMKV;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends RxAppCompatActivity so `bindUntilEvent(ActivityEvent.DESTROY)` can cut off both step
 * sequences when this screen is destroyed.
 */
public class SplashActivity extends RxAppCompatActivity {
    /*缓存一个 CompositionDisposable */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Read once in onCreate and checked again by onResume and step 5 of the later-launch sequence;
     * step 8 of the agree flow writes the stored flag but does not update this field.
     */
    boolean isFirstRun;
    /**
     * Created in onCreate and set to null in onDestroy; its posts and messages run on the main
     * looper, so the null checks before use skip work after destroy.
     */
    private BetterHanlderInSplash mHandler;
    private Session mSession;

    /**
     * Holding the dialog lets methodShowAgreementDialog build at most one at a time; each button
     * handler dismisses it and sets this back to null so a later call can build a fresh one.
     */
    private MaterialDialog materialDialogSecrecytUrl;

    /*当前versionCode大于缓存的版本号时清除旧数据，并缓存新版本号*/
    private final Runnable clearOldVersionAndSavaNewRunnable = new Runnable() {
        @Override
        public void run() {
            int mCurrentVersionCode = MMKV.defaultMMKV().decodeInt("curversioncode", 0);
            /*说明实际版本 > 当前内存中存着的版本号*/
            int mReallyCurrentVersionCode = CommUtils.getVersionCode(SplashActivity.this);
            if (mReallyCurrentVersionCode > mCurrentVersionCode) {
                CommUtils.ClearAllOutData(mSession, SplashActivity.this, "");
                /*清除老缓存数据*/
                FileUtils.deleteAllInDir(PathUtils.getInternalAppCachePath());
            }
            MMKV.defaultMMKV().encode("curversioncode", CommUtils.getVersionCode(SplashActivity.this));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is added, so this comes before
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The default true means a fresh install, with no key yet, takes the agreement-dialog
        // branch.
        isFirstRun = MMKV.defaultMMKV().decodeBool("isfirstrun", true);
        if (mHandler == null)
            mHandler = new BetterHanlderInSplash(this);

        // Session shared by both start-up flows and by the handler's login check.
        mSession = Session.get(this);

        if (isFirstRun) {
            methodShowAgreementDialog(CommTools.getViewCustomForPrivacyAgreement(this));
        } else {
            /*在【同意】用户协议和隐私政策之后做的事情*/
            method_DoSomeThing_After_Agree_To_Privacy_Policy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first run the dialog method is called
        // twice; its null check on the dialog field keeps it to one dialog. After returning from
        // the privacy-policy page, which cleared the field, this builds the dialog again.
        if (isFirstRun)
            methodShowAgreementDialog(CommTools.getViewCustomForPrivacyAgreement(this));
    }

    /*在【同意】用户协议和隐私政策之后做的事情*/
    private void method_DoSomeThing_After_Agree_To_Privacy_Policy() {
        // Emits 0 to 6 in order on the main thread, and each value selects one step in the
        // subscriber below. doOnSubscribe runs once before the first value. The sequence is added
        // to the composite that onDestroy clears, and is also bound to DESTROY, so steps not yet
        // run are dropped if the screen goes away.
        mCompositeDisposable.add(Observable
                .just(0, 1, 2, 3, 4, 5, 6)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        /*设置当前APP的运行环境-正式环境*/
                        MMKV.defaultMMKV().encode("environment", "official");
                        MMKV.defaultMMKV().encode("isfirstinstall", false);
                        // This return only ends the device-caching block; the seven steps still
                        // run.
                        if (MMKV.defaultMMKV().decodeBool("isfirstrun")) return;


                        // The check is only reached with stored consent.
                        if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {

                            CommUtils.judgeBackDoor(SplashActivity.this, mSession);

                        }
                        /*如果内存中存储的UUID为空的话*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid", DeviceUtils.getUniqueDeviceId()))) {
                            /*首先通过UUID，失败则改用Android_ID*/
                            try {
                                String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
                                if (!TextUtils.isEmpty(uniqueDeviceId)) {
                                    // Without a session the id goes straight into MMKV under
                                    // "p_uuid".
                                    if (mSession != null)
                                        mSession.setUuid(uniqueDeviceId);
                                    else
                                        MMKV.defaultMMKV().encode("p_uuid", uniqueDeviceId);
                                } else {
                                    /*通过UUID失败，就改为通过id*/
                                    if (mSession != null) {
                                        mSession.setUuid(DeviceUtils.getAndroidID());
                                    } else {
                                        MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getAndroidID());
                                    }
                                }
                            } catch (Exception e) {
                                if (mSession != null) {
                                    mSession.setUuid(DeviceUtils.getAndroidID());
                                } else {
                                    MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getAndroidID());
                                }

                                CommUtils.addLog(SplashActivity.this, "", "", null, "" +
                                        "method_DoSomeThing_After_Agree_To_Privacy_Policy方法报错=" + e.getLocalizedMessage());
                                e.printStackTrace();
                            }
                        }
                        /*获取当前设备生产商*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("manufacturer"))) {
                            MMKV.defaultMMKV().encode("manufacturer", DeviceUtils.getManufacturer());
                        }
                        /*获取机型*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("model"))) {
                            MMKV.defaultMMKV().encode("model", DeviceUtils.getModel());
                        }
                        /*获取屏幕宽度*/
                        if (MMKV.defaultMMKV().decodeInt("screenwidth") == 0) {
                            MMKV.defaultMMKV().encode("screenwidth", ScreenUtils.getScreenWidth());
                        }
                        /*获取屏幕高度*/
                        if (MMKV.defaultMMKV().decodeInt("screenheight") == 0) {
                            MMKV.defaultMMKV().encode("screenheight", ScreenUtils.getScreenHeight());
                        }
                        /*获取指令集*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("abis"))) {
                            // Joins the ABIs with commas and no trailing comma, e.g. ["arm64-v8a",
                            // "armeabi-v7a"] gives "arm64-v8a,armeabi-v7a"; a null or empty array
                            // stores "".
                            String[] abis = DeviceUtils.getABIs();
                            StringBuffer sb = new StringBuffer();
                            if (abis != null && abis.length > 0) {
                                for (int i = 0; i < abis.length; i++) {
                                    sb.append(abis[i]);
                                    if (i != abis.length - 1)
                                        sb.append(",");
                                }
                            }
                            MMKV.defaultMMKV().encode("abis", sb.toString());
                        }
                        /*获取当前的 sdkversionname*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("sdkversionname"))) {
                            MMKV.defaultMMKV().encode("sdkversionname", DeviceUtils.getSDKVersionName());
                        }
                        /*获取当前的 sdkversioncode*/
                        MMKV.defaultMMKV().encode("sdkversioncode", DeviceUtils.getSDKVersionCode());
                        /*获取当前应用版本名称*/
                        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("appversionname"))) {
                            MMKV.defaultMMKV().encode("appversionname", AppUtils.getAppVersionName());
                        } else {
                            if (!TextUtils.equals(MMKV.defaultMMKV().decodeString("appversionname"), AppUtils.getAppVersionName()))
                                MMKV.defaultMMKV().encode("appversionname", AppUtils.getAppVersionName());
                        }
                        /*获取当前应用版本code*/
                        MMKV.defaultMMKV().encode("appversioncode", AppUtils.getAppVersionCode());
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer mInteger) throws Exception {
                        // Step 0: sets the log-upload flag and fills "p_uuid" only when consent is
                        // stored and no id is cached yet.
                        if (mInteger == 0) {
                            /************************* 第一次启动APP去获取日志上传开关 标志位 begin **************************/
                            MMKV.defaultMMKV().putBoolean("addlogsuccessed", true);
                            /************************* 第一次启动APP去获取日志上传开关 标志位 end **************************/

                            if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
                                if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_uuid"))) {
                                    /*获取UUID*/
                                    MMKV.defaultMMKV().encode("p_uuid", DeviceUtils.getUniqueDeviceId());
                                }
                            } else {
                                Log.d("itchen->", "还未【同意】不能获取uuid");
                            }

                        } else if (mInteger == 1) {
                            if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
                                /*获取系统配置，以及地址*/
                                gainConfigDatas();
                            } else {
                                Log.d("itchen->", "用户还未【同意】隐私政策，【不能】获取uuid");
                            }
                        } else if (mInteger == 2) {
                            if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
                                /*先清空数据*/
                                clearVersionAndSaveNew();
                            } else {
                                Log.d("itchen->", "用户还未【同意】隐私政策，【不能】获取appversioncode");
                            }
                        } else if (mInteger == 3) {
                            if (mSession != null)
                                mSession.setActionBarHeight(SizeUtils.px2dp(BarUtils.getActionBarHeight()));
                        } else if (mInteger == 4) {
                            int should_show_dialog = CommUtils.isJudgmentHavaSomeDataInDaos(mSession);
                            MMKV.defaultMMKV().encode("p_is_judgment_havasomedataindaos_must_show_dialog", should_show_dialog == 1);
                        } else if (mInteger == 5) {
                            if (isFirstRun) {
                                MMKV.defaultMMKV().encode("isfirstrun", false);
                                /*添加APP的所有开关标志位值存储值*/
                                MMKV.defaultMMKV().encode("p_switchbuttonappbanners", true);
                                MMKV.defaultMMKV().encode("p_switchbuttonappsound", true);
                                MMKV.defaultMMKV().encode("p_switchbuttonappshock", true);
                                MMKV.defaultMMKV().encode("P_switchbuttonappmiddayrest", false);
                                MMKV.defaultMMKV().encode("p_switchbuttonapppersonalized", false);
                            }
                            MMKV.defaultMMKV().encode("p_privacyagreement_dialog_show_or_hide", "show");


                        } else if (mInteger == 6) {
                            initSeconds();
                        }
                    }
                })
        );
    }

    /*首次进入，用户协议弹框管控*/
    private void methodShowAgreementDialog(View agreementView) {
        if (materialDialogSecrecytUrl == null) {
            boolean decodeBool_p_secrecyturl_agree = MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree");
            if (!decodeBool_p_secrecyturl_agree) {

                materialDialogSecrecytUrl = new MaterialDialog.Builder(this)
                        .title("用户协议和隐私政策")
                        .customView(agreementView, true)
                        .positiveText("同意")
                        .positiveColor(ColorUtils.getColor(R.color.red_pressed))
                        .negativeText("查看隐私政策")
                        .neutralText("不同意")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // Agreeing runs steps 0 to 8 in order on the main thread, bound to
                                // DESTROY and tracked in the composite, and ends by opening the
                                // login screen.
                                mCompositeDisposable.add(
                                        Observable
                                                .just(0, 1, 2, 3, 4, 5, 6, 7, 8)
                                                .subscribeOn(AndroidSchedulers.mainThread())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer mObservableIndex) throws Exception {
                                                        // Step 0 stores consent first, so on the next launch
                                                        // the later-launch steps that check
                                                        // "p_secrecyturl_agree" go ahead; this flow marks
                                                        // "isfirstinstall" true where the later-launch flow
                                                        // writes false.
                                                        if (mObservableIndex == 0) {
                                                            /*第一次，同意用户协议，记住此次同意*/
                                                            MMKV.defaultMMKV().encode("p_secrecyturl_agree", true);

                                                            /*第一次同意，存下-当前弹窗弹出之后的第一次点击-的弹窗弹出频次*/
                                                            MMKV.defaultMMKV().encode("p_privacyagreement_dialog_frequency", 1);
                                                            /************************* 第一次启动APP去获取日志上传开关 标志位 begin **************************/
                                                            MMKV.defaultMMKV().putBoolean("addlogsuccessed", true);
                                                            /************************* 第一次启动APP去获取日志上传开关 标志位 end **************************/
                                                            /*设置当前APP的运行环境-正式环境*/
                                                            MMKV.defaultMMKV().encode("environment", "official");
                                                            MMKV.defaultMMKV().encode("isfirstinstall", true);
                                                        } else if (mObservableIndex == 1) {
                                                            /*初始化utils*/
                                                            Utils.init(PropertyApplication.getInstance());
                                                        } else if (mObservableIndex == 2) {
                                                            // Step 2 overwrites every cached device field on
                                                            // each agree, unlike the later-launch flow, which
                                                            // fills only missing ones.
                                                            try {
                                                                String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
                                                                if (!TextUtils.isEmpty(uniqueDeviceId)) {
                                                                    mSession.setUuid(uniqueDeviceId);
                                                                } else {
                                                                    /*通过UUID失败，就改为通过id*/
                                                                    mSession.setUuid(DeviceUtils.getAndroidID());

                                                                }
                                                            } catch (Exception e) {
                                                                mSession.setUuid(DeviceUtils.getAndroidID());
                                                                e.printStackTrace();
                                                            }

                                                            /*获取当前设备生产商*/
                                                            MMKV.defaultMMKV().encode("manufacturer", DeviceUtils.getManufacturer());
                                                            /*获取机型*/
                                                            MMKV.defaultMMKV().encode("model", DeviceUtils.getModel());
                                                            /*获取屏幕宽度*/
                                                            MMKV.defaultMMKV().encode("screenwidth", ScreenUtils.getScreenWidth());
                                                            /*获取屏幕高度*/
                                                            MMKV.defaultMMKV().encode("screenheight", ScreenUtils.getScreenHeight());
                                                            /*获取指令集*/
                                                            String[] abis = DeviceUtils.getABIs();
                                                            StringBuffer sb = new StringBuffer();
                                                            if (abis != null && abis.length > 0) {
                                                                for (int i = 0; i < abis.length; i++) {
                                                                    sb.append(abis[i]);
                                                                    if (i != abis.length - 1)
                                                                        sb.append(",");
                                                                }
                                                            }
                                                            MMKV.defaultMMKV().encode("abis", sb.toString());
                                                            /*获取当前的 sdkversionname*/
                                                            MMKV.defaultMMKV().encode("sdkversionname", DeviceUtils.getSDKVersionName());
                                                            /*获取当前的 sdkversioncode*/
                                                            MMKV.defaultMMKV().encode("sdkversioncode", DeviceUtils.getSDKVersionCode());
                                                            /*获取当前应用版本名称*/
                                                            MMKV.defaultMMKV().encode("appversionname", AppUtils.getAppVersionName());
                                                            /*获取当前应用版本code*/
                                                            MMKV.defaultMMKV().encode("appversioncode", AppUtils.getAppVersionCode());

                                                        } else if (mObservableIndex == 3) {
                                                            // Step 3 initialises the push and third-party SDKs
                                                            // with the application context.
                                                            PushHelper.methodInitThridSDKNoHTTP(getApplicationContext());
                                                        } else if (mObservableIndex == 4) {
                                                            // Step 4 fetches config through gainConfigDatas,
                                                            // which only shows a toast when offline.
                                                            gainConfigDatas();
                                                        } else if (mObservableIndex == 5) {
                                                            /*添加APP的所有开关标志位值存储值*/
                                                            MMKV.defaultMMKV().encode("p_switchbuttonappbanners", true);
                                                            MMKV.defaultMMKV().encode("p_switchbuttonappsound", true);
                                                            MMKV.defaultMMKV().encode("p_switchbuttonappshock", true);
                                                            MMKV.defaultMMKV().encode("P_switchbuttonappmiddayrest", false);
                                                            MMKV.defaultMMKV().encode("p_switchbuttonapppersonalized", false);
                                                        } else if (mObservableIndex == 6) {
                                                            // Step 6 requests a token against the public URL
                                                            // prefix from NetworkManager.
                                                            CommUtils.getTokenInterface(NetworkManager.getInstance().getPublic_url_prefix(), SplashActivity.this, mSession);
                                                        } else if (mObservableIndex == 7) {
                                                            /*第一次上传设备信息*/
                                                            CommTools.gainDatasUploadSetSignState(SplashActivity.this, SplashActivity.this, new ApiRequestSubListener() {
                                                                @Override
                                                                public void addLogInApiRequestListener(Context context, String apiName, String actionUrl, HashMap hashMap, String logType) {
                                                                    super.addLogInApiRequestListener(context, apiName, actionUrl, hashMap, logType);
                                                                }
                                                            });
                                                        } else if (mObservableIndex == 8) {
                                                            /*这里点击《同意》之后---获取当前版本号然后缓存起来*/
                                                            MMKV.defaultMMKV().encode("curversioncode", CommUtils.getVersionCode(SplashActivity.this));
                                                            /*isfirstrun标识置为false*/
                                                            MMKV.defaultMMKV().encode("isfirstrun", false);
                                                            /*跳转登录界面*/
                                                            goLogin();


                                                        }
                                                    }
                                                }));


                                // Dismissing the dialog here does not stop the steps just
                                // subscribed, because they are bound to the activity's lifetime,
                                // not the dialog's.
                                if (materialDialogSecrecytUrl.isShowing()) {
                                    materialDialogSecrecytUrl.dismiss();
                                    materialDialogSecrecytUrl.cancel();
                                    materialDialogSecrecytUrl = null;
                                }

                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            // Writes refusal, opens the privacy policy, then drops the dialog;
                            // onResume rebuilds it when the user comes back.
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                MMKV.defaultMMKV().encode("p_secrecyturl_agree", false);
                                if (MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree")) {
                                    CommUtils.methodSecrecytUrl(SplashActivity.this);
                                } else {
                                    CommUtils.methodSecrecytUrl_loadLocal(SplashActivity.this);
                                }
                                if (materialDialogSecrecytUrl.isShowing()) {
                                    materialDialogSecrecytUrl.dismiss();
                                    materialDialogSecrecytUrl.cancel();
                                    materialDialogSecrecytUrl = null;
                                }
                            }
                        })
                        .onNeutral(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Refusal is stored before and after the dialog is dismissed,
                                // reported to Umeng, every tracked activity is finished, and the
                                // process is killed, so nothing after this handler runs.
                                MMKV.defaultMMKV().encode("p_secrecyturl_agree", false);
                                if (materialDialogSecrecytUrl.isShowing()) {
                                    materialDialogSecrecytUrl.dismiss();
                                    materialDialogSecrecytUrl.cancel();
                                    materialDialogSecrecytUrl = null;
                                }
                                /*再次存储不同意*/
                                MMKV.defaultMMKV().encode("p_secrecyturl_agree", false);
                                /*告知友盟用户未同意隐私政策*/

                                UMConfigure.submitPolicyGrantResult(getApplicationContext(), false);

                                /*关闭所有Activity并退出APP*/
                                if (MianTaskManager.getInstance(SplashActivity.this) != null) {

                                    MianTaskManager.getInstance(SplashActivity.this).finishAllActivity();
                                }

                                if (!isFinishing())
                                    finish();
                                //杀掉进程
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        })
                        .cancelable(false)
                        .show();

            }
        }

    }

    /*版本号更新时清除旧数据并缓存新版本号*/
    private void clearVersionAndSaveNew() {
        // Does nothing once onDestroy has set the handler to null.
        if (mHandler != null)
            mHandler.post(clearOldVersionAndSavaNewRunnable);
    }

    /*根据登录状态跳转页面*/
    private void initSeconds() {
        // Message 203 is the only code the handler reacts to.
        if (mHandler != null)
            mHandler.sendEmptyMessage(203);
    }


    private void goLogin() {
        methodLogin();
    }

    /*跳转到主页，处理推送带入的跳转*/
    private void goHome() {
        Map<String, String> mapExtra = mSession.getMapExtra();
        if (mapExtra != null) {
            String copyOpenValue;
            if (mSession.isPushToMyMessage()) {
                mSession.setPushToMyMessage(false);
                copyOpenValue = mapExtra.get("open");
                if (!TextUtils.equals(copyOpenValue, "MY_MESSAGE")) {
                    methodHome();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, HomeMainActivity.class);
                // NEW_TASK is set on both push-driven intents, but not on the plain home intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("loginkey", 243);
                startActivity(intent);
                finish();
                return;
            } else if (mSession.isPushToBulletinWebview()) {
                mSession.setPushToBulletinWebview(false);
                copyOpenValue = mapExtra.get("open");
                if (!TextUtils.equals(copyOpenValue, "NOTICE_IS_PUSH")) {
                    methodHome();
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SplashActivity.this, WebViewNormalActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_category_name", "通知公告");
                intent.putExtra("extra_webview_flag", 1);
                // The notice id from the push extras is passed on so the web page can load that
                // notice.
                intent.putExtra("extra_webview_noticeid", mapExtra.get("noticeId"));
                startActivity(intent);
                finish();
                return;
            }
        }
        methodHome();
    }

    /*跳转界面，首页*/
    private void methodHome() {
        // Finishing right after starting keeps the splash screen out of the back stack, as in
        // methodLogin.
        Intent mainIntent = new Intent();
        mainIntent.setClass(SplashActivity.this, HomeMainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /*跳转登录界面*/
    private void methodLogin() {
        Intent intent = new Intent();
        intent.setClass(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Teardown removes the version runnable and every pending message, so a queued 203 can no
        // longer navigate after destroy. It also closes any open dialog, clears the running step
        // sequences and removes this activity from the task manager.
        super.onDestroy();

        if (mHandler != null) {
            if (clearOldVersionAndSavaNewRunnable != null)
                mHandler.removeCallbacks(clearOldVersionAndSavaNewRunnable);
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (materialDialogSecrecytUrl != null) CommUtils.checkMaterialDialog(materialDialogSecrecytUrl);

        if (mCompositeDisposable != null) {
            mCompositeDisposable.clear();
        }
        MianTaskManager.getInstance(this).popOneActivity(new WeakReference<>(this));

    }


    /**
     * Static, and holds the activity only through a weak reference, so queued messages do not keep
     * a destroyed screen alive; bound to the main looper so handling happens on the UI thread.
     */
    private static class BetterHanlderInSplash extends Handler {
        private final WeakReference<SplashActivity> mActivityInitialize;

        private BetterHanlderInSplash(SplashActivity activity) {
            super(Looper.getMainLooper());
            mActivityInitialize = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {


            SplashActivity activity = mActivityInitialize.get();
            // The reference is empty once the activity has been collected, and the message is then
            // ignored.
            if (activity != null) {
                if (msg.what == 203) {

                    /*判断当前进入页面*/
                    if (activity.mSession.isLogin()) {
                        activity.goHome();
                    } else {
                        activity.goLogin();
                    }

                }
            }
        }
    }

    /**
     * Called from step 1 of the later-launch flow and step 4 of the agree flow. The config request
     * is made only when a network is connected; otherwise a short "not connected" toast is shown
     * and nothing is fetched.
     */
    public void gainConfigDatas() {
        if (NetworkUtils.isConnected()) {
            // The listener forwards failure results unchanged to the base class, so no extra
            // handling happens here.
            CommUtils.getSystemConfig(SplashActivity.this, mSession, new ApiRequestSubListener() {
                @Override
                public void handlerSomeThingNotSuccessDataForItSelf(int rescode, String mRESTMessageBean, String flagInfo) {
                    super.handlerSomeThingNotSuccessDataForItSelf(rescode, mRESTMessageBean, flagInfo);
                }
            });
        } else {
            CommUtils.displayToastShort(SplashActivity.this, "网络未连接~");
        }

    }
}
