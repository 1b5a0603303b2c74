package com.mimerel.propertysmart;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.constant.Constants;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.ui.SplashActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.Store;
import stubserver.StubServer;

/**
 * Test helper: one stub server per test JVM, reached through the app's own HTTP proxy setting, and
 * a wait that lets the main looper run while requests go out on RxJava's threads.
 */
public final class AppHarness {

    private static StubServer server;
    private static int proxyPort;

    private AppHarness() {
    }

    /**
     * What a new process would start without: Robolectric keeps one JVM for all tests, so the
     * static state of the last test (the app's first Application, its Session and Constants,
     * utilcode's Application and activity list, the click guards of ButterKnife, utilcode and the
     * app, EventBus with its subscribers) is set afresh.
     */
    private static void newProcess() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        setStatic(PropertyApplication.class, "_instance", app);
        if (Session.mInstance != null) {
            Session.mInstance.close();
        }
        Session.get(app);
        setStatic(Constants.class, "mInstance", null);
        Constants.init(app);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(com.mimerel.propertysmart.listener.DoubleClickListener.class, "lastClickTime", 0L);
        setStatic(com.blankj.utilcode.util.ClickUtils.OnDebouncingClickListener.class, "mEnabled", true);
        setStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        // The last test's screens are gone with its process: their timers' and requests' late
        // answers (a refused session's 20401 clears the stored login) find no live screen.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
        Class<?> bridge = Class.forName("com.blankj.utilcode.util.UtilsBridge");
        Field utilsApp = Utils.class.getDeclaredField("sApp");
        utilsApp.setAccessible(true);
        if (utilsApp.get(null) != null) {
            invokeStatic(bridge, "unInit", (Application) utilsApp.get(null));
        }
        Class<?> lifecycle = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Field instance = lifecycle.getDeclaredField("INSTANCE");
        Field activities = lifecycle.getDeclaredField("mActivityList");
        instance.setAccessible(true);
        activities.setAccessible(true);
        ((List<?>) activities.get(instance.get(null))).clear();
        utilsApp.set(null, app);
        invokeStatic(bridge, "init", app);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void invokeStatic(Class<?> owner, String name, Application app) throws Exception {
        Method method = owner.getDeclaredMethod(name, Application.class);
        method.setAccessible(true);
        method.invoke(null, app);
    }

    /** Starts the server with fresh data and points the app's proxy setting at it; the user has granted the app's permissions. */
    public static StubServer connect() throws Exception {
        newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (server != null) {
            server.stop();
        }
        server = new StubServer(Store.load(StubServer.DATA_FILE));
        // A new port each time: requests the last test's app still has in flight find no server.
        proxyPort = server.start(0);
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("http_proxy_enabled", true);
        mmkv.encode("http_proxy_host", "127.0.0.1");
        mmkv.encode("http_proxy_port", proxyPort);
        NetworkManager.getInstance().rebuildRetrofitClient();
        // The device's own proxy, which the older Kalle-based screens' client follows.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(proxyPort));
        }
        return server;
    }

    /** Starts the app from its launcher, agrees to the first-run agreement and returns the login intent. */
    public static Intent agree() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        return waitForStart(LoginActivity.class);
    }

    /** Opens the login screen as the app does after the agreement, with the account's fields filled. */
    public static LoginActivity fillLogin(String account, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, agree()).setup().get();
        // The start's own getToken answers first, as a user's tap comes later.
        // That is this server's token for the device: a late answer to the last test's app may
        // have stored that server's token first.
        String device = "CloudSteward_" + MMKV.defaultMMKV().decodeString("p_uuid", com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId());
        waitFor(() -> server.store.deviceToken(device).equals(MMKV.defaultMMKV().decodeString("p_token", "")));
        ((EditText) login.findViewById(R.id.etphonenumber)).setText(account);
        ((EditText) login.findViewById(R.id.etcoderesult)).setText(password);
        ((CheckBox) login.findViewById(R.id.imageagreementcheckboxinlogin)).setChecked(true);
        return login;
    }

    /** Logs in through the login screen and returns the intent of the home screen it starts. */
    public static Intent login(String account, String password) throws Exception {
        LoginActivity login = fillLogin(account, password);
        login.findViewById(R.id.btn_next).performClick();
        return waitForStart(HomeMainActivity.class);
    }

    /** Waits until the app starts the given activity and returns its intent; other starts are skipped. */
    public static Intent waitForStart(Class<?> activity) throws Exception {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                    found[0] = next;
                    return true;
                }
                System.err.println("skipped start of " + next);
            }
            return false;
        });
        return found[0];
    }

    /** The text of the latest toast, whether a plain one or utilcode's toast with its own view. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return "";
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : allText(toast.getView());
    }

    /** The first shown-or-not TextView under the view with exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String allText(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds, or fails after 30 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }
}
