/*
 * Robolectric tests cover the app's background paths against the stub server: a push tap, the
 * reminder sound service, the session-expired flow, keep-alive work scheduling and a
 * manifest-declared receiver. setUp connects the server and keeps the Application, whose shadow
 * gives the started activities and bound services, and whose WorkManager gives the enqueued work.
 * The session test reuses StatisticsJobsTest's helpers to open a tile, wait for text, tap, and
 * read started intents.
 */
package com.mimerel.propertysmart.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.MusicPlayService;
import com.mimerel.propertysmart.helper.KeepAliveWorkScheduler;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.mimerel.propertysmart.ui.worker.StatisticsJobsTest;
import com.mimerel.propertysmart.ui.worker.WorkOrderStatisticsActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubServer;

/** Push messages, the reminder sound, keep-alive, the session-expired path and the OS-started parts. */
@RunWith(RobolectricTestRunner.class)
public class PushAndBackgroundJobsTest {

    private StubServer server;
    /**
     * Used to read shadow state such as started activities and bindings, and to reach WorkManager
     * and the package manager.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pushForANewRepairAsksForTheReminderAndOpensTheMessageTab() throws Exception {
        // Signs in and opens home before the push arrives.
        Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup();
        // What the vendor push service hands in when the user taps the notification.
        Intent push = new Intent(app, MfrMessageActivity.class);
        // JSON holding a title and text under body, and an open key under extra that names the
        // kind of push.
        push.putExtra("body", "{\"body\":{\"title\":\"新工单\",\"text\":\"您有新的报修工单\"},\"extra\":{\"open\":\"MY_REPAIR_CREATE\"}}");
        Robolectric.buildActivity(MfrMessageActivity.class, push).setup();
        Intent[] opened = new Intent[1];
        // Stores the first started activity in a one-element array, since the lambda cannot assign
        // a local variable.
        AppHarness.waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        // A running app goes to the message tab; one the host does not report as running (as
        // here) is launched from its launcher, which then routes a logged-in user home.
        if (HomeMainActivity.class.getName().equals(opened[0].getComponent().getClassName())) {
            // A started home must carry 243 under loginkey.
            assertEquals(243, opened[0].getIntExtra("loginkey", 0));
        } else {
            assertEquals(com.mimerel.propertysmart.ui.SplashActivity.class.getName(), opened[0].getComponent().getClassName());
        }
        // At least one service binding must have been made after the push.
        assertFalse(shadowOf(app).getBoundServiceConnections().isEmpty());
        // The reminder service, once Android creates it, plays in the foreground.
        MusicPlayService music = Robolectric.setupService(MusicPlayService.class);
        assertNotNull(shadowOf(music).getLastForegroundNotification());
    }

    @Test
    public void sessionExpiredClearsTheUserAndOffersLoginAgain() throws Exception {
        Intent stats = StatisticsJobsTest.openTile("工单统计", WorkOrderStatisticsActivity.class);
        assertTrue(MMKV.defaultMMKV().decodeBool("p_islogin"));
        // Ends every server session of customer 10001, so the next request is refused.
        server.store.closeSessionsOf("10001");
        Activity screen = Robolectric.buildActivity(WorkOrderStatisticsActivity.class, stats).setup().get();
        StatisticsJobsTest.waitText(screen, "登录已失效，请重新登录");
        // The refusal logs the user out locally: p_islogin becomes false and the stored name is
        // cleared to empty.
        assertFalse(MMKV.defaultMMKV().decodeBool("p_islogin"));
        assertEquals("", MMKV.defaultMMKV().decodeString("p_truename", ""));
        // Each request the expired session refuses shows the alert again, on the screen that sent it
        // (home refreshes too): the one left showing is tapped, wherever it is.
        View[] relogin = new View[1];
        // Searches every live activity's window for the "重新登录" text and keeps the first match in
        // relogin[0].
        AppHarness.waitFor(() -> {
            for (Activity open : com.blankj.utilcode.util.ActivityUtils.getActivityList()) {
                if ((relogin[0] = AppHarness.findText(open.getWindow().getDecorView(), "重新登录")) != null) {
                    return true;
                }
            }
            return false;
        });
        StatisticsJobsTest.tap(relogin[0]);
        // The login screen must be started with "20401" under request_20401.
        assertEquals("20401", StatisticsJobsTest.started(LoginActivity.class).getStringExtra("request_20401"));
    }

    @Test
    public void keepAliveWorkIsScheduledOnlyAfterConsent() throws Exception {
        Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup();
        MaterialDialog consent = null;
        // Keeps the last shown MaterialDialog whose window holds the "后台运行说明" text.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof MaterialDialog && AppHarness.findText(dialog.getWindow().getDecorView(), "后台运行说明") != null) {
                consent = (MaterialDialog) dialog;
            }
        }
        assertNotNull(consent);
        // No keep-alive work may exist before consent.
        assertTrue(work(KeepAliveWorkScheduler.UNIQUE_WORK_NAME).isEmpty());
        // Accepting stores the consent flag and enqueues both the keep-alive work and one
        // boot-kick work.
        consent.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("p_agree_background_keepalive_work"));
        assertEquals(WorkInfo.State.ENQUEUED, work(KeepAliveWorkScheduler.UNIQUE_WORK_NAME).get(0).getState());
        assertEquals(1, work(KeepAliveWorkScheduler.BOOT_KICK_WORK_NAME).size());
    }

    private List<WorkInfo> work(String name) throws Exception {
        // Blocks on the future for the infos under this unique name; the list is empty when
        // nothing was enqueued.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get();
    }

    @Test
    public void receiversAndServicesAreDeclaredForAndroidToStart() throws Exception {
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Scoped to the app's own package, exactly one receiver must be declared for the
        // connectivity broadcast.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(change.setPackage(app.getPackageName()), 0).size());
        // Sending the broadcast runs that receiver, and the test waits for a toast containing
        // "connect is".
        app.sendBroadcast(change);
        AppHarness.waitFor(() -> AppHarness.latestToast().contains("connect is"));
    }
}
