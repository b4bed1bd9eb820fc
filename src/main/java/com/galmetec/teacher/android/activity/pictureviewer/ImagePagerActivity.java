/*
 * Full-screen image pager. The static startActivity packs a PictureConfig's list, start position
 * and placeholder into the intent, and initBindView reads them back to build a ViewPager whose
 * pages are PinchImageViews filled by Glide. Both page changes and the initial position go through
 * showIndex, which writes a "current/total" label. listData is assigned in initBindView before the
 * adapter and showIndex are set up, and both read it, so that assignment must stay first.
 */
package com.galmetec.teacher.android.activity.pictureviewer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.PinchImageView;

import java.util.List;

/**
 * 大图浏览：左右滑动查看 PictureConfig 里的图片，可双指缩放，单击关闭。
 */
public class ImagePagerActivity extends BaseActivity {

    private ViewPager image_pager_vp;
    private TextView image_pager_index_tv;
    private List<?> listData;

    /**
     * The list goes in as a Serializable extra, so every item must itself be serializable; String
     * and byte[] both are.
     */
    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("listData", config.getListData());
        intent.putExtra("position", config.getPosition());
        intent.putExtra("placeHolder", config.getPlaceHolder());
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        image_pager_vp = findViewById(R.id.image_pager_vp);
        image_pager_index_tv = findViewById(R.id.image_pager_index_tv);
        listData = (List<?>) getIntent().getSerializableExtra("listData");
        // Defaults to 0 when the caller gave no placeholder; the same id serves for loading and
        // for failure.
        int placeHolder = getIntent().getIntExtra("placeHolder", 0);
        // fitCenter scales each image to fit inside its page and keeps the aspect ratio; one
        // options object is shared by all pages.
        final RequestOptions options = RequestOptions.fitCenterTransform().placeholder(placeHolder).error(placeHolder);

        image_pager_vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count is the list size, so an empty list shows no pages.
                return listData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so an identity check is
                // enough to match them.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built each time ViewPager needs a page; pages far from the current
                // one are dropped through destroyItem and rebuilt when revisited.
                PinchImageView imageView = new PinchImageView(ImagePagerActivity.this);
                // Items are URLs (String) or image bytes (byte[]); Glide loads either.
                Glide.with(ImagePagerActivity.this).load(listData.get(position)).apply(options).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Undoes the addView in instantiateItem so the container does not keep pages that
                // ViewPager has discarded.
                container.removeView((View) object);
            }
        });
        image_pager_vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Set after the adapter, because ViewPager can only move to a page it can count.
        int position = getIntent().getIntExtra("position", 0);
        image_pager_vp.setCurrentItem(position);
        // Called directly because, when the start position is 0, that page is already current and
        // no onPageSelected event fires.
        showIndex(position);
    }

    private void showIndex(int position) {
        // Example: with 3 images at position 0 the label reads "1/3"; with a single image it is
        // hidden.
        image_pager_index_tv.setVisibility(listData.size() > 1 ? View.VISIBLE : View.GONE);
        image_pager_index_tv.setText((position + 1) + "/" + listData.size());
    }

    @Override
    public boolean isStatusPadding() {
        return false;
    }
}
