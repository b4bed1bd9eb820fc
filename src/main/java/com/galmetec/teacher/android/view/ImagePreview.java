/*
 * Shows a list of image URLs in a full-screen dialog, with one zoomable PinchImageView per
 * ViewPager page, each wrapped in a FrameLayout. The constructor has to build those pages before
 * initView runs, because initView sets the content view, counter, pager and buttons only when
 * there is at least one page. Audio remarks given to setRemarks are parsed into AudioComment
 * entries and laid over the current page as AudioEditLayout views at percentage positions. They
 * are redrawn when the pager's scroll state changes or zoom returns to scale 1, and removed while
 * zoomed. The currentSelect field follows page selection and drives the counter, download, edit
 * and overlays.
 */
package com.galmetec.teacher.android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.task.ImageEdit2Activity;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AudioComment;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreview extends Dialog {

    private PagerAdapter adapter;
    private List<String> photoList;
    /**
     * Pages are in photoList order. Child 0 of each frame is its PinchImageView, and any later
     * children are remark overlays.
     */
    private List<FrameLayout> photoViewList;
    private Context context;
    private int currentSelect;//当前查看的图片
    private ViewPager preview_image_vp;
    private TextView preview_image_tv, preview_image_edit_tv;
    private ImageView preview_image_download_iv;
    private RelativeLayout preview_image_download_rl;
    /**
     * These stay empty until set, and are sent unchanged as extras when the edit button opens
     * ImageEdit2Activity.
     */
    private String pId = "";
    private String cId = "";
    private String remarks = "";
    /**
     * Starts empty, so showRemarks and addRemarks do nothing until setRemarks parses remarks.
     */
    private List<AudioComment> audioCommentList = new ArrayList<>();

    public ImagePreview(final Context context, int currentSelect, List<String> photoList) {
        super(context, R.style.image_preview);
        this.context = context;
        this.photoList = photoList;
        this.currentSelect = currentSelect;

        // initImages must come first because initView reads photoViewList. With a null or empty
        // photoList, that list stays null or empty, so no content view is set and the view fields
        // stay null.
        initImages();
        initView(currentSelect);
        fullScreen();
    }

    /**
     * Swaps the list but reloads only the page at currentSelect, with fitCenter and a placeholder.
     * Other pages keep their images from the old list, and the page count stays the size of
     * photoViewList.
     */
    public void setPhotoList(List<String> photoList){
        this.photoList = photoList;
        FrameLayout frameLayout = photoViewList.get(currentSelect);
        PinchImageView imageView = (PinchImageView) frameLayout.getChildAt(0);
        RequestOptions options=new RequestOptions();
        options.fitCenter().placeholder(R.drawable.ic_no_task_list);
        GlideUtils.getInstance().load(context, photoList.get(currentSelect), imageView, options);
    }

    public List<FrameLayout> getPhotoViewList() {
        return photoViewList;
    }

    private void fullScreen() {
        // Lets the content extend under the status bar; with the setLayout call below, the window
        // fills the screen.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置dialog的样式,1:背景半透明
     */
    public void setType(int type) {
        // Only type 1 changes the window; any other value leaves it as it is.
        if (1 == type) {
            //设置背景透明度
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.dimAmount = 0.5f; //0是全透明
            this.getWindow().setAttributes(lp);
        }
    }

    public void setEditVisible(boolean visible){
        // preview_image_edit_tv is looked up only in initView, so this needs a non-empty photo
        // list.
        preview_image_edit_tv.setVisibility(visible ? View.VISIBLE:View.GONE);
    }

    private void initView(int currentSelect) {
        if (photoViewList != null && photoViewList.size() > 0) {
            setContentView(R.layout.preview_image);
            preview_image_vp = findViewById(R.id.preview_image_vp);
            preview_image_tv = findViewById(R.id.preview_image_tv);
            preview_image_edit_tv = findViewById(R.id.preview_image_edit_tv);
            preview_image_download_iv = findViewById(R.id.preview_image_download_iv);
            preview_image_download_rl = findViewById(R.id.preview_image_download_rl);
            // The counter shows only with two or more pages, as "current/total": currentSelect 0
            // out of 3 images reads "1/3".
            preview_image_tv.setVisibility(photoViewList.size() > 1 ? View.VISIBLE : View.GONE);
            preview_image_tv.setText(String.format("%s/%s", currentSelect + 1, photoList.size()));
            adapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return photoViewList.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {//显示item时调用
                    container.addView(photoViewList.get(position));
                    return photoViewList.get(position);//返回用于比较是否是同一个item
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {//就是Item消失时调用
                    container.removeView(photoViewList.get(position));
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {//前一个参数代表当前View,后一个参数代表instantiateItem()方法返回的数据集对象,返回true代表是同一个item
                    return view == object;
                }
            };
            preview_image_vp.setAdapter(adapter);
            // Called after setAdapter so that the pager can open on the requested page.
            preview_image_vp.setCurrentItem(currentSelect);
            preview_image_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Writes the dialog's field rather than a local, so the download, edit and
                    // overlay code follow the visible page.
                    ImagePreview.this.currentSelect = i;
                    preview_image_tv.setText(String.format("%s/%s", i + 1, photoList.size()));
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    // Runs on every state change (dragging, settling, idle) and redraws the
                    // overlays of the page now at currentSelect.
                    showRemarks();
                }
            });
            adapter.notifyDataSetChanged();
            setCancelable(true);
            preview_image_download_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saves to the external storage path under "/iTeacher", with the file named after
                    // the last part of the URL.
                    ENet.download(context, CDNUtils.getInstance().getCdnUrl(photoList.get(ImagePreview.this.currentSelect)), new FileCallback(
                            SDCardUtils.getSDCardPathByEnvironment() + "/iTeacher",
                            FileUtils.getFileName(photoList.get(ImagePreview.this.currentSelect))) {
                        @Override
                        public void onSuccess(Response<File> response) {
                            // Only HTTP 200 counts as saved; any other code reaching onSuccess
                            // shows the failure toast.
                            if (response.code() == 200) {
                                MyToastUtil.showToast(context.getString(R.string.pic_has_saved));
                            } else {
                                MyToastUtil.showToast(context.getString(R.string.download_fail));
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            super.onError(response);
                            MyToastUtil.showToast(context.getString(R.string.download_fail));
                        }

                    });
                }
            });
            preview_image_edit_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The edit screen gets the current URL and index, plus the pId, cId and raw
                    // remarks set on this dialog.
                    Intent intent = new Intent(context, ImageEdit2Activity.class);
                    intent.putExtra("image", photoList.get(ImagePreview.this.currentSelect));
                    intent.putExtra("pId", pId);
                    intent.putExtra("cId", cId);
                    intent.putExtra("index", ImagePreview.this.currentSelect);
                    intent.putExtra("remarks", remarks);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Rebuilds the pages from photoList, reusing the same list object on later calls; a null
     * photoList leaves photoViewList untouched.
     */
    private void initImages() {
        if(photoList == null){
            return;
        }
        if (photoViewList == null) {
            photoViewList = new ArrayList<>();
        } else {
            photoViewList.clear();
        }
        for (String item : photoList) {
            FrameLayout frameLayout = new FrameLayout(context);
            PinchImageView imageView = new PinchImageView(context);
            GlideUtils.getInstance().load(context, item, imageView, RequestOptions.fitCenterTransform());
            imageView.addOuterMatrixChangedListener(new PinchImageView.OuterMatrixChangedListener() {
                @Override
                public void onOuterMatrixChanged(PinchImageView pinchImageView) {
                    Matrix matrix = PinchImageView.MathUtils.matrixTake();
                    pinchImageView.getCurrentImageMatrix(matrix);
                    float[] values = new float[9];
                    matrix.getValues(values);
                    // Compares the horizontal scale exactly with 1: overlays are drawn only at
                    // that scale and removed at any other. Both calls act on the page at
                    // currentSelect, which need not be the page whose matrix changed.
                    if (1 == values[Matrix.MSCALE_X]) {
                        showRemarks();
                    } else {
                        removeRemarks();
                    }
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the image closes the dialog.
                    dismiss();
                }
            });
            frameLayout.addView(imageView);
            photoViewList.add(frameLayout);
        }
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Keeps the raw string for the edit screen, parses it into audioCommentList and lays overlays
     * on the current page. When at least one comment results, photoViewList must already hold that
     * page.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
        audioCommentList = AudioComment.arrayAudioCommentFromData(remarks);
        addRemarks();
    }

    /**
     * Overlay positions need the frame and image sizes, so placement waits for the next global
     * layout, while old overlays (children after index 0) are removed at once. The listener
     * removes itself after its first call, so if the frame still has zero width or height at that
     * point, no overlays are added.
     */
    private void addRemarks() {
        if (audioCommentList != null && audioCommentList.size() > 0) {
            final FrameLayout frameLayout = photoViewList.get(currentSelect);
            if (frameLayout.getChildCount() > 1) {
                frameLayout.removeViews(1, frameLayout.getChildCount() - 1);
            }
            frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (frameLayout.getWidth() > 0 && frameLayout.getHeight() > 0) {
                        for (AudioComment item : audioCommentList) {
                            // Only comments whose index matches the current page and whose type is
                            // 2 get an overlay.
                            if (currentSelect == item.index && 2 == item.type) {
                                frameLayout.addView(createAudioEditLayout(item, frameLayout));
                            }
                        }
                    }
                    //这一步极其关键，一定要移除，否则内部的onGlobalLayout就会一直回调，占用大量资源
                    frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Uses the same filter as addRemarks but runs at once, with whatever size the frame and image
     * have now. Clearing the children after index 0 first keeps repeated calls from stacking
     * duplicates.
     */
    public void showRemarks() {
        if (audioCommentList != null && audioCommentList.size() > 0) {
            FrameLayout frameLayout = photoViewList.get(currentSelect);
            if (frameLayout.getChildCount() > 1) {
                frameLayout.removeViews(1, frameLayout.getChildCount() - 1);
            }
            for (AudioComment item : audioCommentList) {
                if (currentSelect == item.index && 2 == item.type) {
                    frameLayout.addView(createAudioEditLayout(item, frameLayout));
                }
            }
        }
    }

    private void removeRemarks() {
        // Checks the index against the page list size before removing overlays.
        if (currentSelect < photoViewList.size()) {
            FrameLayout frameLayout = photoViewList.get(currentSelect);
            if (frameLayout.getChildCount() > 1) {
                frameLayout.removeViews(1, frameLayout.getChildCount() - 1);
            }
        }
    }

    /**
     * Places the overlay relative to child 0: x and y are percentages of the image's width and
     * height, added to its left and top. With left 0, width 1080 and x 25, leftMargin = 0 + 25 *
     * 1080 / 100 = 270; multiplying before dividing keeps integer precision.
     */
    private AudioEditLayout createAudioEditLayout(AudioComment audioComment, FrameLayout frameLayout) {
        PinchImageView imageView = (PinchImageView) frameLayout.getChildAt(0);
        AudioEditLayout mAudioEditLayout = new AudioEditLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Log.d("locate_image_left", "" + imageView.getWidth());
        Log.d("locate_image_top", "" + imageView.getHeight());
        layoutParams.leftMargin = imageView.getLeft() + audioComment.x * imageView.getWidth() / 100;
        layoutParams.topMargin = imageView.getTop() + audioComment.y * imageView.getHeight() / 100;
        mAudioEditLayout.setLayoutParams(layoutParams);

        if (audioComment != null || !StringUtils.isEmpty(audioComment.content)) {
            mAudioEditLayout.setAudioPath(audioComment.content);
            mAudioEditLayout.setDeleteVisible(false);
        }
        return mAudioEditLayout;
    }
}
