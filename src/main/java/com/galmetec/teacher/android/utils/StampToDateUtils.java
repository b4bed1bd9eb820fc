package com.galmetec.teacher.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StampToDateUtils {

    /**
     * 毫秒时间戳转日期，带年份，例如 2019-09-01
     */
    public static String stampToDateLong2Year(long stamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(new Date(stamp));
    }
}
