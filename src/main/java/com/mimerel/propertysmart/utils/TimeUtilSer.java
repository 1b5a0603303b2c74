package com.mimerel.propertysmart.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current-time strings in the formats work orders use: getNow and getNowPass give the
 * "yyyy-MM-dd HH:mm:ss" text shown to users and sent to the server (the completion screen parses
 * a stored getNowPass value with the same pattern), getNowPic gives a compact stamp for photo
 * file names.
 */
public class TimeUtilSer {

    private static final String PATTERN_SERVER = "yyyy-MM-dd HH:mm:ss";
    private static final String PATTERN_PIC = "yyyyMMddHHmmssSSS";

    private TimeUtilSer() {
    }

    /**
     * 当前时间，例如 2024-05-01 08:30:00
     */
    public static String getNow() {
        return format(PATTERN_SERVER);
    }

    /**
     * 上传给服务器的当前时间（开工、完工时间），格式同 getNow
     */
    public static String getNowPass() {
        return format(PATTERN_SERVER);
    }

    /**
     * 图片文件名用的时间戳，例如 20240501083000123，不含空格和冒号
     */
    public static String getNowPic() {
        return format(PATTERN_PIC);
    }

    private static String format(String pattern) {
        // SimpleDateFormat is not thread-safe, so each call builds its own.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
