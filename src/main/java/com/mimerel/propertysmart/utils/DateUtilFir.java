package com.mimerel.propertysmart.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date comparisons used by the inspection and maintenance task screens.
 */
public class DateUtilFir {

    private DateUtilFir() {
    }

    /**
     * 判断时间是否大于当前时间
     *
     * @param time    时间文本，例如 2024-05-01 18:00:00
     * @param pattern time 的格式，例如 yyyy-MM-dd HH:mm:ss
     * @return true 只在 time 能按 pattern 解析且晚于当前时间时；空值或解析失败返回 false
     */
    public static boolean isgtnow(String time, String pattern) {
        if (TextUtils.isEmpty(time) || TextUtils.isEmpty(pattern)) {
            return false;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
            return date != null && date.getTime() > System.currentTimeMillis();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
