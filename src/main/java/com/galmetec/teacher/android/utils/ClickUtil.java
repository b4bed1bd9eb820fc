package com.galmetec.teacher.android.utils;

/**
 * 防止重复点击
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the previous click passed here less than a second ago. Every call counts as a
     * click, so the interval restarts only from an accepted one.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
