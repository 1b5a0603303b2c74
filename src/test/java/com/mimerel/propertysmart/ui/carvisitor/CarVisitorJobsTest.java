package com.mimerel.propertysmart.ui.carvisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** Visitor cars: the list and departure, registering a car, the blacklist; the plate and departure rules. */
@RunWith(RobolectricTestRunner.class)
public class CarVisitorJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    @After
    public void tearDown() {
        ActivityUtils.finishAllActivities();
    }

    // ---- helpers, also used by the owner-information tests ----

    /**
     * Like AppHarness.waitFor, but the main looper's clock moves on with the time waited, so that
     * the screens' delayed posts (timers on the main thread, debounced clicks) run as on a device.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 40000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
    }

    /** Waits until the app starts the activity, and returns its intent. */
    public static Intent started(Class<?> activity) throws Exception {
        Intent[] found = new Intent[1];
        try {
            await(() -> {
                Intent next;
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(activity.getSimpleName() + " not started; toast: " + AppHarness.latestToast()
                    + ", screens: " + ActivityUtils.getActivityList());
        }
        return found[0];
    }

    /** Clicks as a user does, well after the last click (the app drops quick repeated taps). */
    public static void click(View view) throws Exception {
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /** Logs in as zhangwei through the login screen, taps the home tile with that name and returns the intent it starts. */
    public static Intent openTile(String tile, Class<?> screen) throws Exception {
        View login = AppHarness.fillLogin("zhangwei", "123456").findViewById(R.id.btn_next);
        // The agreement step hands utilcode the first test's application (PropertyApplication keeps its first instance).
        Utils.init(RuntimeEnvironment.getApplication());
        click(login);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, started(HomeMainActivity.class)).setup().get();
        await(() -> AppHarness.findText(home.getWindow().getDecorView(), tile) != null);
        click(AppHarness.findText(home.getWindow().getDecorView(), tile));
        return started(screen);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Lays the list out at full height, so that every loaded row is bound. */
    public static RecyclerView laidOut(Activity activity, int list) {
        RecyclerView view = activity.findViewById(list);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
        return view;
    }

    /** The list's row showing that text, or null. */
    public static View row(Activity activity, int list, String text) {
        RecyclerView view = laidOut(activity, list);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (AppHarness.findText(view.getChildAt(i), text) != null) {
                return view.getChildAt(i);
            }
        }
        return null;
    }

    public static int rows(Activity activity, int list) {
        return laidOut(activity, list).getChildCount();
    }

    public static boolean shows(Activity activity, String text) {
        View view = AppHarness.findText(activity.getWindow().getDecorView(), text);
        return view != null && view.isShown();
    }

    /** Picks the item with that text in a NiceSpinner through its own drop-down. */
    public static void pick(NiceSpinner spinner, String text) throws Exception {
        Thread.sleep(850);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        spinner.performClick();
        java.lang.reflect.Field field = NiceSpinner.class.getDeclaredField("popupWindow");
        field.setAccessible(true);
        ListPopupWindow popup = (ListPopupWindow) field.get(spinner);
        for (int i = 0; i < popup.getListView().getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(popup.getListView().getAdapter().getItem(i)))) {
                popup.performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    /** Types on the screen's own plate keyboard, opened by touching the plate field. */
    static void typePlate(Activity activity, String plate) {
        View field = activity.findViewById(R.id.etplatenumber);
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ViewGroup content = activity.findViewById(android.R.id.content);
        View keyboard = content.getChildAt(content.getChildCount() - 1);
        for (char c : plate.toCharArray()) {
            AppHarness.findText(keyboard, String.valueOf(c)).performClick();
        }
    }

    /** The car list as the home tile opens it, with its first page shown. */
    static CarVisitorMainActivity carList() throws Exception {
        CarVisitorMainActivity main = open(CarVisitorMainActivity.class, openTile("访客车辆", CarVisitorMainActivity.class));
        await(() -> row(main, R.id.recyclerviewincarcardlist, "浙A12345") != null);
        return main;
    }

    /** The add screen as the list's "添加" opens it, with a house of 春华苑 1幢 chosen in the address picker. */
    static CarVisitorAddSubmitActivity addScreen(CarVisitorMainActivity main, String room) throws Exception {
        click(AppHarness.findText(main.getWindow().getDecorView(), "添加"));
        CarVisitorAddSubmitActivity add = open(CarVisitorAddSubmitActivity.class, started(CarVisitorAddSubmitActivity.class));
        click(add.findViewById(R.id.layoutinputaddressincar));
        CarVisitorAddressActivity address = open(CarVisitorAddressActivity.class, started(CarVisitorAddressActivity.class));
        NiceSpinner rooms = address.findViewById(R.id.nice_spinner_roomcar);
        await(() -> "1-101".equals(rooms.getText().toString()));
        pick(rooms, room);
        click(address.findViewById(R.id.buttonownerhouseaddresssurecar));
        await(() -> ((TextView) add.findViewById(R.id.textviewroomaddressincar)).getText().toString().contains(room));
        return add;
    }

    static void fillVisitor(CarVisitorAddSubmitActivity add) {
        ((EditText) add.findViewById(R.id.editviewvisitorcarperson)).setText("赵先生");
        ((EditText) add.findViewById(R.id.editviewvisitorcarphone)).setText("13912345678");
    }

    /** Submits the form and confirms the plate in the dialog that asks. */
    static void submit(CarVisitorAddSubmitActivity add) throws Exception {
        click(add.findViewById(R.id.buttontoaddincar));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Taps 驶离 on the car's row and confirms. */
    static void depart(CarVisitorMainActivity main, String carNo) throws Exception {
        View button = row(main, R.id.recyclerviewincarcardlist, carNo).findViewById(R.id.buttonclickincarcardmoveoff);
        click(button);
        await(() -> shows(main, "确定"));
        click(AppHarness.findText(main.getWindow().getDecorView(), "确定"));
    }

    // ---- jobs ----

    @Test
    public void listSearchCommunityAndDeparture() throws Exception {
        CarVisitorMainActivity main = carList();
        // 春华苑's cars, not 秋实里's.
        assertEquals(3, rows(main, R.id.recyclerviewincarcardlist));
        assertNull(row(main, R.id.recyclerviewincarcardlist, "浙A8D888"));

        ((EditText) main.findViewById(R.id.et_searchcarcard)).setText("66K");
        click(main.findViewById(R.id.textviewsearchincarcard));
        await(() -> rows(main, R.id.recyclerviewincarcardlist) == 1 && row(main, R.id.recyclerviewincarcardlist, "浙A66K88") != null);

        pick(main.findViewById(R.id.nice_spinner_communitycar), "秋实里");
        await(() -> row(main, R.id.recyclerviewincarcardlist, "浙A8D888") != null);
        assertEquals(1, rows(main, R.id.recyclerviewincarcardlist));

        depart(main, "浙A8D888");
        JSONObject car = server.store.find("carVisitors", "carNo", "浙A8D888");
        await(() -> car.getIntValue("status") == 2);
        assertFalse(car.getString("outTime").isEmpty());
        await(() -> {
            View row = row(main, R.id.recyclerviewincarcardlist, "浙A8D888");
            return row != null && AppHarness.findText(row, "已离场") != null;
        });
    }

    @Test
    public void registersAVisitorCarWhichTheListThenShows() throws Exception {
        CarVisitorMainActivity main = carList();
        CarVisitorAddSubmitActivity add = addScreen(main, "1-102");
        typePlate(add, "浙A7K321");
        fillVisitor(add);
        ((RadioButton) add.findViewById(R.id.radiaobuttonfloordown)).setChecked(true);
        NiceSpinner areas = add.findViewById(R.id.nice_spinner_parkingplace);
        await(() -> "地下车库B1区".equals(areas.getText().toString()));
        pick(areas, "地下车库B2区");
        submit(add);
        await(add::isFinishing);

        JSONObject car = server.store.find("carVisitors", "carNo", "浙A7K321");
        assertEquals("1", car.getString("communityId"));
        assertEquals("112", car.getString("houseId"));
        assertEquals("1", car.getString("passWay"));
        assertEquals("2", car.getString("areaid"));
        assertEquals("赵先生", car.getString("visitorName"));
        assertEquals("13912345678", car.getString("visitorPhone"));
        assertEquals(1, car.getIntValue("status"));
        // The list reloads on the add screen's event and shows the new car as not departed.
        await(() -> {
            View row = row(main, R.id.recyclerviewincarcardlist, "浙A7K321");
            return row != null && AppHarness.findText(row, "未离场") != null && AppHarness.findText(row, "地下车库") != null;
        });
    }

    @Test
    public void blacklistShowsTheCommunitysCarsAndSearchesByPlate() throws Exception {
        CarBlackListActivity black = open(CarBlackListActivity.class, openTile("车辆黑名单", CarBlackListActivity.class));
        await(() -> row(black, R.id.recyclerviewincarbacklist, "浙A00001") != null);
        assertNotNull(row(black, R.id.recyclerviewincarbacklist, "浙B44444"));
        assertNull(row(black, R.id.recyclerviewincarbacklist, "苏E12345"));

        ((EditText) black.findViewById(R.id.et_searchcarblacklist)).setText("B44");
        click(black.findViewById(R.id.textviewsearchincarblacklist));
        await(() -> rows(black, R.id.recyclerviewincarbacklist) == 1 && row(black, R.id.recyclerviewincarbacklist, "浙B44444") != null);
        assertNotNull(AppHarness.findText(row(black, R.id.recyclerviewincarbacklist, "浙B44444"), "林某"));
    }

    // ---- rules ----

    @Test
    public void aDepartedCarMovesFromTheNotDepartedListToTheDepartedList() throws Exception {
        CarVisitorMainActivity main = carList();
        NiceSpinner status = main.findViewById(R.id.nice_spinner_status);
        pick(status, "未离场");
        await(() -> rows(main, R.id.recyclerviewincarcardlist) == 1);
        assertNotNull(row(main, R.id.recyclerviewincarcardlist, "浙A12345"));

        depart(main, "浙A12345");
        // The not-departed list reloads without it: nothing of 春华苑 is inside any more.
        await(() -> server.store.find("carVisitors", "carNo", "浙A12345").getIntValue("status") == 2);
        await(() -> rows(main, R.id.recyclerviewincarcardlist) == 0 && shows(main, "数据结果是空值"));

        pick(status, "已离场");
        await(() -> row(main, R.id.recyclerviewincarcardlist, "浙A12345") != null);
        assertNotNull(row(main, R.id.recyclerviewincarcardlist, "浙A66K88"));
        assertEquals(2, rows(main, R.id.recyclerviewincarcardlist));
    }

    @Test
    public void plateCheckRefusesMalformedPlatesAndCarsInsideOrBlacklisted() throws Exception {
        CarVisitorMainActivity main = carList();
        CarVisitorAddSubmitActivity add = addScreen(main, "1-101");
        int cars = server.store.table("carVisitors").size();
        fillVisitor(add);
        ((RadioButton) add.findViewById(R.id.radiaobuttonfloorup)).setChecked(true);

        // Too short for a plate: the screen refuses before asking the server.
        typePlate(add, "浙A1234");
        click(add.findViewById(R.id.buttontoaddincar));
        assertTrue(shows(add, "请输入正确车牌~"));

        // A car already inside: the server's plate check refuses it.
        ((EditText) add.findViewById(R.id.etplatenumber)).setText("浙A12345");
        submit(add);
        await(() -> shows(add, "该车辆已在场内"));

        // A blacklisted car passes the plate check but the server refuses to register it.
        ((EditText) add.findViewById(R.id.etplatenumber)).setText("浙A00001");
        submit(add);
        await(() -> shows(add, "该车辆在黑名单中，禁止入场"));

        assertEquals(cars, server.store.table("carVisitors").size());
        assertFalse(add.isFinishing());
    }
}
