/*
 * Converts epoch milliseconds to date text and back in the default time zone, with one boolean
 * picking the date-only or the date-and-minute pattern for both directions.
 */
package com.mimerel.propertysmart.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳与日期字符串互转：精确到分钟为 "yyyy-MM-dd HH:mm"，否则为 "yyyy-MM-dd"。
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳转字符串
     *
     * @param timestamp     时间戳
     * @param isPreciseTime 是否包含时分
     * @return 格式化的日期字符串
     */
    public static String long2Str(long timestamp, boolean isPreciseTime) {
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳
     *
     * @param dateStr       日期字符串
     * @param isPreciseTime 是否包含时分
     * @return 时间戳，解析失败时为 0
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            // parse(String) need not consume the whole text: text with a trailing time, parsed
            // with the date-only pattern, yields that day's midnight, while date-only text parsed
            // with the minute pattern fails.
            return new SimpleDateFormat(getFormatPattern(isPreciseTime), Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            // Null or unparsable text gives 0, the same value as the epoch instant itself.
            return 0;
        }
    }

    private static String getFormatPattern(boolean showSpecificTime) {
        return showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD;
    }
}
