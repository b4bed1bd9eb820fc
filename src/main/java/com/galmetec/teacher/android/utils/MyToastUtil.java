package com.galmetec.teacher.android.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Short toasts on the application context, so they can be shown after the calling screen has
 * finished. Calls from other threads are handed to the main thread.
 */
public class MyToastUtil {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Utils.getApp(), message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(int resId) {
        showToast(Utils.getApp().getString(resId));
    }
}
