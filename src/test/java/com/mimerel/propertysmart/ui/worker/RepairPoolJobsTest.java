/*
 * Drives the repair order screens end to end under Robolectric against the stub server. A user
 * logs in, opens the order pool or their own orders from the home header, and presses row and
 * detail buttons. Each test then reads the stub's repairs table by repairId to check the status,
 * assignee and fields the app sent. Some tests also check which detail buttons show in each state.
 * The helpers lay out RecyclerViews at a fixed size so rows exist as views, find rows by text, and
 * reach the visible tab's list in the ViewPager. pause keeps taps that follow each other past the
 * app's tap debounce.
 */
package com.mimerel.propertysmart.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The repair order pool, dispatch, my orders and the order detail actions. */
@RunWith(RobolectricTestRunner.class)
public class RepairPoolJobsTest {

    /**
     * Set by AppHarness.connect before each test; the repair rows the tests check are read from
     * its store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    // ---- helpers ----

    static void layout(RecyclerView list, int position) throws Exception {
        // Each round measures the list at exactly 1080 by 4000 and lays it out, so the holder for
        // the position can be created. Rounds repeat until that holder exists, for example once
        // the adapter has been filled.
        AppHarness.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
    }

    static View rowView(RecyclerView list, int position) throws Exception {
        layout(list, position);
        // The holder is known to exist only after layout has returned, which is why layout runs
        // first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose texts include the given text. */
    static int rowOf(RecyclerView list, String text) throws Exception {
        // Waits for a non-empty adapter and then lays out and searches each row in turn. It
        // returns -1 when no row holds the text, which callers' waitFor loops treat as "not yet".
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (AppHarness.findText(rowView(list, i), text) != null) {
                return i;
            }
        }
        return -1;
    }

    static void click(Activity activity, String text) {
        // Clicks at once, with no debounce delay and no waiting, and fails with the text as the
        // message when nothing on the window matches.
        View view = AppHarness.findText(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

    static boolean shows(Activity activity, String text) {
        View view = AppHarness.findText(activity.getWindow().getDecorView(), text);
        // The view must also be shown, so a hidden view holding the text does not count.
        return view != null && view.isShown();
    }

    /**
     * Collects the text of each shown TextView in depth-first order, each followed by |. For
     * example, two visible labels A and B give "A|B|". Children of a group are still visited
     * whether or not the group's own text counts.
     */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView && view.isShown()) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Like AppHarness.waitFor, for the home screen's first load on a busy machine (45 s). */
    static void waitLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The deadline is 45 s. Each round idles the main looper so posted work runs, then sleeps
        // 20 ms of real time for background replies. An AssertionError is thrown once the deadline
        // has passed.
        long end = System.currentTimeMillis() + 45000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    static void pause() throws Exception {
        // 850 ms is just over the 800 ms tap debounce.
        Thread.sleep(850);
    }

    static JSONObject repair(StubServer server, String id) {
        // The stub's repair row matched on repairId, given as a string.
        return server.store.find("repairs", "repairId", id);
    }

    private HomeMainActivity home(String account, String password) throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login(account, password)).setup().get();
        // The home window is measured at 1080 by 1920 and laid out every round, until the header
        // holds layoutcontentgradorders.
        waitLong(() -> {
            View root = home.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return home.findViewById(R.id.layoutcontentgradorders) != null;
        });
        return home;
    }

    /** Home header "抢单": the order pool as the app opens it. */
    private WorkPoolActivity openPool() throws Exception {
        HomeMainActivity home = home("zhangwei", "123456");
        // Pauses so the header tap is not debounced.
        pause();
        home.findViewById(R.id.layoutcontentgradorders).performClick();
        return Robolectric.buildActivity(WorkPoolActivity.class, AppHarness.waitForStart(WorkPoolActivity.class)).setup().get();
    }

    /** Home header "待办": my orders as the app opens them. */
    private MyWorkPoolActivity openMyOrders() throws Exception {
        HomeMainActivity home = home("zhangwei", "123456");
        pause();
        home.findViewById(R.id.layoutcontentuntask).performClick();
        Intent intent = AppHarness.waitForStart(MyWorkPoolActivity.class);
        // My orders opened from the header must carry extra_jumpfrom_where 250; the default 0
        // makes a missing extra fail.
        assertEquals(250, intent.getIntExtra("extra_jumpfrom_where", 0));
        return Robolectric.buildActivity(MyWorkPoolActivity.class, intent).setup().get();
    }

    /** The list of the shown tab of my orders. */
    private static RecyclerView tabList(MyWorkPoolActivity mine, int tab) throws Exception {
        ViewPager pager = mine.findViewById(R.id.viewpagermywork);
        AppHarness.waitFor(() -> pager.getAdapter() != null);
        // The pager is switched first; then the test waits for the fragment set as user-visible
        // that has a view. If several qualify, the last one in the manager's list is kept. The
        // one-element array carries it out of the lambda.
        pager.setCurrentItem(tab);
        AppHarness.waitFor(() -> true);
        androidx.fragment.app.Fragment[] shown = new androidx.fragment.app.Fragment[1];
        AppHarness.waitFor(() -> {
            for (androidx.fragment.app.Fragment page : mine.getSupportFragmentManager().getFragments()) {
                if (page.getUserVisibleHint() && page.getView() != null) {
                    shown[0] = page;
                }
            }
            return shown[0] != null;
        });
        return shown[0].getView().findViewById(R.id.recyclerviewinmywork);
    }

    /**
     * Adds every view with the id to the list in depth-first order, the root first.
     */
    static void findAll(View view, int id, java.util.List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    /** Opens the detail of one of my orders from its tab, as the row tap does. */
    private WorkPoolDetailActivity openMyOrder(int tab, String content) throws Exception {
        return openMyOrder(openMyOrders(), tab, content);
    }

    private static WorkPoolDetailActivity openMyOrder(MyWorkPoolActivity mine, int tab, String content) throws Exception {
        // Waits for the row, pauses, and taps it; the detail is built from the intent that tap
        // started.
        RecyclerView list = tabList(mine, tab);
        AppHarness.waitFor(() -> rowOf(list, content) >= 0);
        pause();
        rowView(list, rowOf(list, content)).performClick();
        Intent intent = AppHarness.waitForStart(WorkPoolDetailActivity.class);
        WorkPoolDetailActivity detail = Robolectric.buildActivity(WorkPoolDetailActivity.class, intent).setup().get();
        // The detail is returned only once it shows the content text, which is when the order has
        // loaded. The pause then lets the caller's next tap through the debounce.
        AppHarness.waitFor(() -> shows(detail, content));
        pause();
        return detail;
    }

    // ---- jobs ----

    @Test
    public void thePoolListsOpenOrdersAndAcceptingOneMakesItMine() throws Exception {
        WorkPoolActivity pool = openPool();
        RecyclerView list = pool.findViewById(R.id.recyclerviewworkpool);
        AppHarness.waitFor(() -> rowOf(list, "厨房水管接口漏水") >= 0);
        // The pool starts with two open orders.
        assertEquals(2, list.getAdapter().getItemCount());
        // The row's buttonworkqiangorworkjie takes the order, and 确定 confirms it.
        rowView(list, rowOf(list, "厨房水管接口漏水")).findViewById(R.id.buttonworkqiangorworkjie).performClick();
        click(pool, "确定");
        // The server gives order 1 to 10001 with status 1.
        AppHarness.waitFor(() -> "10001".equals(repair(server, "1").getString("serviceCustomerId")));
        assertEquals(1, repair(server, "1").getIntValue("repairStatus"));
        // The pool reloads down to one row, and its page is cached under p_what_workpoolactivity.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(MMKV.defaultMMKV().decodeString("p_what_workpoolactivity", "").contains("repairId"));
    }

    @Test
    public void anOrderTakenBySomeoneElseShowsTheServersMessageAndReloadsThePool() throws Exception {
        WorkPoolActivity pool = openPool();
        RecyclerView list = pool.findViewById(R.id.recyclerviewworkpool);
        AppHarness.waitFor(() -> rowOf(list, "厨房水管接口漏水") >= 0);
        rowView(list, rowOf(list, "厨房水管接口漏水")).findViewById(R.id.buttonworkqiangorworkjie).performClick();
        // The order is taken on the server after the confirm dialog opens but before the confirm,
        // so the request meets an order already at status 1 owned by 10002. The pool still reloads
        // to one row, and the owner stays 10002.
        repair(server, "1").put("repairStatus", 1);
        repair(server, "1").put("serviceCustomerId", "10002");
        click(pool, "确定");
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("10002", repair(server, "1").getString("serviceCustomerId"));
    }

    @Test
    public void dispatchingGivesTheOrderToTheChosenRepairmanWithItsServiceTime() throws Exception {
        WorkPoolActivity pool = openPool();
        RecyclerView list = pool.findViewById(R.id.recyclerviewworkpool);
        AppHarness.waitFor(() -> rowOf(list, "厨房水管接口漏水") >= 0);
        pause();
        // buttonworkpai opens dispatch with extra_jumpfrom_where 264 and repair id "1".
        rowView(list, rowOf(list, "厨房水管接口漏水")).findViewById(R.id.buttonworkpai).performClick();
        Intent intent = AppHarness.waitForStart(WorkDispatchActivity.class);
        assertEquals(264, intent.getIntExtra("extra_jumpfrom_where", 0));
        assertEquals("1", intent.getStringExtra("extra_repairid"));
        WorkDispatchActivity dispatch = Robolectric.buildActivity(WorkDispatchActivity.class, intent).setup().get();
        RecyclerView people = dispatch.findViewById(R.id.recyclerviewindispatch);
        AppHarness.waitFor(() -> rowOf(people, "李娜") >= 0);
        // Choosing a person's row, then buttontodispatch and 确定, hands over the order.
        rowView(people, rowOf(people, "李娜")).performClick();
        pause();
        dispatch.findViewById(R.id.buttontodispatch).performClick();
        click(dispatch, "确定");
        AppHarness.waitFor(() -> "10002".equals(repair(server, "1").getString("serviceCustomerId")));
        assertEquals(1, repair(server, "1").getIntValue("repairStatus"));
        // The service time sent must equal the extra_repair_servicetime the dispatch screen was
        // started with; the screen then finishes.
        assertEquals(intent.getStringExtra("extra_repair_servicetime"), repair(server, "1").getString("serviceTime"));
        AppHarness.waitFor(dispatch::isFinishing);
    }

    @Test
    public void myOrdersAreSortedIntoTheirFiveStatusTabsAndEachTabIsCached() throws Exception {
        MyWorkPoolActivity mine = openMyOrders();
        // Each pair gives the order expected alone on tabs 0 to 4 in that order, and the MMKV key
        // where that tab caches its page.
        String[][] tabs = {{"卧室插座跳闸", "p_what_workpool_mine_notstart"}, {"地下室消防管道渗水", "p_what_workpool_mine_processing"},
                {"热水器进水阀漏水", "p_what_workpool_mine_completed"}, {"东门路灯不亮", "p_what_workpool_mine_stop_wait_for_materials"},
                {"卫生间地漏返水", "p_what_workpool_mine_work_stop_hang"}};
        for (int tab = 0; tab < tabs.length; tab++) {
            RecyclerView list = tabList(mine, tab);
            String content = tabs[tab][0];
            AppHarness.waitFor(() -> rowOf(list, content) >= 0);
            // Each tab lists exactly one order and caches a page that contains it.
            assertEquals(1, list.getAdapter().getItemCount());
            assertTrue(MMKV.defaultMMKV().decodeString(tabs[tab][1], "").contains(content));
        }
    }

    /** The latest MaterialDialog's custom view, filled and submitted as a user does. */
    private static void submitReason(boolean warranty, String reason) throws Exception {
        MaterialDialog[] shown = new MaterialDialog[1];
        // Scans every shown dialog for a MaterialDialog whose custom view holds the reason field;
        // the last match is kept.
        AppHarness.waitFor(() -> {
            for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof MaterialDialog && dialog.isShowing() && ((MaterialDialog) dialog).getCustomView() != null
                        && ((MaterialDialog) dialog).getCustomView().findViewById(R.id.edittextviewinshutdownsubmit) != null) {
                    shown[0] = (MaterialDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        MaterialDialog dialog = shown[0];
        View form = dialog.getCustomView();
        // When warranty is true, the yes radio is checked. When it is false, the form is left as
        // it opened.
        if (warranty) {
            ((android.widget.RadioButton) form.findViewById(R.id.radiaobuttonyeschoosezhibao)).setChecked(true);
        }
        ((com.mimerel.propertysmart.views.FJEditTextCountDialog) form.findViewById(R.id.edittextviewinshutdownsubmit)).setText(reason);
        // Submits at once, without a pause.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void acceptingAPoolOrderFromItsDetailMovesItToNotStarted() throws Exception {
        WorkPoolActivity pool = openPool();
        RecyclerView list = pool.findViewById(R.id.recyclerviewworkpool);
        AppHarness.waitFor(() -> rowOf(list, "大堂门禁刷卡无反应，需要人力支援") >= 0);
        pause();
        rowView(list, rowOf(list, "大堂门禁刷卡无反应，需要人力支援")).performClick();
        Intent intent = AppHarness.waitForStart(WorkPoolDetailActivity.class);
        // A pool row tap starts the detail with extra_jumpfrom_where 882.
        assertEquals(882, intent.getIntExtra("extra_jumpfrom_where", 0));
        WorkPoolDetailActivity detail = Robolectric.buildActivity(WorkPoolDetailActivity.class, intent).setup().get();
        View accept = detail.findViewById(R.id.buttondetailworkjie);
        // The button must be both shown and have its listener, since the button shows before the
        // order has loaded.
        AppHarness.waitFor(() -> accept.isShown() && accept.hasOnClickListeners());
        assertTrue(detail.findViewById(R.id.buttondetailworkpai).isShown());
        pause();
        accept.performClick();
        click(detail, "确定");
        // Accepting gives order 2 status 1 and owner 10001.
        AppHarness.waitFor(() -> repair(server, "2").getIntValue("repairStatus") == 1);
        assertEquals("10001", repair(server, "2").getString("serviceCustomerId"));
        // The detail reloads into its not-started form: start is shown, while accept and dispatch
        // are hidden.
        AppHarness.waitFor(() -> detail.findViewById(R.id.buttondetailworkstartupload).isShown());
        assertTrue(!accept.isShown());
        assertTrue(!detail.findViewById(R.id.buttondetailworkpai).isShown());
    }

    @Test
    public void theReporterCancelsAnOrderStillInThePool() throws Exception {
        // The detail intent is built by hand with extra_jumpfrom_where 880, repair and work id 11,
        // and state "0", rather than reached through a list.
        Intent intent = new Intent().putExtra("extra_jumpfrom_where", 880).putExtra("extra_repair_repairid", "11")
                .putExtra("extra_work_workid", "11").putExtra("extra_work_state", "0");
        // Logging in sets up the session; the intent it returns is not used here.
        AppHarness.login("zhangwei", "123456");
        WorkPoolDetailActivity detail = Robolectric.buildActivity(WorkPoolDetailActivity.class, intent).setup().get();
        View cancel = detail.findViewById(R.id.buttontoacancel);
        // The button group shows before the order is loaded; its listener comes with the order.
        AppHarness.waitFor(() -> cancel.isShown() && cancel.hasOnClickListeners());
        pause();
        cancel.performClick();
        click(detail, "确定");
        // The cancel sets status 30, and the detail finishes.
        AppHarness.waitFor(() -> repair(server, "11").getIntValue("repairStatus") == 30);
        AppHarness.waitFor(detail::isFinishing);
    }

    @Test
    public void startingWorkMovesTheOrderToInProgressAndCompletingNeedsAPrePhoto() throws Exception {
        WorkPoolDetailActivity detail = openMyOrder(0, "卧室插座跳闸");
        assertTrue(detail.findViewById(R.id.buttondetailhangupsomething).isShown());
        assertTrue(detail.findViewById(R.id.buttondetailshutdownsomething).isShown());
        // A not-started order offers none of the other states' actions.
        assertTrue(!detail.findViewById(R.id.buttondetailworkcomplete).isShown());
        assertTrue(!detail.findViewById(R.id.buttondetailworkpai).isShown());
        assertTrue(!detail.findViewById(R.id.buttondetailworkjie).isShown());
        // Starting work moves order 3 to status 10 and sets a non-empty beginTime.
        detail.findViewById(R.id.buttondetailworkstartupload).performClick();
        AppHarness.waitFor(() -> repair(server, "3").getIntValue("repairStatus") == 10);
        assertTrue(repair(server, "3").getString("beginTime").length() > 0);
        AppHarness.waitFor(() -> detail.findViewById(R.id.buttondetailworkcomplete).isShown());
        assertTrue(!detail.findViewById(R.id.buttondetailhangupsomething).isShown());
        pause();
        ((android.widget.RadioButton) detail.findViewById(R.id.radiaobuttonnochoosezhibaoindetail)).setChecked(true);
        detail.findViewById(R.id.buttondetailworkcomplete).performClick();
        AppHarness.waitFor(() -> shows(detail, "您当前单据还未上传维修前拍照~"));
    }

    @Test
    public void aPhotoKeptOfflineIsShownOnceAfterWorkStarts() throws Exception {
        MyWorkPoolActivity mine = openMyOrders();
        // WorkCompleteJobsTest.keepPhotos is given repair id 3 while still online, before the
        // detail opens.
        WorkCompleteJobsTest.keepPhotos("3");
        WorkPoolDetailActivity detail = openMyOrder(mine, 0, "卧室插座跳闸");
        detail.findViewById(R.id.buttondetailworkstartupload).performClick();
        AppHarness.waitFor(() -> repair(server, "3").getIntValue("repairStatus") == 10);
        // The detail reloads once the server has taken the start.
        TextView state = detail.findViewById(R.id.textviewstatebaoxiurenwork);
        // Waits for the status label to read 进行中 before counting the photos.
        AppHarness.waitFor(() -> "进行中".contentEquals(state.getText()));
        RecyclerView photos = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.it_picker_viewworkstartupload)).getChildAt(0);
        // The kept photo, then the add button.
        assertEquals(2, photos.getAdapter().getItemCount());
    }

    @Test
    public void hangingUpSendsTheReasonAndTheWarrantyFlag() throws Exception {
        WorkPoolDetailActivity detail = openMyOrder(0, "卧室插座跳闸");
        // The first hang-up has no warranty and is checked at once: the status is still 1.
        detail.findViewById(R.id.buttondetailhangupsomething).performClick();
        submitReason(false, "业主不在家");
        assertEquals(1, repair(server, "3").getIntValue("repairStatus"));
        // Pauses so the second tap on hang-up is not debounced.
        pause();
        detail.findViewById(R.id.buttondetailhangupsomething).performClick();
        submitReason(true, "业主不在家");
        // With warranty set, the hang-up moves the order to 6 and stores the reason in layUpInfo.
        // The warranty flag is stored as YESCHOOSEZHIBAO's value.
        AppHarness.waitFor(() -> repair(server, "3").getIntValue("repairStatus") == 6);
        assertEquals("业主不在家", repair(server, "3").getString("layUpInfo"));
        assertEquals(WorkerIsQAZhiBao.YESCHOOSEZHIBAO.getValue(), repair(server, "3").getString("warrantyState"));
        AppHarness.waitFor(detail::isFinishing);
    }

    @Test
    public void stoppingForMaterialsMovesTheOrderToItsTabAndStartingAgainResumes() throws Exception {
        MyWorkPoolActivity mine = openMyOrders();
        WorkPoolDetailActivity detail = openMyOrder(mine, 0, "卧室插座跳闸");
        // Stopping for materials with warranty moves order 3 to status 5, and the detail finishes.
        detail.findViewById(R.id.buttondetailshutdownsomething).performClick();
        submitReason(true, "等待配件到货");
        AppHarness.waitFor(() -> repair(server, "3").getIntValue("repairStatus") == 5);
        AppHarness.waitFor(detail::isFinishing);

        // The same list screen is reused, and the order is now found on tab 3. There it shows the
        // reason, offers start, and hides stop. Starting again moves it back to 10.
        WorkPoolDetailActivity again = openMyOrder(mine, 3, "卧室插座跳闸");
        assertTrue(shows(again, "等待配件到货"));
        assertTrue(again.findViewById(R.id.buttondetailworkstartupload).isShown());
        assertTrue(!again.findViewById(R.id.buttondetailshutdownsomething).isShown());
        again.findViewById(R.id.buttondetailworkstartupload).performClick();
        AppHarness.waitFor(() -> repair(server, "3").getIntValue("repairStatus") == 10);
    }

    @Test
    public void aManagerForceClosesAnOrderInProgress() throws Exception {
        // Tab 1 holds the in-progress order, whose detail offers force close. Confirming it sets
        // status 31.
        WorkPoolDetailActivity detail = openMyOrder(1, "地下室消防管道渗水");
        View close = detail.findViewById(R.id.buttondetailworkforcedclose);
        assertTrue(close.isShown());
        close.performClick();
        click(detail, "确定");
        AppHarness.waitFor(() -> repair(server, "4").getIntValue("repairStatus") == 31);
        AppHarness.waitFor(detail::isFinishing);
    }

    @Test
    public void reworkOfAFinishedOrderOpensANewPoolOrder() throws Exception {
        // The table's size is kept so the new row can be found at that index.
        int before = server.store.table("repairs").size();
        WorkPoolDetailActivity detail = openMyOrder(2, "热水器进水阀漏水");
        View rework = detail.findViewById(R.id.buttondetailworkoneclickrepair);
        // A finished order offers rework but not force close.
        assertTrue(rework.isShown());
        assertTrue(!detail.findViewById(R.id.buttondetailworkforcedclose).isShown());
        rework.performClick();
        click(detail, "确定");
        AppHarness.waitFor(() -> server.store.table("repairs").size() == before + 1);
        // The appended row must point back with reworkOf "8", copy the content, and start at
        // status 0.
        JSONObject created = server.store.table("repairs").getJSONObject(before);
        assertEquals("8", created.getString("reworkOf"));
        assertEquals("热水器进水阀漏水", created.getString("content"));
        assertEquals(0, created.getIntValue("repairStatus"));
        AppHarness.waitFor(detail::isFinishing);
    }

    @Test
    public void theServerRefusesAMoveTheOrdersStatusNoLongerAllows() throws Exception {
        WorkPoolDetailActivity detail = openMyOrder(0, "卧室插座跳闸");
        // The server moves order 3 to 31 after the detail has loaded, so the screen still offers
        // hang-up.
        repair(server, "3").put("repairStatus", 31);
        detail.findViewById(R.id.buttondetailhangupsomething).performClick();
        submitReason(true, "业主不在家");
        // 2.5 s of real time gives the request time to be answered. The server must keep status
        // 31, and the detail must stay open.
        Thread.sleep(2500);
        AppHarness.waitFor(() -> true);
        assertEquals(31, repair(server, "3").getIntValue("repairStatus"));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void offlineEachTabShowsTheLastPageCachedForIt() throws Exception {
        MyWorkPoolActivity mine = openMyOrders();
        // Tab 4 is loaded online first, so its page is cached.
        RecyclerView hung = tabList(mine, 4);
        AppHarness.waitFor(() -> rowOf(hung, "卫生间地漏返水") >= 0);
        // The server then moves order 6 to status 10, and the active network is removed.
        repair(server, "6").put("repairStatus", 10);
        android.net.ConnectivityManager network = (android.net.ConnectivityManager) mine.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        org.robolectric.Shadows.shadowOf(network).setActiveNetworkInfo(null);

        // A fresh activity built with the same intent must still list the order on tab 4, which it
        // can only get from the cache.
        MyWorkPoolActivity offline = Robolectric.buildActivity(MyWorkPoolActivity.class, mine.getIntent()).setup().get();
        RecyclerView cached = tabList(offline, 4);
        AppHarness.waitFor(() -> rowOf(cached, "卫生间地漏返水") >= 0);
    }
}
