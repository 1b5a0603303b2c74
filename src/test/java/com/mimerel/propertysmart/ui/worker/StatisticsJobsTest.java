/*
 * Drives the app's statistics screens end to end under Robolectric against a stub server. Each
 * test logs in, taps a home tile and follows the chain of started intents: summary screen,
 * per-person list, one person's list, then a detail screen, whose id is checked against the record
 * in the server's store. The helpers share one pattern: an action starts an activity, started()
 * polls the shadow applications for its intent, and open() builds that activity so the next step
 * can run. Taps go through tap() or clickRow(), which wait out the app's double-click window
 * before clicking.
 */
package com.mimerel.propertysmart.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.complaint.ComplainFeedBackOrHandlerDetailActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackLookStatisticsSingleActivity;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackStatisticExcelActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentLookStatisticsSingleActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentStatisticExcelActivity;
import com.mimerel.propertysmart.ui.equipment.EquipmentWorkDetailActivity;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.quality.QualityCheckDetailActivity;
import com.mimerel.propertysmart.ui.quality.QualityLookStatisticsSingleActivity;
import com.mimerel.propertysmart.ui.quality.QualityStatisticExcelActivity;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Statistics: repairs, quality, equipment, complaints and inspections, each drilled down. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobsTest {

    /**
     * Stub backend from the harness; its store is read at the end of each drill-down to check the
     * record the detail screen was opened for.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Set before each test, so each test reads the store of the connection the harness returns
        // for that test.
        server = AppHarness.connect();
    }

    /**
     * Waits until the app starts the activity. utilcode's ActivityUtils starts screens through
     * the Application it kept from the JVM's first test, so its starts are looked for there too.
     */
    public static Intent started(Class<?> activity) throws Exception {
        // One-element array lets the polling lambda hand back the matched intent, because a lambda
        // can only capture effectively final locals.
        Intent[] found = new Intent[1];
        AppHarness.waitFor(() -> {
            // Both applications are drained in turn. An intent for another activity is taken off
            // the queue and dropped, so a later call cannot match a screen started before this
            // one.
            for (android.app.Application app : new android.app.Application[]{org.robolectric.RuntimeEnvironment.getApplication(),
                    com.blankj.utilcode.util.Utils.getApp()}) {
                Intent next;
                while ((next = org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()) != null) {
                    // Intents without a component, such as implicit ones, are skipped instead of
                    // compared, which avoids calling getClassName on null.
                    if (next.getComponent() != null && next.getComponent().getClassName().equals(activity.getName())) {
                        found[0] = next;
                        return true;
                    }
                }
            }
            return false;
        });
        // Non-null whenever waitFor returns normally, because the lambda only returns true right
        // after storing the intent.
        return found[0];
    }

    /** Logs in, waits for the home tile with this name and taps it; returns the started intent. */
    public static Intent openTile(String name, Class<?> screen) throws Exception {
        // As a user would: the device's token from the start-up steps has arrived before the tap.
        com.mimerel.propertysmart.ui.usercenter.LoginActivity login = AppHarness.fillLogin("zhangwei", "123456");
        // The wait ends once the p_token key in the default MMKV store is non-empty; an empty
        // string counts as not yet arrived.
        AppHarness.waitFor(() -> !android.text.TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("p_token")));
        login.findViewById(R.id.btn_next).performClick();
        // Tapping next does not build the home screen. Its started intent is taken and the
        // activity is built with setup(), which runs create through resume.
        Intent homeIntent = started(HomeMainActivity.class);
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, homeIntent).setup().get();
        View[] tile = new View[1];
        // The assignment inside the condition keeps the latest lookup, so tile[0] holds the view
        // showing the name once the wait ends.
        AppHarness.waitFor(() -> (tile[0] = AppHarness.findText(home.getWindow().getDecorView(), name)) != null);
        View item = tile[0];
        // Climbs from the text view to the RecyclerView's direct child, because the row's click
        // listener is on the item view, not on its text. The tile must sit inside a RecyclerView,
        // or the climb reaches a non-View parent and the cast fails.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
        // Returns the intent itself, so callers can assert on its extras before building the
        // screen.
        return started(screen);
    }

    /**
     * Builds the activity from a captured intent and runs its lifecycle through resume, so its
     * views exist and its start-up work has begun when this returns.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        // The id must resolve to a TextView on this activity; a missing id gives a
        // NullPointerException here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static View waitText(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        try {
            AppHarness.waitFor(() -> (found[0] = AppHarness.findText(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            // A timeout is rethrown with all visible text and the latest toast, so a failing test
            // reports what the screen showed instead.
            throw new AssertionError("no " + text + " in " + dump(activity.getWindow().getDecorView()) + " toast " + AppHarness.latestToast());
        }
        return found[0];
    }

    /**
     * Depth-first concatenation of each TextView's text followed by '|'. A TextView's own children
     * are not visited, and a view that is neither kind adds nothing. A layout holding TextViews
     * "A" and "B" yields "A|B|".
     */
    static String dump(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(dump(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Taps a view after the app's fast-double-click window (800 ms) has passed. */
    public static void tap(View view) throws InterruptedException {
        // 850 ms clears the 800 ms window by 50 ms. This is a wall-clock sleep, so each tap adds
        // almost a second to the test.
        Thread.sleep(850);
        view.performClick();
    }

    /**
     * Same climb as in openTile: the RecyclerView's direct child is the view that takes row
     * clicks.
     */
    static void clickRow(View textInRow) throws InterruptedException {
        View item = textInRow;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
    }

    /**
     * Opens the tile's statistics screen, picks the year when asked, taps the done or undone
     * block, the person's row on the per-person list and the first row of that person's list;
     * returns the started intent of the detail screen.
     */
    static Intent drill(String tile, boolean year, int block, Class<? extends Activity> excel, String person,
                        Class<? extends Activity> single, int singleList, Class<?> detail) throws Exception {
        // Each tile passed to drill in this class opens WorkOrderStatisticsActivity; the tile that
        // was tapped decides which statistics it shows.
        WorkOrderStatisticsActivity stats = open(WorkOrderStatisticsActivity.class, openTile(tile, WorkOrderStatisticsActivity.class));
        // Later taps need the summary views, so the wait lasts until the total's view exists.
        AppHarness.waitFor(() -> stats.findViewById(R.id.textviewtotalorders) != null);
        if (year) {
            tap(stats.findViewById(R.id.buttonyear));
            // The year tap is confirmed through the period the app stores in MMKV: 4 after year,
            // where the period test below waits for 2 after week and 3 after month.
            AppHarness.waitFor(() -> MMKV.defaultMMKV().decodeInt("p_workorder_qualitycheck_equipment_timeperiod") == 4);
        }
        // block is the view id of the done or undone area; tapping it opens the per-person list
        // given as excel.
        tap(stats.findViewById(block));
        Activity list = open(excel, started(excel));
        // Waits until the person's name is drawn in the list, then taps that row.
        clickRow(waitText(list, person));
        Activity rows = open(single, started(single));
        RecyclerView recycler = rows.findViewById(singleList);
        // Rows appear only after the list's data arrives; child 0 is the first row laid out.
        AppHarness.waitFor(() -> recycler.getChildCount() > 0);
        clickRow(recycler.getChildAt(0));
        // Only the detail screen's intent is needed; callers read its id extra and look the record
        // up in the store.
        return started(detail);
    }

    @Test
    public void repairStatisticsDrillDownToAWorkerAndAnOrder() throws Exception {
        Intent intent = openTile("工单统计", WorkOrderStatisticsActivity.class);
        // The tile puts this jump-from value in the intent; 0 is what getIntExtra returns when the
        // extra is missing, so a missing extra fails here.
        assertEquals(254, intent.getIntExtra("extra_jumpfrom_where", 0));
        WorkOrderStatisticsActivity stats = open(WorkOrderStatisticsActivity.class, intent);
        // today, community 1: repairs 1 and 2, none done
        AppHarness.waitFor(() -> stats.findViewById(R.id.textviewtotalorders) != null
                && "2".equals(text(stats, R.id.textviewtotalorders)));
        // With none of the 2 done, the done ring shows 0%.
        assertEquals("0%", text(stats, R.id.textviewindonutprogresscenter));
        tap(stats.findViewById(R.id.buttonyear));
        // this year: 9 counted (the cancelled one left out), 2 done, one of them visited satisfied
        AppHarness.waitFor(() -> "9".equals(text(stats, R.id.textviewtotalorders)));
        assertEquals("2", text(stats, R.id.textviewcompleteorder));
        assertEquals("7", text(stats, R.id.textviewuncompleteorder));
        // Both rings derive from 2 done of 9: 2/9 is about 22.2% and shows as 22%, 7/9 is about
        // 77.8% and shows as 78%.
        assertEquals("22%", text(stats, R.id.textviewindonutprogresscenter));
        assertEquals("78%", text(stats, R.id.textviewindonutundoprogresscenter));
        // Polled instead of asserted directly like the counts above, so the test does not depend
        // on it being filled at the same moment.
        AppHarness.waitFor(() -> "1".equals(text(stats, R.id.textviewsatisfywokernumber)));

        tap(stats.findViewById(R.id.layoutcontentcomplete));
        WorkerStatisticExcelActivity excel = open(WorkerStatisticExcelActivity.class, started(WorkerStatisticExcelActivity.class));
        clickRow(waitText(excel, "张伟"));
        WorkerLookStatisticsSingleActivity single = open(WorkerLookStatisticsSingleActivity.class,
                started(WorkerLookStatisticsSingleActivity.class));
        RecyclerView list = single.findViewById(R.id.recyclerviewinworkerstatistic);
        AppHarness.waitFor(() -> list.getChildCount() > 0);
        clickRow(list.getChildAt(0));
        // The detail screen is never built; the work id in its intent is enough to find the repair
        // in the stub store.
        String repairId = started(WorkPoolDetailActivity.class).getStringExtra("extra_work_workid");
        JSONObject repair = server.store.find("repairs", "repairId", repairId);
        assertEquals("10001", repair.getString("serviceCustomerId"));
        // The row belongs to the chosen worker's customer id and carries status 20, the same
        // status the completion test waits for after finishing a repair.
        assertEquals(20, repair.getIntValue("repairStatus"));
    }

    /** The period buttons send whole days: this week and this month, from 00:00:00 to 23:59:59. */
    @Test
    public void periodButtonsSendWholeWeeksAndMonthsAroundToday() throws Exception {
        WorkOrderStatisticsActivity stats = open(WorkOrderStatisticsActivity.class, openTile("工单统计", WorkOrderStatisticsActivity.class));
        AppHarness.waitFor(() -> stats.findViewById(R.id.textviewtotalorders) != null);
        java.time.format.DateTimeFormatter format = java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss");
        java.time.LocalDate today = java.time.LocalDate.now();
        // Default period is today: the start key holds today's midnight in the app's yyyy/MM/dd
        // HH:mm:ss format.
        assertEquals(today.atStartOfDay().format(format), MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_starttime"));

        tap(stats.findViewById(R.id.buttonweek));
        // Waiting on the stored period makes sure the start and end keys read next were written
        // for the week and not left from the default period.
        AppHarness.waitFor(() -> MMKV.defaultMMKV().decodeInt("p_workorder_qualitycheck_equipment_timeperiod") == 2);
        java.time.LocalDateTime start = java.time.LocalDateTime.parse(MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_starttime"), format);
        java.time.LocalDateTime end = java.time.LocalDateTime.parse(MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_endtime"), format);
        // The first day of the week is not fixed here; the test only requires seven whole days
        // ending at 23:59:59 that contain today, so any week start passes.
        assertEquals(start.toLocalDate().plusDays(6).atTime(23, 59, 59), end);
        assertTrue(!today.isBefore(start.toLocalDate()) && !today.isAfter(end.toLocalDate()));

        tap(stats.findViewById(R.id.buttonmonth));
        AppHarness.waitFor(() -> MMKV.defaultMMKV().decodeInt("p_workorder_qualitycheck_equipment_timeperiod") == 3);
        // The month runs from the 1st at midnight to the last day at 23:59:59; lengthOfMonth gives
        // 28 to 31 days, leap Februaries included.
        assertEquals(today.withDayOfMonth(1).atStartOfDay().format(format),
                MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_starttime"));
        assertEquals(today.withDayOfMonth(today.lengthOfMonth()).atTime(23, 59, 59).format(format),
                MMKV.defaultMMKV().decodeString("p_workorder_qualitycheck_equipment_endtime"));
    }

    @Test
    public void qualityStatisticsDrillDownToAnOrder() throws Exception {
        // Today's period and the undone block; the chosen row must belong to the worker and still
        // be at status 0.
        Intent detail = drill("品质统计", false, R.id.layoutcontentuncomplete, QualityStatisticExcelActivity.class, "张伟",
                QualityLookStatisticsSingleActivity.class, R.id.recyclerviewinqualitylooksingle, QualityCheckDetailActivity.class);
        JSONObject order = server.store.find("qualityOrders", "qualityOrderId", detail.getStringExtra("extra_qualityorderid"));
        assertEquals("10001", order.getString("customerId"));
        assertEquals(0, order.getIntValue("status"));
    }

    @Test
    public void equipmentStatisticsDrillDownToATask() throws Exception {
        Intent detail = drill("设备统计", false, R.id.layoutcontentuncomplete, EquipmentStatisticExcelActivity.class, "张伟",
                EquipmentLookStatisticsSingleActivity.class, R.id.recyclerviewequipmentlookstatisticssingle, EquipmentWorkDetailActivity.class);
        // The task id arrives as an int extra and is turned into a string for find; a missing
        // extra would look up "0".
        JSONObject task = server.store.find("maintenanceTasks", "taskId", String.valueOf(detail.getIntExtra("extra_equipment_maintain_taskid", 0)));
        assertEquals("10001", task.getString("customerId"));
        // Only status 3 is ruled out, so the test does not pin which of the remaining statuses the
        // undone row has.
        assertTrue(task.getIntValue("taskStatus") != 3);
    }

    @Test
    public void complaintStatisticsDrillDownToASuggestion() throws Exception {
        // The year is picked here, so the suggestions listed are this year's and not only today's.
        Intent detail = drill("投诉统计", true, R.id.layoutcontentuncomplete, ComplaintFeedBackStatisticExcelActivity.class, "张伟",
                ComplaintFeedBackLookStatisticsSingleActivity.class, R.id.recyclerviewinfeedbacklooksingle, ComplainFeedBackOrHandlerDetailActivity.class);
        JSONObject suggestion = server.store.find("suggestions", "suggestionId", detail.getStringExtra("extra_complaintfeedback_suggestionid"));
        assertEquals("10001", suggestion.getString("solveCustomerId"));
        assertTrue(suggestion.getIntValue("suggestionState") != 6);
    }

    @Test
    public void inspectionStatisticsDrillDownToAnOrder() throws Exception {
        Activity stats = open(com.mimerel.propertysmart.ui.inspect.InspectStatisticsActivity.class,
                openTile("巡检统计", com.mimerel.propertysmart.ui.inspect.InspectStatisticsActivity.class));
        // first tab, engineering (806), today: orders 1 (unassigned), 2 and 3 (zhangwei), none done
        android.view.ViewGroup pages = stats.findViewById(R.id.viewpagerinspectstatistics);
        // The view pager can hold several page views. The page is chosen by content, the one whose
        // total shows 3, instead of by index.
        View[] page = new View[1];
        AppHarness.waitFor(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                TextView total = pages.getChildAt(i).findViewById(R.id.textviewtotalorders);
                // Pages without a total view are skipped; a total of 3 means the first tab's data
                // has arrived.
                if (total != null && "3".equals(total.getText().toString())) {
                    page[0] = pages.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // Taps the undone block on the page that matched, not on any other page holding the same
        // ids.
        tap(page[0].findViewById(R.id.layoutcontentuncomplete));
        Activity people = open(com.mimerel.propertysmart.ui.inspect.InspectStatisticsLookActivity.class,
                started(com.mimerel.propertysmart.ui.inspect.InspectStatisticsLookActivity.class));
        clickRow(waitText(people, "张伟"));
        Activity rows = open(com.mimerel.propertysmart.ui.inspect.InspectLookStatisticsSingleActivity.class,
                started(com.mimerel.propertysmart.ui.inspect.InspectLookStatisticsSingleActivity.class));
        RecyclerView recycler = rows.findViewById(R.id.recyclerviewinlooksingle);
        AppHarness.waitFor(() -> recycler.getChildCount() > 0);
        clickRow(recycler.getChildAt(0));
        Intent detail = started(com.mimerel.propertysmart.ui.inspect.InspectWorkPoolDetailActivity.class);
        // The detail must be opened with this jump-from value in its intent.
        assertEquals(2581, detail.getIntExtra("extra_jumpfrom_where", 0));
    }
}
