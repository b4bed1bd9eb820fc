/*
 * Formats millisecond values as text. Each call builds its own SimpleDateFormat, so the methods
 * share no state between calls or threads.
 */
package com.galmetec.teacher.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class StampToDateUtils {

    /**
     * 毫秒时间戳转日期，带年份，例如 2019-09-01
     */
    public static String stampToDateLong2Year(long stamp) {
        // Uses the device's default time zone, so the same stamp can print as a different day on
        // devices in other zones.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(stamp));
    }

    /**
     * 时长（毫秒）转分:秒，不受设备时区影响，例如 75000 为 01:15；满一小时的部分不显示
     */
    public static String durationToMinSec(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }
}
