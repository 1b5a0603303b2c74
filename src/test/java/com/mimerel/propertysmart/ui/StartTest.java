/*
 * Checks the app's start path under Robolectric, against the StubServer that AppHarness.connect
 * sets up before each test. Accepting the first-run agreement leads to login and records consent
 * in MMKV. A good login reaches home and stores a token, after which a fresh splash goes straight
 * home. A wrong password or an empty account keeps the user on the login screen. Results are read
 * from MMKV and from the shadow application's queue of started activities.
 */
package com.mimerel.propertysmart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.usercenter.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The program's start from its launcher: agreement, login, home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.connect();
    }

    @Test
    public void firstRunAgreementLeadsToLogin() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is expected to show its agreement dialog during setup, so the latest dialog
        // is taken to be that one; the cast fails if it is some other kind of dialog.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppHarness.waitForStart(LoginActivity.class);
        assertTrue(MMKV.defaultMMKV().decodeBool("p_secrecyturl_agree"));
        // The default of true makes this pass only when the flag was actually written as false,
        // not when it is merely absent.
        assertFalse(MMKV.defaultMMKV().decodeBool("isfirstrun", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void goodLoginReachesHomeWithTheTokenStoredAndLaterRunsGoStraightHome() throws Exception {
        Intent home = AppHarness.login("zhangwei", "123456");
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        String token = MMKV.defaultMMKV().decodeString("p_token");
        // The token must be present as well as non-empty: a null here would throw rather than fail
        // the assertion.
        assertFalse(token.isEmpty());

        // This second splash runs in the same test, after the login above stored its token, so it
        // must skip the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHarness.waitForStart(HomeMainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity login = AppHarness.fillLogin("zhangwei", "654321");
        login.findViewById(R.id.btn_next).performClick();
        // The server's reply arrives asynchronously, so the test polls the latest toast instead of
        // checking it right after the click.
        AppHarness.waitFor(() -> AppHarness.latestToast().contains("账号或密码错误"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyAccountIsCaughtBeforeAnyRequest() throws Exception {
        LoginActivity login = AppHarness.fillLogin("", "123456");
        login.findViewById(R.id.btn_next).performClick();
        // No request is made here, so the inline message must already be shown right after the
        // click, with no waiting.
        android.view.View message = AppHarness.findText(login.getWindow().getDecorView(), "请输入用户名/邮箱/手机号");
        assertTrue(message != null && message.isShown());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

}
