/*
 * Drives the user centre screens end to end under Robolectric against the stub server. Each test
 * logs in through AppHarness, opens Mine or the settings screen, and taps the way a user does. It
 * then checks both the app's MMKV store and the stub server's records. The static helpers find and
 * press views by their text across the activity window and any showing dialogs. The next screen is
 * built from the intent the app really started, which AppHarness.waitForStart returns. tearDown
 * finishes every activity, because the app starts screens from its top live one.
 */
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

/** The user centre: profile, password, log out, account, settings, update, feedback, about. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreJobsTest {

    /**
     * Set by AppHarness.connect before each test; its store is read back to see what the app sent
     * to the server.
     */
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
        // Searches start from the decor view so they cover the whole window, not only the content
        // view.
        return activity.getWindow().getDecorView();
    }

    /** A tap as a user makes it: the app ignores taps within 800 ms of another. */
    static void click(View view) throws Exception {
        // A real sleep of 850 ms passes the 800 ms window on the wall clock, and idleFor below
        // passes it on the main looper's clock, so the tap is not swallowed on either.
        Thread.sleep(850);
        // utilcode's debounced listeners wait for a delayed post: let the looper's clock pass it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(850));
        view.performClick();
        // The condition is already true, so this call is made only for what waitFor does in a
        // single pass before the helper returns.
        AppHarness.waitFor(() -> true);
    }

    static void tap(Activity activity, String text) throws Exception {
        // The text may appear only after a server reply, so the helper waits for it and then looks
        // the view up again for the click.
        AppHarness.waitFor(() -> shown(activity, text) != null);
        click(shown(activity, text));
    }

    /** The view with this text on the screen or in one of its shown dialogs. */
    static View shown(Activity activity, String text) {
        View found = AppHarness.findText(root(activity), text);
        // Dialogs are searched only while nothing has been found. A match in the activity window
        // wins, and so does the first showing dialog that holds the text. For example, if both the
        // window and a dialog show 确定, the window's view is returned.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (found == null && d.isShowing()) {
                found = AppHarness.findText(d.getWindow().getDecorView(), text);
            }
        }
        return found;
    }

    static <T extends Activity> T open(Class<T> cls) throws Exception {
        // The activity is built from the intent the app started, so it sees the same extras as on
        // a device; setup runs it through create, start and resume.
        return Robolectric.buildActivity(cls, AppHarness.waitForStart(cls)).setup().get();
    }

    static com.alibaba.fastjson.JSONObject account(StubServer server, String login) {
        // The stub server's account row matched on loginName, used to check what the app saved
        // remotely.
        return server.store.find("accounts", "loginName", login);
    }

    static String md5Base64(String password) {
        // Hashes the password with MD5 to a hex string, then Base64-encodes that string's bytes.
        // The tests compare the result with the stored password field.
        return com.blankj.utilcode.util.EncodeUtils.base64Encode2String(
                com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(password).getBytes());
    }

    /** Logs in, opens the Mine tab and returns the home screen. */
    private HomeMainActivity mine(String login, String password) throws Exception {
        // AppHarness.login supplies the intent for the home screen; rb_mine is then clicked with
        // the debounce delay, like any user tap.
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login(login, password)).setup().get();
        click(home.findViewById(R.id.rb_mine));
        return home;
    }

    /** Logs in and opens Mine, then 设置 (whose services bind as on a device). */
    private SettingActivity settings() throws Exception {
        // A real UpdateService's binder is registered with the shadow application, so a
        // bindService call for UpdateService gets it. This is done before SettingActivity is
        // built.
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
    public void loggingOutEndsTheSessionClearsLocalDataAndOpensLogin() throws Exception {
        SettingActivity setting = settings();
        // Logging out asks for confirmation first, so 确定 must be tapped in the dialog.
        click(setting.findViewById(R.id.layoutloginout));
        tap(setting, "确定");
        AppHarness.waitForStart(LoginActivity.class);
        // The session keys read back as null, and the login flag is false, which is also what
        // decodeBool gives for a missing key.
        assertNull(MMKV.defaultMMKV().decodeString("p_customerid"));
        assertNull(MMKV.defaultMMKV().decodeString("p_communityid"));
        assertFalse(MMKV.defaultMMKV().decodeBool("p_islogin"));
        assertEquals("退出成功", AppHarness.latestToast());
    }

    @Test
    public void profileGenderAndNicknameAreSavedOnTheServerAndShown() throws Exception {
        HomeMainActivity home = mine("zhangwei", "123456");
        // The profile header starts MyInfoActivity, and open builds it from that intent.
        click(home.findViewById(R.id.linearlayoutthreecontentclick));
        MyInfoActivity info = open(MyInfoActivity.class);
        click(info.findViewById(R.id.layoutsetgender));
        tap(info, "女");
        // The label is waited for, not read at once; the server then holds sex "2" for this
        // choice.
        AppHarness.waitFor(() -> "女".equals(((TextView) info.findViewById(R.id.textviewnickgender)).getText().toString()));
        assertEquals("2", account(server, "zhangwei").getString("sex"));

        click(info.findViewById(R.id.layoutsetnick));
        Intent modify = AppHarness.waitForStart(MyInfoModifyActivity.class);
        // The nickname editor must be started with extra_jumpfrom_where 0; the -1 default makes a
        // missing extra fail the check.
        assertEquals(0, modify.getIntExtra("extra_jumpfrom_where", -1));
        MyInfoModifyActivity edit = Robolectric.buildActivity(MyInfoModifyActivity.class, modify).setup().get();
        ((EditText) edit.findViewById(R.id.edittextcontent)).setText("老张");
        tap(edit, "保存");
        // The saved nickname must reach both MMKV p_nickname and the server account's nickName.
        AppHarness.waitFor(() -> "老张".equals(MMKV.defaultMMKV().decodeString("p_nickname")));
        assertEquals("老张", account(server, "zhangwei").getString("nickName"));
    }

    @Test
    public void clearingTheCacheDeletesPhotosAndATurnedOffSoundSwitchIsKept() throws Exception {
        // A phone with its storage mounted, where the app keeps its photos.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        SettingActivity setting = settings();
        // An empty jpg in the external app files folder, which the cache clean must delete.
        File tiny = new File(com.blankj.utilcode.util.PathUtils.getExternalAppFilesPath(), "tiny-1.jpg");
        assertTrue(tiny.createNewFile());
        // Cleaning asks for confirmation; 确定 is searched only from the settings window here.
        click(setting.findViewById(R.id.rl_clean_cache));
        com.mimerel.propertysmart.ui.worker.StatisticsJobsTest.waitText(setting, "确定要清理缓存吗？");
        click(AppHarness.findText(root(setting), "确定"));
        com.mimerel.propertysmart.ui.worker.StatisticsJobsTest.waitText(setting, "缓存已清理~~");
        assertFalse(tiny.exists());

        click(setting.findViewById(R.id.rl_push_message));
        PushUmSettingActivity push = open(PushUmSettingActivity.class);
        com.suke.widget.SwitchButton sound = push.findViewById(R.id.switchbuttonappsound);
        // The sound switch starts checked.
        assertTrue(sound.isChecked());
        // The switch toggles on a short touch (it has no click), after its animation.
        long t = android.os.SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (10,10) make a short touch inside the switch. The
        // one-second idle lets the animation end and the change be written to MMKV.
        sound.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        sound.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(MMKV.defaultMMKV().decodeBool("p_switchbuttonappsound"));
        push.finish();
        // A new activity built without an intent must read the stored off state, which shows the
        // setting outlives the screen.
        PushUmSettingActivity again = Robolectric.buildActivity(PushUmSettingActivity.class).setup().get();
        assertFalse(((com.suke.widget.SwitchButton) again.findViewById(R.id.switchbuttonappsound)).isChecked());
    }

    @Test
    public void deletingTheAccountCancelsItOnTheServer() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutlogoutcontent));
        // The deletion dialog is the latest MaterialDialog, and its custom view holds
        // btn_account_logout.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(dialog.getCustomView().findViewById(R.id.btn_account_logout));
        com.mimerel.propertysmart.ui.worker.StatisticsJobsTest.waitText(setting, "注销成功~");
        // The server marks the account cancelled.
        assertTrue(account(server, "zhangwei").getBooleanValue("cancelled"));
        // The notice stays two seconds before the app goes to login.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // The login screen must be started with the extra request_20401 set to the string 20401.
        assertEquals("20401", AppHarness.waitForStart(LoginActivity.class).getStringExtra("request_20401"));
        assertFalse(MMKV.defaultMMKV().decodeBool("p_islogin"));
    }

    @Test
    public void feedbackOpensTheServersSuggestionPageForTheCommunity() throws Exception {
        SettingActivity setting = settings();
        // 系统日志 asks the system for a picker on the log folder, on the mounted external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        click(setting.findViewById(R.id.rl_systemerrorlogcat));
        Intent logs;
        // The system log row may start other activities too. The loop drains the started-activity
        // queue until it meets an ACTION_GET_CONTENT intent or the queue is empty, in which case
        // logs is null and the next assert fails.
        while ((logs = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && !Intent.ACTION_GET_CONTENT.equals(logs.getAction())) {
        }
        assertNotNull(logs);
        // The picker points at the log folder through the utilcode file provider's external_files
        // path.
        assertEquals("content://com.blankj.utilcode.provider/external_files/log", logs.getDataString());
        click(setting.findViewById(R.id.layoutfeedback));
        Intent page = AppHarness.waitForStart(WebViewNormalActivity.class);
        // The feedback page is opened with extra_webview_flag 3; the default 0 makes a missing
        // extra fail.
        assertEquals(3, page.getIntExtra("extra_webview_flag", 0));
        WebViewNormalActivity web = Robolectric.buildActivity(WebViewNormalActivity.class, page).setup().get();
        android.webkit.WebView inner = find(root(web), android.webkit.WebView.class);
        AppHarness.waitFor(() -> shadowOf(inner).getLastLoadedUrl() != null);
        // The loaded URL must end with the suggestion path for 10001 and communityId=1; the full
        // URL is the failure message.
        assertTrue(shadowOf(inner).getLastLoadedUrl(), shadowOf(inner).getLastLoadedUrl().endsWith("/h5/suggestion/10001?from=app&communityId=1"));
    }

    @Test
    public void aboutPagesProxyDialogSavesTheRouteTheAppUses() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.rl_about_me));
        AboutMeActivity about = open(AboutMeActivity.class);
        // A long press on this text opens the proxy dialog.
        about.findViewById(R.id.textcompanyygxsk).performLongClick();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText port = dialog.findViewById(R.id.edit_proxy_port);
        assertEquals("127.0.0.1", ((EditText) dialog.findViewById(R.id.edit_proxy_host)).getText().toString());
        // The prefilled port is kept so it can be written back after the check.
        String good = port.getText().toString();
        port.setText("1");
        // Confirming with port 1 must store 1 under http_proxy_port.
        click(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, MMKV.defaultMMKV().decodeInt("http_proxy_port"));
        // The stored port is restored and the network client rebuilt, putting the network setup
        // back for what runs next.
        MMKV.defaultMMKV().encode("http_proxy_port", Integer.parseInt(good));
        com.mimerel.propertysmart.retrofit.NetworkManager.getInstance().rebuildRetrofitClient();
    }

    @Test
    public void changingThePasswordStoresItAndSendsBackToLogin() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutchangepassword));
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.etpasswordold)).setText("123456");
        ((EditText) change.findViewById(R.id.etnewpassword)).setText("abc12345");
        ((EditText) change.findViewById(R.id.etnewpasswordconfirm)).setText("abc12345");
        // These inputs pass every local check: the old password is right, the new one has 8
        // letters and digits, and the confirmation matches.
        click(change.findViewById(R.id.btn_nextchange));
        AppHarness.waitForStart(LoginActivity.class);
        // The server stores the new password in md5Base64 form, and the local login flag is
        // cleared.
        assertEquals(md5Base64("abc12345"), account(server, "zhangwei").getString("password"));
        assertFalse(MMKV.defaultMMKV().decodeBool("p_islogin"));
    }

    /** Checks for an update from the settings, accepts it, and runs the download service it starts. */
    private UpdateService acceptTheUpdateFromSettings() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutcheckversion));
        // The update offer shows only after the version check answers, so the test waits for a
        // MaterialDialog titled 更新提示：.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "更新提示：".equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        // In this dialog, accepting the update is on the NEGATIVE action button.
        click(((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE));
        Intent start;
        // Started services are drained until one targets UpdateService, since others may have been
        // started before it.
        do {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (start != null && !UpdateService.class.getName().equals(start.getComponent().getClassName()));
        assertNotNull(start);
        // The service is built with that intent and sent onStartCommand with flags 0 and startId
        // 1, which begins the download as a system start would.
        return Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
    }

    @Test
    public void checkingForAnUpdateDownloadsTheServersApk() throws Exception {
        // The stub's apk_download_url config row is pointed at a package on the stub's release
        // host.
        server.store.find("config", "key", "apk_download_url").put("value",
                "https://" + StubServer.RELEASE_HOST + "/app/PropertySmart2.apk");
        acceptTheUpdateFromSettings();
        File apk = new File(com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/downapp/PropertySmart2.apk");
        // Waits until more than 256 KiB (262144 bytes) is on disk. ZipFile then has to open the
        // file and find assets/release.txt, which a truncated download would fail.
        AppHarness.waitFor(() -> apk.length() > 256 * 1024);
        assertTrue(new java.util.zip.ZipFile(apk).getEntry("assets/release.txt") != null);
    }

    @Test
    public void aBrokenCachedApkIsDownloadedAgain() throws Exception {
        server.store.find("config", "key", "apk_download_url").put("value",
                "https://" + StubServer.RELEASE_HOST + "/app/PropertySmart2.apk");
        // External storage is mounted, and an earlier download left a file there that is no valid package.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File apk = new File(com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/downapp/PropertySmart2.apk");
        // mkdirs must return true, so the downapp folder must not exist before this test.
        assertTrue(apk.getParentFile().mkdirs());
        // A few text bytes under the package's name: the download must replace this file and not
        // accept it as finished.
        java.nio.file.Files.write(apk.toPath(), "half a download".getBytes());
        acceptTheUpdateFromSettings();
        AppHarness.waitFor(() -> apk.length() > 256 * 1024);
        assertTrue(new java.util.zip.ZipFile(apk).getEntry("assets/release.txt") != null);
    }

    @Test
    public void aDownloadCancelledMidwayIsNotShownAsDoneLater() throws Exception {
        server.store.find("config", "key", "apk_download_url").put("value",
                "https://" + StubServer.RELEASE_HOST + "/app/PropertySmart2.apk");
        UpdateService update = acceptTheUpdateFromSettings();
        ((com.mimerel.propertysmart.BinderInterface) update.onBind(new Intent())).callCancel();
        // Long enough for the whole download to arrive.
        Thread.sleep(3000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // No notification with id 1010 may exist after the cancel.
        assertNull(shadowOf(notifications).getNotification(1010));
    }

    // ---- rules ----

    @Test
    public void passwordChecksStopEmptyShortAndMismatchedInputBeforeAnyRequest() throws Exception {
        SettingActivity setting = settings();
        click(setting.findViewById(R.id.layoutchangepassword));
        ChangePasswordActivity change = open(ChangePasswordActivity.class);
        // Each row holds the old password, the new one, the confirmation and the message expected.
        // For example, abc123 is 6 characters, below the 8 to 20 range. 12345678 has 8 characters
        // but only digits, so both get the 8-20 message.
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
            // The expected message must appear on the screen; the message itself is the failure
            // text.
            assertNotNull(c[3], AppHarness.findText(root(change), c[3]));
        }
        // The server still holds md5Base64 of 123456, so no case sent a change.
        assertEquals(md5Base64("123456"), account(server, "zhangwei").getString("password"));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * view of the type, or null when there is none.
     */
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
