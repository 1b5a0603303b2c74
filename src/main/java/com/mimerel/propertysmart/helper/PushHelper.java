package com.mimerel.propertysmart.helper;

import android.content.Context;
import android.util.Log;

import com.mimerel.propertysmart.PropertyApplication;
import com.mimerel.propertysmart.greendao.CommunityDaoManager;
import com.mimerel.propertysmart.greendao.InspectTaskSportDotManager;
import com.mimerel.propertysmart.greendao.LoginInfoDaoManager;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;

/**
 * Starts the third-party SDKs once the user has agreed to the privacy policy, and opens the
 * app's greenDAO databases (offline work orders, inspection dots, login info, communities), whose
 * managers must be initialised before any other call. Both entry points open the databases:
 * PropertyApplication on every start after agreement, SplashActivity right after the agreement.
 */
public final class PushHelper {

    private static final String TAG = "PushHelper";

    private PushHelper() { }

    /**
     * 应用启动时（已同意隐私政策）：打开数据库，初始化友盟，并在主进程向推送服务注册设备。
     * 注册结果异步返回；设备号之后由 PushAgent.getRegistrationId() 读取。
     */
    public static void methodInitThridSDKWithHTTP(PropertyApplication application) {
        if (application == null) {
            return;
        }
        initDatabases(application);
        UMConfigure.init(application, PushConstants.APP_KEY, PushConstants.CHANNEL,
                UMConfigure.DEVICE_TYPE_PHONE, PushConstants.MESSAGE_SECRET);
        // Other processes (for example the push SDK's own) must not register a second time.
        if (UMUtils.isMainProgress(application)) {
            PushAgent.getInstance(application).register(new UPushRegisterCallback() {
                @Override
                public void onSuccess(String deviceToken) {
                    Log.i(TAG, "push register success, deviceToken=" + deviceToken);
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    Log.w(TAG, "push register failed: " + errCode + " " + errDesc);
                }
            });
        }
    }

    /**
     * 刚同意隐私政策时（闪屏页）：打开数据库，告知友盟已同意并预初始化，不发起网络注册；
     * 推送注册在下次启动时由 methodInitThridSDKWithHTTP 完成。
     */
    public static void methodInitThridSDKNoHTTP(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        initDatabases(app);
        UMConfigure.submitPolicyGrantResult(app, true);
        UMConfigure.preInit(app, PushConstants.APP_KEY, PushConstants.CHANNEL);
    }

    private static void initDatabases(Context context) {
        WorkerOffLineInfoDaoManager.getInstance().init(context);
        InspectTaskSportDotManager.getInstance().init(context);
        LoginInfoDaoManager.getInstance().init(context);
        CommunityDaoManager.getInstance().init(context);
    }
}
