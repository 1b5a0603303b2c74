/*
 * Drives the quality-check and rectification screens end to end under Robolectric against a stub
 * server, then checks the rows the server stored. Each test logs in, builds each started screen
 * from the intent the app fires, acts on its views and asserts on store tables such as
 * "qualityOrders" and "qualityRectifies". The static helpers find views by walking the view tree
 * depth-first, and waitText lays out the screen before each probe so that list rows get bound.
 * setUp connects the server and keeps its store; tearDown finishes every activity. WaterJobsTest
 * reuses these helpers and runs this class's setUp and tearDown itself.
 */
package com.mimerel.propertysmart.ui.quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.Store;
import stubserver.StubServer;

/** Quality checks and rectification orders, through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class QualityJobsTest {

    /**
     * Set in setUp before each test; the tests read and change store rows directly, sometimes
     * between a tap and its confirmation.
     */
    private StubServer server;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
        store = server.store;
    }

    @After
    public void tearDown() {
        // The app starts screens from its top live activity: none of this test's may stay alive.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    // ---- helpers ----

    /** Logs in, opens home and taps the tile with this name; returns the started screen's intent. */
    public static Intent openTile(String account, String password, String tile, Class<?> screen) throws Exception {
        Intent homeIntent = login(account, password);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, homeIntent).setup().get();
        // Tiles appear once home has loaded, so the tile text is awaited before it is tapped.
        AppHarness.waitFor(() -> AppHarness.findText(home.getWindow().getDecorView(), tile) != null);
        click(AppHarness.findText(home.getWindow().getDecorView(), tile));
        // Robolectric records a started activity instead of running it, so only the intent comes
        // back; callers build the screen from it with start.
        return AppHarness.waitForStart(screen);
    }

    public static Intent login(String account, String password) throws Exception {
        // The device token of this test's server must have come before the login binds it.
        String oldToken = com.tencent.mmkv.MMKV.defaultMMKV().decodeString("p_token", "");
        com.mimerel.propertysmart.ui.usercenter.LoginActivity login = AppHarness.fillLogin(account, password);
        AppHarness.waitFor(() -> {
            String token = com.tencent.mmkv.MMKV.defaultMMKV().decodeString("p_token", "");
            // An old value of "" and any stored token passes; if the stored token still equals the
            // old one, the wait goes on.
            return !token.isEmpty() && !token.equals(oldToken);
        });
        // Tapped only once the new token is stored, so the login request carries it.
        login.findViewById(R.id.btn_next).performClick();
        return AppHarness.waitForStart(HomeMainActivity.class);
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    public static void click(View view) throws InterruptedException {
        // The app drops a second tap within 800 ms of the last one (DoubleClickListener).
        Thread.sleep(850);
        View target = view;
        // Climbs until a view has a listener or its parent is no longer a View; if no ancestor has
        // one, the topmost view reached is clicked anyway.
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits for a text to show on the screen and returns its view. */
    public static View waitText(Activity activity, String text) throws Exception {
        try {
            AppHarness.waitFor(() -> {
                // Lists only create and bind their rows during layout, so each probe lays the
                // screen out first.
                layout(activity);
                return AppHarness.findText(root(activity), text) != null;
            });
        } catch (AssertionError e) {
            // Turns waitFor's timeout into a message listing every text on the screen, for example
            // [a][b], as built by texts.
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(root(activity)));
        }
        return AppHarness.findText(root(activity), text);
    }

    /**
     * Concatenates, depth-first, the text of every TextView under the view, each in brackets;
     * buttons and edit fields count as TextViews.
     */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof android.widget.TextView) {
            all.append('[').append(((android.widget.TextView) view).getText()).append(']');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static void layout(Activity activity) {
        View decor = root(activity);
        // Measures and lays out the whole window at an exact 1080 by 1920 pixels.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup drives the activity through create, start and resume, so its views exist when this
        // returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the picker's add tile, lets the camera hand back a photo and waits for it to be listed. */
    public static void takePhoto(Activity screen, int pickerId) throws Exception {
        View picker = screen.findViewById(pickerId);
        // The add tile is the first shown view with a click listener in a depth-first walk of the
        // picker.
        View add = findClickable(picker);
        add.performClick();
        // The camera screen is never run; its result callback is called directly below with a file
        // written here.
        Intent camera = AppHarness.waitForStart(CameraActivity.class);
        assertNotNull(camera);
        // nanoTime keeps the names of several photos taken in one test apart.
        File photo = new File(screen.getExternalFilesDir(null), "shot" + System.nanoTime() + ".jpg");
        photo.getParentFile().mkdirs();
        // A small 40 by 30 bitmap written as a JPEG at quality 90, so the picker gets a real
        // decodable image.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picker's first child must be the photo list; its item count before the shot is what
        // the wait below compares against.
        RecyclerView photos = (RecyclerView) ((android.view.ViewGroup) picker).getChildAt(0);
        int before = photos.getAdapter().getItemCount();
        CameraActivity.sResult.onAction(photo.getAbsolutePath());
        // The photo is compressed and watermarked off the main thread, then shown in the picker.
        AppHarness.waitFor(() -> photos.getAdapter().getItemCount() > before);
        Thread.sleep(300);
        // Runs whatever the main looper has been handed since the photo was listed.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    public static View findClickable(View view) {
        // isShown also needs every ancestor to be visible; a clickable container is returned
        // before any of its children.
        if (view.hasOnClickListeners() && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findClickable(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void setText(Activity screen, int fjEditId, String text) {
        View box = screen.findViewById(fjEditId);
        // The id may name the edit field itself or a container holding it; in the second case the
        // first EditText found depth-first takes the text.
        EditText edit = box instanceof EditText ? (EditText) box : firstEdit(box);
        edit.setText(text);
    }

    /**
     * Returns null when the subtree has no EditText.
     */
    public static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lets WaterJobsTest, which creates this class and calls setUp itself, reach the same store.
     */
    public Store store() {
        return store;
    }

    JSONObject order(String id) {
        // Looks up a quality order by its id string in the store's "qualityOrders" table.
        return store.find("qualityOrders", "qualityOrderId", id);
    }

    // ---- jobs ----

    @Test
    public void myCheckTasksListInTabsAndOpenADetail() throws Exception {
        QualityCheckActivity list = start(QualityCheckActivity.class,
                openTile("zhangwei", "123456", "品质核查", QualityCheckActivity.class));
        click(waitText(list, "楼道清洁"));
        Intent detailIntent = AppHarness.waitForStart(QualityCheckDetailActivity.class);
        // The to-do row "楼道清洁" must open order "1".
        assertEquals("1", detailIntent.getStringExtra("extra_qualityorderid"));
        QualityCheckDetailActivity detail = start(QualityCheckDetailActivity.class, detailIntent);
        waitText(detail, "待核查");
        assertNotNull(AppHarness.findText(root(detail), "楼道地面无垃圾、无积水"));
        assertTrue(detail.findViewById(R.id.layoutcontentqualitycheckdetail).isShown());

        // A done task offers no start, neither on its row nor in its detail.
        findPager(root(list)).setCurrentItem(1);
        View doneName = waitText(list, "绿化养护");
        // The row's start button is looked up under the text's direct parent, which is taken to be
        // the row.
        assertTrue(!((View) doneName.getParent()).findViewById(R.id.buttonstartqualitycheck).isShown());
        click(doneName);
        QualityCheckDetailActivity done = start(QualityCheckDetailActivity.class,
                AppHarness.waitForStart(QualityCheckDetailActivity.class));
        waitText(done, "草坪修剪整齐、无杂草");
        // A done task's detail hides its start button too.
        assertTrue(!done.findViewById(R.id.buttonstartqualitycheckdetail).isShown());
    }

    /** Opens the check-submit screen from a to-do task's detail, as its start button does. */
    QualityCheckSubmitActivity openSubmit(String orderId) throws Exception {
        // Only logs in; the detail is built directly with status 0, the to-do state, rather than
        // reached through the list.
        login("zhangwei", "123456");
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), QualityCheckDetailActivity.class);
        detailIntent.putExtra("extra_qualityorderid", orderId);
        detailIntent.putExtra("extra_qualitycheck_status", 0);
        QualityCheckDetailActivity detail = start(QualityCheckDetailActivity.class, detailIntent);
        waitText(detail, "待核查");
        // The start button fires the submit screen's intent, which is then built like any other.
        click(detail.findViewById(R.id.buttonstartqualitycheckdetail));
        return start(QualityCheckSubmitActivity.class, AppHarness.waitForStart(QualityCheckSubmitActivity.class));
    }

    /** Taps the person row, picks the person on the picker the app opens and waits for the name. */
    public static void pickPerson(Activity screen, int rowId, int flag, String name) throws Exception {
        click(screen.findViewById(rowId));
        Intent pickerIntent = AppHarness.waitForStart(WorkDispatchActivity.class);
        // The picker's flag tells which screen asked for it; the intent default 0 fails the assert
        // if the flag is missing.
        assertEquals(flag, pickerIntent.getIntExtra("extra_jumpfrom_where", 0));
        WorkDispatchActivity picker = start(WorkDispatchActivity.class, pickerIntent);
        click(waitText(picker, name));
        // Picking a name closes the picker, and the name must then show on the calling screen.
        assertTrue(picker.isFinishing());
        waitText(screen, name);
    }

    /** Taps the screen's submit button and confirms the dialog. */
    public static void submit(Activity screen, int buttonId) throws Exception {
        click(screen.findViewById(buttonId));
        // The confirmation dialog only appears after the screen's own checks pass.
        click(waitText(screen, "确定"));
    }

    @Test
    public void submittingACheckWithARectificationOrdersItFromThePickedPerson() throws Exception {
        QualityCheckSubmitActivity submit = openSubmit("2");
        waitText(submit, "消防通道畅通无堵塞");
        setText(submit, R.id.editinqualitycontentconfirm, "东侧通道堆放纸箱");
        ((android.widget.RadioButton) submit.findViewById(R.id.radiaobuttonrectify)).setChecked(true);
        setText(submit, R.id.editinrectifycontent, "清走纸箱");
        pickPerson(submit, R.id.layoutselectmodifyperson, 289, "李娜");
        takePhoto(submit, R.id.it_picker_viewqualitycheck);
        submit(submit, R.id.buttontoaddinqualitycheck);

        AppHarness.waitFor(submit::isFinishing);
        JSONObject done = order("2");
        // Status 1 marks the check as submitted; the typed result and one photo land in the
        // order's qualityOrderCustomer.
        assertEquals(1, done.getIntValue("status"));
        assertEquals("东侧通道堆放纸箱", done.getJSONObject("qualityOrderCustomer").getString("handleContent"));
        assertEquals(1, done.getJSONObject("qualityOrderCustomer").getJSONArray("fileUrlList").size());
        // A rectification row for order "2" is created, assigned to the picked person's id
        // "10002".
        JSONObject rectify = store.find("qualityRectifies", "qualityOrderId", "2");
        assertEquals("10002", rectify.getString("customerId"));
        assertEquals("清走纸箱", rectify.getString("rectifyContent"));
    }

    @Test
    public void aCheckIsRefusedOnTheScreenUntilResultRectificationPersonAndPhotoAreGiven() throws Exception {
        QualityCheckSubmitActivity submit = openSubmit("1");
        View button = submit.findViewById(R.id.buttontoaddinqualitycheck);
        // Each tap meets the first missing field, in the order result, rectification text, person,
        // photo; each alert is closed before the next field is filled.
        click(button);
        dismiss(submit, "请填写核查结果~");
        setText(submit, R.id.editinqualitycontentconfirm, "地面干净");
        ((android.widget.RadioButton) submit.findViewById(R.id.radiaobuttonrectify)).setChecked(true);
        click(button);
        dismiss(submit, "请填写整改内容~");
        setText(submit, R.id.editinrectifycontent, "再拖一遍");
        click(button);
        dismiss(submit, "请选择整改人~");
        ((android.widget.RadioButton) submit.findViewById(R.id.radiaobuttonrectifynot)).setChecked(true);
        click(button);
        dismiss(submit, "请上传图片~");
        // Nothing reached the server: status stays 0 and no qualityOrderCustomer was written.
        assertEquals(0, order("1").getIntValue("status"));
        assertNull(order("1").get("qualityOrderCustomer"));
    }

    /** Asserts the alert with this message shows and closes it. */
    public static void dismiss(Activity screen, String message) throws Exception {
        waitText(screen, message);
        // The close button's text is matched exactly, spaces included.
        AppHarness.findText(root(screen), "关    闭").performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // Closing the alert must remove its message from the screen.
        assertNull(AppHarness.findText(root(screen), message));
    }

    /** The list page (tab) of the pager screen at this index. */
    public static View tab(androidx.fragment.app.FragmentActivity screen, int index) {
        // The pager is used only in the failure message.
        androidx.viewpager.widget.ViewPager pager = findPager(root(screen));
        for (androidx.fragment.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Pager fragments carry tags ending in ":" plus their position, and a fragment whose
            // view is not yet created is skipped; index 1 matches a tag ending ":1" but not one
            // ending ":11".
            if (f.getTag() != null && f.getTag().endsWith(":" + index) && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index + " in " + pager);
    }

    /**
     * Depth-first search for the first ViewPager under the view; null when there is none.
     */
    public static androidx.viewpager.widget.ViewPager findPager(View view) {
        if (view instanceof androidx.viewpager.widget.ViewPager) {
            return (androidx.viewpager.widget.ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.viewpager.widget.ViewPager found = findPager(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void submittingMyRectificationMovesItFromPendingToDone() throws Exception {
        login("zhangwei", "123456");
        // Mine -> 我的整改 opens the list with flag 888.
        Intent mineIntent = new Intent(RuntimeEnvironment.getApplication(), QualityModifyMineActivity.class);
        // 888 is the flag the app passes when opening this list from Mine.
        mineIntent.putExtra("extra_jumpfrom_where", 888);
        QualityModifyMineActivity mine = start(QualityModifyMineActivity.class, mineIntent);
        click(waitText(mine, "楼道清洁"));
        Intent detailIntent = AppHarness.waitForStart(QualityModifyDetailActivity.class);
        // The "楼道清洁" row here is the rectification with id "2".
        assertEquals("2", detailIntent.getStringExtra("extra_qualityorderid"));
        QualityModifyDetailActivity detail = start(QualityModifyDetailActivity.class, detailIntent);
        waitText(detail, "2幢楼道堆放杂物，请清理");
        click(detail.findViewById(R.id.buttonstartqualitycheckdetail));
        QualityModifyMineSubmitActivity submit = start(QualityModifyMineSubmitActivity.class,
                AppHarness.waitForStart(QualityModifyMineSubmitActivity.class));
        setText(submit, R.id.editinqualitycontentmodify, "杂物已清走");
        takePhoto(submit, R.id.it_picker_viewqualitymodify);
        submit(submit, R.id.buttontoaddinqualitymodify);

        AppHarness.waitFor(submit::isFinishing);
        // The rectification row gets status 1, the typed result and one photo URL.
        JSONObject done = store.find("qualityRectifies", "rectifyId", "2");
        assertEquals(1, done.getIntValue("status"));
        assertEquals("杂物已清走", done.getString("rectifyInfo"));
        assertEquals(1, done.getJSONArray("urlList").size());
        // The detail reloads and shows the result; the pending tab no longer lists it, the done tab does.
        waitText(detail, "杂物已清走");
        // The first page must drop the order once it has been handed in.
        AppHarness.waitFor(() -> AppHarness.findText(tab(mine, 0), "楼道清洁") == null);
        findPager(root(mine)).setCurrentItem(1);
        AppHarness.waitFor(() -> {
            // The second page's rows are bound only once the screen is laid out, so each probe
            // lays it out again.
            layout(mine);
            return AppHarness.findText(tab(mine, 1), "楼道清洁") != null;
        });
    }

    /** Fills the add screen with the 积水 rectification, one photo and the given person, and submits it. */
    private void submitRectification(QualityModifyAddSubmitActivity add, String person) throws Exception {
        waitText(add, "楼道地面无垃圾、无积水");
        setText(add, R.id.editqualitysubmitmodifycontent, "1幢楼道有积水");
        // 2891 is the picker flag for this add screen's person row.
        pickPerson(add, R.id.layoutselectmodifypersonsubmit, 2891, person);
        takePhoto(add, R.id.it_picker_view_quality_addmodify);
        submit(add, R.id.buttontoaddinaddqualitymodify);
    }

    @Test
    public void creatingARectificationOrderListsItAmongThoseICreated() throws Exception {
        QualityModifyMineActivity created = start(QualityModifyMineActivity.class,
                openTile("zhangwei", "123456", "品质整改", QualityModifyMineActivity.class));
        waitText(created, "绿化养护");
        click(waitText(created, "添加整改单"));
        QualityModifyAddSubmitActivity add = start(QualityModifyAddSubmitActivity.class,
                AppHarness.waitForStart(QualityModifyAddSubmitActivity.class));
        submitRectification(add, "李娜");

        AppHarness.waitFor(add::isFinishing);
        JSONObject row = store.find("qualityRectifies", "rectifyContent", "1幢楼道有积水");
        // Creator "10001" goes with the logged-in account, and customer "10002" is the picked 李娜.
        assertEquals("10001", row.getString("creatorId"));
        assertEquals("10002", row.getString("customerId"));
        // qualityId "1" is the quality standard whose text was awaited at the start of the form.
        assertEquals("1", row.getString("qualityId"));
        assertEquals(1, row.getJSONArray("qualityFileUrlList").size());
        waitText(created, "楼道清洁");
    }

    @Test
    public void anOrderUnderReviewWithoutRectificationPhotosStillShowsItsQualityPhotos() throws Exception {
        login("zhangwei", "123456");
        QualityModifyAddSubmitActivity add = start(QualityModifyAddSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualityModifyAddSubmitActivity.class));
        // The logged-in worker picks himself, 张伟, as the person to rectify.
        submitRectification(add, "张伟");
        AppHarness.waitFor(add::isFinishing);
        // Handed in without photos (the server takes that): under review, no rectification photos.
        JSONObject row = store.find("qualityRectifies", "rectifyContent", "1幢楼道有积水");
        // Written straight into the store to stand for a hand-in with a result but no
        // rectification photos; no urlList is set.
        row.put("rectifyInfo", "积水已扫净");
        row.put("status", 1);

        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), QualityModifyDetailActivity.class);
        detailIntent.putExtra("extra_qualityorderid", row.getString("rectifyId"));
        QualityModifyDetailActivity detail = start(QualityModifyDetailActivity.class, detailIntent);
        waitText(detail, "积水已扫净");
        // The looper is idled and the screen laid out so the photo section's visibility is settled
        // before isShown is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        layout(detail);
        assertTrue(detail.findViewById(R.id.layoutpicsinqualitydetailmine).isShown());
    }

    @Test
    public void rectificationScreensRefuseToSubmitWithoutTheirFields() throws Exception {
        login("zhangwei", "123456");
        Intent submitIntent = new Intent(RuntimeEnvironment.getApplication(), QualityModifyMineSubmitActivity.class);
        submitIntent.putExtra("extra_qualityorderid", "2");
        // Opened directly for rectification "2" without going through its detail.
        QualityModifyMineSubmitActivity submit = start(QualityModifyMineSubmitActivity.class, submitIntent);
        click(submit.findViewById(R.id.buttontoaddinqualitymodify));
        // The result is checked first, then the rectification photos; status stays 0 since nothing
        // was sent.
        dismiss(submit, "请填写整改结果~");
        setText(submit, R.id.editinqualitycontentmodify, "已处理");
        click(submit.findViewById(R.id.buttontoaddinqualitymodify));
        dismiss(submit, "请上传整改图片~");
        assertEquals(0, store.find("qualityRectifies", "rectifyId", "2").getIntValue("status"));

        QualityModifyAddSubmitActivity add = start(QualityModifyAddSubmitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), QualityModifyAddSubmitActivity.class));
        waitText(add, "楼道地面无垃圾、无积水");
        // Row count taken before the refused taps, so any row added by them would show.
        int rows = store.table("qualityRectifies").size();
        click(add.findViewById(R.id.buttontoaddinaddqualitymodify));
        dismiss(add, "请填写整改内容~");
        setText(add, R.id.editqualitysubmitmodifycontent, "清理");
        click(add.findViewById(R.id.buttontoaddinaddqualitymodify));
        dismiss(add, "请选择整改人~");
        assertEquals(rows, store.table("qualityRectifies").size());
    }
}
