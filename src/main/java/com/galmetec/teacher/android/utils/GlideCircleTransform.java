/*
 * A Glide bitmap transformation that hands the crop to Glide's circleCrop. It identifies itself to
 * Glide's memory and disk caches with one fixed ID string, so every instance counts as the same
 * transformation and reuses the same cached results.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 圆形图片：按目标大小居中裁成圆形
 */
public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.galmetec.teacher.android.utils.GlideCircleTransform";
    /**
     * Encoded once with BitmapTransformation's CHARSET and fed into the disk cache key. Changing
     * ID makes earlier cached circular images unreachable.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    public GlideCircleTransform(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * All instances crop the same way, so they share one cache key.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform;
    }

    @Override
    public int hashCode() {
        // Must agree with equals: all instances are equal, so all of them return the same hash,
        // taken from ID.
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Together with equals and hashCode, this makes a cached result for one instance valid for
        // any other instance.
        messageDigest.update(ID_BYTES);
    }
}
