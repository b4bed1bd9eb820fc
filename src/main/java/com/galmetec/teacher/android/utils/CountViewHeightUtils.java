/*
 * Scales a width:height ratio to the screen width; for example, 16:9 on a 1080-pixel screen gives
 * 1080*9/16 = 607 after integer division.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;

public class CountViewHeightUtils {
    /**
     * 根据宽高比 计算出具体 View高度
     */
    public static int countViewHeight(int width, int height, Context context){
        int widthScreen = context.getResources().getDisplayMetrics().widthPixels;
        return widthScreen * height / width;
    }
}
