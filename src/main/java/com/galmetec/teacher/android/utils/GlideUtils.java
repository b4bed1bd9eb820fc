/*
 * Loads images with Glide through a lazily created shared instance. String URLs are first
 * rewritten through CDNUtils, while resource ids are loaded as they are. loadUrl decodes to a
 * Bitmap and passes it, with the caller's layout, to an Onload callback once it is ready.
 */
package com.galmetec.teacher.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class GlideUtils {
    /**
     * Set on the first getInstance call; the class keeps no other state, so every call uses the
     * same behaviour.
     */
    public static GlideUtils utils;

    public static GlideUtils getInstance(){
        if(utils==null){
            utils=new GlideUtils();
        }
        return utils;
    }

    public void loadUrl(Context context, String url, final Onload load, RelativeLayout relativeLayout) {
        // SimpleTarget loads at original size and is not bound to a view, so the callback runs
        // whenever the load finishes; a failed load never calls load.down.
        Glide.with(context).asBitmap().load(CDNUtils.getInstance().getCdnUrl(url)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                load.down(resource,relativeLayout);
            }
        });
    }

    public void load(Context context,String url,ImageView imageView){
        Glide.with(context).load(CDNUtils.getInstance().getCdnUrl(url)).into(imageView);
    }

    public void load(Context context,String url,ImageView imageView,RequestOptions options){
        Glide.with(context).load(CDNUtils.getInstance().getCdnUrl(url)).apply(options).into(imageView);
    }

    public void load(Context context,int url,ImageView imageView){
        Glide.with(context).load(url).into(imageView);
    }

    public void load(Context context,int url,ImageView imageView,RequestOptions options){
        Glide.with(context).load(url).apply(options).into(imageView);
    }

    /**
     * Receives the decoded bitmap together with the layout that was passed to loadUrl, so the
     * caller decides where to put it.
     */
    public interface Onload {
        void down(Bitmap bitmap,RelativeLayout relativeLayout);
    }
}
