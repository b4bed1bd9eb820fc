package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * 设备标识
 */
public class PKUtil {

    /**
     * The device id sent at login and in the DeviceId header: the MD5 (upper-case hex) of the
     * Android id and the build's hardware fields, so it stays the same across launches.
     */
    public static String getM2(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String m2 = androidId + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return EncryptUtils.encryptMD5ToString(m2);
    }
}
