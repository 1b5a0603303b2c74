/*
 * Runs the equipment maintenance screens end to end against StubServer, checking the
 * maintenanceTasks table and the app's local pool of unsent results. The tap helpers share one
 * rhythm: each sleeps 850 ms and advances the main looper 1100 ms, so the double-tap guard and any
 * delayed posts let the tap through. Each then waits, with CarVisitorJobsTest.await, until its
 * target is shown, after laying out every visible list on a 1080 by 6000 screen. overview logs in
 * and opens the maintenance home, and openTask, scan and fillAndSave build on it in that order to
 * reach a device form. networkLost and InspectJobsTest.offline switch the app between online and
 * offline.
 */
package com.mimerel.propertysmart.ui.equipment;

import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.await;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.open;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.started;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.offline;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.session;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.retrofit.NetworkManager;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.zxing.MyBGAQRCodeActivity;
import com.tencent.mmkv.MMKV;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubserver.StubServer;

/** Equipment maintenance jobs (jobs.md 3.5, E1-E7) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {

    /**
     * The StubServer handle from AppHarness.connect; task and device read its maintenanceTasks
     * table.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    @After
    public void tearDown() {
        ActivityUtils.finishAllActivities();
    }

    // ---- helpers ----

    JSONObject task(String id) {
        return server.store.find("maintenanceTasks", "taskId", id);
    }

    JSONObject device(String taskId, int index) {
        // index is a position in the task's details array, not the detail's id.
        return task(taskId).getJSONArray("details").getJSONObject(index);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Lays each shown list out on a tall screen, so that its rows exist as on a device. */
    static void layoutLists(View view) {
        // Only shown lists are laid out, so hidden tab pages stay empty. The exact 6000 px height
        // creates every row a task list is expected to need.
        if (view instanceof RecyclerView && view.isShown()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 6000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layoutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The shown view with this text, inside the list row (a list's child) showing rowText; or null. */
    static View shown(View root, String rowText, String text) {
        layoutLists(root);
        View view = AppHarness.findText(root, rowText);
        // A view that exists but is hidden counts as absent, so the awaits keep polling until it
        // is actually visible.
        if (view == null || !view.isShown()) {
            return null;
        }
        // A null text returns the view showing rowText itself; shows and row use this form.
        if (text == null) {
            return view;
        }
        View row = view;
        // The loop climbs to the direct child of a RecyclerView. If rowText is not inside any
        // list, it stops at the top of the tree, and text is then searched in the whole window.
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        View found = AppHarness.findText(row, text);
        // The inner view must be shown as well; a hidden button in the right row still gives null.
        return found != null && found.isShown() ? found : null;
    }

    static View shown(Activity activity, String rowText, String text) {
        return shown(root(activity), rowText, text);
    }

    static boolean shows(Activity activity, String text) {
        return shown(activity, text, null) != null;
    }

    /** The row (a list's child) showing this text, or null. */
    static View row(Activity activity, String text) {
        View row = shown(activity, text, null);
        // When no RecyclerView is above the match, the loop ends with null at the top of the tree,
        // so text outside any list has no row.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = row.getParent() instanceof View ? (View) row.getParent() : null;
        }
        return row;
    }

    /** Taps as a user does: well after the last tap, once posted work has run, on a view found right then. */
    static void tap(Activity activity, String rowText, String text) throws Exception {
        tap(root(activity), rowText, text);
    }

    static void tap(View scope, String rowText, String text) throws Exception {
        Thread.sleep(850);
        // The sleep is real time for the guard's wall clock, while the looper advance runs posts
        // that were delayed on the main thread.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        View[] found = new View[1];
        // The view is looked up again on each poll, because lists rebind and replace their row
        // views as data arrives.
        await(() -> (found[0] = shown(scope, rowText, text)) != null);
        View target = found[0];
        // Matched text views inside rows often have no listener of their own, so the tap goes to
        // the nearest ancestor that has one.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    static void tap(Activity activity, String text) throws Exception {
        tap(activity, text, null);
    }

    /** Taps the button with this id inside the list row showing rowText. */
    static void tapButton(Activity activity, String rowText, int id) throws Exception {
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        View[] found = new View[1];
        await(() -> {
            View row = row(activity, rowText);
            // The id is looked up inside the row, so the same button id in other rows cannot be
            // picked up by mistake.
            found[0] = row == null ? null : row.findViewById(id);
            return found[0] != null && found[0].isShown();
        });
        found[0].performClick();
    }

    static void tapId(Activity activity, int id) throws Exception {
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        await(() -> {
            // Views inside lists exist only after layout, so the lists are laid out again on every
            // poll before the id is looked up.
            layoutLists(root(activity));
            return activity.findViewById(id) != null && activity.findViewById(id).isShown();
        });
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in, taps the home tile 设备保养 (812) and waits for the overview's counts. */
    static EquipmentMainActivity overview() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        tap(home, "设备保养");
        EquipmentMainActivity main = open(EquipmentMainActivity.class, started(EquipmentMainActivity.class));
        // The tests expect the stub data's starting counts: a pool of 2 and nothing unsubmitted. A
        // result left unsent would keep this wait from ever passing.
        await(() -> text(main, R.id.textequipworkorder).equals("2") && text(main, R.id.textequipunsubmitted).equals("0"));
        return main;
    }

    /** Overview → 工单池 (261) or 我的 (262) → the task with this code. */
    static EquipmentWorkDetailActivity openTask(EquipmentMainActivity main, int list, String code) throws Exception {
        // list is the id of the overview entry to tap, laycontentequipworkorder for the pool or
        // laycontentequipworktask for the user's own tasks.
        tapId(main, list);
        EquipmentWorkPoolsActivity tasks = open(EquipmentWorkPoolsActivity.class, started(EquipmentWorkPoolsActivity.class));
        tap(tasks, code);
        return open(EquipmentWorkDetailActivity.class, started(EquipmentWorkDetailActivity.class));
    }

    /** My task BY-0002 → 扫一扫 → the scanner reads this code; returns the detail screen. */
    static EquipmentWorkDetailActivity scan(EquipmentMainActivity main, String code) throws Exception {
        EquipmentWorkDetailActivity detail = openTask(main, R.id.laycontentequipworktask, "BY-0002");
        // Waits for the task's device to be listed before scanning, so that the scan is checked
        // against a loaded task.
        await(() -> shows(detail, "2幢1号客梯"));
        tapId(detail, R.id.buttongoequipmentsaoyisao);
        MyBGAQRCodeActivity scanner = open(MyBGAQRCodeActivity.class, started(MyBGAQRCodeActivity.class));
        ((QRCodeView) scanner.findViewById(R.id.zbarviewinmy)).deliverScanResult(code);
        return detail;
    }

    /** Scans the lift SB-0002 (task 2, detail 2), ticks 正常 for its items, notes an abnormal event, takes a photo and saves. */
    static EquipmentTaskActivity fillAndSave(EquipmentMainActivity main, Runnable beforeSave) throws Exception {
        // The detail that scan returns is not needed here; what matters is the form that the scan
        // of SB-0002 starts.
        scan(main, "SB-0002");
        EquipmentTaskActivity task = open(EquipmentTaskActivity.class, started(EquipmentTaskActivity.class));
        // The row text picks the inspection item, and "正常" is then tapped inside that item's own
        // row.
        tap(task, "曳引机检查", "正常");
        tap(task, "轿门门锁", "正常");
        tapId(task, R.id.radiaobuttonabnomalequipment);
        // The description field only appears once the abnormal option is chosen, so the test waits
        // until it is shown before typing.
        await(() -> {
            layoutLists(root(task));
            View description = task.findViewById(R.id.edittextviewdescriptionequipment);
            return description != null && description.isShown();
        });
        ((EditText) task.findViewById(R.id.edittextviewdescriptionequipment)).setText("曳引机油位偏低");
        takePhoto(task, task.findViewById(R.id.it_picker_viewfooterinequipment));
        // beforeSave runs after the form is filled and before the save tap, so a test can change
        // the server or cut the network at exactly that point.
        beforeSave.run();
        tapId(task, R.id.buttonequipmentsave);
        tap(task, "确定");
        return task;
    }

    /**
     * Holds the server's real port between networkLost(true) and networkLost(false). It is static,
     * so it starts at 0: a networkLost(false) with no earlier true call writes port 0.
     */
    private static int serverPort;

    /** The network is lost: the app's requests fail to connect, and the device reports no network. */
    static void networkLost(boolean lost) {
        offline(lost);
        if (lost) {
            // The port is read only on the way offline, so calls are expected to alternate true
            // and then false.
            serverPort = MMKV.defaultMMKV().decodeInt("http_proxy_port");
        }
        MMKV.defaultMMKV().encode("http_proxy_port", lost ? 9 : serverPort);
        // The client is rebuilt after the new port is written, so the port change comes first.
        NetworkManager.getInstance().rebuildRetrofitClient();
    }

    /** The view of the tab page the user sees. */
    static View page(EquipmentMineMaintainActivity mine) {
        for (androidx.fragment.app.Fragment page : mine.getSupportFragmentManager().getFragments()) {
            // The first fragment with a user-visible hint and a view is taken as the page being
            // shown.
            if (page.getUserVisibleHint() && page.getView() != null) {
                return page.getView();
            }
        }
        // With no visible page yet, an empty, detached view is returned, so shown finds nothing
        // and the awaits keep polling instead of failing on null.
        return new View(mine);
    }

    /**
     * A depth-first walk adds views in tree order, so the titles list follows the order of the tab
     * titles in the layout.
     */
    static void collect(View view, Class<?> type, java.util.List<View> into) {
        if (type.isInstance(view)) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
    }

    // ---- jobs ----

    @Test
    public void overviewShowsTheServersCounts() throws Exception {
        EquipmentMainActivity main = overview();
        assertEquals("2", text(main, R.id.textequipworktast));
        assertEquals("2/5", text(main, R.id.textviewdotallequip));
        assertEquals("1", text(main, R.id.textviewprocessingcountequip));
        assertEquals("1", text(main, R.id.textviewunstartcountequip));
        assertEquals("1", text(main, R.id.textviewhascompletedequip));
    }

    @Test
    public void grabbingFromThePoolMakesTheTaskMine() throws Exception {
        EquipmentMainActivity main = overview();
        tapId(main, R.id.laycontentequipworkorder);
        Intent intent = started(EquipmentWorkPoolsActivity.class);
        assertEquals(261, intent.getIntExtra("extra_jumpfrom_where", 0));
        EquipmentWorkPoolsActivity pool = open(EquipmentWorkPoolsActivity.class, intent);
        tapButton(pool, "BY-0001", R.id.buttonequipqiang);
        tap(pool, "确定");
        await(() -> "10001".equals(task("1").getString("customerId")));
        // BY-0001 leaves the pool and BY-0005 now shows in it, so the pool list has reloaded and
        // is not merely missing a row.
        await(() -> !shows(pool, "BY-0001") && shows(pool, "BY-0005"));
        // With the grab, the pool count goes from 2 to 1 and the user's own task count from 2 to
        // 3.
        await(() -> text(main, R.id.textequipworkorder).equals("1") && text(main, R.id.textequipworktast).equals("3"));
    }

    @Test
    public void scanningTheDevicesCodeStartsWorkAndOpensIt() throws Exception {
        scan(overview(), "SB-0002");
        Intent intent = started(EquipmentTaskActivity.class);
        assertEquals(282, intent.getIntExtra("extra_jumpfrom_where", 0));
        assertEquals(2, intent.getIntExtra("extra_equipment_maintaintask_maintenancedetailid", 0));
        // Scanning a device of the task is expected to start work on it on the server, moving
        // taskStatus to 2.
        assertEquals(2, task("2").getIntValue("taskStatus"));
    }

    @Test
    public void aCodeOfADeviceNotInTheTaskIsRefused() throws Exception {
        EquipmentWorkDetailActivity detail = scan(overview(), "SB-0004");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "屏幕截图") != null);
        String notice = ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
        assertTrue(notice, notice.contains("BY-0002") && notice.contains("SB-0004") && notice.contains("没有此保养设备"));
        // An unknown device starts no screen, so the shadow application's queue of started
        // activities stays empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void submittingADeviceSavesItLocallyThenUploadsIt() throws Exception {
        EquipmentMainActivity main = overview();
        fillAndSave(main, () -> { });
        await(() -> "2".equals(device("2", 0).getString("taskStatus")));
        assertEquals("曳引机油位偏低", device("2", 0).getString("abnormalEventDescription"));
        // One photo from takePhoto, and two standard items, one for each "正常" tapped in
        // fillAndSave.
        assertEquals(1, device("2", 0).getJSONArray("fileList").size());
        assertEquals(2, device("2", 0).getJSONArray("standardsItemCopies").size());
        // The local pool empties only after the upload succeeds, so an empty pool here means the
        // save was both stored and sent.
        await(() -> session().getEquipmentPoolAll().isEmpty());
    }

    @Test
    public void aResultTheServerNoLongerTakesIsDroppedLocally() throws Exception {
        EquipmentMainActivity main = overview();
        // While the form is filled in, the task is handed to a colleague.
        EquipmentTaskActivity screen = fillAndSave(main, () -> task("2").put("customerId", "10002"));
        await(() -> AppHarness.latestToast().equals("该保养任务已不属于您"));
        await(() -> session().getEquipmentPoolAll().isEmpty());
        // The device stays at taskStatus "1", so the refused result was dropped locally and never
        // applied on the server.
        assertEquals("1", device("2", 0).getString("taskStatus"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void transferringMyTaskGivesItToTheColleague() throws Exception {
        EquipmentWorkDetailActivity detail = openTask(overview(), R.id.laycontentequipworktask, "BY-0002");
        tapId(detail, R.id.buttongoequipmentzhuan);
        Intent intent = started(WorkDispatchActivity.class);
        assertEquals(268, intent.getIntExtra("extra_jumpfrom_where", 0));
        WorkDispatchActivity dispatch = open(WorkDispatchActivity.class, intent);
        tap(dispatch, "李娜");
        tapId(dispatch, R.id.buttontodispatch);
        tap(dispatch, "确定");
        await(() -> "10002".equals(task("2").getString("customerId")));
    }

    @Test
    public void dispatchingAPoolTaskGivesItToTheColleague() throws Exception {
        EquipmentWorkDetailActivity detail = openTask(overview(), R.id.laycontentequipworkorder, "BY-0001");
        await(() -> shows(detail, "1号生活水泵"));
        tapId(detail, R.id.buttongoequipmentpai);
        Intent intent = started(WorkDispatchActivity.class);
        assertEquals(284, intent.getIntExtra("extra_jumpfrom_where", 0));
        WorkDispatchActivity dispatch = open(WorkDispatchActivity.class, intent);
        tap(dispatch, "李娜");
        tapId(dispatch, R.id.buttontodispatch);
        tap(dispatch, "确定");
        await(() -> "10002".equals(task("1").getString("customerId")));
    }

    @Test
    public void myTasksListTheTasksOfEachStatus() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        tapId(home, R.id.rb_mine);
        tap(home, "我的保养");
        EquipmentMineMaintainActivity mine = open(EquipmentMineMaintainActivity.class, started(EquipmentMineMaintainActivity.class));
        await(() -> shown(page(mine), "BY-0002", null) != null && shown(page(mine), "BY-0003", null) != null
                && shown(page(mine), "BY-0004", null) != null);
        assertNull(shown(page(mine), "BY-0001", null));
        assertNull(shown(page(mine), "BY-0005", null));
        // The tab titles draw their own text: the fourth (全部, 未开始, 进行中, 已完成) is 已完成.
        java.util.List<View> titles = new java.util.ArrayList<>();
        collect(mine.findViewById(R.id.magicindicatorminemaintain), ClipPagerTitleView.class, titles);
        View done = titles.get(3);
        // The title is found by its type and not by text, so the guard pause that tap would make
        // is done here by hand.
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        done.performClick();
        await(() -> shown(page(mine), "BY-0004", null) != null && shown(page(mine), "BY-0002", null) == null
                && shown(page(mine), "BY-0003", null) == null);
    }

    @Test
    public void offlineATaskOtherThanTheOneLoadedLastShowsNoDevicesOfThatOne() throws Exception {
        EquipmentMainActivity main = overview();
        tapId(main, R.id.laycontentequipworktask);
        EquipmentWorkPoolsActivity tasks = open(EquipmentWorkPoolsActivity.class, started(EquipmentWorkPoolsActivity.class));
        tap(tasks, "BY-0002");
        EquipmentWorkDetailActivity loaded = open(EquipmentWorkDetailActivity.class, started(EquipmentWorkDetailActivity.class));
        await(() -> shows(loaded, "2幢1号客梯"));
        // The loaded detail is closed so that the next started activity is the one for the task
        // opened offline.
        loaded.finish();
        // The network is cut only after BY-0002 has loaded, so whatever the app kept locally is
        // BY-0002's devices, not BY-0003's.
        networkLost(true);
        tap(tasks, "BY-0003");
        EquipmentWorkDetailActivity offline = open(EquipmentWorkDetailActivity.class, started(EquipmentWorkDetailActivity.class));
        await(() -> offline.findViewById(R.id.layoutnodata) != null && offline.findViewById(R.id.layoutnodata).isShown());
        assertFalse(shows(offline, "2幢1号客梯"));
    }

    @Test
    public void aResultSavedOfflineStaysLocalUntilTheOverviewUploadsIt() throws Exception {
        EquipmentMainActivity main = overview();
        EquipmentTaskActivity task = fillAndSave(main, () -> networkLost(true));
        await(task::isFinishing);
        // With the network cut at save time, the result stays as one entry in the local pool
        // instead of being uploaded.
        assertEquals(1, session().getEquipmentPoolAll().size());
        assertEquals("1", device("2", 0).getString("taskStatus"));
        await(() -> text(main, R.id.textequipunsubmitted).equals("1"));

        networkLost(false);
        tapId(main, R.id.laycontentequipunsubmitted);
        // Confirming the upload is expected to start EquipmentTaskService rather than send the
        // result from the screen.
        tap(main, "确定");
        Intent[] service = new Intent[1];
        // getNextStartedService removes each service from the queue as it is read, so any other
        // started services are skipped until EquipmentTaskService appears.
        await(() -> (service[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && service[0].getComponent().getClassName().equals(EquipmentTaskService.class.getName()));
        // Robolectric records started services without running them, so the test creates the
        // service from the captured intent and starts it with start id 1.
        Robolectric.buildService(EquipmentTaskService.class, service[0]).create().startCommand(0, 1);
        await(() -> "2".equals(device("2", 0).getString("taskStatus")));
        await(() -> session().getEquipmentPoolAll().isEmpty());
        // The overview's unsubmitted count returns to 0 once the pool is empty after the upload.
        await(() -> text(main, R.id.textequipunsubmitted).equals("0"));
    }
}
