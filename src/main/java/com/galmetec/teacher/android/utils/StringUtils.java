package com.galmetec.teacher.android.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own string helpers; for isEmpty/equals the code uses blankj's StringUtils.
 */
public class StringUtils {

    /**
     * 毫秒时间戳（字符串）转 "yyyy-MM-dd HH:mm"。 Text that is not a number is returned as it is,
     * null as "".
     */
    public static String formatTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Like formatTime, as "yyyy.MM.dd HH:mm": callers join two of these with "-" into a range.
     */
    public static String formatTimeV2(String time) {
        return format(time, "yyyy.MM.dd HH:mm");
    }

    /**
     * 是否全是数字；空串也算
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]*");
    }

    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        if (!time.matches("-?[0-9]+")) {
            return time;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(Long.parseLong(time)));
    }
}
