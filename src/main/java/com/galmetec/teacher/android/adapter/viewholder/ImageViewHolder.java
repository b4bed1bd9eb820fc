/*
 * Holder for image posts: it inflates viewstub_imgbody into the shared ViewStub while
 * CircleViewHolder is being constructed, and keeps the body's grid and mark-alert text.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

public class ImageViewHolder extends CircleViewHolder {

    public GridView mGvTaskIv;
    public TextView tvMarkAlert;

    public ImageViewHolder(View itemView) {
        super(itemView, TYPE_IMAGE);
    }

    @Override
    public void initSubView(int type, ViewStub subViewStub) {
        if (subViewStub == null) {
            throw new IllegalArgumentException("viewStub is null...");
        }
        subViewStub.setLayoutResource(R.layout.viewstub_imgbody);
        View inflate = subViewStub.inflate();
        GridView gv = (GridView) inflate.findViewById(R.id.gv_task_iv);
        // Assigned even when the view is missing, so this may be null. The grid field is set only
        // when it is found.
        tvMarkAlert = (TextView)  inflate.findViewById(R.id.tv_mark_alert);
        if (gv != null){
            mGvTaskIv = gv;
        }
    }
}
