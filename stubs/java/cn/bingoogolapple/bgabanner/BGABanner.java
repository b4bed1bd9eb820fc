/*
 * Stand-in for BGABanner, which no registry serves. Written from the app's calls and layouts: a
 * view for XML that pages images with the support ViewPager. Pages come from local drawables or
 * from models that an Adapter draws into each page's ImageView; a tip line under the pages shows
 * the current page's tip. It can page on by itself, reports page taps to a Delegate, and as a guide
 * shows an enter view (found in its parent) on the last page and a skip view on the others, both
 * calling the GuideDelegate.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {
    /** Time each page stays before auto play moves on. */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final TextView mTipTv;
    private List<?> mModels = new ArrayList<>();
    private List<String> mTips;
    /** The page views for local drawables; null for models drawn by the adapter. */
    private List<ImageView> mLocalViews;
    private Adapter mAdapter;
    private Delegate mDelegate;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mAutoPlayAble;
    private View mEnterView;
    private View mSkipView;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mModels.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipTv = new TextView(context);
        mTipTv.setTextColor(Color.WHITE);
        mTipTv.setBackgroundColor(0x66000000);
        int padding = Math.round(6 * getResources().getDisplayMetrics().density);
        mTipTv.setPadding(padding, padding, padding, padding);
        mTipTv.setSingleLine();
        mTipTv.setEllipsize(TextUtils.TruncateAt.END);
        mTipTv.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mTipTv, tipParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageState(position);
            }
        });
    }

    /** Pages the given local drawables, decoded within the size bounds and shown with the scale type. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        List<Integer> models = new ArrayList<>();
        mLocalViews = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            Bitmap bitmap = decode(resId, localImageSize);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Not a bitmap (e.g. an XML drawable): shown as it is.
                imageView.setImageResource(resId);
            }
            mLocalViews.add(imageView);
            models.add(resId);
        }
        mModels = models;
        mTips = null;
        refresh();
    }

    /** Pages the models, drawn by the adapter; tips.get(i) is shown under page i. */
    public void setData(List<? extends Object> models, List<String> tips) {
        mLocalViews = null;
        mModels = models == null ? new ArrayList<>() : models;
        mTips = tips;
        refresh();
    }

    /** Draws each model into its page's ImageView. */
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        refresh();
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (mOnPageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(mOnPageChangeListener);
        }
        mOnPageChangeListener = listener;
        if (listener != null) {
            mViewPager.addOnPageChangeListener(listener);
        }
    }

    /** true moves to the next page every few seconds while the banner is on screen. */
    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        restartAutoPlay();
    }

    /**
     * Finds the enter and skip views (id 0 for none) in this banner's parent; the enter view shows
     * on the last page, the skip view on the others, and a click on either calls the delegate.
     */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, final GuideDelegate delegate) {
        View parent = (View) getParent();
        mEnterView = enterResId == 0 ? null : parent.findViewById(enterResId);
        mSkipView = skipResId == 0 ? null : parent.findViewById(skipResId);
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onClickEnterOrSkip();
            }
        };
        if (mEnterView != null) {
            mEnterView.setOnClickListener(listener);
        }
        if (mSkipView != null) {
            mSkipView.setOnClickListener(listener);
        }
        showPageState(mViewPager.getCurrentItem());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private void restartAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlayAble && isAttachedToWindow()) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void refresh() {
        mViewPager.setAdapter(new BannerPagerAdapter());
        showPageState(mViewPager.getCurrentItem());
    }

    /** Shows the page's tip and the guide's enter or skip view. */
    private void showPageState(int position) {
        String tip = mTips != null && position < mTips.size() ? mTips.get(position) : null;
        mTipTv.setText(tip);
        mTipTv.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
        boolean last = position == mModels.size() - 1;
        if (mEnterView != null) {
            mEnterView.setVisibility(last ? VISIBLE : GONE);
        }
        if (mSkipView != null) {
            mSkipView.setVisibility(last ? GONE : VISIBLE);
        }
    }

    private Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, opts);
        int sample = 1;
        while ((opts.outWidth / sample > size.maxWidth || opts.outHeight / sample > size.maxHeight)
                && opts.outWidth / (sample * 2) >= size.minWidth && opts.outHeight / (sample * 2) >= size.minHeight) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeResource(getResources(), resId, opts);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mModels.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = mLocalViews != null ? mLocalViews.get(position) : new ImageView(getContext());
            final Object model = mModels.get(position);
            if (mLocalViews == null && mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, itemView, model, position);
            }
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDelegate != null) {
                        mDelegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                    }
                }
            });
            container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** Draws a model into its page's view. */
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when a page is tapped. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** Told when the guide's enter or skip view is clicked. */
    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }
}
