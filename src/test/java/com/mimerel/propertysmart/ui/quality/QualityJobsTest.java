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

/** Quality checks and rectification orders, through the app's own screens (issue 14). */
@RunWith(RobolectricTestRunner.class)
public class QualityJobsTest {

    private StubServer server;
    private Store store;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
        store = server.store;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    // ---- helpers ----

    /** Logs in, opens home and taps the tile with this name; returns the started screen's intent. */
    static Intent openTile(String account, String password, String tile, Class<?> screen) throws Exception {
        Intent homeIntent = AppHarness.login(account, password);
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, homeIntent).setup().get();
        AppHarness.waitFor(() -> AppHarness.findText(home.getWindow().getDecorView(), tile) != null);
        click(AppHarness.findText(home.getWindow().getDecorView(), tile));
        return AppHarness.waitForStart(screen);
    }

    /** Clicks the view or the nearest parent that takes clicks. */
    static void click(View view) throws InterruptedException {
        // The app drops a second tap within 800 ms of the last one (DoubleClickListener).
        Thread.sleep(850);
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits for a text to show on the screen and returns its view. */
    static View waitText(Activity activity, String text) throws Exception {
        try {
            AppHarness.waitFor(() -> {
                layout(activity);
                return AppHarness.findText(root(activity), text) != null;
            });
        } catch (AssertionError e) {
            if (activity instanceof androidx.fragment.app.FragmentActivity) {
                for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                    System.err.println("DBG fragment " + f + " hint=" + f.getUserVisibleHint() + " added=" + f.isAdded() + " view=" + f.getView());
                }
            }
            System.err.println("DBG connected=" + com.blankj.utilcode.util.NetworkUtils.isConnected());
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ": " + texts(root(activity)));
        }
        return AppHarness.findText(root(activity), text);
    }

    static String texts(View view) {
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

    static void layout(Activity activity) {
        View decor = root(activity);
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Taps the picker's add tile, lets the camera hand back a photo and waits for it to be listed. */
    static void takePhoto(Activity screen, int pickerId) throws Exception {
        View picker = screen.findViewById(pickerId);
        View add = findClickable(picker);
        add.performClick();
        Intent camera = AppHarness.waitForStart(CameraActivity.class);
        assertNotNull(camera);
        File photo = new File(screen.getExternalFilesDir(null), "shot" + System.nanoTime() + ".jpg");
        photo.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CameraActivity.sResult.onAction(photo.getAbsolutePath());
    }

    static View findClickable(View view) {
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

    static void setText(Activity screen, int fjEditId, String text) {
        View box = screen.findViewById(fjEditId);
        EditText edit = box instanceof EditText ? (EditText) box : firstEdit(box);
        edit.setText(text);
    }

    static EditText firstEdit(View view) {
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

    JSONObject order(String id) {
        return store.find("qualityOrders", "qualityOrderId", id);
    }

    // ---- jobs ----

    @Test
    public void myCheckTasksListInTabsAndOpenADetail() throws Exception {
        QualityCheckActivity list = start(QualityCheckActivity.class,
                openTile("zhangwei", "123456", "品质核查", QualityCheckActivity.class));
        click(waitText(list, "楼道清洁"));
        Intent detailIntent = AppHarness.waitForStart(QualityCheckDetailActivity.class);
        assertEquals("1", detailIntent.getStringExtra("extra_qualityorderid"));
        QualityCheckDetailActivity detail = start(QualityCheckDetailActivity.class, detailIntent);
        waitText(detail, "待核查");
        assertNotNull(AppHarness.findText(root(detail), "楼道地面无垃圾、无积水"));
        assertTrue(detail.findViewById(R.id.layoutcontentqualitycheckdetail).isShown());
    }
}
