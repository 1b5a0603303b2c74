/*
 * Exercises the owner-information, house-fee and rental-publishing screens under Robolectric,
 * reusing the tap, wait, row and start helpers of CarVisitorJobsTest. Owner tests choose a house
 * through the address screen, then follow the summary cells to its bills, repairs, complaints and
 * contacts. Reminder tests read the resulting records back from the paymentUrges and houseFees
 * tables. Rental tests fill HousePublishSubmitActivity through its pickers, dialogs, the album
 * camera and a registered media provider, then read the listing from rentingHouses. Each test gets
 * a new server in setUp, and tearDown finishes every activity so no screen carries into the next
 * test.
 */
package com.mimerel.propertysmart.ui.owner;

import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.await;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.click;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.open;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.openTile;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.pick;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.row;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.rows;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.shows;
import static com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.property.PropertyRepairActivity;
import com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackLookStatisticsSingleActivity;

import android.Manifest;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ListView;

import com.mimerel.propertysmart.ui.home.CityPickerActivity;
import com.yanzhenjie.album.app.camera.CameraActivity;

import java.io.File;
import java.io.FileOutputStream;

import com.mimerel.propertysmart.ui.houserentorsell.HousePublishSubmitActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Owner information, fees and house rental. */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobsTest {

    /**
     * Replaced before every test; the tables read in assertions belong to this instance.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    @After
    public void tearDown() {
        // Finishes the activities ActivityUtils tracks, so the next test's started and row lookups
        // do not land on screens left over from this one.
        ActivityUtils.finishAllActivities();
    }

    /** The owner screen as the home tile opens it, with the house of 春华苑 1幢 chosen through the address screen. */
    static OwnerMainActivity ownerScreen(String room) throws Exception {
        OwnerMainActivity main = open(OwnerMainActivity.class, openTile("业主信息", OwnerMainActivity.class));
        click(main.findViewById(R.id.layoutchooseaddressinowner));
        // The address screen is built from the start the choose-address tap caused.
        OwnerHouseAddressActivity address = open(OwnerHouseAddressActivity.class, started(OwnerHouseAddressActivity.class));
        NiceSpinner rooms = address.findViewById(R.id.nice_spinner_room);
        // The room spinner first shows 1-101 once its rooms have loaded; pick can only choose
        // another room after that.
        await(() -> "1-101".equals(rooms.getText().toString()));
        // Picking the room already shown is skipped.
        if (!"1-101".equals(room)) {
            pick(rooms, room);
        }
        click(address.findViewById(R.id.buttonownerhouseaddresssure));
        // The owner screen shows the building followed by the room once the choice has returned
        // and the house has loaded.
        await(() -> shows(main, "春华苑1幢" + room));
        return main;
    }

    /** The grid cell of the house summary with that name. */
    static View cell(OwnerMainActivity main, String name) {
        // The summary grid's row that holds this name, found through the shared row helper.
        return row(main, R.id.recyclerviewinownermain, name);
    }

    @Test
    public void findsAHouseAndShowsItsOwnerAndSummary() throws Exception {
        OwnerMainActivity main = ownerScreen("1-101");
        assertEquals("陈先生", ((TextView) main.findViewById(R.id.textviewownername)).getText().toString());
        assertEquals("13900000011", ((TextView) main.findViewById(R.id.textviewownerphone)).getText().toString());
        assertEquals("B1-023", ((TextView) main.findViewById(R.id.textviewparkingnumber)).getText().toString());
        assertEquals("已入住", ((TextView) main.findViewById(R.id.textviewownerroomhomeinstate)).getText().toString());
        // Two unpaid bills, two repairs and two complaints of the house.
        assertNotNull(AppHarness.findText(cell(main, "欠费账单"), "2"));
        assertNotNull(AppHarness.findText(cell(main, "报修记录"), "2"));
        assertNotNull(AppHarness.findText(cell(main, "投诉建议"), "2"));
    }

    /** The house's bills as the summary's unpaid-bills cell opens them. */
    static OwnerHoseFeeActivity bills(String room) throws Exception {
        OwnerMainActivity main = ownerScreen(room);
        click(cell(main, "欠费账单"));
        OwnerHoseFeeActivity fees = open(OwnerHoseFeeActivity.class, started(OwnerHoseFeeActivity.class));
        // Waits for a bill known to be on the first page, so row counts taken afterwards see a
        // loaded list.
        await(() -> row(fees, R.id.recyclerviewinownerhousefee, "停车管理费") != null);
        return fees;
    }

    /** Taps the bill's reminder button and picks the reminder type in the dialog that asks. */
    static void remind(OwnerHoseFeeActivity fees, String bill, String type) throws Exception {
        // The reminder button inside the bill's row opens a MaterialDialog that lists the reminder
        // types.
        click(row(fees, R.id.recyclerviewinownerhousefee, bill).findViewById(R.id.buttontofeecalltoperson));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The dialog's item list is never laid out in the test. Measuring it 800 px wide and at
        // most 2000 px tall, then laying it out at the measured height, creates the item views
        // that findText has to reach.
        View items = dialog.getRecyclerView();
        items.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        items.layout(0, 0, 800, items.getMeasuredHeight());
        click(AppHarness.findText(items, type));
    }

    @Test
    public void billsOfAHouseAndAPushReminder() throws Exception {
        OwnerHoseFeeActivity fees = bills("1-101");
        // The house has three bills; only the parking one is unpaid here.
        assertEquals(3, rows(fees, R.id.recyclerviewinownerhousefee));
        View parking = row(fees, R.id.recyclerviewinownerhousefee, "停车管理费");
        assertNotNull(AppHarness.findText(parking, "未缴费"));

        remind(fees, "停车管理费", "推送催缴");
        await(() -> shows(fees, "推送催缴成功~"));
        // This test sends one reminder, so the table's first record is that reminder.
        JSONObject urge = (JSONObject) server.store.table("paymentUrges").get(0);
        assertEquals("F111-02", urge.getString("groupCode"));
        assertEquals("111", urge.getString("houseId"));
        // A push reminder is stored as type "1"; the next test shows that an SMS reminder is "2".
        assertEquals("1", urge.getString("type"));
        // Reminding also raises the bill's urgeCount from 0 to 1.
        assertEquals(1, server.store.find("houseFees", "groupCode", "F111-02").getIntValue("urgeCount"));
    }

    @Test
    public void repairAndComplaintRecordsAndOtherResidentsOfAHouse() throws Exception {
        OwnerMainActivity main = ownerScreen("1-101");
        click(cell(main, "报修记录"));
        PropertyRepairActivity repairs = open(PropertyRepairActivity.class, started(PropertyRepairActivity.class));
        await(() -> row(repairs, R.id.recyclerViewinrepair, "厨房水管接口漏水") != null);
        assertNotNull(row(repairs, R.id.recyclerViewinrepair, "客厅灯具闪烁"));
        assertEquals(2, rows(repairs, R.id.recyclerViewinrepair));

        // The owner screen is still alive behind the repair list, so its complaint cell can be
        // tapped directly.
        click(cell(main, "投诉建议"));
        ComplaintFeedBackLookStatisticsSingleActivity complaints = open(ComplaintFeedBackLookStatisticsSingleActivity.class,
                started(ComplaintFeedBackLookStatisticsSingleActivity.class));
        await(() -> row(complaints, R.id.recyclerviewinfeedbacklooksingle, "楼下夜间施工噪音太大") != null);
        assertNotNull(row(complaints, R.id.recyclerviewinfeedbacklooksingle, "保安王强热心帮忙搬运家具"));
        assertEquals(2, rows(complaints, R.id.recyclerviewinfeedbacklooksingle));

        click(main.findViewById(R.id.layoutchoosecontactperson));
        OwnerContactInfoActivity contacts = open(OwnerContactInfoActivity.class, started(OwnerContactInfoActivity.class));
        await(() -> row(contacts, R.id.recyclerviewinownercontact, "陈太太") != null);
        assertNotNull(AppHarness.findText(row(contacts, R.id.recyclerviewinownercontact, "王租客"), "13900000013"));
        assertEquals(2, rows(contacts, R.id.recyclerviewinownercontact));
    }

    @Test
    public void loadingMorePastTheLastBillKeepsTheBillsShown() throws Exception {
        // The empty page past the last one must not lay "暂无数据" over the bills already listed.
        OwnerHoseFeeActivity fees = bills("1-101");
        // One timestamp anchors the gesture, and the later events are offset 50 ms and 100 ms from
        // it.
        long t = android.os.SystemClock.uptimeMillis();
        View layout = fees.findViewById(R.id.refreshlayoutinownerhousefee);
        // A drag from y 900 up to y 100 within 100 ms, far enough for the refresh layout to load
        // more.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 900, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 500, 0));
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 100, 0));
        // Page 2 has answered (it names page 3 as the next one).
        java.lang.reflect.Field next = OwnerHoseFeeActivity.class.getDeclaredField("paginationPass");
        // paginationPass is private, so it is read through reflection.
        next.setAccessible(true);
        await(() -> next.getInt(fees) == 3);
        assertFalse(shows(fees, "暂无数据"));
        // The three bills remain after the empty page.
        assertEquals(3, rows(fees, R.id.recyclerviewinownerhousefee));
    }

    // ---- rules ----

    @Test
    public void theReminderTypeIsSentAsChosenAndPaidBillsAreRefused() throws Exception {
        OwnerHoseFeeActivity fees = bills("1-101");
        // An SMS reminder for the water bill; its record also carries the owner's phone.
        remind(fees, "水费", "短信催缴");
        await(() -> shows(fees, "短信催缴成功~"));
        JSONObject urge = (JSONObject) server.store.table("paymentUrges").get(0);
        assertEquals("F111-03", urge.getString("groupCode"));
        assertEquals("2", urge.getString("type"));
        assertEquals("13900000011", urge.getString("phone"));

        remind(fees, "物业管理费", "推送催缴");
        // A paid bill is refused with a message, and no second urge record is added.
        await(() -> shows(fees, "该账单已缴清，无需催缴"));
        assertEquals(1, server.store.table("paymentUrges").size());
    }

    @Test
    public void publishingChecksTheFormFieldByFieldBeforeAnyRequest() throws Exception {
        HousePublishSubmitActivity publish = open(HousePublishSubmitActivity.class, openTile("房屋出租", HousePublishSubmitActivity.class));
        // Submitting the empty form reports the missing title first.
        click(publish.findViewById(R.id.button_to_add_publish_houserent));
        assertTrue(shows(publish, "请填写标题~"));

        ((EditText) publish.findViewById(R.id.editviewtitle)).setText("春华苑两室一厅出租");
        click(publish.findViewById(R.id.button_to_add_publish_houserent));
        // Once the title is filled, the next missing field is reported; the check stops at the
        // first gap, one field at a time.
        assertTrue(shows(publish, "请填写小区名称~"));
        // No listing is stored while the form is incomplete.
        assertEquals(0, server.store.table("rentingHouses").size());
    }

    @Test
    public void publishesARentalListing() throws Exception {
        HousePublishSubmitActivity publish = open(HousePublishSubmitActivity.class, openTile("房屋出租", HousePublishSubmitActivity.class));
        // Community: the picker of the same company's communities, searched by name.
        click(publish.findViewById(R.id.layoutrentandsellcommunityname));
        CityPickerActivity picker = open(CityPickerActivity.class, started(CityPickerActivity.class));
        ((EditText) picker.findViewById(R.id.et_search)).setText("秋实");
        ListView results = picker.findViewById(R.id.listview_search_result);
        await(() -> results.getAdapter().getCount() > 0);
        // Picks the first search result, which sets the community on the form.
        results.performItemClick(null, 0, 0);
        await(() -> "秋实里".equals(((TextView) publish.findViewById(R.id.textvieweditviewcommunityname)).getText().toString()));

        ((EditText) publish.findViewById(R.id.editviewtitle)).setText("秋实里精装两室出租");
        ((EditText) publish.findViewById(R.id.editviewcontactperson)).setText("李女士");
        ((EditText) publish.findViewById(R.id.editviewcontactphone)).setText("13812345678");
        ((EditText) publish.findViewById(R.id.editviewhousearea)).setText("88");
        ((EditText) publish.findViewById(R.id.editviewhousefloor)).setText("6");
        ((EditText) publish.findViewById(R.id.editviewhousemonthlyrent)).setText("3200");
        // House type, orientation and pay mode through their picker dialogs, as they first offer them.
        click(publish.findViewById(R.id.layoutrentandsellhousetype));
        // Each picker dialog is confirmed with its first offered choice, so the test takes
        // whatever value each dialog shows first.
        decide(publish, R.id.btn_dialog_roomhalltoilet_decide);
        click(publish.findViewById(R.id.layoutrentandsellhouseface));
        decide(publish, R.id.btn_dialog_houseface_decide);
        click(publish.findViewById(R.id.layoutrentandsellhousepaytype));
        decide(publish, R.id.btn_dialog_housepaytype_decide);
        // Accessories: the 空调 and 宽带 tags. The test lays the grid out at a second size beside the
        // window's; its rows all share one stable id, so no cached row may come back unbound.
        ((androidx.recyclerview.widget.RecyclerView) publish.findViewById(R.id.recyclerviewcategorybottominhousepublish)).setItemViewCacheSize(0);
        // Waits until the accessory grid has a bound row for the last tag used below.
        await(() -> row(publish, R.id.recyclerviewcategorybottominhousepublish, "宽带") != null);
        for (String tag : new String[]{"空调", "宽带"}) {
            // Runs looper work due within 1.1 s, so each tap follows a completed layout and falls
            // outside the app's tap guard.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
            // Tapped right after the layout that shows it, as on a screen.
            row(publish, R.id.recyclerviewcategorybottominhousepublish, tag).findViewById(R.id.roundTextViewhouseconfigbottom).performClick();
        }
        // A photo from the camera.
        click(publish.findViewById(R.id.laycontentaddhouseimages));
        // The add-images tap shows a choice; 拍照 opens the camera.
        click(AppHarness.findText(publish.getWindow().getDecorView(), "拍照"));
        // Waits for the camera screen to start, after which CameraActivity.sResult can be handed a
        // path.
        started(CameraActivity.class);
        File photo = new File(publish.getExternalFilesDir(null), "room.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraActivity.sResult.onAction(photo.getAbsolutePath());
        // The photo picker view on the form is shown only once a photo has been added.
        await(() -> publish.findViewById(R.id.it_picker_view_rentandsell).isShown());

        click(publish.findViewById(R.id.button_to_add_publish_houserent));
        // Submitting asks for confirmation, and 提交 sends the listing.
        click(AppHarness.findText(publish.getWindow().getDecorView(), "提交"));
        await(() -> server.store.table("rentingHouses").size() == 1);
        JSONObject listing = (JSONObject) server.store.table("rentingHouses").get(0);
        assertEquals("秋实里精装两室出租", listing.getString("title"));
        // The id of the community chosen in the picker.
        assertEquals("2", listing.getString("communityId"));
        assertEquals("李女士", listing.getString("contactName"));
        assertEquals("13812345678", listing.getString("contactPhone"));
        assertEquals("88", listing.getString("acreage"));
        assertEquals("6", listing.getString("floor"));
        assertEquals("3200", listing.getString("rent"));
        String payMode = ((TextView) publish.findViewById(R.id.textviewhousepaytype)).getText().toString();
        // The expected code is looked up by the pay-mode name the form shows, so the test does not
        // depend on which mode the dialog offers first.
        assertEquals(server.store.find("payModes", "name", payMode).getString("code"), listing.getString("payModeCode"));
        // The codes of the two chosen tags, joined with a comma and a space.
        assertEquals("1, 5", listing.getString("accessories"));
        assertEquals(1, listing.getJSONArray("images").size());
    }

    @Test
    public void aPhotoPickedFromThePhonesAlbumJoinsTheListingAndOpensInTheViewer() throws Exception {
        HousePublishSubmitActivity publish = open(HousePublishSubmitActivity.class, openTile("房屋出租", HousePublishSubmitActivity.class));
        // The phone's media store lists one photo.
        File photo = new File(publish.getExternalFilesDir(null), "balcony.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The columns the album reads from the media store; date_added is in seconds, hence the
        // division by 1000.
        android.database.MatrixCursor media = new android.database.MatrixCursor(new String[]{"_data", "bucket_display_name", "mime_type", "date_added", "latitude", "longitude", "_size"});
        media.addRow(new Object[]{photo.getAbsolutePath(), "Camera", "image/jpeg", System.currentTimeMillis() / 1000, 0f, 0f, photo.length()});
        // Registered for the "media" authority, so any media-store query from the album gets this
        // one-row cursor, whatever its URI, columns or selection.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            public boolean onCreate() { return true; }
            public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) { return media; }
            public String getType(android.net.Uri uri) { return null; }
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
            public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
            public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
        });

        click(publish.findViewById(R.id.laycontentaddhouseimages));
        click(AppHarness.findText(publish.getWindow().getDecorView(), "相册选择"));
        com.yanzhenjie.album.app.album.AlbumActivity album = open(com.yanzhenjie.album.app.album.AlbumActivity.class, started(com.yanzhenjie.album.app.album.AlbumActivity.class));
        // The grid: the camera cell, then the photo, checked by its box; 完成 hands it to the form.
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // Two grid items: the camera cell at position 0 and the photo at position 1.
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // Lays the grid out so that the view holder for position 1 exists.
        CarVisitorJobsTest.laidOut(album, com.yanzhenjie.album.R.id.recycler_view);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(com.yanzhenjie.album.R.id.check_box).performClick();
        androidx.appcompat.widget.Toolbar bar = album.findViewById(com.yanzhenjie.album.R.id.toolbar);
        // Invokes the toolbar's finish menu item, which hands the checked photo to the form; the
        // assert checks that the item handled the action.
        assertTrue(bar.getMenu().performIdentifierAction(com.yanzhenjie.album.R.id.album_menu_finish, 0));
        await(() -> publish.findViewById(R.id.it_picker_view_rentandsell).isShown());
        await(album::isFinishing);

        // Tapping the photo on the form shows it in Album's viewer.
        RecyclerView photos = (RecyclerView) ((android.view.ViewGroup) publish.findViewById(R.id.it_picker_view_rentandsell)).getChildAt(0);
        // Taps the first child of the first photo cell, which opens Album's GalleryActivity.
        click(((android.view.ViewGroup) photos.findViewHolderForAdapterPosition(0).itemView).getChildAt(0));
        android.app.Activity viewer = open(com.yanzhenjie.album.app.gallery.GalleryActivity.class, started(com.yanzhenjie.album.app.gallery.GalleryActivity.class));
        assertTrue(shows(viewer, "图片查看"));
    }

    /** Confirms the picker dialog that is showing with its decide button. */
    static void decide(HousePublishSubmitActivity publish, int button) throws Exception {
        // Waits until a dialog fragment whose view contains the decide button is showing.
        await(() -> {
            for (androidx.fragment.app.Fragment f : publish.getSupportFragmentManager().getFragments()) {
                if (f instanceof androidx.fragment.app.DialogFragment && f.getView() != null && f.getView().findViewById(button) != null) {
                    return true;
                }
            }
            return false;
        });
        // Clicks the button in the first fragment whose view holds it; after the wait above, one
        // exists.
        for (androidx.fragment.app.Fragment f : publish.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(button) != null) {
                click(f.getView().findViewById(button));
                return;
            }
        }
    }
}
