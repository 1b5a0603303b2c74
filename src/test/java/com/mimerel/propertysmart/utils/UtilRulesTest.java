/*
 * Checks, under Robolectric, three groups of helper behaviour. The first is how VehiclePlateNoUtil
 * normalises and validates plate numbers. The second is how PinyinComparatorHome orders a list of
 * CommunityBean. The third is the time helpers in DateUtilFir and TimeUtilSer.
 */
package com.mimerel.propertysmart.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mimerel.propertysmart.pickcity.PinyinComparatorHome;
import com.mimerel.propertysmart.response.CommunityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Rules that the visitor-car, work-order and community-picker jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void plateNumbersFollowTheMainlandRules() {
        // The input's surrounding spaces are trimmed and the lower-case city letter is upper-cased
        // before the check, so the returned plate can differ from the argument.
        assertEquals("浙A12345", VehiclePlateNoUtil.getVehiclePlateNo(" 浙a12345 "));
        assertEquals("粤B1234学", VehiclePlateNoUtil.getVehiclePlateNo("粤B1234学"));
        // An eight-character plate passes when D or F follows the city letter or ends the plate;
        // the all-digit eight-character plate below has neither and gets null.
        assertEquals("京AD12345", VehiclePlateNoUtil.getVehiclePlateNo("京AD12345"));
        assertEquals("沪A12345F", VehiclePlateNoUtil.getVehiclePlateNo("沪A12345F"));
        // Too short, a letter I, an unknown province and a new-energy plate without D/F are refused.
        assertNull(VehiclePlateNoUtil.getVehiclePlateNo("浙A1234"));
        assertNull(VehiclePlateNoUtil.getVehiclePlateNo("浙AI2345"));
        assertNull(VehiclePlateNoUtil.getVehiclePlateNo("台A12345"));
        assertNull(VehiclePlateNoUtil.getVehiclePlateNo("京A123456"));
        // An empty string gives null rather than an exception.
        assertNull(VehiclePlateNoUtil.getVehiclePlateNo(""));
    }

    @Test
    public void communitiesSortByPinyinInitialWithOthersLast() {
        List<CommunityBean> list = new ArrayList<>();
        for (String name : Arrays.asList("秋实里", "8号院", "春华苑", "阳光城")) {
            CommunityBean bean = new CommunityBean();
            bean.setCommunityName(name);
            list.add(bean);
        }
        // The sort must put the three Chinese names in order of their pinyin initials (C, Q, Y)
        // and the name starting with a digit after them, whatever the input order.
        Collections.sort(list, new PinyinComparatorHome());
        List<String> sorted = new ArrayList<>();
        for (CommunityBean bean : list) {
            sorted.add(bean.getCommunityName());
        }
        assertEquals(Arrays.asList("春华苑", "秋实里", "阳光城", "8号院"), sorted);
    }

    @Test
    public void deadlinesCountOnlyWhenLaterThanNow() {
        // isgtnow parses the text with the given pattern and is true only for a time after the
        // current clock; a far-future and a far-past year keep these asserts stable.
        assertTrue(DateUtilFir.isgtnow("2999-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        assertFalse(DateUtilFir.isgtnow("2001-01-01 00:00:00", "yyyy-MM-dd HH:mm:ss"));
        // Text that the pattern cannot parse gives false, not an exception.
        assertFalse(DateUtilFir.isgtnow("not a time", "yyyy-MM-dd HH:mm:ss"));
        // getNowPass must return the current time in the same yyyy-MM-dd HH:mm:ss shape.
        assertTrue(TimeUtilSer.getNowPass().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
    }
}
