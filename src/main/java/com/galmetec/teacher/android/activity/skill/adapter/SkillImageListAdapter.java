/*
 * Shows a list of image strings, each handed to GlideUtils to load into the show_image view of its
 * row. The load runs on every bind, so a recycled row is given the image for its new position.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SkillImageListAdapter extends CommonAdapter<String> {

    /**
     * datas is a raw List, but each element reaches convert as a String, so a non-String element
     * fails with a ClassCastException when its row is bound.
     */
    public SkillImageListAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        ImageView imageView = viewHolder.getView(R.id.show_image);
        GlideUtils.getInstance().load(mContext, item, imageView);
    }
}
