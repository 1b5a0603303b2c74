/*
 * Walks the complaint handler and return-visit screens from their home tiles, checking what
 * reaches StubServer's suggestions table. Each test logs in through open, which taps a home tile
 * and builds the screen it starts. row waits for a list row by its text, while rowNow looks only
 * once, laying out every RecyclerView first so that its rows are bound. Handling a complaint moves
 * suggestionState to 4 and a return visit moves it to 6. Empty input is refused before any of this
 * changes. The tests fetch a suggestion once and then wait on it changing, so they rely on
 * server.store.find returning the stored object itself.
 */
package com.mimerel.propertysmart.ui.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.ui.home.HomeMainActivity;
import com.mimerel.propertysmart.ui.worker.WorkPoolFeedBackAddSubmitActivity;
import com.mimerel.propertysmart.views.FJEditTextCount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Complaints: the handler's two tabs, handling one, and the return visit. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintJobsTest {

    /**
     * The StubServer handle from AppHarness.connect; helpers read its store to see what the app
     * sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.connect();
    }

    @Test
    public void handlingAComplaintStoresTheReplyAndMovesItToTheHandledTab() throws Exception {
        Activity tabs = open(ComplaintHandlerTabActivity.class, "投诉处理");
        View row = row(tabs, "楼下夜间施工噪音太大");
        assertNotNull(row(tabs, "垃圾清运不及时"));
        // row has already waited for the list to load, so the click lands on a bound row and not
        // on an empty list.
        row.performClick();
        Activity detail = Robolectric.buildActivity(ComplainFeedBackOrHandlerDetailActivity.class,
                AppHarness.waitForStart(ComplainFeedBackOrHandlerDetailActivity.class)).setup().get();
        AppHarness.waitFor(() -> AppHarness.findText(detail.getWindow().getDecorView(), "陈先生") != null);
        ((EditText) detail.findViewById(R.id.editcomplaintfeedsubmitcontent)).setText("已协调施工方22点后停工");
        detail.findViewById(R.id.buttonsubmitincomplaintfeedback).performClick();
        // Submitting asks for confirmation first; click fails the test with "no 确定" if that button
        // is not there.
        click(detail, "确定");

        JSONObject stored = suggestion("1");
        // The request is asynchronous, so the test waits for the stored state to reach 4 before
        // reading the other fields.
        AppHarness.waitFor(() -> stored.getIntValue("suggestionState") == 4);
        assertEquals("已协调施工方22点后停工", stored.getString("solveContent"));
        assertEquals("10001", stored.getString("solveCustomerId"));
        // The detail reloads as handled and the to-handle tab reloads without it.
        AppHarness.waitFor(() -> AppHarness.findText(detail.getWindow().getDecorView(), "已协调施工方22点后停工") != null
                && detail.findViewById(R.id.layoutbuttonincomplainthandler).getVisibility() == View.GONE);
        // rowNow is used instead of row because row would block until a row appears, while here
        // the handled row must disappear and the other must remain.
        AppHarness.waitFor(() -> rowNow(tabs, "楼下夜间施工噪音太大") == null && rowNow(tabs, "垃圾清运不及时") != null);
    }

    @Test
    public void anEmptyReplyIsRefusedBeforeAnyRequest() throws Exception {
        Activity tabs = open(ComplaintHandlerTabActivity.class, "投诉处理");
        row(tabs, "垃圾清运不及时").performClick();
        Activity detail = Robolectric.buildActivity(ComplainFeedBackOrHandlerDetailActivity.class,
                AppHarness.waitForStart(ComplainFeedBackOrHandlerDetailActivity.class)).setup().get();
        AppHarness.waitFor(() -> AppHarness.findText(detail.getWindow().getDecorView(), "郑先生") != null);
        ((EditText) detail.findViewById(R.id.editcomplaintfeedsubmitcontent)).setText("   ");
        detail.findViewById(R.id.buttonsubmitincomplaintfeedback).performClick();
        assertNotNull(AppHarness.findText(detail.getWindow().getDecorView(), "请填写回访内容~"));
        // A missing "确定" shows that no confirmation was asked for, so nothing could have been
        // sent.
        assertNull(AppHarness.findText(detail.getWindow().getDecorView(), "确定"));
        // Suggestion 5 staying at state 2 confirms that the refused reply changed nothing on the
        // server.
        assertEquals(2, suggestion("5").getIntValue("suggestionState"));
    }

    @Test
    public void aReturnVisitStoresSatisfactionAndMovesTheComplaintToTheVisitedTab() throws Exception {
        Activity tabs = open(ComplaintFeedBackTabActivity.class, "投诉回访");
        row(tabs, "2幢电梯经常停运").performClick();
        Intent intent = AppHarness.waitForStart(WorkPoolFeedBackAddSubmitActivity.class);
        // getIntExtra returns the default 0 when the extra is missing, so a missing extra fails
        // here as well as a wrong value.
        assertEquals(868, intent.getIntExtra("extra_jumpfrom_where", 0));
        Activity visit = Robolectric.buildActivity(WorkPoolFeedBackAddSubmitActivity.class, intent).setup().get();
        // The satisfaction choices are rows of a list on the visit screen, so row finds and waits
        // for them the same way it does for complaint rows.
        row(visit, "满意").performClick();
        ((FJEditTextCount) visit.findViewById(R.id.edittextevacontentfeedback)).setText("业主认可处理结果");
        visit.findViewById(R.id.buttontofeedback).performClick();
        // The confirm tap follows the submit tap closely, so tick lets the double-tap guard accept
        // it.
        tick();
        click(visit, "确定");

        JSONObject stored = suggestion("3");
        AppHarness.waitFor(() -> stored.getIntValue("suggestionState") == 6);
        // Picking "满意" is expected to be stored as satisfaction 2.
        assertEquals(2, stored.getIntValue("satisfaction"));
        assertEquals("业主认可处理结果", stored.getString("evaluateContent"));
        AppHarness.waitFor(visit::isFinishing);
        AppHarness.waitFor(() -> rowNow(tabs, "2幢电梯经常停运") == null);
    }

    @Test
    public void aReturnVisitNeedsASatisfactionAndAText() throws Exception {
        Activity tabs = open(ComplaintFeedBackTabActivity.class, "投诉回访");
        row(tabs, "2幢电梯经常停运").performClick();
        Activity visit = Robolectric.buildActivity(WorkPoolFeedBackAddSubmitActivity.class,
                AppHarness.waitForStart(WorkPoolFeedBackAddSubmitActivity.class)).setup().get();
        // This only waits for the choices to load; nothing is picked, so the first submit must be
        // refused for lack of a satisfaction.
        row(visit, "一般");
        visit.findViewById(R.id.buttontofeedback).performClick();
        assertNotNull(AppHarness.findText(visit.getWindow().getDecorView(), "请选择满意度~"));
        // The alert's close button is matched with its inner spaces exactly as shown, because
        // findText needs the exact text.
        click(visit, "关    闭");
        row(visit, "一般").performClick();
        visit.findViewById(R.id.buttontofeedback).performClick();
        assertNotNull(AppHarness.findText(visit.getWindow().getDecorView(), "请填写回访内容~"));
        assertNull(AppHarness.findText(visit.getWindow().getDecorView(), "确定"));
        // State 4, the handled state, remains, so neither refused submit reached the server.
        assertEquals(4, suggestion("3").getIntValue("suggestionState"));
    }

    // ---- helpers ----

    private JSONObject suggestion(String id) {
        return server.store.find("suggestions", "suggestionId", id);
    }

    /** Logs in, taps the home tile with this name and opens the screen it starts. */
    Activity open(Class<? extends Activity> screen, String tile) throws Exception {
        // AppHarness.login returns the intent that starts home, so home is built as the login
        // would open it.
        Activity home = Robolectric.buildActivity(HomeMainActivity.class, AppHarness.login("zhangwei", "123456")).setup().get();
        // The tile tap comes right after the login's own tap, so it waits out the double-tap guard
        // first.
        tick();
        row(home, tile).performClick();
        return Robolectric.buildActivity(screen, AppHarness.waitForStart(screen)).setup().get();
    }

    /** Waits for the list row (a RecyclerView child) showing this text and returns it. */
    static View row(Activity activity, String text) throws Exception {
        View[] found = new View[1];
        // A lambda cannot assign a local variable, so the match is stored in a one-element array
        // while the condition tests it.
        AppHarness.waitFor(() -> (found[0] = rowNow(activity, text)) != null);
        return found[0];
    }

    /** Lays out each list on the screen and returns the list row (RecyclerView child) showing this text, or null. */
    static View rowNow(Activity activity, String text) {
        return rowIn(activity.getWindow().getDecorView(), text);
    }

    private static View rowIn(View view, String text) {
        if (view instanceof RecyclerView) {
            // Measuring 1080 wide and up to 8000 tall lets rows below a phone's screen height
            // still be created and bound.
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 1080, view.getMeasuredHeight());
            for (int i = 0; i < ((RecyclerView) view).getChildCount(); i++) {
                View child = ((RecyclerView) view).getChildAt(i);
                // A text view or any other non-group child is a leaf row, so it is matched
                // directly and never searched as a container.
                if (child instanceof android.widget.TextView || !(child instanceof android.view.ViewGroup)) {
                    if (AppHarness.findText(child, text) != null) {
                        return child;
                    }
                    continue;
                }
                // Nested views are searched first, so a row of an inner list wins over the outer
                // row that contains it.
                View inner = rowIn(child, text);
                if (inner != null) {
                    return inner;
                }
                // When no inner list has the text, the whole child is returned if it shows the
                // text anywhere, so a plain row layout still counts as a row.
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

    /** Lets the app's double-tap guard (800 ms of wall-clock time) take the next tap. */
    static void tick() throws InterruptedException {
        // 850 ms is 50 ms more than the guard's 800 ms, so the next tap is never taken for a
        // repeat.
        Thread.sleep(850);
    }

    /** Clicks the shown view with exactly this text (an alert's button). */
    static void click(Activity activity, String text) {
        // findText returns a single view for the text, so the button's text must not also appear
        // elsewhere on the screen.
        View button = AppHarness.findText(activity.getWindow().getDecorView(), text);
        assertTrue("no " + text, button != null);
        button.performClick();
    }
}
