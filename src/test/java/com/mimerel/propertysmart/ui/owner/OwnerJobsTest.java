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
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.mimerel.propertysmart.AppHarness;
import com.mimerel.propertysmart.R;
import com.mimerel.propertysmart.property.PropertyRepairActivity;
import com.mimerel.propertysmart.ui.carvisitor.CarVisitorJobsTest;
import com.mimerel.propertysmart.ui.complaint.ComplaintFeedBackLookStatisticsSingleActivity;

import org.angmarch.views.NiceSpinner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Owner information, fees and house rental (issue 18). */
@RunWith(RobolectricTestRunner.class)
public class OwnerJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = CarVisitorJobsTest.start();
    }

    @After
    public void tearDown() {
        ActivityUtils.finishAllActivities();
    }

    /** The owner screen as the home tile opens it, with the house of 春华苑 1幢 chosen through the address screen. */
    static OwnerMainActivity ownerScreen(String room) throws Exception {
        OwnerMainActivity main = open(OwnerMainActivity.class, openTile("业主信息", OwnerMainActivity.class));
        click(main.findViewById(R.id.layoutchooseaddressinowner));
        OwnerHouseAddressActivity address = open(OwnerHouseAddressActivity.class, started(OwnerHouseAddressActivity.class));
        NiceSpinner rooms = address.findViewById(R.id.nice_spinner_room);
        await(() -> "1-101".equals(rooms.getText().toString()));
        if (!"1-101".equals(room)) {
            pick(rooms, room);
        }
        click(address.findViewById(R.id.buttonownerhouseaddresssure));
        await(() -> shows(main, "春华苑1幢" + room));
        return main;
    }

    /** The grid cell of the house summary with that name. */
    static View cell(OwnerMainActivity main, String name) {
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
}
