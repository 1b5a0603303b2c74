/*
 * Reports whether a click comes within 800 ms of the last accepted click.
 */
package com.mimerel.propertysmart.listener;

/**
 * 防止控件重复点击
 */
public class DoubleClickListener {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 800) {
            return true;
        }
        // Only accepted clicks move the timestamp.
        lastClickTime = time;
        return false;
    }

}
