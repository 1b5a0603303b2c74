package com.mimerel.propertysmart.ui.equipment;

import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.click;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.offline;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.open;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.root;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.row;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.tap;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.tapId;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.takePhoto;
import static com.mimerel.propertysmart.ui.inspect.InspectJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.Session;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkDispatchActivity;
import com.mimerel.propertysmart.zxing.MyBGAQRCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import stubserver.StubServer;

/** Equipment maintenance jobs (issue 13) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class EquipmentJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A new process starts without the last test's session (its token belongs to the old server).
        if (Session.mInstance != null) {
            Session.mInstance.close();
        }
        // A new process has a new application: the one the last test kept would take the screens
        // ActivityUtils starts (the splash screen hands it to utilcode).
        java.lang.reflect.Field application = com.mimerel.propertysmart.PropertyApplication.class.getDeclaredField("_instance");
        application.setAccessible(true);
        application.set(null, RuntimeEnvironment.getApplication());
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        server = AppHarness.connect();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    JSONObject task(String id) {
        return server.store.find("maintenanceTasks", "taskId", id);
    }

    JSONObject device(String taskId, int index) {
        return task(taskId).getJSONArray("details").getJSONObject(index);
    }

    static EquipmentMainActivity openOverview() throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        tap(home, "设备保养");
        EquipmentMainActivity main = open(EquipmentMainActivity.class);
        AppHarness.waitFor(() -> !text(main, R.id.textequipworkorder).equals("0"));
        return main;
    }

    /** Overview → the pool (261) or my tasks (262) → the task with this code. */
    static EquipmentWorkDetailActivity openTask(int button, String code) throws Exception {
        EquipmentMainActivity main = openOverview();
        tapId(main, button);
        EquipmentWorkPoolsActivity list = open(EquipmentWorkPoolsActivity.class);
        tap(list, code);
        EquipmentWorkDetailActivity detail = open(EquipmentWorkDetailActivity.class);
        return detail;
    }

    /** My task BY-0002 → 扫一扫 → the scanner hands over this code. */
    static EquipmentWorkDetailActivity scan(String code) throws Exception {
        EquipmentWorkDetailActivity detail = openTask(R.id.laycontentequipworktask, "BY-0002");
        row(detail, "2幢1号客梯");
        tapId(detail, R.id.buttongoequipmentsaoyisao);
        MyBGAQRCodeActivity scanner = open(MyBGAQRCodeActivity.class);
        ((QRCodeView) scanner.findViewById(R.id.zbarviewinmy)).deliverScanResult(code);
        AppHarness.waitFor(() -> true);
        return detail;
    }

    /** Fills the result of the lift (task 2, detail 2) reached by its code, and saves it. */
    static EquipmentTaskActivity fillAndSave(boolean abnormal) throws Exception {
        scan("SB-0002");
        EquipmentTaskActivity task = open(EquipmentTaskActivity.class);
        click(row(task, "正常"));
        if (abnormal) {
            click(task.findViewById(R.id.radiaobuttonabnomalequipment));
            ((EditText) task.findViewById(R.id.edittextviewdescriptionequipment)).setText("曳引机油位偏低");
        }
        takePhoto(task, task.findViewById(R.id.it_picker_viewfooterinequipment));
        tapId(task, R.id.buttonequipmentsave);
        tap(task, "确定");
        return task;
    }

    static Session session() {
        return Session.get(RuntimeEnvironment.getApplication());
    }

    @Test
    public void overviewShowsTheServersCounts() throws Exception {
        EquipmentMainActivity main = openOverview();
        assertEquals("2", text(main, R.id.textequipworkorder));
        assertEquals("2", text(main, R.id.textequipworktast));
        assertEquals("0", text(main, R.id.textequipunsubmitted));
    }








    static EquipmentTaskActivity fillAndSaveOffline() throws Exception {
        scan("SB-0002");
        EquipmentTaskActivity task = open(EquipmentTaskActivity.class);
        offline(true);
        click(row(task, "正常"));
        takePhoto(task, task.findViewById(R.id.it_picker_viewfooterinequipment));
        tapId(task, R.id.buttonequipmentsave);
        tap(task, "确定");
        return task;
    }

}
