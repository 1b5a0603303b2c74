/*
 * Exercises repair completion under Robolectric against a stub server: the path from home through
 * my orders and the order detail to the completion screen, its validation dialogs, signing,
 * offline completion kept in the Session work pool and uploaded later by WorkPoolService, and
 * return visits. Photos are real JPEG files registered through WorkerOffLineInfoDaoManager, so the
 * completion screen finds them as it would after the worker took them. Results are checked in the
 * server's store and in the local Session and offline records, and taps on guarded buttons wait
 * out the double-tap window with pause() first.
 */
package com.mimerel.propertysmart.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.PathUtils;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.dao.WorkPool;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoBean;
import com.mimerel.propertysmart.greendao.WorkerOffLineInfoDaoManager;
import com.mimerel.propertysmart.imagespick.ImageBean;
import com.mimerel.propertysmart.response.WorkPoolBean;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.views.FJEditTextCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** Completing a repair order, its offline copy and upload, and return visits. */
@RunWith(RobolectricTestRunner.class)
public class WorkCompleteJobsTest {

    /**
     * Stopped and replaced in the offline test by a second StubServer that shares this one's
     * store.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    @Test
    public void completingAnOrderSendsPhotosSignatureAndTextAndTheOrderIsDone() throws Exception {
        // login returns the intent for home, which is built here so later screens can be opened
        // from it.
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        // The worker took the before and after photos earlier; the detail keeps them in its offline record.
        keepPhotos("4");
        Activity complete = openComplete(home, "地下室消防管道渗水");
        ((FJEditTextCount) complete.findViewById(R.id.editinworkcompletecontent)).setText("更换消防管道阀门");
        sign(complete);
        pause();
        complete.findViewById(R.id.buttontoworksubmit).performClick();
        // The dialog after submit is answered with whichever of these labels is found first.
        clickAny(complete, "确定", "继续");

        JSONObject repair = repair("4");
        // Polled, because the store changes only once the upload reaches the server.
        AppHarness.waitFor(() -> repair.getIntValue("repairStatus") == 20);
        assertEquals(1, repair.getJSONArray("beforeImgList").size());
        assertEquals(1, repair.getJSONArray("afterImgList").size());
        String sign = repair.getString("tenantsautographimage");
        // The signature URL's last path segment names the uploaded file in the store.
        byte[] signed = server.store.file(sign.substring(sign.lastIndexOf('/') + 1));
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the signature was uploaded as a JPEG.
        assertEquals((byte) 0xFF, signed[0]);
        assertEquals((byte) 0xD8, signed[1]);
        assertEquals("更换消防管道阀门", repair.getString("serviceExplain"));
        assertEquals("1", repair.getString("warrantyState"));
        AppHarness.waitFor(complete::isFinishing);
        // After a successful upload nothing is left to send: the Session pool is empty and this
        // order's offline record is gone.
        assertTrue(Session.get(complete).getWorkPoolAll().isEmpty());
        assertNull(WorkerOffLineInfoDaoManager.getInstance().queryRawOne("4"));
    }

    @Test
    public void completingNeedsTextAnAfterPhotoAndWarnsWithoutASignature() throws Exception {
        AppHarness.login("zhangwei", "123456");
        // Built straight from the intent the detail would send, with no offline record, so no
        // photos exist yet.
        Activity complete = Robolectric.buildActivity(WorkCompleteActivity.class, completeIntent("4", null)).setup().get();
        complete.findViewById(R.id.buttontoworksubmit).performClick();
        // With empty text the text message is shown first, before photos are checked.
        assertNotNull(AppHarness.findText(complete.getWindow().getDecorView(), "请输入完成情况~"));
        // The close label includes the spaces as shown, since it must match the button text.
        click(complete, "关    闭");

        ((FJEditTextCount) complete.findViewById(R.id.editinworkcompletecontent)).setText("已修复");
        complete.findViewById(R.id.buttontoworksubmit).performClick();
        assertNotNull(AppHarness.findText(complete.getWindow().getDecorView(), "您当前单据还未上传维修后拍照~"));
        click(complete, "关    闭");

        // A new screen with the offline record, so an after photo exists and only the missing
        // signature is left to warn about.
        Activity withPhoto = Robolectric.buildActivity(WorkCompleteActivity.class, completeIntent("4", keepPhotos("4"))).setup().get();
        ((FJEditTextCount) withPhoto.findViewById(R.id.editinworkcompletecontent)).setText("已修复");
        withPhoto.findViewById(R.id.buttontoworksubmit).performClick();
        assertNotNull(AppHarness.findText(withPhoto.getWindow().getDecorView(), "您当前单据还未签字，一旦工单完成将不可修改，是否继续？"));
        click(withPhoto, "取消");
        // Cancel must not submit: after a short wait the repair still has status 10.
        Thread.sleep(300);
        assertEquals(10, repair("4").getIntValue("repairStatus"));
    }

    @Test
    public void offlineCompletionIsKeptLocallyAndUploadedByHandLater() throws Exception {
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        Activity complete = Robolectric.buildActivity(WorkCompleteActivity.class, completeIntent("4", keepPhotos("4"))).setup().get();
        ((FJEditTextCount) complete.findViewById(R.id.editinworkcompletecontent)).setText("离线完工");
        // Offline on both sides: the connectivity shadow reports no network, and the server is
        // stopped below so nothing can reach it.
        network(false);
        // Read before stopping, so the replacement server can listen on the port stored under
        // http_proxy_port.
        int proxyPort = com.tencent.mmkv.MMKV.defaultMMKV().decodeInt("http_proxy_port");
        server.stop();
        complete.findViewById(R.id.buttontoworksubmit).performClick();
        click(complete, "继续");
        // The screen still finishes; the completion is kept in the Session work pool instead of
        // being sent.
        AppHarness.waitFor(complete::isFinishing);
        WorkPool kept = Session.get(complete).getWorkPool("4");
        assertNotNull(kept);
        assertEquals("离线完工", kept.getServiceExplain());

        // The store is still readable in-process, and its unchanged status shows nothing was sent.
        assertEquals(10, repair("4").getIntValue("repairStatus"));

        // The network is back (the same server, its sessions kept): my orders offer to send it.
        StubServer back = new StubServer(server.store);
        back.start(proxyPort);
        try {
            network(true);
            Activity mine = openMine(home);
            click(mine, "提交");
            // Must follow the submit tap, because startUploadService waits for the service start
            // that the tap requests.
            startUploadService();
            JSONObject repair = repair("4");
            AppHarness.waitFor(() -> repair.getIntValue("repairStatus") == 20);
            assertEquals("离线完工", repair.getString("serviceExplain"));
            assertEquals(1, repair.getJSONArray("afterImgList").size());
            AppHarness.waitFor(() -> Session.get(mine).getWorkPool("4") == null);
            assertNull(WorkerOffLineInfoDaoManager.getInstance().queryRawOne("4"));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port taken.
            back.stop();
        }
    }

    @Test
    public void uploadDropsTheLocalCopyOnlyWhenTheServerSaysTheOrderIsDone() throws Exception {
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        Session session = Session.get(home);
        // 7 is already completed on the server (29107); 1 still waits in the pool (20001).
        session.insertWorkPool(localCompletion("7"), home);
        session.insertWorkPool(localCompletion("1"), home);
        assertEquals(2, session.getWorkPoolAll().size());
        Activity mine = openMine(home);
        click(mine, "提交");
        startUploadService();
        // Order 7 leaves the pool once the upload reaches the server, which already has it
        // completed.
        AppHarness.waitFor(() -> session.getWorkPool("7") == null);
        // A fixed wait instead of polling, because the test checks that something does not happen.
        // Order 1 must still be kept after the upload has had time to run, and idling the main
        // looper runs callbacks posted meanwhile before the check.
        Thread.sleep(3500);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNotNull(session.getWorkPool("1"));
        // The pending order's server status stays 0, so the upload did not complete it.
        assertEquals(0, repair("1").getIntValue("repairStatus"));
    }

    @Test
    public void aReturnVisitOfAFinishedRepairIsStoredAndMovesToTheVisitedTab() throws Exception {
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        row(home, "工单回访").performClick();
        Intent tabsIntent = AppHarness.waitForStart(MyWorkPoolActivity.class);
        // The visit list is opened with this jump-from value, and its rows open the form with
        // 2271.
        assertEquals(227, tabsIntent.getIntExtra("extra_jumpfrom_where", 0));
        Activity tabs = Robolectric.buildActivity(MyWorkPoolActivity.class, tabsIntent).setup().get();
        pause();
        row(tabs, "客厅灯具闪烁").performClick();
        Intent intent = AppHarness.waitForStart(WorkPoolFeedBackAddSubmitActivity.class);
        assertEquals(2271, intent.getIntExtra("extra_jumpfrom_where", 0));
        Activity visit = Robolectric.buildActivity(WorkPoolFeedBackAddSubmitActivity.class, intent).setup().get();
        // The row labelled satisfied sets the rating the store later shows as feedBackSatisfaction
        // 2.
        row(visit, "满意").performClick();
        ((FJEditTextCount) visit.findViewById(R.id.edittextevacontentfeedback)).setText("业主对维修满意");
        visit.findViewById(R.id.buttontofeedback).performClick();
        pause();
        click(visit, "确定");

        JSONObject repair = repair("7");
        AppHarness.waitFor(() -> repair.getIntValue("isFeedBack") == 1);
        assertEquals(2, repair.getIntValue("feedBackSatisfaction"));
        assertEquals("业主对维修满意", repair.getString("feedBackContent"));
        // The row leaving the first tab shows the list was refreshed after the visit was saved.
        AppHarness.waitFor(() -> rowNow(tabs, "客厅灯具闪烁") == null);
        tab(tabs, 1).performClick(); // 未回访, 已回访
        assertNotNull(row(tabs, "客厅灯具闪烁"));
    }

    // ---- helpers ----

    private JSONObject repair(String id) {
        return server.store.find("repairs", "repairId", id);
    }

    /** Lets the app's double-tap guard (800 ms of wall-clock time) take the next tap. */
    private static void pause() throws InterruptedException {
        // 850 ms clears the 800 ms guard by 50 ms; this is real sleep, not a Robolectric clock.
        Thread.sleep(850);
    }

    /** Opens my orders from the home header (待办). */
    private static Activity openMine(Activity home) throws Exception {
        pause();
        // The header's pending area is waited for, because the home screen may not have laid it
        // out yet.
        waitForView(home, R.id.layoutcontentuntask).performClick();
        return Robolectric.buildActivity(MyWorkPoolActivity.class, AppHarness.waitForStart(MyWorkPoolActivity.class)).setup().get();
    }

    /** My orders → 进行中 → the order → its detail → 完工, as the app opens each screen. */
    private static Activity openComplete(Activity home, String order) throws Exception {
        Activity mine = openMine(home);
        tab(mine, 1).performClick(); // 未开始, 进行中, 已完成, ...
        View row = row(mine, order);
        pause();
        row.performClick();
        Activity detail = Robolectric.buildActivity(WorkPoolDetailActivity.class,
                AppHarness.waitForStart(WorkPoolDetailActivity.class)).setup().get();
        View done = detail.findViewById(R.id.buttondetailworkcomplete);
        // The complete button is usable only once it is shown and has a listener, both of which
        // come after the detail has loaded.
        AppHarness.waitFor(() -> done.isShown() && done.hasOnClickListeners());
        // Picks the yes option of the warranty choice; the completion test then finds
        // warrantyState "1" on the server, while completeIntent's bean carries "2".
        detail.findViewById(R.id.radiaobuttonyeschoosezhibaoindetail).performClick();
        pause();
        done.performClick();
        return Robolectric.buildActivity(WorkCompleteActivity.class, AppHarness.waitForStart(WorkCompleteActivity.class)).setup().get();
    }

    /** The owner signs on the pad; the signature comes back to the completion screen. */
    private static void sign(Activity complete) throws Exception {
        pause();
        complete.findViewById(R.id.laycontentcompleteworkqianzi).performClick();
        Activity pad = Robolectric.buildActivity(WorkQianZiActivity.class, AppHarness.waitForStart(WorkQianZiActivity.class)).setup().get();
        View palette = pad.findViewById(R.id.palette);
        // The pad is given an exact 1000 by 600 size and laid out, so it has a real drawing area
        // before the signature is confirmed.
        palette.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 1000, 600);
        pad.findViewById(R.id.buttonqianzisure).performClick();
        // The layout shows the signature view from the start; its tap listener comes with the signature.
        AppHarness.waitFor(() -> complete.findViewById(R.id.imageviewqianzibig).hasOnClickListeners());
    }

    /** The intent WorkPoolDetailActivity builds for 完工. */
    private static Intent completeIntent(String repairId, WorkerOffLineInfoBean offline) {
        // Mirrors the detail's extras: the work id, the bean, the before photos and the offline
        // record.
        WorkPoolBean bean = new WorkPoolBean();
        bean.setRepairId(repairId);
        bean.setWarrantyState("2");
        ArrayList<ImageBean> before = new ArrayList<>();
        if (offline != null) {
            // Only the first before photo is passed; with a null record the before list stays
            // empty and the record extra is null.
            before.add(new ImageBean(offline.getBeforeList().get(0)));
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_work_workid", repairId);
        bundle.putParcelable("extra_repair_workpoolbean", bean);
        bundle.putParcelableArrayList("take_photos_before_repairs", before);
        bundle.putParcelable("extra_repair_workerofflineinfobean", offline);
        return new Intent(RuntimeEnvironment.getApplication(), WorkCompleteActivity.class).putExtras(bundle);
    }

    /** The offline record the detail and the completion screen keep per order, with one photo each. */
    static WorkerOffLineInfoBean keepPhotos(String repairId) throws Exception {
        WorkerOffLineInfoBean bean = new WorkerOffLineInfoBean();
        bean.setRepairId(Long.parseLong(repairId));
        bean.setBeforeList(new ArrayList<>(Arrays.asList(photo("before" + repairId))));
        bean.setAfterList(new ArrayList<>(Arrays.asList(photo("after" + repairId))));
        // Insert-or-replace, so calling this twice for one order keeps a single record; the record
        // is read back so callers get what the DAO returns.
        WorkerOffLineInfoDaoManager.getInstance().insertOrReplaceWorkerOffLineInfoBean(bean);
        return WorkerOffLineInfoDaoManager.getInstance().queryRawOne(repairId);
    }

    private static String photo(String name) throws Exception {
        File dir = new File(PathUtils.getExternalAppFilesPath(), "workeroffline");
        // The directory may already exist; the result of mkdirs is not checked.
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 by 30 bitmap compressed at quality 90 gives a small but real JPEG, so
            // uploads carry an actual image file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private static WorkPool localCompletion(String repairId) throws Exception {
        WorkPool pool = new WorkPool();
        pool.setRepairId(repairId);
        pool.setRealBeginTime("2026-01-01 08:00:00");
        pool.setRealEndTime("2026-01-01 09:00:00");
        pool.setServiceExplain("离线完工");
        // Photo lists are held as JSON array strings, here with one path each.
        pool.setBeforeList("[\"" + photo("b" + repairId) + "\"]");
        pool.setAfterList("[\"" + photo("a" + repairId) + "\"]");
        // An empty signature path, so these completions carry no signature image.
        pool.setUserSignImg("");
        return pool;
    }

    /** Runs the upload service the app started (a device would create it). */
    private static void startUploadService() throws Exception {
        Intent[] started = new Intent[1];
        AppHarness.waitFor(() -> {
            // Drains started services until WorkPoolService is found; any others are discarded.
            while ((started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (WorkPoolService.class.getName().equals(started[0].getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
        // Creates the service from the captured intent and calls onStartCommand with flags 0 and
        // start id 1.
        Robolectric.buildService(WorkPoolService.class, started[0]).create().startCommand(0, 1);
    }

    private static void network(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network reads as offline; up sets a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(up ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /** Waits for the list row (a RecyclerView child) showing this text and returns it. */
    private static View row(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        AppHarness.waitFor(() -> (found[0] = rowNow(activity, text)) != null);
        return found[0];
    }

    /** Lays out each list on the screen and returns the list row (RecyclerView child) showing this text, or null. */
    private static View rowNow(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    private static View rowIn(View view, String text) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            // Measured 1080 wide and up to 8000 high, then laid out, so the RecyclerView creates
            // and binds its rows before they are searched.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            android.view.ViewGroup list = (android.view.ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                // Nested lists are searched first, so the innermost row showing the text wins;
                // only then is the outer child itself tested.
                View inner = child instanceof android.view.ViewGroup ? rowIn(child, text) : null;
                if (inner != null) {
                    return inner;
                }
                // A row matches when any view inside it shows the text, not only its own text.
                if (AppHarness.findText(child, text) != null) {
                    return child;
                }
            }
            return null;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = rowIn(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The tab title at this index (a ClipPagerTitleView, which draws its text itself). */
    private static View tab(Activity activity, int index) {
        // seen counts title views in breadth-first order; seen++ == index matches the index-th one
        // counting from 0, so index 1 is the second tab.
        int seen = 0;
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            View view = views.poll();
            if (view instanceof net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView
                    && seen++ == index) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Reached when the screen has fewer tab titles than index plus one.
        throw new AssertionError("no tab " + index);
    }

    private static View waitForView(Activity activity, int id) throws Exception {
        AppHarness.waitFor(() -> activity.findViewById(id) != null);
        // Looked up again after the wait, because the lambda cannot hand the view out.
        return activity.findViewById(id);
    }

    /** Clicks the view with exactly this text (an alert's button, a tab title). */
    private static void click(Activity activity, String text) throws Exception {
        clickAny(activity, text);
    }

    private static void clickAny(Activity activity, String... texts) throws Exception {
        // Each poll tries the texts in the given order; the first one found is clicked and the
        // wait ends.
        AppHarness.waitFor(() -> {
            for (String text : texts) {
                View view = AppHarness.findText(activity.getWindow().getDecorView(), text);
                if (view != null) {
                    view.performClick();
                    return true;
                }
            }
            return false;
        });
    }
}
