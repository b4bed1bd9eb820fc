/*
 * Factory methods for Glide RequestOptions that combine a crop mode, error and placeholder images,
 * and a GlideCircleTransform for head images. The circle variants pre-render their error drawable
 * through CircleCrop in transformDrawable, so the fallback image is already cropped before it is
 * handed to error().
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;

public class GlideOpitionUtils {

    public static RequestOptions getWrongRectOptions(Context context) {
        return new RequestOptions().centerCrop().error(R.drawable.loadingerror);
    }

    public static RequestOptions getCenterOptions() {
        return new RequestOptions().fitCenter();
    }
    public static RequestOptions getFixOptions() {
        return new RequestOptions().fitCenter();
    }

    public static RequestOptions getWrongCircleOptions(Context context) {
        // DiskCacheStrategy.NONE keeps these loads out of the disk cache, so every load fetches
        // the source again.
        return new RequestOptions().error(transformDrawable(context, R.drawable.loadingerror, new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new GlideCircleTransform(context));
    }

    public static RequestOptions getWrongCircleHeadOptions(Context context, int sex) {
        // A sex of 1 selects student_1 as the error image; any other value selects student_0.
        return new RequestOptions().error(transformDrawable(context, sex == 1 ? R.drawable.student_1 : R.drawable.student_0, new CircleCrop())).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().transform(new GlideCircleTransform(context));
    }
    /**
     * 类型 1  CerterCrop
     * 2 FitCerter
     */
    public static RequestOptions getOptions(Context context,int type,boolean ishead){
        // Glide 4 RequestOptions methods change this instance and return it, which is why the
        // return values below can be ignored.
        RequestOptions options=new RequestOptions();
                // Type 1 sets centerCrop and 2 sets fitCenter; any other value leaves scaling
                // unset.
                switch (type){
                    case 1:
                        options.centerCrop();
                        break;
                    case 2:
                        options.fitCenter();
                        break;
                }
                // For head images the GlideCircleTransform is applied after the crop choice.
                if (ishead){
                    options.transform(new GlideCircleTransform(context));
                }
                return options;
    }
    /***
     * 类型 1  CerterCrop
     * 2 FitCerter
     */
    public static RequestOptions getOptions(Context context,int type,boolean ishead,int wrongid){
        // wrongid is shown when the load fails; the type and head handling match the
        // three-argument overload.
        RequestOptions options=new RequestOptions().error(wrongid);
        switch (type){
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;
        }
        if (ishead){
            options.transform(new GlideCircleTransform(context));
        }
        return options;
    }
    public static RequestOptions getOptions(Context context,int type,boolean ishead,int wrongid,int defaultid){
        // defaultid is shown while loading and wrongid on failure.
        RequestOptions options=new RequestOptions().error(wrongid).placeholder(defaultid);
        switch (type){
            case 1:
                options.centerCrop();
                break;
            case 2:
                options.fitCenter();
                break;
        }
        if (ishead){
            options.transform(new GlideCircleTransform(context));
        }
        return options;
    }

    /**
     * Draws the drawable into an ARGB bitmap at its minimum size, wraps it as a pooled Glide
     * resource and transforms it at that same size. The source is recycled only when the
     * transformation returned a different resource, so the bitmap being wrapped stays valid. A
     * drawable with zero minimum width or height makes createBitmap throw.
     */
    private static BitmapDrawable transformDrawable(Context context, @DrawableRes int resid, Transformation<Bitmap> transformation) {
        Drawable drawable = ContextCompat.getDrawable(context, resid);
        Bitmap source = Bitmap.createBitmap(drawable.getMinimumWidth(), drawable.getMinimumHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(source);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawable.draw(canvas);
        Resource<Bitmap> resource = BitmapResource.obtain(source, Glide.get(context).getBitmapPool());
        Resource<Bitmap> transformed = transformation.transform(context, resource, source.getWidth(), source.getHeight());
        if (!resource.equals(transformed)) {
            resource.recycle();
        }
        return new BitmapDrawable(context.getResources(), transformed.get());
    }
}
