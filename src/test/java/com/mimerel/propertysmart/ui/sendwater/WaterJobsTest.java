/*
 * Drives water-order taking, dispatching, completing and bucket recovery through the app's
 * screens, then checks the "waterOrders" and "bucketRecycles" tables of the stub server's store.
 * It reuses QualityJobsTest's static helpers and holds an instance of it, whose setUp and tearDown
 * it calls, so server connection and activity cleanup are shared. Two tests change the store
 * between a tap and its confirmation, to see how the screen reacts when the server's data changed
 * meanwhile.
 */
package com.mimerel.propertysmart.ui.sendwater;

import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.click;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.dismiss;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.findPager;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.login;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.openTile;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.root;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.start;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.tab;
import static com.mimerel.propertysmart.ui.quality.QualityJobsTest.waitText;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.quality.QualityJobsTest;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

/** Water delivery and bucket recovery, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class WaterJobsTest {

    /**
     * Never run as a test class here; it only supplies the server, the store and the cleanup.
     */
    private final QualityJobsTest base = new QualityJobsTest();
    private Store store;

    @Before
    public void setUp() throws Exception {
        base.setUp();
        store = base.store();
    }

    @After
    public void tearDown() {
        base.tearDown();
    }

    JSONObject order(String id) {
        // Water orders are keyed by consumeId as a string.
        return store.find("waterOrders", "consumeId", id);
    }

    /** The row of the list that shows this text. */
    static View row(View list, String text) {
        // The text must sit inside a RecyclerView row; the climb stops at the view whose parent is
        // the list, which is the whole row.
        View view = AppHarness.findText(list, text);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The last view with this text: an alert is laid over the screen after its own views. */
    static View dialogButton(android.app.Activity screen, String text) throws Exception {
        waitText(screen, text);
        // A one-element array lets the recursion hand back the last match.
        View[] last = new View[1];
        collect(root(screen), text, last);
        return last[0];
    }

    /**
     * Visits every view in depth-first order and overwrites the holder on each exact text match,
     * so the last match wins; with 确定 both on the screen and in an alert laid over it, the alert's
     * button is returned.
     */
    static void collect(View view, String text, View[] last) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            last[0] = view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), text, last);
        }
    }

    static View child(View parent, int id) {
        return parent.findViewById(id);
    }

    @Test
    public void aDelivererTakesAWaitingOrder() throws Exception {
        SendWaterOrderListActivity list = start(SendWaterOrderListActivity.class,
                openTile("lina", "wuye2024", "送水服务", SendWaterOrderListActivity.class));
        waitText(list, "SS0002");
        // Each row carries its own take and dispatch buttons, found under the row.
        click(child(row(root(list), "SS0001"), R.id.button_sendwater_receive));
        click(dialogButton(list, "接单"));
        // consumeStatus 3 means taken; the taker is the logged-in 李娜, "10002".
        AppHarness.waitFor(() -> order("1").getIntValue("consumeStatus") == 3);
        assertEquals("10002", order("1").getString("takerId"));
        // The taken order leaves the waiting list while SS0002 stays.
        AppHarness.waitFor(() -> AppHarness.findText(root(list), "SS0001") == null);
        waitText(list, "SS0002");
    }

    @Test
    public void anOrderTakenBySomeoneElseIsRefusedAndTheListReloads() throws Exception {
        SendWaterOrderListActivity list = start(SendWaterOrderListActivity.class,
                openTile("lina", "wuye2024", "送水服务", SendWaterOrderListActivity.class));
        waitText(list, "SS0001");
        click(child(row(root(list), "SS0001"), R.id.button_sendwater_receive));
        // The order is marked taken by "10003" after the dialog opened but before its
        // confirmation, so the server refuses the take.
        order("1").put("consumeStatus", 3);
        order("1").put("takerId", "10003");
        click(dialogButton(list, "接单"));
        AppHarness.waitFor(() -> AppHarness.findText(root(list), "SS0001") == null);
        // The refusal leaves the other taker in place, and the list reloads without SS0001.
        assertEquals("10003", order("1").getString("takerId"));
        waitText(list, "SS0002");
    }

    @Test
    public void aSenderDispatchesAnOrderToADeliverer() throws Exception {
        SendWaterOrderListActivity list = start(SendWaterOrderListActivity.class,
                openTile("zhangwei", "123456", "送水服务", SendWaterOrderListActivity.class));
        waitText(list, "SS0001");
        click(child(row(root(list), "SS0002"), R.id.button_sendwater_dispatch));
        Intent pickerIntent = AppHarness.waitForStart(WorkDispatchActivity.class);
        // 872 is the picker flag used for water dispatch.
        assertEquals(872, pickerIntent.getIntExtra("extra_jumpfrom_where", 0));
        WorkDispatchActivity picker = start(WorkDispatchActivity.class, pickerIntent);
        click(waitText(picker, "王强"));
        click(picker.findViewById(R.id.buttontodispatch));
        // The picker's own confirmation dialog, so its last 确定 is tapped.
        click(dialogButton(picker, "确定"));
        AppHarness.waitFor(() -> order("2").getIntValue("consumeStatus") == 3);
        // The order is given to the picked 王强, "10003", and the picker closes.
        assertEquals("10003", order("2").getString("takerId"));
        AppHarness.waitFor(picker::isFinishing);
        AppHarness.waitFor(() -> AppHarness.findText(root(list), "SS0002") == null);
    }

    /** Opens my delivery history from the list's toolbar and the pending order's detail. */
    SendWaterOrderDetailActivity openPendingDetail() throws Exception {
        SendWaterOrderListActivity list = start(SendWaterOrderListActivity.class,
                openTile("zhangwei", "123456", "送水服务", SendWaterOrderListActivity.class));
        click(waitText(list, "我的服务单"));
        SendWaterHistoyRecordTabActivity history = start(SendWaterHistoyRecordTabActivity.class,
                AppHarness.waitForStart(SendWaterHistoyRecordTabActivity.class));
        waitText(history, "SS0003");
        // SS0004 must not be on the first page of the history.
        assertNull(AppHarness.findText(tab(history, 0), "SS0004"));
        click(row(tab(history, 0), "SS0003"));
        try {
            // On timeout the error is replaced with every text of the history screen.
            return start(SendWaterOrderDetailActivity.class, AppHarness.waitForStart(SendWaterOrderDetailActivity.class));
        } catch (AssertionError e) {
            throw new AssertionError(QualityJobsTest.texts(root(history)));
        }
    }

    /**
     * Same depth-first search for the first EditText as QualityJobsTest.firstEdit.
     */
    static EditText edit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = edit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void completingADeliveryWithThePickupCodeAndRecycledBuckets() throws Exception {
        SendWaterOrderDetailActivity detail = openPendingDetail();
        waitText(detail, "周女士  13900000014");
        ((EditText) detail.findViewById(R.id.editviewpickupcodedetail)).setText("1357");
        // The amount field is a container; the EditText inside takes the bucket count.
        edit(detail.findViewById(R.id.amount_viewinsendwaterdetail)).setText("2");
        click(detail.findViewById(R.id.buttonsubmitinsendwaterdetail));
        click(dialogButton(detail, "确定"));
        try {
            // Status 4 marks the delivery done; on timeout the detail's texts become the message.
            AppHarness.waitFor(() -> order("3").getIntValue("consumeStatus") == 4);
        } catch (AssertionError e) {
            throw new AssertionError(QualityJobsTest.texts(root(detail)));
        }
        // The count is stored as the string "2" on the order and as a number on the new bucket row
        // for house 1-102.
        assertEquals("2", order("3").getString("recycleCount"));
        JSONObject buckets = store.find("bucketRecycles", "houseNo", "1-102");
        assertEquals(2, buckets.getIntValue("recycleCount"));
        // The success note stays a second (a delayed post on the main looper), then the screen closes.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aWrongPickupCodeIsRefusedByTheServer() throws Exception {
        SendWaterOrderDetailActivity detail = openPendingDetail();
        waitText(detail, "周女士  13900000014");
        ((EditText) detail.findViewById(R.id.editviewpickupcodedetail)).setText("9999");
        edit(detail.findViewById(R.id.amount_viewinsendwaterdetail)).setText("1");
        click(detail.findViewById(R.id.buttonsubmitinsendwaterdetail));
        click(dialogButton(detail, "确定"));
        // A refused code leaves the order taken (status 3) and records no buckets.
        waitText(detail, "核销码错误");
        assertEquals(3, order("3").getIntValue("consumeStatus"));
        assertNull(store.find("bucketRecycles", "houseNo", "1-102"));
    }

    @Test
    public void recordingEmptyBucketsCollectedFromAHouse() throws Exception {
        RecoveryBucketActivity bucket = start(RecoveryBucketActivity.class,
                openTile("zhangwei", "123456", "回收桶", RecoveryBucketActivity.class));
        waitText(bucket, "1-101");
        click(bucket.findViewById(R.id.layoutaddright_in_bucket));
        // Tapping plus must raise the shown count to "2"; its starting value is not set by the
        // test.
        AppHarness.waitFor(() -> "2".equals(((android.widget.TextView) bucket.findViewById(R.id.editmiddle_in_bucket)).getText().toString()));
        click(bucket.findViewById(R.id.button_sure_in_bucket));
        // Counted before the confirmation, so the new row sits at index before.
        int before = store.table("bucketRecycles").size();
        click(dialogButton(bucket, "确定"));
        AppHarness.waitFor(() -> store.table("bucketRecycles").size() == before + 1);
        JSONObject row = store.table("bucketRecycles").getJSONObject(before);
        assertEquals("1-101", row.getString("houseNo"));
        assertEquals("1", row.getString("communityId"));
        // The row carries the house shown first, community "1", the count of 2 and the logged-in
        // worker's id.
        assertEquals(2, row.getIntValue("recycleCount"));
        assertEquals("10001", row.getString("customerId"));
    }

    @Test
    public void aBuildingWithoutOrdersLeavesNoRoomOfThePreviousBuildingToRecordFor() throws Exception {
        // 2幢's only house has had no water orders, so its room request answers 20002.
        store.table("waterOrders").removeIf(w -> "121".equals(((JSONObject) w).getString("houseId")));
        RecoveryBucketActivity bucket = start(RecoveryBucketActivity.class,
                openTile("zhangwei", "123456", "回收桶", RecoveryBucketActivity.class));
        waitText(bucket, "1-101");
        pick(bucket.findViewById(R.id.nice_spinner_building_in_bucket), "2幢");
        waitText(bucket, "暂无数据");
        // The room spinner's only entry is tapped, then the form is submitted (and confirmed if asked).
        pick(bucket.findViewById(R.id.nice_spinner_room_in_bucket), "暂无数据");
        int before = store.table("bucketRecycles").size();
        click(bucket.findViewById(R.id.button_sure_in_bucket));
        // Either outcome is accepted: the screen refuses at once, or it asks for confirmation.
        AppHarness.waitFor(() -> AppHarness.findText(root(bucket), "请选择房屋编号~") != null
                || AppHarness.findText(root(bucket), "确定提交吗？") != null);
        if (AppHarness.findText(root(bucket), "确定提交吗？") != null) {
            click(dialogButton(bucket, "确定"));
            // After confirming, waits for either a stored row or the toast asking for a house; the
            // assert below then requires that no row was added.
            AppHarness.waitFor(() -> store.table("bucketRecycles").size() > before || "请选择房屋".equals(AppHarness.latestToast()));
        }
        assertEquals(before, store.table("bucketRecycles").size());
    }
}
