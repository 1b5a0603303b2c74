/*
 * Robolectric tests drive the home screen against the stub server that AppHarness.connect returns
 * before each test, and compare what the screens show with that server's store tables. Each test
 * logs in through AppHarness and builds every activity the app asks to start from the intent that
 * AppHarness.waitForStart returns, because Robolectric does not start them itself.
 * AppHarness.waitFor then polls each condition before assertions. Static helpers find dialogs,
 * rows and views by text or type, and simulate taps and pull gestures. click waits out the app's
 * tap debounce first, and tearDown finishes every activity so that no screen carries into the next
 * test.
 */
package com.mimerel.propertysmart.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.comdynamic.NoticeListActivity;
import com.mimerel.propertysmart.ui.usercenter.WebViewNormalActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The home dashboard, the privacy re-accept, switching community, messages, notices, tile links. */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesNoticesTest {

    /**
     * Replaced by setUp before each test; tests edit its store tables to prepare data and read
     * them to check what the app sent.
     */
    private StubServer server;

    /**
     * JUnit runs this after every test, whether it passed or failed.
     */
    @After
    public void tearDown() {
        // The app starts screens from its top live activity: none of this test's may stay alive.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    @Before
    public void setUp() throws Exception {
        // Every test's first step relies on this server being in place, since the app's requests
        // go to it.
        server = AppHarness.connect();
    }

    /** The shown privacy agreement dialog, or null. */
    static MaterialDialog agreement() {
        // Robolectric keeps dialogs in this list after they are dismissed, hence the isShowing
        // check.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // The agreement dialog is recognised only by its positive button label; the first
            // showing match is returned.
            if (d.isShowing() && d instanceof MaterialDialog
                    && "同意".equals(((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).getText().toString())) {
                return (MaterialDialog) d;
            }
        }
        return null;
    }

    /** Whether an item of the list's adapter shows this text. */
    static boolean listHas(ListView list, String text) {
        // The adapter null check sits in the loop condition, so a list with no adapter yet gives
        // false instead of throwing; getView with no recycled view builds a fresh row for every
        // item, on screen or not.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (AppHarness.findText(list.getAdapter().getView(i, null, list), text) != null) {
                return true;
            }
        }
        return false;
    }

    /** A tap as a user makes it: the app ignores taps within 800 ms of another. */
    static void click(View view) throws Exception {
        // Sleeps in real time and also advances the main looper's clock by 850 ms, 50 ms past the
        // 800 ms window, so the tap counts as new whichever clock the debounce reads.
        Thread.sleep(850);
        // utilcode's debounced listeners wait for a delayed post: let the looper's clock pass it.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(850));
        view.performClick();
        // The condition is already true; the call only lets AppHarness.waitFor make its pass after
        // the click before the caller checks.
        AppHarness.waitFor(() -> true);
    }

    /** A tap at the middle of the view, dispatched from the window as a finger's would be. */
    private static void tap(HomeMainActivity home, View view) {
        int[] at = new int[2];
        // Window coordinates let the touch go through the window's normal hit testing, so whatever
        // view lies on top at that point receives it, not necessarily this view.
        view.getLocationInWindow(at);
        // Example: a view at (100, 2000) sized 200 by 80 is tapped at (200, 2040).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View window = home.getWindow().getDecorView();
        // DOWN, then UP 50 ms later at the same point, which the view system reads as a click
        // rather than a long press.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Runs the main looper's pending tasks so that work posted by the click has run before
        // returning.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * True when any showing dialog's window holds a view with this text, as found by
     * AppHarness.findText.
     */
    static boolean dialogShown(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppHarness.findText(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    private HomeMainActivity openHome(String account, String password) throws Exception {
        // Home is started with the intent that login returns; setup runs it from create to resume,
        // and the wait returns only once the server's tiles fill the grid.
        Intent intent = AppHarness.login(account, password);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, intent).setup().get();
        AppHarness.waitFor(() -> tiles(home) > 0);
        return home;
    }

    /**
     * Gives zero until the grid and its adapter exist, so it can be polled before home has loaded.
     */
    private static int tiles(HomeMainActivity home) {
        RecyclerView grid = home.findViewById(R.id.recyclerviewinhometopitem);
        return grid == null || grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        // Casts without a check: the id must name a TextView under root.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, String text) {
        // Looks only at attached child views, so a row that is not laid out is not found; the
        // first match is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHarness.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The home notice row with this text, the list laid out tall enough for all its rows (they sit below the tiles). */
    private static View notice(HomeMainActivity home, String text) {
        RecyclerView list = home.findViewById(R.id.recyclerviewhomesmart);
        list.setItemViewCacheSize(0);
        // A layout 1080 wide and 20000 tall attaches every row as a child, including those below
        // the tiles, so row can find them; at screen height only the visible rows would be
        // attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return row(list, text);
    }

    private static String loadedUrl(android.app.Activity activity) {
        android.webkit.WebView web = find(activity.getWindow().getDecorView(), android.webkit.WebView.class);
        // Null until the window holds a WebView; otherwise it is the last URL Robolectric's shadow
        // recorded, which can itself be null.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first: the view itself is tested first, then each child subtree in index order,
        // and the first instance found wins.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Pushes the list up past its bottom, as a finger does for "load more". */
    private static void pullUp(SmartRefreshLayout layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // The finger goes from y 900 to 100 in two 400 px steps over 150 ms, an 800 px upward
        // drag. Nothing idles the looper here, so callers wait for the result.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    /** Pulls the list down past its top, as a finger does for "refresh". */
    private static void pullDown(SmartRefreshLayout layout) {
        long t = android.os.SystemClock.uptimeMillis();
        // The mirror of pullUp: y 100 to 900, an 800 px downward drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 900, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    // ---- jobs ----

    @Test
    public void homeShowsTheServersTilesCountersAndRecommendedNotices() throws Exception {
        HomeMainActivity home = openHome("zhangwei", "123456");
        View root = home.getWindow().getDecorView();
        // Waiting for a notice row first means tiles and counters have loaded before the checks.
        AppHarness.waitFor(() -> notice(home, "关于小区停水的通知") != null);
        // The grid shows one tile for each row of the purviews table.
        assertEquals(server.store.table("purviews").size(), tiles(home));
        // The counter is the number of community "1" repairs with status 0 or 40; for example,
        // three such repairs must show "3".
        long pool = server.store.rows("repairs", "repairId", r -> (r.getIntValue("repairStatus") == 0 || r.getIntValue("repairStatus") == 40)
                && "1".equals(r.getString("communityId"))).size();
        assertEquals(String.valueOf(pool), text(root, R.id.textviewgraborders));
        // A notice of the other community must not be among home's rows.
        assertNull(notice(home, "秋实里消防演练通知"));
    }

    @Test
    public void switchingCommunityByTitleSearchAndPickReloadsHomeForIt() throws Exception {
        HomeMainActivity home = openHome("zhangwei", "123456");
        // The title tap only asks to start the picker; the picker is then built from that intent.
        click(home.findViewById(R.id.toolbartitlehomemiddle));
        Intent pickIntent = AppHarness.waitForStart(CityPickerActivity.class);
        // The picker intent must carry 226 under extra_jumpfrom_where.
        assertEquals(226, pickIntent.getIntExtra("extra_jumpfrom_where", 0));
        CityPickerActivity picker = Robolectric.buildActivity(CityPickerActivity.class, pickIntent).setup().get();
        ListView all = picker.findViewById(R.id.listview_all_city);
        // Both communities must be listed before the search, so the search filters a loaded list.
        AppHarness.waitFor(() -> listHas(all, "秋实里") && listHas(all, "春华苑"));
        ((EditText) picker.findViewById(R.id.et_search)).setText("秋实");
        ListView results = picker.findViewById(R.id.listview_search_result);
        // The search text narrows the results to exactly one entry.
        AppHarness.waitFor(() -> results.getAdapter().getCount() == 1);
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        // Picking finishes the picker and stores the picked community id "2" in MMKV under
        // p_communityid.
        assertTrue(picker.isFinishing());
        assertEquals("2", MMKV.defaultMMKV().decodeString("p_communityid"));
        // Home reloads for the new community: its notice appears and the first community's notice
        // is gone.
        AppHarness.waitFor(() -> notice(home, "秋实里消防演练通知") != null);
        assertNull(notice(home, "关于小区停水的通知"));
    }

    @Test
    public void anUpdatedPrivacyAgreementIsOfferedAgainAndSignedFromHome() throws Exception {
        // Signs in without opening home; the first run writes a row to signStates.
        AppHarness.login("zhangwei", "123456");
        // The first run's signature, then a policy published since: the server holds none for it.
        AppHarness.waitFor(() -> !server.store.table("signStates").isEmpty());
        server.store.table("signStates").clear();
        // The next start from the launcher (not the first run) checks the signature from home.
        Robolectric.buildActivity(com.mimerel.propertysmart.ui.SplashActivity.class).setup();
        // The splash screen asks to start home, and home is built from that recorded intent.
        Robolectric.buildActivity(HomeMainActivity.class, AppHarness.waitForStart(HomeMainActivity.class)).setup();
        AppHarness.waitFor(() -> agreement() != null);
        // Accepting sends a new signature; once the row arrives, its uid must equal the p_uuid
        // stored in MMKV.
        agreement().getActionButton(DialogAction.POSITIVE).performClick();
        AppHarness.waitFor(() -> !server.store.table("signStates").isEmpty());
        assertEquals(MMKV.defaultMMKV().decodeString("p_uuid"),
                server.store.table("signStates").getJSONObject(0).getString("uid"));
    }

    @Test
    public void readingMessagesListsMineAndClearsTheUnreadBadge() throws Exception {
        HomeMainActivity home = openHome("zhangwei", "123456");
        // The first QBadgeView in home's view tree shows the unread count, which must reach "2"
        // for this account.
        q.rorbin.badgeview.QBadgeView badge = find(home.getWindow().getDecorView(), q.rorbin.badgeview.QBadgeView.class);
        AppHarness.waitFor(() -> "2".equals(badge.getText().toString()));
        // The badge's anchor lies over the 消息 tab: a finger there reaches the tab.
        tap(home, home.findViewById(R.id.overlaybuttonmessage));
        // The tap must have checked the message tab's radio button.
        assertTrue(((android.widget.RadioButton) home.findViewById(R.id.rb_message)).isChecked());
        RecyclerView list = home.findViewById(R.id.recyclerviewinmessagefrag);
        AppHarness.waitFor(() -> row(list, "新工单提醒") != null);
        // Only this account's messages are listed, so the other title must be absent.
        assertNull(row(list, "派单提醒"));
        click(row(list, "新工单提醒"));
        // Tapping a message shows its content in the latest dialog Robolectric recorded and sets
        // isRead to 1 for notification 3 on the server.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("春华苑1-101有一条新的报修工单待处理", dialog.getContentView().getText().toString());
        assertEquals(1, server.store.find("messages", "notificationId", "3").getIntValue("isRead"));
        // Switches to home and back to messages, then waits until the badge is no longer shown.
        click(home.findViewById(R.id.rb_home));
        click(home.findViewById(R.id.rb_message));
        AppHarness.waitFor(() -> !badge.isShown());
    }

    /** Opens the notice list from home's 更多 and waits for its first notice. */
    private NoticeListActivity openNotices() throws Exception {
        // Each call logs in and opens its own home; the notice list is built from the intent home
        // asked to start and is returned once its first notice row is attached.
        HomeMainActivity home = openHome("zhangwei", "123456");
        click(home.findViewById(R.id.layoutnoticemoresmart));
        NoticeListActivity notices = Robolectric.buildActivity(NoticeListActivity.class,
                AppHarness.waitForStart(NoticeListActivity.class)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerviewinnoticelist);
        AppHarness.waitFor(() -> row(list, "电梯年检公告") != null);
        return notices;
    }

    @Test
    public void noticesListOpensTheNoticePageTheServerNames() throws Exception {
        NoticeListActivity notices = openNotices();
        RecyclerView list = notices.findViewById(R.id.recyclerviewinnoticelist);
        click(row(list, "电梯年检公告"));
        // The notice row starts the web page screen with the notice id as a string extra.
        Intent page = AppHarness.waitForStart(WebViewNormalActivity.class);
        assertEquals("2", page.getStringExtra("extra_webview_noticeid"));
        WebViewNormalActivity web = Robolectric.buildActivity(WebViewNormalActivity.class, page).setup().get();
        // The page must end up loading a URL ending in /h5/notice/2, the id carried by the row.
        AppHarness.waitFor(() -> loadedUrl(web) != null && loadedUrl(web).endsWith("/h5/notice/2"));
    }


    // ---- rules ----

    @Test
    public void tilesFollowThePurviewCodesAndUnknownCodesBecomeLinkTiles() throws Exception {
        // Adds purview code 899 with an empty url to the server and grants it to the second
        // account, so the grid gets a tile with no known screen.
        JSONObject unknown = new JSONObject();
        unknown.put("purviewCode", 899);
        unknown.put("purviewName", "新功能");
        unknown.put("url", "");
        server.store.table("purviews").add(unknown);
        JSONArray codes = server.store.find("accounts", "loginName", "lina").getJSONArray("purviewCodes");
        codes.add(899);
        HomeMainActivity home = openHome("lina", "wuye2024");
        RecyclerView grid = home.findViewById(R.id.recyclerviewinhometopitem);
        // There is one tile per granted code, 899 included.
        assertEquals(codes.size(), tiles(home));
        // A tile that this account was not granted must be absent.
        assertNull(row(grid, "业主信息"));
        click(row(grid, "新功能"));
        // Tapping the unknown tile starts no activity; its message must instead appear in the
        // window or in a dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppHarness.waitFor(() -> AppHarness.findText(home.getWindow().getDecorView(), "该功能暂未开通~") != null
                || dialogShown("该功能暂未开通~"));
    }

    @Test
    public void messagesPageOnByTheLastId() throws Exception {
        // Adds 12 messages for customer 10001 on top of those the store already holds.
        for (int i = 0; i < 12; i++) {
            server.store.notify("10001", "批量通知" + i, "内容" + i);
        }
        HomeMainActivity home = openHome("zhangwei", "123456");
        click(home.findViewById(R.id.rb_message));
        RecyclerView list = home.findViewById(R.id.recyclerviewinmessagefrag);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() >= 10);
        // The first page holds exactly 10 items.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolls to the last loaded row and waits until the list cannot scroll further down, so
        // the pull triggers load more instead of a scroll.
        list.scrollToPosition(9);
        AppHarness.waitFor(() -> !list.canScrollVertically(1));
        pullUp(home.findViewById(R.id.refreshLayoutinmessagefrag));
        // The second page is appended to the first, and the count must reach exactly 15.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 15);
        // Afterwards, none of customer 10001's messages may remain unread on the server.
        assertFalse(server.store.rows("messages", "notificationId",
                m -> "10001".equals(m.getString("customerId")) && m.getIntValue("isRead") == 0).size() > 0);
    }

    @Test
    public void pullingMessagesToRefreshShowsEachMessageOnce() throws Exception {
        HomeMainActivity home = openHome("zhangwei", "123456");
        click(home.findViewById(R.id.rb_message));
        RecyclerView list = home.findViewById(R.id.recyclerviewinmessagefrag);
        AppHarness.waitFor(() -> row(list, "新工单提醒") != null);
        // The count before the refresh; afterwards the list must show exactly one more.
        int shown = list.getAdapter().getItemCount();
        // One more message arrives, then the user pulls to refresh: the list is reloaded, not appended to.
        server.store.notify("10001", "刷新通知", "内容");
        pullDown(home.findViewById(R.id.refreshLayoutinmessagefrag));
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > shown);
        // A refresh that appended instead of reloading would give more than shown + 1.
        assertEquals(shown + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void loadingNoticesPastTheLastPageKeepsTheLoadedNotices() throws Exception {
        NoticeListActivity notices = openNotices();
        RecyclerView list = notices.findViewById(R.id.recyclerviewinnoticelist);
        SmartRefreshLayout layout = notices.findViewById(R.id.refreshlayoutinnoticelist);
        // The next page is empty: load more stops, the notices stay on screen without the empty state.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The list must sit at its bottom before the pull, so the pull asks for the next page.
        AppHarness.waitFor(() -> !list.canScrollVertically(1));
        pullUp(layout);
        // The screen stores each page it is answered as its offline copy: wait for page 2 to be answered.
        AppHarness.waitFor(() -> JSONObject.parseObject(MMKV.defaultMMKV()
                .decodeString("p_what_noticelistactivity")).getIntValue("pagination") == 2);
        // After the empty page, the empty-state view stays hidden and the first notice is still on
        // screen.
        assertFalse(notices.findViewById(R.id.loadingfragmentall).isShown());
        assertTrue(row(list, "电梯年检公告").isShown());
    }
}
