/*
 * Robolectric tests that drive the repair-reporting screens against a StubServer and then check
 * what its store recorded. Each step waits for the Intent the app fires through
 * AppHarness.waitForStart, then builds the next activity from that Intent. RecyclerViews are laid
 * out by hand so their rows get view holders. Before each tap the tests wait past the app's 800 ms
 * tap guard. The flows covered are: opening the report form from a tab on the home screen and
 * submitting it with a photo; reporting for an owner after picking a room; the form's checks when
 * fields are missing; and my reports with its progress timeline and evaluation.
 */
package com.mimerel.propertysmart.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkPoolDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Reporting repairs, my reports, progress and evaluation. */
@RunWith(RobolectricTestRunner.class)
public class RepairReportJobsTest {

    /**
     * Stub backend; the assertions read its store tables, such as "repairs" and "houses",
     * directly.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before each test and returns the server the app is pointed at.
        server = AppHarness.connect();
    }

    static void clickRow(RecyclerView list, int position) throws Exception {
        clickRow(list, position, true);
    }

    /**
     * With click false this only waits until the row has a view holder, so its children can be
     * read without tapping.
     */
    static void clickRow(RecyclerView list, int position, boolean click) throws Exception {
        if (click) {
            // Settling first lets the tap guard accept the click made further down.
            settle();
        }
        AppHarness.waitFor(() -> {
            // Each poll measures and lays the list out at exactly 1080 by 1920 px, so only
            // positions that fit in that height ever get a holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        if (click) {
            // The holder is looked up again because the wait does not keep the one it found.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Lets the tap guard (800 ms of wall-clock time) pass and the posted work (frames, click guards, Rx hops) run. */
    static void settle() throws Exception {
        // The 850 ms sleep clears the guard with 50 ms to spare, and idling moves the main looper
        // 1100 ms ahead so delayed posts fall due and run.
        Thread.sleep(850);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void tap(View view) throws Exception {
        settle();
        view.performClick();
    }

    static View childOfRow(RecyclerView list, int position, int id) {
        // The row must already have a holder, as clickRow ensures; otherwise this call throws a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Home tab 2, the tab's first type: the report form as the app opens it. */
    private RepairAddSubmitActivity openReportForm(int tab) throws Exception {
        // AppHarness.login supplies the intent the home activity is built with, logged in as
        // zhangwei.
        return openReportForm(Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get(), tab);
    }

    /** Tab 0 员工报修, tab 1 代业主报修. */
    private static RepairAddSubmitActivity openReportForm(HomeMainActivity home, int tab) throws Exception {
        // rb_repair switches the home screen to the repair tab, which holds the pager.
        home.findViewById(R.id.rb_repair).performClick();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpagerrepairtabtop);
        AppHarness.waitFor(() -> pager.getAdapter() != null);
        pager.setCurrentItem(tab);
        java.util.List<View> lists = new java.util.ArrayList<>();
        // Every page of the pager has a list with the same id, so all of them are collected and
        // the tab number picks one in tree order.
        findAll(home.getWindow().getDecorView(), R.id.recyclerviewinpropertyrepairtrans, lists);
        RecyclerView list = (RecyclerView) lists.get(tab);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        // A row click only records the started intent, so the form is built here from that intent.
        Intent form = AppHarness.waitForStart(RepairAddSubmitActivity.class);
        return Robolectric.buildActivity(RepairAddSubmitActivity.class, form).setup().get();
    }

    /** Like AppHarness.waitFor, for first loads on a busy machine (45 s). */
    static void waitLong(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Deadline is 45000 ms of wall-clock time from now.
        long end = System.currentTimeMillis() + 45000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each poll runs the main looper's queued work, then sleeps 20 ms so background
            // threads can answer.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /**
     * Depth-first search that includes the root itself, so matches come out in tree order.
     */
    static void findAll(View view, int id, java.util.List<View> into) {
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                findAll(((android.view.ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    static void click(Activity activity, String text) {
        View view = AppHarness.findText(activity.getWindow().getDecorView(), text);
        // The text serves as the failure message, so a missing label names itself.
        assertNotNull(text, view);
        view.performClick();
    }

    /** Picks the first type and the first space, as a user taps them. */
    static void pickTypeAndSpace(RepairAddSubmitActivity form) throws Exception {
        RecyclerView types = form.findViewById(R.id.recyclercategorytopintrans);
        RecyclerView spaces = form.findViewById(R.id.recyclercategorybottomintrans);
        // Both adapters have stable ids but no ids: no cached rows, or a stale one takes the tap.
        types.setItemViewCacheSize(0);
        spaces.setItemViewCacheSize(0);
        AppHarness.waitFor(() -> types.getAdapter().getItemCount() > 0);
        clickRow(types, 0);
        // Space rows are not tapped as a whole; the tap goes to the tag text inside row 0.
        clickRow(spaces, 0, false);
        childOfRow(spaces, 0, R.id.textviewtagevabottom).performClick();
        // Runs the work posted by the click, so the selection is in place before the caller fills
        // in the form.
        settle();
    }

    /** Takes a photo with the picker's add cell: Album's camera screen asks the system camera, which answers with a real JPEG. */
    static java.io.File takePhoto(Activity activity, com.mimerel.propertysmart.imagespick.ImageShowPickerView picker) throws Exception {
        // Granted up front so Album's screens do not stop to ask for these permissions.
        org.robolectric.Shadows.shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A device's external storage is mounted; the app keeps its photos there.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The picker's first RecyclerView, searched depth-first, holds its photo cells.
        RecyclerView cells = firstRecycler(picker);
        int before = cells.getAdapter().getItemCount();
        // The add cell is the last one, at before - 1, which allows for photos already in the
        // list.
        clickRow(cells, before - 1);
        // The tap goes to the add cell's first ImageView, after clickRow has settled and made sure
        // the cell is laid out.
        firstImage(cells.findViewHolderForAdapterPosition(before - 1).itemView).performClick();
        Intent start = AppHarness.waitForStart(com.yanzhenjie.album.app.camera.CameraActivity.class);
        Activity camera = Robolectric.buildActivity(com.yanzhenjie.album.app.camera.CameraActivity.class, start).setup().get();
        // Album's camera screen asks the system camera for a picture at a uri of its file provider.
        org.robolectric.shadows.ShadowActivity.IntentForResult capture = org.robolectric.Shadows.shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        android.net.Uri output = capture.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // Checking the authority ties the output uri to the app's file provider, which the write
        // below then goes through.
        assertEquals("com.mimerel.propertysmart.app.file.provider", output.getAuthority());
        // The system camera writes a JPEG through that uri and answers RESULT_OK.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Hands the camera screen RESULT_OK, as the system camera would once it has finished
        // writing.
        org.robolectric.Shadows.shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // Album names the target file in KEY_INPUT_FILE_PATH, and that file must now have content.
        java.io.File photo = new java.io.File(start.getStringExtra(com.yanzhenjie.album.Album.KEY_INPUT_FILE_PATH));
        assertTrue(photo.length() > 0);
        // Success shows up as exactly one extra cell in the picker.
        AppHarness.waitFor(() -> cells.getAdapter().getItemCount() == before + 1);
        return photo;
    }

    static RecyclerView firstRecycler(View view) {
        // Depth-first; gives the first RecyclerView found, or null when the tree holds none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static View firstImage(View view) {
        // Depth-first; gives the first ImageView found, or null when there is none.
        if (view instanceof android.widget.ImageView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = firstImage(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static JSONObject lastRepair(StubServer server) {
        com.alibaba.fastjson.JSONArray repairs = server.store.table("repairs");
        // Treats the table's last element as the newest repair.
        return repairs.getJSONObject(repairs.size() - 1);
    }

    @Test
    public void employeeReportsARepairWithAPhotoAndTheNewOrderOpensInItsDetail() throws Exception {
        // Counted first so the check further down holds whatever repairs are already seeded.
        int before = server.store.table("repairs").size();
        RepairAddSubmitActivity form = openReportForm(0);
        pickTypeAndSpace(form);
        ((EditText) form.findViewById(R.id.editviewaddressemployee)).setText("春华苑1幢大堂");
        ((EditText) form.findViewById(R.id.textviewphonenumber)).setText("13800000001");
        ((com.mimerel.propertysmart.views.FJEditTextCountRepair) form.findViewById(R.id.edittextviewbaoxiu)).setText("大堂灯不亮");
        java.io.File photo = takePhoto(form, form.findViewById(R.id.it_picker_view));
        tap(form.findViewById(R.id.buttontoadd));
        // Submitting brings up a confirmation dialog, and this taps its 确定 button.
        click(form, "确定");
        Intent detail = AppHarness.waitForStart(WorkPoolDetailActivity.class);

        assertEquals(before + 1, server.store.table("repairs").size());
        JSONObject repair = lastRepair(server);
        // The type and space ids come from the first entries that pickTypeAndSpace chose.
        assertEquals("11", repair.getString("repairTypeId"));
        assertEquals("大堂灯不亮", repair.getString("content"));
        assertEquals("春华苑1幢大堂", repair.getString("orderArea"));
        // This tab gives isProperty "2", while the owner tab gives "1".
        assertEquals("2", repair.getString("isProperty"));
        assertEquals("1", repair.getString("spaceIds"));
        assertEquals(1, repair.getJSONArray("imglist").size());
        String url = repair.getJSONArray("imglist").getString(0);
        // The store keys an uploaded file by the last path segment of its URL.
        byte[] sent = server.store.file(url.substring(url.lastIndexOf('/') + 1));
        // These are the two bytes every JPEG starts with, so the server got the JPEG written by
        // takePhoto.
        assertEquals((byte) 0xFF, sent[0]);
        assertEquals((byte) 0xD8, sent[1]);
        // The local photo file is removed after upload, and the test waits until it is gone.
        AppHarness.waitFor(() -> !photo.exists());
        assertEquals(repair.getString("repairId"), detail.getStringExtra("extra_work_workid"));
        // The detail screen gets the same jumpfrom value here as it does when opened from my
        // reports.
        assertEquals(880, detail.getIntExtra("extra_jumpfrom_where", 0));

        WorkPoolDetailActivity shown = Robolectric.buildActivity(WorkPoolDetailActivity.class, detail).setup().get();
        // The detail screen loads the repair and shows the reported text.
        AppHarness.waitFor(() -> AppHarness.findText(shown.getWindow().getDecorView(), "大堂灯不亮") != null);
    }

    @Test
    public void employeeReportsForAnOwnerAfterPickingCommunityBuildingAndRoom() throws Exception {
        RepairAddSubmitActivity form = openReportForm(1);
        pickTypeAndSpace(form);
        // Tapping the owner address row opens the room picker.
        tap(form.findViewById(R.id.layoutinputaddressowner));
        EmployeeSelectRoomActivity rooms = Robolectric.buildActivity(EmployeeSelectRoomActivity.class,
                AppHarness.waitForStart(EmployeeSelectRoomActivity.class)).setup().get();
        TextView room = rooms.findViewById(R.id.nice_spinner_room);
        // The spinner shows a room number once the rooms have loaded.
        AppHarness.waitFor(() -> room.getText().length() > 0);
        // The first room is chosen; its owner's lookup comes back before the user confirms.
        java.lang.reflect.Field owner = EmployeeSelectRoomActivity.class.getDeclaredField("ownerUserInfoBeanEventPost");
        owner.setAccessible(true);
        // The private field has no visible sign, so it is polled by reflection, and confirm is
        // tapped only after it is set.
        AppHarness.waitFor(() -> owner.get(rooms) != null);
        tap(rooms.findViewById(R.id.buttonownerhouseaddresssure));
        TextView address = form.findViewById(R.id.textviewroomaddressowner);
        // Confirming writes the chosen address back into the form.
        AppHarness.waitFor(() -> address.getText().length() > 0);

        ((EditText) form.findViewById(R.id.editviewnameowner)).setText("陈先生");
        ((EditText) form.findViewById(R.id.textviewphonenumber)).setText("13900000011");
        ((com.mimerel.propertysmart.views.FJEditTextCountRepair) form.findViewById(R.id.edittextviewbaoxiu)).setText("阳台水管滴水");
        tap(form.findViewById(R.id.buttontoadd));
        click(form, "确定");
        AppHarness.waitForStart(WorkPoolDetailActivity.class);

        JSONObject repair = lastRepair(server);
        // The repair's houseId must point to the house whose houseNo is the room the picker
        // showed.
        JSONObject house = server.store.find("houses", "houseId", repair.getString("houseId"));
        assertNotNull(house);
        assertEquals(room.getText().toString(), house.getString("houseNo"));
        assertEquals("1", repair.getString("isProperty"));
        assertEquals("陈先生", repair.getString("userName"));
        assertEquals("13900000011", repair.getString("userPhone"));
        // The order area equals the address text that the room picker put on the form.
        assertEquals(address.getText().toString(), repair.getString("orderArea"));
    }

    @Test
    public void theFormStopsBeforeSubmittingWithoutTypeTextOrRoom() throws Exception {
        int before = server.store.table("repairs").size();
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        // One home screen serves both forms: tab 1 first, then tab 0.
        RepairAddSubmitActivity owner = openReportForm(home, 1);
        tap(owner.findViewById(R.id.buttontoadd));
        // On an empty owner form the first check to fail is the missing type.
        assertNotNull(AppHarness.findText(owner.getWindow().getDecorView(), "请选择维修物品~"));
        pickTypeAndSpace(owner);
        ((com.mimerel.propertysmart.views.FJEditTextCountRepair) owner.findViewById(R.id.edittextviewbaoxiu)).setText("阳台水管滴水");
        tap(owner.findViewById(R.id.buttontoadd));
        // Once type and text are set, the missing room is the next check to fail.
        assertNotNull(AppHarness.findText(owner.getWindow().getDecorView(), "请选择房间号~"));

        RepairAddSubmitActivity employee = openReportForm(home, 0);
        pickTypeAndSpace(employee);
        ((EditText) employee.findViewById(R.id.editviewaddressemployee)).setText("春华苑1幢大堂");
        ((EditText) employee.findViewById(R.id.textviewphonenumber)).setText("13800000001");
        tap(employee.findViewById(R.id.buttontoadd));
        // The employee form has an address and phone but no content, so the content prompt
        // appears.
        assertNotNull(AppHarness.findText(employee.getWindow().getDecorView(), "请填写报修内容~"));
        // None of the three refused submits reached the server.
        assertEquals(before, server.store.table("repairs").size());
    }

    /** Home tab 2, toolbar "我的报修": the list of my reports as the app opens it. */
    private PropertyRepairActivity openMyReports() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        home.findViewById(R.id.rb_repair).performClick();
        TextView right = home.findViewById(R.id.top_arrow_rightinhome);
        // The toolbar's right text turns into 我的报修 once the repair tab is active, so the test
        // waits for it.
        AppHarness.waitFor(() -> "我的报修".contentEquals(right.getText()));
        right.performClick();
        Intent intent = AppHarness.waitForStart(PropertyRepairActivity.class);
        assertEquals(785, intent.getIntExtra("extra_jumpfrom_where", 0));
        return Robolectric.buildActivity(PropertyRepairActivity.class, intent).setup().get();
    }

    private static int rowOf(RecyclerView list, String content) throws Exception {
        // Uses waitLong because the first load of the list can be slow.
        waitLong(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scans the rows in order, laying each one out without a tap to read its content text,
            // and returns the first match.
            clickRow(list, i, false);
            if (content.equals(((TextView) childOfRow(list, i, R.id.textviewbaoxiucontent)).getText().toString())) {
                return i;
            }
        }
        throw new AssertionError("no row " + content);
    }

    @Test
    public void myReportsListTheRepairsIReportedAndARowOpensItsDetail() throws Exception {
        PropertyRepairActivity list = openMyReports();
        RecyclerView rows = list.findViewById(R.id.recyclerViewinrepair);
        AppHarness.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // The row count must equal the number of stored repairs whose reporterId is 10001.
        assertEquals(server.store.rows("repairs", "repairId", r -> "10001".equals(r.getString("reporterId"))).size(),
                rows.getAdapter().getItemCount());
        int row = rowOf(rows, "客厅灯具闪烁");
        clickRow(rows, row);
        Intent detail = AppHarness.waitForStart(WorkPoolDetailActivity.class);
        // The matched row carries repair 7, which is the id that the evaluation test also reads
        // back.
        assertEquals("7", detail.getStringExtra("extra_work_workid"));
        assertEquals(880, detail.getIntExtra("extra_jumpfrom_where", 0));
    }


    @Test
    public void theProgressTimelineShowsTheRepairsLog() throws Exception {
        PropertyRepairActivity list = openMyReports();
        RecyclerView rows = list.findViewById(R.id.recyclerViewinrepair);
        int row = rowOf(rows, "客厅灯具闪烁");
        // A plain sleep is used because the click goes to a view inside the row, past the tap
        // guard, without settling.
        Thread.sleep(850);
        childOfRow(rows, row, R.id.layoutlook).performClick();
        Intent intent = AppHarness.waitForStart(RepairProgresstwoActivity.class);
        assertEquals("7", intent.getStringExtra("extra_payment_receiptid"));
        RepairProgresstwoActivity progress = Robolectric.buildActivity(RepairProgresstwoActivity.class, intent).setup().get();
        android.widget.ListView timeline = progress.findViewById(R.id.recyclerViewinpro);
        AppHarness.waitFor(() -> timeline.getAdapter() != null && timeline.getAdapter().getCount() == 2);
        // getView builds the first timeline entry off-screen so its text can be searched.
        assertNotNull(AppHarness.findText(timeline.getAdapter().getView(0, null, timeline), "更换镇流器一个"));
    }

    @Test
    public void aFinishedRepairIsEvaluatedWithSatisfactionAndText() throws Exception {
        PropertyRepairActivity list = openMyReports();
        RecyclerView rows = list.findViewById(R.id.recyclerViewinrepair);
        int row = rowOf(rows, "客厅灯具闪烁");
        Thread.sleep(850);
        childOfRow(rows, row, R.id.layoutpingjia).performClick();
        Intent intent = AppHarness.waitForStart(RepairEvaActivity.class);
        RepairEvaActivity eva = Robolectric.buildActivity(RepairEvaActivity.class, intent).setup().get();
        Thread.sleep(850);
        eva.findViewById(R.id.buttontoeva).performClick();
        // Submitting with no satisfaction picked is refused with a prompt.
        assertNotNull(AppHarness.findText(eva.getWindow().getDecorView(), "请选择满意度~"));
        RecyclerView options = eva.findViewById(R.id.recyclersatisfaction);
        AppHarness.waitFor(() -> options.getAdapter().getItemCount() == 4);
        // The option at position 1 is the one that ends up stored as satisfaction 2 below.
        clickRow(options, 1);
        ((com.mimerel.propertysmart.views.FJEditTextCount) eva.findViewById(R.id.edittextevacontent)).setText("修得很快");
        // 1100 ms since the last submit tap clears the 800 ms guard before the second submit.
        Thread.sleep(1100);
        eva.findViewById(R.id.buttontoeva).performClick();
        click(eva, "提交");
        // The evaluation is sent asynchronously, so the store is polled until evaluate turns true.
        AppHarness.waitFor(() -> server.store.find("repairs", "repairId", "7").getBooleanValue("evaluate"));

        JSONObject repair = server.store.find("repairs", "repairId", "7");
        assertTrue(repair.getBooleanValue("evaluate"));
        assertEquals(2, repair.getIntValue("satisfaction"));
        assertEquals("修得很快", repair.getString("evaluateContent"));
    }

    @Test
    public void tappingATypeRightAfterPullingToRefreshDoesNotCrash() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        home.findViewById(R.id.rb_repair).performClick();
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.viewpagerrepairtabtop);
        AppHarness.waitFor(() -> pager.getAdapter() != null);
        java.util.List<View> lists = new java.util.ArrayList<>();
        findAll(home.getWindow().getDecorView(), R.id.recyclerviewinpropertyrepairtrans, lists);
        RecyclerView list = (RecyclerView) lists.get(0);
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0, false);
        // The row view is kept from before the refresh, so the later tap hits that original view.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        settle();
        // Pull down to refresh; the tap on the first row comes right after, before the server answers.
        View refresh = (View) list.getParent();
        long t = android.os.SystemClock.uptimeMillis();
        // The test drags down 800 px, from y 100 to 900, over 100 ms.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 100, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 900, 0));
        // Posting the click runs it on the next looper pass, right after the gesture and before
        // any answer to the refresh.
        refresh.post(row::performClick);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The test passes if the list fills again and nothing throws along the way.
        AppHarness.waitFor(() -> list.getAdapter().getItemCount() > 0);
    }
}
