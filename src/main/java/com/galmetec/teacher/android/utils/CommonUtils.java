/*
 * Holds soft keyboard helpers, a downsampling image decoder for content and file URIs, and a
 * lookup of class names from stored preferences. decodeUri runs two passes over the URI:
 * resolveUri decodes bounds only to fill outWidth and outHeight, then resolveUriForBitmap decodes
 * pixels with the chosen inSampleSize. filterKlassName reads a JSON array string through SPUtils
 * and matches entries on grade and klass.
 */
package com.galmetec.teacher.android.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.blankj.utilcode.util.SPUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;

public class CommonUtils {

    /**
     * 显示软键盘
     * @param v View
     */
    public static void showSoftInput(Context context,View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focuses the view and asks for the keyboard, so calling it while showing keeps it shown.
        v.requestFocus();
        imm.showSoftInput(v, 0);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(Context context,View v){
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 判断软键盘是否展示
     */
    public static boolean isShowSoftInput(Context context) {
        InputMethodManager im = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // isActive reports whether the input method is active, and that is the value returned as
        // the shown state.
        return im.isActive();
    }

    /**
     * 从Uri中解码图片
     */
    public static Bitmap decodeUri(Context context,Uri uri,int dstWidth, int dstHeight){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        resolveUri(context,uri, opts);
        // Finds the smallest divisor i at which each dimension is no more than 1.4 times its
        // target. For example, 4000x3000 toward 1000x1000: i=1 gives 4000 > 1400, skip; i=2 gives
        // 2000 > 1400, skip; i=3 gives 1333 and 1000, so inSampleSize is 3, which the decoder may
        // round down to a power of two. If the bounds pass read nothing, the dimensions are not
        // positive and the loop stops at i=1.
        for(int i=1;i<Integer.MAX_VALUE;i++)
        {
            if(opts.outWidth / i > dstWidth && opts.outWidth / i > dstWidth * 1.4)
            {
                continue;
            }
            if(opts.outHeight / i > dstHeight && opts.outHeight / i > dstHeight * 1.4)
            {
                continue;
            }
            opts.inSampleSize = i;
            break;
        }
        // The flag must be cleared for the second pass, or decodeStream would again return only
        // bounds and no bitmap.
        opts.inJustDecodeBounds = false;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bMap = null;
        try {
            bMap = resolveUriForBitmap(context,uri,opts);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return bMap;
    }


    /**
     * 筛选班级名称
     * @param grade 年级
     * @param klass 班级
     * @param defNm 默认班级名称
     */
    public static String filterKlassName(int grade, int klass, String defNm) {
        // Expects a JSON array of objects holding grade, klass and name; a malformed string or a
        // missing key raises JSONException and falls back to defNm.
        String karr = SPUtils.getInstance().getString("user_info_teachKlass");
        if(karr != null) {
            try {
                JSONArray jsonArray = new JSONArray(karr);
                for(int i = 0; i < jsonArray.length(); i++) {
                    // Values go through toString and parseInt, so both numeric and string JSON
                    // values match; when entries repeat, the first match wins.
                    if (Integer.parseInt(jsonArray.getJSONObject(i).get("grade").toString()) == grade &&
                            Integer.parseInt(jsonArray.getJSONObject(i).get("klass").toString()) == klass) {
                        return jsonArray.getJSONObject(i).get("name").toString();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return defNm;
    }


    /**
     * Only content and file URIs are opened through the ContentResolver; for a null URI or any
     * other scheme, opts is left unchanged.
     */
    private static void resolveUri(Context context,Uri uri, BitmapFactory.Options opts){
        if(null == uri)
        {
            return;
        }
        String scheme = uri.getScheme();
        InputStream stream = null;

        if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                stream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(stream, null, opts);
            } catch (Exception e) {
                Log.w("resolveUri", "Unable to open content: " + uri, e);
            } finally {
                // The stream is closed in finally, so it is released whether decoding succeeds or
                // throws.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUri", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUri", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUri", "Unable to close content: " + uri);
        }
    }

    /**
     * Uses the same scheme handling as resolveUri but returns the decoded bitmap, which is null
     * for a null URI, an unsupported scheme or any open or decode exception.
     */
    private static Bitmap resolveUriForBitmap(Context context,Uri uri, BitmapFactory.Options opts){
        if(null == uri)
        {
            return null;
        }
        String scheme = uri.getScheme();
        Bitmap bitmap = null;
        InputStream stream = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme) ||
                ContentResolver.SCHEME_FILE.equals(scheme)) {
            try {
                stream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream, null, opts);
            } catch (Exception e) {
                Log.w("resolveUriForBitmap", "Unable to open content: " + uri, e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        Log.w("resolveUriForBitmap", "Unable to close content: " + uri, e);
                    }
                }
            }
        } else if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        } else {
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        }
        return bitmap;
    }
}
