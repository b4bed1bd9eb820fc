/*
 * Shows image URLs in a grid, inflating one of two item layouts chosen by type and loading each
 * URL into the item's ImageView through GlideUtils with rectangular error options. The image
 * height is fixed per device: 180 dp when ViewUtil.isPad reports a tablet and 90 dp otherwise,
 * with the width matching the parent. Items are built fresh on each getView call.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.ViewUtil;

import java.util.List;

/**
 * 图片列表适配器,按 type 选择条目布局
 *
 */
public class ImageGridAdapter extends BaseAdapter {
    private List<String> imgUrls;
    private LayoutInflater inflater;
    private Context context;

    //1 image_gridview_item    其他 image_gridview_center_crop_item
    int type = 0;

    public ImageGridAdapter(Context context, List<String> imgUrls, int type) {
        this.context = context;
        this.imgUrls = imgUrls;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

    @Override
    public Object getItem(int position) {
        return imgUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new view is inflated on every call and convertView is not reused, so each bind builds
        // a fresh item.
        View itemView;

        if (type == 1) {
            itemView = inflater.inflate(R.layout.image_gridview_item, null);
        } else {
            itemView = inflater.inflate(R.layout.image_gridview_center_crop_item, null);
        }


        ImageView ivContent = (ImageView) itemView.findViewById(R.id.iv_content);

        if (ViewUtil.isPad()) {
            // These LinearLayout.LayoutParams replace the ones from the layout; at a density of 2,
            // 180 dp becomes 360 px.
            ivContent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(180)));
        } else {
            ivContent.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    SizeUtils.dp2px(90)));
        }
        // The URL at this position goes straight to Glide; load failures show the image set by the
        // rect options.
        String imgUrl = imgUrls.get(position);
        GlideUtils.getInstance().load(context, imgUrl, ivContent, GlideOpitionUtils.getWrongRectOptions(context));

        return itemView;
    }
}
