/*
 * Drives the engineering patrol-inspection screens under Robolectric as a user would, then checks
 * both the screens and the server's stored orders. The static helpers build on each other:
 * openOverview leads to openList, then openMyOrder, scan and fillAndSave. Taps go through click,
 * which sleeps past the app's 800 ms tap guard before performClick. Each test gets a new server
 * from setUp, and order and point read its store, so assertions check the server-side effect of
 * each action. Tests about saving toggle connectivity with offline and inspect the point's local
 * copy in Session under detail id 4.
 */
package com.mimerel.propertysmart.ui.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.zxing.MyBGAQRCodeActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubserver.StubServer;

/** Patrol inspection jobs through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class InspectJobsTest {

    /**
     * Replaced before every test; order and point read the store of this instance.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every store lookup and request in a test goes through the
        // server this call returns.
        server = AppHarness.connect();
    }

    // ---- helpers: taps as a user makes them (the app ignores taps within 800 ms of another) ----

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row showing this text, once it is there. */
    public static View row(Activity activity, String text) throws Exception {
        // Waits first, so the lookup below does not run while the list is still empty.
        AppHarness.waitFor(() -> AppHarness.findText(root(activity), text) != null);
        View view = AppHarness.findText(root(activity), text);
        // Climbs from the matched text view until its parent is a RecyclerView, so the result is
        // the whole row item and findViewById on it reaches the row's buttons. For example, text
        // inside a layout inside the item card yields the card.
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                return view;
            }
            view = (View) p;
        }
        // Reached only when no ancestor is a RecyclerView, as for home tiles and dialog buttons;
        // the text view itself is returned.
        return AppHarness.findText(root(activity), text);
    }

    /** Lays each list out on a tall screen, so that its rows exist as on a device. */
    static void layoutLists(View view) {
        // Only shown lists are laid out. Exact 1080×4000 specs make the RecyclerView bind enough
        // rows to fill 4000 px, so rows below a phone-sized window, such as a footer, get created.
        if (view instanceof RecyclerView && view.isShown()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        // Recurses after laying out the view itself, so lists nested inside laid-out rows are
        // handled too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layoutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void click(View view) throws Exception {
        // 850 ms exceeds the 800 ms window in which the app ignores a second tap, so consecutive
        // clicks in a test are not dropped.
        Thread.sleep(850);
        view.performClick();
        // An always-true condition, used as a settle step so work posted by the click can run
        // before the caller goes on.
        AppHarness.waitFor(() -> true);
    }

    public static void tap(Activity activity, String text) throws Exception {
        click(row(activity, text));
    }

    public static void tapId(Activity activity, int id) throws Exception {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T open(Class<T> cls) throws Exception {
        // Builds the activity from the intent the app itself started for cls, so it receives the
        // extras the previous screen put in; setup takes it through create, start and resume.
        return Robolectric.buildActivity(cls, AppHarness.waitForStart(cls)).setup().get();
    }

    public static JSONObject order(StubServer server, String id) {
        // Orders are keyed by string ids such as "1" and "2" in the inspectionOrders table.
        return server.store.find("inspectionOrders", "inspectionOrderId", id);
    }

    public static JSONObject point(StubServer server, String orderId, int index) {
        // index counts within the order's details array, so index 1 is the order's second point.
        return order(server, orderId).getJSONArray("details").getJSONObject(index);
    }

    /** Logs in, taps the home tile and opens the overview it starts. */
    static InspectMainActivity openOverview(String tile) throws Exception {
        // The login intent carries the session into home, so the tile tap below runs as a
        // logged-in user.
        Intent h = AppHarness.login("zhangwei", "123456");
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, h).setup().get();
        tap(home, tile);
        return open(InspectMainActivity.class);
    }

    static InspectWorkPoolActivity openList(int button) throws Exception {
        // The button picks the list: laycontentinspectworkorder opens the pool, and
        // laycontentinspectworktask opens the user's own orders.
        InspectMainActivity main = openOverview("工程巡检");
        tapId(main, button);
        return open(InspectWorkPoolActivity.class);
    }

    /** My orders → the order XJ806-0002, once its points are listed. */
    static InspectWorkPoolDetailActivity openMyOrder() throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        click(row(mine, "XJ806-0002"));
        InspectWorkPoolDetailActivity detail = open(InspectWorkPoolDetailActivity.class);
        // Callers scan right after this returns, so waiting here keeps a scan from running before
        // the points have loaded.
        RecyclerView points = detail.findViewById(R.id.recyclerviewinspectworkpooldetail);
        // the header and the order's two points
        AppHarness.waitFor(() -> points.getAdapter().getItemCount() == 3);
        return detail;
    }

    /** The detail screen's scan button; the scanner reads the given code. */
    static void scan(InspectWorkPoolDetailActivity detail, String code) throws Exception {
        // The detail screen's top-right button starts the scanner, which open then builds from
        // that start.
        tapId(detail, R.id.top_arrow_rightinhome);
        MyBGAQRCodeActivity scanner = open(MyBGAQRCodeActivity.class);
        ((QRCodeView) scanner.findViewById(R.id.zbarviewinmy)).deliverScanResult(code);
        AppHarness.waitFor(() -> true);
    }

    /** Fills the point screen reached by scanning XJD806002 (order 2, detail 4) and saves it. */
    static InspectTaskActivity fillAndSave(boolean abnormal) throws Exception {
        // An empty Runnable: nothing changes once the point screen is open.
        return fillAndSave(abnormal, () -> { });
    }

    /** The same, with something changed (the network, the server's order) once the point's screen is open. */
    static InspectTaskActivity fillAndSave(boolean abnormal, Runnable onceOpen) throws Exception {
        scan(openMyOrder(), "XJD806002");
        InspectTaskActivity task = open(InspectTaskActivity.class);
        // Runs after the point screen has opened, so going offline or reassigning the order
        // affects only the save and not the loading of the point.
        onceOpen.run();
        click(row(task, "正常"));
        // the footer with the abnormal choice and the photos is the list's last row
        layoutLists(root(task));
        // The abnormal path needs both the radio choice and a description; the upload test checks
        // both on the server.
        if (abnormal) {
            click(task.findViewById(R.id.radiaobuttonabnomal));
            ((EditText) task.findViewById(R.id.edittextviewxunjiandes)).setText("柜门锁损坏");
        }
        // One photo is attached in both paths, which is why the upload test expects annexsList to
        // hold exactly one entry.
        takePhoto(task, task.findViewById(R.id.it_picker_viewfooterinspect));
        // Saving asks for confirmation, and the save proceeds only after the dialog's 确定 is
        // tapped.
        tapId(task, R.id.buttoninspectsave);
        tap(task, "确定");
        return task;
    }

    /** Taps the picker's add cell; the camera hands back a picture as it would after a shot. */
    public static void takePhoto(Activity activity, View picker) throws Exception {
        // The first RecyclerView inside the picker holds the photo cells. The code takes its last
        // child as the add cell; before any photo is added, that is the only child.
        RecyclerView cells = find(picker, RecyclerView.class);
        View add = cells.getChildAt(cells.getChildCount() - 1);
        click(find(add, ImageView.class));
        // Tapping the add cell opens the camera screen, which sets the static sResult callback;
        // its presence shows the app is ready for a picture.
        AppHarness.waitFor(() -> CameraActivity.sResult != null);
        // The nanoTime suffix keeps each call's file name distinct.
        File shot = new File(activity.getFilesDir(), "shot" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Counted before handing the picture over, so the wait below detects one new cell however
        // many were already there.
        int before = cells.getAdapter().getItemCount();
        CameraActivity.sResult.onAction(shot.getPath());
        // Cleared so that a later takePhoto waits for the camera to set a new callback instead of
        // reusing this one.
        CameraActivity.sResult = null;
        // The photo is compressed and watermarked off the main thread, then shown in the picker.
        AppHarness.waitFor(() -> cells.getAdapter().getItemCount() > before);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View view, Class<T> cls) {
        // Depth-first and preorder: the view itself, then each child in order. The first match
        // found is returned, and the result is null when nothing matches.
        if (cls.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (off) {
            // A null active network is what the app sees when the device has no connection.
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
            // A connected Wi-Fi network puts the app back online.
            shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                    android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        }
    }

    public static Session session() {
        return Session.get(RuntimeEnvironment.getApplication());
    }

    // ---- jobs ----

    @Test
    public void overviewShowsTheServersCountsForItsType() throws Exception {
        InspectMainActivity main = openOverview("工程巡检");
        // Waits only on the first count and then reads the other two directly, so it relies on all
        // three being set together.
        AppHarness.waitFor(() -> text(main, R.id.textinspectworkorder).equals("1"));
        assertEquals("0", text(main, R.id.textinspectworkunsubmit));
        assertEquals("1", text(main, R.id.textviewprocessingcount));
    }

    @Test
    public void grabbingFromThePoolMakesTheOrderMine() throws Exception {
        InspectWorkPoolActivity pool = openList(R.id.laycontentinspectworkorder);
        // The grab button inside order 1's row; afterwards the server shows state 1 and the
        // logged-in user's customerId 10001.
        click(row(pool, "XJ806-0001").findViewById(R.id.buttoninspectqiang));
        tap(pool, "确定");
        AppHarness.waitFor(() -> order(server, "1").getIntValue("state") == 1);
        assertEquals("10001", order(server, "1").getString("customerId"));
        // A grabbed order leaves the pool list.
        AppHarness.waitFor(() -> AppHarness.findText(root(pool), "XJ806-0001") == null);
    }

    @Test
    public void startingMyOrderPutsItInProgress() throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        // Starting moves order 2 to state 2, and its row then shows 进行中.
        click(row(mine, "XJ806-0002").findViewById(R.id.buttoninspectstart));
        tap(mine, "确定");
        AppHarness.waitFor(() -> order(server, "2").getIntValue("state") == 2);
        AppHarness.waitFor(() -> AppHarness.findText(row(mine, "XJ806-0002"), "进行中") != null);
    }

    @Test
    public void cancellingMyOrderReturnsItToThePool() throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        // Cancelling sets state 4 and empties customerId, and the order disappears from the user's
        // list.
        click(row(mine, "XJ806-0002").findViewById(R.id.buttoninspectcancel));
        tap(mine, "确定");
        AppHarness.waitFor(() -> order(server, "2").getIntValue("state") == 4);
        assertEquals("", order(server, "2").getString("customerId"));
        AppHarness.waitFor(() -> AppHarness.findText(root(mine), "XJ806-0002") == null);
    }

    @Test
    public void dispatchingAPoolOrderGivesItToTheChosenColleague() throws Exception {
        InspectWorkPoolActivity pool = openList(R.id.laycontentinspectworkorder);
        // Dispatch opens the colleague picker; the chosen colleague's id, 10002, becomes
        // customerId while state stays 1.
        click(row(pool, "XJ806-0001").findViewById(R.id.buttoninspectpai));
        WorkDispatchActivity dispatch = open(WorkDispatchActivity.class);
        // Only waits for the colleague row to appear; the view is looked up again below because
        // layout may recycle it.
        row(dispatch, "李娜");
        // the row is tapped right after the posted work ran, before the window's next layout recycles it
        Thread.sleep(850);
        // Runs main-looper work due within the next 1.1 s, including the work that the 850 ms
        // sleep made due.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        // Calls performClick directly rather than click, whose extra sleep would let the row be
        // recycled before the tap.
        row(dispatch, "李娜").performClick();
        tapId(dispatch, R.id.buttontodispatch);
        tap(dispatch, "确定");
        AppHarness.waitFor(() -> "10002".equals(order(server, "1").getString("customerId")));
        assertEquals(1, order(server, "1").getIntValue("state"));
    }

    @Test
    public void scanningAPointOfTheOrderOpensItAndAnotherPointsCodeIsRefused() throws Exception {
        InspectWorkPoolDetailActivity detail = openMyOrder();
        // XJD808001 is a point code of another order: no activity starts, and a dialog shows
        // instead.
        scan(detail, "XJD808001");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed so that the next scan's outcome is not mixed with this dialog.
        ShadowDialog.getLatestDialog().dismiss();

        scan(detail, "XJD806002");
        Intent task = AppHarness.waitForStart(InspectTaskActivity.class);
        // A missing extra would read as the 0 default and fail both checks.
        assertEquals(286, task.getIntExtra("extra_other_clickitem_or_scancode_to_control_editable", 0));
        assertEquals(258, task.getIntExtra("extra_jumpfrom_where_father", 0));
    }

    @Test
    public void submittingAPointSavesItLocallyThenUploadsAndDropsTheLocalCopy() throws Exception {
        InspectTaskActivity task = fillAndSave(true);
        // inspectionStatus 1 on order 2's second point shows that the upload reached the server.
        AppHarness.waitFor(() -> point(server, "2", 1).getIntValue("inspectionStatus") == 1);
        JSONObject stored = point(server, "2", 1);
        assertEquals(1, stored.getIntValue("isAbnormal"));
        assertEquals("柜门锁损坏", stored.getString("abnormalEventDescription"));
        assertEquals(1, stored.getJSONArray("annexsList").size());
        // The local copy under detail id 4 is removed only after the upload succeeded.
        AppHarness.waitFor(() -> session().getInspectPool("4") == null);
        // the screen closes 1.5 s after the success toast
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(task.isFinishing());
    }

    @Test
    public void aPointSavedOfflineStaysLocalUntilTheOverviewUploadsIt() throws Exception {
        // Offline is switched on after the point screen opened, so only the save sees no network;
        // the screen still finishes.
        InspectTaskActivity task = fillAndSave(false, () -> offline(true));
        AppHarness.waitFor(task::isFinishing);
        // With no network, the point stays in Session and the server's point keeps status 0.
        assertNotNull(session().getInspectPool("4"));
        assertEquals(0, point(server, "2", 1).getIntValue("inspectionStatus"));

        offline(false);
        // The overview registered in Session is the one fillAndSave's path opened, which now
        // counts the unsubmitted point.
        InspectMainActivity main = (InspectMainActivity) session().getInspectMainActivity();
        AppHarness.waitFor(() -> text(main, R.id.textinspectworkunsubmit).equals("1"));
        tapId(main, R.id.laycontentworkunsubmit);
        tap(main, "确定");
        // the system runs the upload service the overview starts
        Intent upload;
        // Skips other started services until the upload service. getNextStartedService returns
        // null once none remain, so a missing upload fails on the null rather than looping.
        do {
            upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!InspectTaskService.class.getName().equals(upload.getComponent().getClassName()));
        // Robolectric records service starts without running them, so the test creates the service
        // from its intent and starts it.
        Robolectric.buildService(InspectTaskService.class, upload).create().startCommand(0, 1);
        AppHarness.waitFor(() -> point(server, "2", 1).getIntValue("inspectionStatus") == 1);
        AppHarness.waitFor(() -> session().getInspectPool("4") == null);
        // After the upload, both the local copy and the unsubmitted count are cleared.
        AppHarness.waitFor(() -> text(main, R.id.textinspectworkunsubmit).equals("0"));
    }

    @Test
    public void aPointTheServerNoLongerTakesDropsTheLocalCopy() throws Exception {
        // Reassigns order 2 to another user once the point screen is open. The server then refuses
        // the point, the point stays at status 0, and the local copy is still dropped.
        fillAndSave(false, () -> order(server, "2").put("customerId", "10002"));
        AppHarness.waitFor(() -> session().getInspectPool("4") == null);
        assertEquals(0, point(server, "2", 1).getIntValue("inspectionStatus"));
    }

    /** The list of the given tab of my tasks, once the pager shows that tab and its rows are loaded and laid out. */
    static RecyclerView tab(InspectMineTaskActivity mine, int tab, int rows) throws Exception {
        ViewPager pager = mine.findViewById(R.id.viewpagerinspectminetask);
        // The adapter appears once the screen has set up its pages; setCurrentItem before that
        // would have nothing to select.
        AppHarness.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        RecyclerView[] list = new RecyclerView[1];
        AppHarness.waitFor(() -> {
            for (Fragment page : mine.getSupportFragmentManager().getFragments()) {
                // getUserVisibleHint marks the page the pager is showing; other pages may have
                // views too, and their lists are ignored.
                if (page.getUserVisibleHint() && page.getView() != null) {
                    list[0] = page.getView().findViewById(R.id.recyclerviewinspectminetask);
                }
            }
            // the page has room on the screen below the tabs
            return list[0] != null && list[0].getAdapter().getItemCount() == rows && list[0].getHeight() > 0;
        });
        // Lays the list out so that its rows exist for findText.
        layoutLists(list[0]);
        return list[0];
    }

    @Test
    public void myTasksListTheOrdersOfEachStatus() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        // Switches home to its mine tab, where the 我的巡检 entry is shown.
        click(home.findViewById(R.id.rb_mine));
        tap(home, "我的巡检");
        InspectMineTaskActivity mine = open(InspectMineTaskActivity.class);
        // all: my orders of every inspection type
        RecyclerView all = tab(mine, 0, 4);
        assertNotNull(AppHarness.findText(all, "XJ813-0002"));
        assertNotNull(AppHarness.findText(all, "XJ806-0004"));
        // done: only the order finished yesterday
        RecyclerView done = tab(mine, 3, 1);
        assertNotNull(AppHarness.findText(done, "XJ806-0004"));
    }

    @Test
    public void abnormalEventsShowTheReportedPoints() throws Exception {
        InspectMainActivity main = openOverview("工程巡检");
        // The abnormal-events entry on the overview opens the list of reported points.
        tapId(main, R.id.laycontentabnomal);
        InspectWorkAbnormalActivity abnormal = open(InspectWorkAbnormalActivity.class);
        row(abnormal, "配电柜2号指示灯不亮");
    }
}
