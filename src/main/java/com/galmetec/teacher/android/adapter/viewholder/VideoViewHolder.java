/*
 * Holder for video posts: it inflates viewstub_videobody into the shared ViewStub while
 * CircleViewHolder is being constructed, and keeps the cover image.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.galmetec.teacher.android.R;

public class VideoViewHolder extends CircleViewHolder {

    public ImageView ivVideoCover;//视频播放出来的封面图

    public VideoViewHolder(View itemView) {
        super(itemView, TYPE_VIDEO);
    }

    @Override
    public void initSubView(int type, ViewStub subViewStub) {
        if (subViewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        subViewStub.setLayoutResource(R.layout.viewstub_videobody);
        View inflate = subViewStub.inflate();
        // The cover stays null if the layout lacks iv_video_cover. This field must have no
        // initializer, or it would overwrite the value set during construction.
        ImageView ivVideo = (ImageView) inflate.findViewById(R.id.iv_video_cover);
        if (ivVideo != null){
            ivVideoCover = ivVideo;
        }
    }
}
