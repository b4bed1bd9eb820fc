/*
 * Turns a millisecond epoch timestamp string into a relative label. It gives a full date after 365
 * days, a month/day date after 30 days, otherwise days, hours or minutes ago, else a just-now
 * string. The labels come from string resources of the current top activity.
 */
package com.galmetec.teacher.android.utils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.galmetec.teacher.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FriendlyTime {

    public static String getFriendlytime(String time) {
        Date nowTime = new Date();
        // Every unit is truncated from the same difference, and the largest nonzero unit picks the
        // label; for example, 90 minutes gives hour=1 and "1" plus the hour-ago text. A future
        // timestamp makes miss negative and falls through to the just-now string.
        long miss = nowTime.getTime() - Long.parseLong(time);
        long year = (miss / 1000 / 60 / 60 / 24 / 365);
        long month = (miss / 1000 / 60 / 60 / 24 / 30);
        long day = (miss / 1000 / 60 / 60 / 24);
        long hour = (miss / 1000 / 60 / 60);
        long min = (miss / 1000 / 60);
        if (year > 0) {
            return TimeUtils.millis2String(Long.parseLong(time));
        } else if (month > 0) {
            return TimeUtils.millis2String(Long.parseLong(time), new SimpleDateFormat("MM" + ActivityUtils.getTopActivity().getString(R.string.month) + "dd" + ActivityUtils.getTopActivity().getString(R.string.day)));
        } else if (day > 0) {
            return day + ActivityUtils.getTopActivity().getString(R.string.day_ago);
        } else if (hour > 0) {
            return hour + ActivityUtils.getTopActivity().getString(R.string.hour_ago);
        } else if (min > 0) {
            return min + ActivityUtils.getTopActivity().getString(R.string.minutes_ago);
        } else {
            return "刚刚";
        }
    }
}
