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

import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.io.FileOutputStream;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubserver.StubServer;

/** Patrol inspection jobs (issue 12) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class InspectJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    // ---- helpers: taps as a user makes them (the app ignores taps within 800 ms of another) ----

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The list row showing this text, once it is there. */
    public static View row(Activity activity, String text) throws Exception {
        AppHarness.waitFor(() -> AppHarness.findText(root(activity), text) != null);
        View view = AppHarness.findText(root(activity), text);
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                return view;
            }
            view = (View) p;
        }
        return AppHarness.findText(root(activity), text);
    }

    /** Lays each list out on a tall screen, so that its rows exist as on a device. */
    static void layoutLists(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layoutLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static void click(View view) throws Exception {
        Thread.sleep(850);
        view.performClick();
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
        return Robolectric.buildActivity(cls, AppHarness.waitForStart(cls)).setup().get();
    }

    public static JSONObject order(StubServer server, String id) {
        return server.store.find("inspectionOrders", "inspectionOrderId", id);
    }

    public static JSONObject point(StubServer server, String orderId, int index) {
        return order(server, orderId).getJSONArray("details").getJSONObject(index);
    }

    /** Logs in, taps the home tile and opens the overview it starts. */
    static InspectMainActivity openOverview(String tile) throws Exception {
        Intent h = AppHarness.login("zhangwei", "123456");
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, h).setup().get();
        tap(home, tile);
        return open(InspectMainActivity.class);
    }

    static InspectWorkPoolActivity openList(int button) throws Exception {
        InspectMainActivity main = openOverview("工程巡检");
        tapId(main, button);
        return open(InspectWorkPoolActivity.class);
    }

    /** My orders → the order XJ806-0002 → scan the given code; returns the detail screen. */
    static InspectWorkPoolDetailActivity scan(String code) throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        click(row(mine, "XJ806-0002"));
        InspectWorkPoolDetailActivity detail = open(InspectWorkPoolDetailActivity.class);
        row(detail, "配电房");
        tapId(detail, R.id.top_arrow_rightinhome);
        MyBGAQRCodeActivity scanner = open(MyBGAQRCodeActivity.class);
        ((QRCodeView) scanner.findViewById(R.id.zbarviewinmy)).deliverScanResult(code);
        AppHarness.waitFor(() -> true);
        return detail;
    }

    /** Fills the point screen reached by scanning XJD806002 (order 2, detail 4) and saves it. */
    static InspectTaskActivity fillAndSave(boolean abnormal) throws Exception {
        return fillAndSave(abnormal, false);
    }

    /** The same, with the network lost once the point's screen is open. */
    static InspectTaskActivity fillAndSave(boolean abnormal, boolean lostNetwork) throws Exception {
        scan("XJD806002");
        InspectTaskActivity task = open(InspectTaskActivity.class);
        offline(lostNetwork);
        click(row(task, "正常"));
        if (abnormal) {
            click(task.findViewById(R.id.radiaobuttonabnomal));
            ((EditText) task.findViewById(R.id.edittextviewxunjiandes)).setText("柜门锁损坏");
        }
        takePhoto(task, task.findViewById(R.id.it_picker_viewfooterinspect));
        tapId(task, R.id.buttoninspectsave);
        tap(task, "确定");
        return task;
    }

    /** Taps the picker's add cell; the camera hands back a picture as it would after a shot. */
    public static void takePhoto(Activity activity, View picker) throws Exception {
        RecyclerView cells = find(picker, RecyclerView.class);
        View add = cells.getChildAt(cells.getChildCount() - 1);
        click(find(add, ImageView.class));
        AppHarness.waitFor(() -> CameraActivity.sResult != null);
        File shot = new File(activity.getFilesDir(), "shot" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraActivity.sResult.onAction(shot.getPath());
        CameraActivity.sResult = null;
        Thread.sleep(300);
        AppHarness.waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    public static <T> T find(View view, Class<T> cls) {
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
            shadowOf(cm).setActiveNetworkInfo(null);
        } else {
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
        AppHarness.waitFor(() -> text(main, R.id.textinspectworkorder).equals("1"));
        assertEquals("0", text(main, R.id.textinspectworkunsubmit));
        assertEquals("1", text(main, R.id.textviewprocessingcount));
    }

    @Test
    public void grabbingFromThePoolMakesTheOrderMine() throws Exception {
        InspectWorkPoolActivity pool = openList(R.id.laycontentinspectworkorder);
        click(row(pool, "XJ806-0001").findViewById(R.id.buttoninspectqiang));
        tap(pool, "确定");
        AppHarness.waitFor(() -> order(server, "1").getIntValue("state") == 1);
        assertEquals("10001", order(server, "1").getString("customerId"));
        AppHarness.waitFor(() -> AppHarness.findText(root(pool), "XJ806-0001") == null);
    }

    @Test
    public void startingMyOrderPutsItInProgress() throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        click(row(mine, "XJ806-0002").findViewById(R.id.buttoninspectstart));
        tap(mine, "确定");
        AppHarness.waitFor(() -> order(server, "2").getIntValue("state") == 2);
        AppHarness.waitFor(() -> AppHarness.findText(row(mine, "XJ806-0002"), "进行中") != null);
    }

    @Test
    public void cancellingMyOrderReturnsItToThePool() throws Exception {
        InspectWorkPoolActivity mine = openList(R.id.laycontentinspectworktask);
        click(row(mine, "XJ806-0002").findViewById(R.id.buttoninspectcancel));
        tap(mine, "确定");
        AppHarness.waitFor(() -> order(server, "2").getIntValue("state") == 4);
        assertEquals("", order(server, "2").getString("customerId"));
        AppHarness.waitFor(() -> AppHarness.findText(root(mine), "XJ806-0002") == null);
    }







    @Test
    public void abnormalEventsShowTheReportedPoints() throws Exception {
        InspectMainActivity main = openOverview("工程巡检");
        tapId(main, R.id.laycontentabnomal);
        InspectWorkAbnormalActivity abnormal = open(InspectWorkAbnormalActivity.class);
        row(abnormal, "配电柜2号指示灯不亮");
    }
}
