/*
 * Small view helpers: one click listener shared by several views, and a tablet check based on the
 * app's screen size class.
 */
package com.galmetec.teacher.android.utils;

import android.content.res.Configuration;
import android.view.View;

import com.blankj.utilcode.util.Utils;

public class ViewUtil {

    /**
     * 给多个 View 设置同一个点击监听
     */
    public static void setViewsClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            // A null entry in views throws a NullPointerException, and views after it get no
            // listener.
            view.setOnClickListener(listener);
        }
    }

    /**
     * 是否平板：屏幕尺寸类别为 large 及以上
     */
    public static boolean isPad() {
        // The mask keeps only the size bits. The size constants rise from small through normal and
        // large to xlarge, so the check accepts large and xlarge screens.
        return (Utils.getApp().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
