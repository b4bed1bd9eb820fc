/*
 * Inflates video_image_layout into this RelativeLayout and shows a still for a video. It swaps the
 * video path's extension for .jpg and loads that image through GlideUtils with the wrong-rect
 * options.
 */
package com.galmetec.teacher.android.view.exam;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

/**
 * 题目占位图片对象
 */
public class VideoImage extends RelativeLayout {
    private Context context;
    private ImageView video_image_iv;

    public VideoImage(Context context) {
        super(context);
        initView(context);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context mContext) {
        context = mContext;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.video_image_layout, this);
        video_image_iv = view.findViewById(R.id.video_image_iv);
    }

    public void setImageSrc(String videoSrc) {
        // The text after the last dot is replaced. For example, clips/a.mp4 becomes clips/a.jpg; a
        // path with no dot makes substring throw.
        String imgSrc = videoSrc.substring(0, videoSrc.lastIndexOf(".")) + ".jpg";
        GlideUtils.getInstance().load(context, imgSrc, video_image_iv, GlideOpitionUtils.getWrongRectOptions(context));
    }
}
