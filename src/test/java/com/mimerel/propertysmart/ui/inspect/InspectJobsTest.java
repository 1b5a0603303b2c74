package com.mimerel.propertysmart.ui.inspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Patrol inspection jobs (issue 12) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class InspectJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    /** Taps the list row (or the view itself) that shows this text, once it is there. */
    static void tap(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        AppHarness.waitFor(() -> AppHarness.findText(root, text) != null);
        View view = AppHarness.findText(root, text);
        View target = view;
        for (ViewParent p = view.getParent(); p instanceof View; p = p.getParent()) {
            if (p instanceof RecyclerView) {
                break;
            }
            target = (View) p;
        }
        (target.getParent() instanceof RecyclerView ? target : view).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in, taps the home tile and opens the overview it starts. */
    static InspectMainActivity openOverview(String tile) throws Exception {
        HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        tap(home, tile);
        Intent intent = AppHarness.waitForStart(InspectMainActivity.class);
        return Robolectric.buildActivity(InspectMainActivity.class, intent).setup().get();
    }

    @Test
    public void overviewShowsTheServersCountsForItsType() throws Exception {
        InspectMainActivity main = openOverview("工程巡检");
        AppHarness.waitFor(() -> text(main, R.id.textinspectworkorder).equals("1"));
        assertEquals("0", text(main, R.id.textinspectworkunsubmit));
    }
}
