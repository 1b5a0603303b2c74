/*
 * Static helpers that turn the current time, or a given year with a week or month, into date
 * strings. Week ranges run from Monday to Sunday, with weeks numbered Monday-first and at least
 * two days in week 1. Each call makes its own Calendar in the default time zone and locale and a
 * new SimpleDateFormat, so calls share no state. getYearCur and getBetweenOfYear are built from
 * the month helpers, and getWeekCurBetween from getBetweenOfWeekFormat. Month arguments are
 * 1-based and are reduced by one for Calendar's 0-based months.
 */
package com.mimerel.propertysmart.picker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WeekUtils {

    /**
     * 获取今年时间间隔 YEAR
     */
    public static String getYearCur() {
        //YEAR
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int mYearCur = calendar.get(Calendar.YEAR);
        // Covers the whole current year, giving "yyyy.01.01 - yyyy.12.31".
        return getBetweenOfYear(mYearCur, 1, 12);
    }

    /**
     * 获取今月时间 yyyy.MM
     */
    public static String getMonthCur() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so January becomes 1 and is padded to "01" below.
        int month = calendar.get(Calendar.MONTH) + 1;
        return year + "." + String.format("%02d", month);
    }

    /**
     * 获取今年
     */
    public static int getCurYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        return year;
    }

    /**
     * 获取当前的月份
     */
    public static int getCurMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int month = calendar.get(Calendar.MONTH) + 1;
        return month;
    }

    /**
     * 获取当前周数
     */
    public static int getCurWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Numbered by the Monday-first, 2-day rules that getBetweenOfWeek and its variants use.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(2);
        calendar.setTimeInMillis(System.currentTimeMillis());
        // This number is not corrected across the year boundary, so an early January day can
        // return 52 or 53.
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        return week;
    }

    /**
     * 获当前周数的间隔时间
     */
    public static String getWeekCurBetween() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(2);
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int week = calendar.get(Calendar.WEEK_OF_YEAR);
        // A December day already in week 1 is looked up as week 1 of the next year; a January day
        // still in week 52 or later is looked up in the previous year. Without this the range
        // would belong to the wrong year.
        if (week == 1 && calendar.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++;
        } else if (week >= 52 && calendar.get(Calendar.MONTH) == Calendar.JANUARY) {
            year--;
        }
        return getBetweenOfWeekFormat(year, week);
    }

    /**
     * 获取日期字符串
     */
    public static String getFormat(Date date) {
        // A null date gives an empty string instead of throwing.
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
            return df.format(date);
        }
        return "";
    }

    /**
     * 获取日期字符串(format pass)
     */
    public static String getFormatPass(Date date) {
        if (date != null) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
            return df.format(date);
        }
        return "";
    }

    /**
     * 通过 年和周  返回 时间间隔
     */
    public static String getBetweenOfWeek(int mYear, int mWeek) {
        // Month and day only, with no year, because the label already sits beside a week number.
        SimpleDateFormat df = new SimpleDateFormat("MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar resolves fields only when getTime is called, so the Monday-first, two-day rules
        // set after these fields still decide which dates week mWeek covers.
        calendar.set(calendar.YEAR, mYear);
        calendar.set(calendar.WEEK_OF_YEAR, mWeek);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(2);
        //周一的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String firstday = df.format(calendar.getTime());
        //周日的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String lastday = df.format(calendar.getTime());
        // Gives "(MM.dd - MM.dd)".
        String FineDate = "(" + firstday + " - " + lastday + ")";
        return FineDate;
    }

    /**
     * 通过 年和周  返回 时间间隔
     */
    public static String getBetweenOfWeekFormat(int mYear, int mWeek) {
        // Same resolution as getBetweenOfWeek, but with the full year and no parentheses.
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(calendar.YEAR, mYear);
        calendar.set(calendar.WEEK_OF_YEAR, mWeek);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(2);
        //周一的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String firstday = df.format(calendar.getTime());
        //周日的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String lastday = df.format(calendar.getTime());
        String FineDate =  firstday + " - " + lastday;
        return FineDate;
    }
    /**
     * 通过 年和周  返回 时间间隔
     */
    public static String getBetweenOfWeekFormatPass(int mYear, int mWeek) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(calendar.YEAR, mYear);
        calendar.set(calendar.WEEK_OF_YEAR, mWeek);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(2);
        //周一的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        String firstday = df.format(calendar.getTime());
        //周日的位置
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String lastday = df.format(calendar.getTime());
        // Joined with "#", as "yyyy/MM/dd#yyyy/MM/dd".
        String FineDate =  firstday + "#" + lastday;
        return FineDate;
    }

    /**
     * 获得指定月 第一天
     */
    public static String getFirstDayOfMonth(int mYear, int mMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        // For example, mMonth 3 becomes Calendar.MARCH, which is 2.
        calendar.set(Calendar.MONTH, mMonth - 1);
        // The minimum day of month is 1.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        return df.format(calendar.getTime());
    }
    /**
     * 获得指定月 第一天
     */
    public static String getFirstDayOfMonthFormat(int mYear, int mMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.format(calendar.getTime());
    }

    /**
     * 获得指定月 最后一天
     */
    public static String getLastDayOfMonth(int mYear, int mMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        // The actual maximum depends on the year and month set above, so February gives 28 or 29
        // depending on the leap year.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        return df.format(calendar.getTime());
    }
    /**
     * 获得指定月 最后一天
     */
    public static String getLastDayOfMonthFormat(int mYear, int mMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth - 1);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        return df.format(calendar.getTime());
    }

    /**
     * 月时间间隔
     */
    public static String getBetweenOfYear(int mYear, int mMonth1, int mMonth2) {
        // From the first day of mMonth1 to the last day of mMonth2 in the same year; (y, 1, 3)
        // gives "y.01.01 - y.03.31".
        return getFirstDayOfMonth(mYear, mMonth1) + " - " + getLastDayOfMonth(mYear, mMonth2);
    }
}
