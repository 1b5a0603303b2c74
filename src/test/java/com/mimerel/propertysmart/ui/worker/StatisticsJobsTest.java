package com.mimerel.propertysmart.ui.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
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

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    /** Logs in, waits for the home tile with this name and taps it; returns the started intent. */
    static Intent openTile(String name, Class<?> screen) throws Exception {
        Intent homeIntent = AppHarness.login("zhangwei", "123456");
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, homeIntent).setup().get();
        View[] tile = new View[1];
        AppHarness.waitFor(() -> (tile[0] = AppHarness.findText(home.getWindow().getDecorView(), name)) != null);
        View item = tile[0];
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        return AppHarness.waitForStart(screen);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static View waitText(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        try {
            AppHarness.waitFor(() -> (found[0] = AppHarness.findText(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no " + text + " in " + dump(activity.getWindow().getDecorView()) + " toast " + AppHarness.latestToast());
        }
        return found[0];
    }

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
    static void tap(View view) throws InterruptedException {
        Thread.sleep(850);
        view.performClick();
    }

    static void clickRow(View textInRow) throws InterruptedException {
        View item = textInRow;
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        tap(item);
    }

    @Test
    public void repairStatisticsDrillDownToAWorkerAndAnOrder() throws Exception {
        Intent intent = openTile("工单统计", WorkOrderStatisticsActivity.class);
        assertEquals(254, intent.getIntExtra("extra_jumpfrom_where", 0));
        WorkOrderStatisticsActivity stats = open(WorkOrderStatisticsActivity.class, intent);
        // today: repairs 1, 2 (community 1); none done
        AppHarness.waitFor(() -> stats.findViewById(R.id.textviewtotalorders) != null
                && "2".equals(text(stats, R.id.textviewtotalorders)));
        tap(stats.findViewById(R.id.buttonyear));
        AppHarness.waitFor(() -> !"2".equals(text(stats, R.id.textviewtotalorders)));
        System.err.println("year total " + text(stats, R.id.textviewtotalorders) + " done " + text(stats, R.id.textviewcompleteorder));
        tap(stats.findViewById(R.id.layoutcontentcomplete));
        WorkerStatisticExcelActivity excel = open(WorkerStatisticExcelActivity.class, AppHarness.waitForStart(WorkerStatisticExcelActivity.class));
        clickRow(waitText(excel, "张伟"));
        WorkerLookStatisticsSingleActivity single = open(WorkerLookStatisticsSingleActivity.class,
                AppHarness.waitForStart(WorkerLookStatisticsSingleActivity.class));
        RecyclerView list = single.findViewById(R.id.recyclerviewinworkerstatistic);
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }
}
