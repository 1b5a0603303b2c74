package com.mimerel.propertysmart.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.UpdateService;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import stubserver.StubServer;

/** Issue 8: the user centre: profile, password, log out, account, settings, update, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    private StubServer server;

    @After
    public void tearDown() {
        // The app starts screens from its top live activity: none of this test's may stay alive.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** A tap as a user makes it: the app ignores taps within 800 ms of another. */
    static void click(View view) throws Exception {
        Thread.sleep(850);
        // utilcode's debounced listeners wait for a delayed post: let the looper's clock pass it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(850));
        view.performClick();
        AppHarness.waitFor(() -> true);
    }

    static void tap(Activity activity, String text) throws Exception {
        AppHarness.waitFor(() -> shown(activity, text) != null);
        click(shown(activity, text));
    }

    /** The view with this text on the screen or in one of its shown dialogs. */
    static View shown(Activity activity, String text) {
        View found = AppHarness.findText(root(activity), text);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (found == null && d.isShowing()) {
                found = AppHarness.findText(d.getWindow().getDecorView(), text);
            }
        }
        return found;
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        return Robolectric.buildActivity(cls, AppHarness.waitForStart(cls)).setup().get();
    }

    static com.alibaba.fastjson.JSONObject account(StubServer server, String login) {
        return server.store.find("accounts", "loginName", login);
    }

    static String md5Base64(String password) {
        return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(
                com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(password).getBytes());
    }

    /** Logs in, opens the Mine tab and returns the home screen. */
    private HomeMainActivity mine(String login, String password) throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login(login, password)).setup().get();
        click(home.findViewById(R.id.rb_mine));
        return home;
    }

    /** Logs in and opens Mine, then 设置 (whose services bind as on a device). */
    private SettingActivity settings() throws Exception {
        android.app.Service update = Robolectric.buildService(UpdateService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), UpdateService.class), update.onBind(new Intent()));
        mine("zhangwei", "123456");
        // The Mine row starts it with no extras (MineMultipleItemQuickAdapter).
        return Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
    }

    // ---- jobs ----

    @Test
    public void changingThePasswordStoresItAndSendsBackToLogin() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutchangepassword));
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.etpasswordold)).setText("123456");
        ((EditText) change.findViewById(R.id.etnewpassword)).setText("abc12345");
        ((EditText) change.findViewById(R.id.etnewpasswordconfirm)).setText("abc12345");
        click(change.findViewById(R.id.btn_nextchange));
        AppHarness.waitForStart(LoginActivity.class);
        assertEquals(md5Base64("abc12345"), account(server, "zhangwei").getString("password"));
        assertFalse(MMKV.defaultMMKV().decodeBool("p_islogin"));
    }

    @Test
    public void checkingForAnUpdateDownloadsTheServersApk() throws Exception {
        server.store.find("config", "key", "apk_download_url").put("value",
                "https://" + StubServer.RELEASE_HOST + "/app/PropertySmart2.apk");
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutcheckversion));
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "更新提示：".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        Intent start;
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !UpdateService.class.getName().equals(start.getComponent().getClassName()));
        assertNotNull(start);
        Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        File apk = new File(com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/downapp/PropertySmart2.apk");
        AppHarness.waitFor(() -> apk.length() > 256 * 1024);
        assertTrue(new java.util.zip.ZipFile(apk).getEntry("assets/release.txt") != null);
    }

    // ---- rules ----

    @Test
    public void passwordChecksStopEmptyShortAndMismatchedInputBeforeAnyRequest() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutchangepassword));
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        String[][] cases = {
                {"", "abc12345", "abc12345", "请输入旧密码~"},
                {"123456", "", "", "请输入新密码~"},
                {"123456", "abc123", "abc123", "新密码请输入：8-20位数字和字母组合~"},
                {"123456", "12345678", "12345678", "新密码请输入：8-20位数字和字母组合~"},
                {"123456", "abc12345", "abc12346", "两次输入密码不一致~"},
        };
        for (String[] c : cases) {
            ((EditText) change.findViewById(R.id.etpasswordold)).setText(c[0]);
            ((EditText) change.findViewById(R.id.etnewpassword)).setText(c[1]);
            ((EditText) change.findViewById(R.id.etnewpasswordconfirm)).setText(c[2]);
            click(change.findViewById(R.id.btn_nextchange));
            assertNotNull(c[3], AppHarness.findText(root(change), c[3]));
        }
        assertEquals(md5Base64("123456"), account(server, "zhangwei").getString("password"));
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
