/*
 * Backs a grid of local picture and video files in which the user ticks items to attach, and keeps
 * the ticked items in its own list. Each cell is a square image. Tapping the picture or its check
 * mark runs the same selection rule. That rule locks the selection to one media kind, "image" or
 * "video", from the first pick until the list is empty again. Videos are limited to one, pictures
 * to the max given by setMax, and below Android 5.0 to one item overall. After each accepted
 * toggle it redraws that cell and posts a SelectPictureNumEvent telling whether anything is
 * selected.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.event.SelectPictureNumEvent;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPictureAdapter extends CommonAdapter<FileItem> {

    //gridview的列表选择列表
    private Context context;
    /**
     * Ticked files in the order they were ticked. Cells are drawn as marked when contains() finds
     * them here, so FileItem equality decides the check mark.
     */
    private List<FileItem> selectList;
    /**
     * Side of each square cell in pixels, a quarter of the screen width; for example, 270 on a
     * 1080-pixel-wide screen.
     */
    private int itemWidth;
    // 限定选中的数量
    private int max = 9;

    /**
     * Locked media kind: "image", "video", or empty while no kind has been chosen yet.
     */
    private String selectType;

    public SelectPictureAdapter(Context context, int layoutId, List<FileItem> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.selectList = new ArrayList<>();
        this.itemWidth = ScreenUtils.getScreenWidth() / 4;
        this.selectType = "";
    }

    @Override
    protected void convert(final ViewHolder holder, final FileItem file, final int position) {

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

        holder.getView(R.id.item_select_picture_iv).setLayoutParams(layoutParams);

        GlideUtils.getInstance().load(context, file.path, (ImageView) holder.getView(R.id.item_select_picture_iv), RequestOptions.centerCropTransform());

        holder.setOnClickListener(R.id.item_select_picture_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a file of the other kind while a kind is locked only shows a toast
                // naming the kind already chosen. Otherwise the toggle runs.
                if (!StringUtils.isEmpty(selectType) && !StringUtils.equals(selectType, file.type == FileItem.Type.Image ? "image" : "video"))
                    MyToastUtil.showToast(mContext.getString(R.string.has_selected) + (StringUtils.equals("image", selectType) ? mContext.getString(R.string.photo) : mContext.getString(R.string.video)));
                else
                    selectClick(holder, file, position);
            }
        });

        holder.setOnClickListener(R.id.item_select_picture_check_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(selectType) && !StringUtils.equals(selectType, file.type == FileItem.Type.Image ? "image" : "video"))
                    MyToastUtil.showToast(mContext.getString(R.string.has_selected) + (StringUtils.equals("image", selectType) ? mContext.getString(R.string.photo) : mContext.getString(R.string.video)));
                else
                    selectClick(holder, file, position);
            }
        });

        // The check mark follows membership in selectList, so the notifyItemChanged after a toggle
        // redraws it in the new state.
        if (selectList.contains(file))
            holder.setImageResource(R.id.item_select_picture_check_iv, R.drawable.marked);
        else
            holder.setImageResource(R.id.item_select_picture_check_iv, R.drawable.nomarke);

        if (0 == file.duration) {
            holder.setVisible(R.id.item_select_picture_duration_tv, false);
        } else {
            holder.setVisible(R.id.item_select_picture_duration_tv, true);
            // The duration is in milliseconds. For example, 125000 gives 125000/60000 = 2 minutes
            // and 125 % 60 = 5 seconds, shown as "02:05". A zero duration hides the label.
            holder.setText(R.id.item_select_picture_duration_tv, String.format("%02d:%02d", file.duration / 60000, file.duration / 1000 % 60));
        }
    }

    private void selectClick(ViewHolder holder, FileItem file, int position) {

        // The first pick on an empty selection fixes the kind before the limits below are checked
        // against it.
        if (0 == selectList.size()) {

            selectType = FileItem.Type.Image == file.type ? "image" : "video";
        }
        // 安卓5.0以下一次只允许选择一项
        if (selectList.size() > 0 && !selectList.contains(file) && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            MyToastUtil.showToast("安卓5.0以下系统，一次只能选择一张图片");
            return;
        }

        //切换选中状态
        if (selectList.contains(file)) {

            selectList.remove(file);

            // Unticking the last item unlocks the kind, so the next tap may choose either pictures
            // or a video.
            if (0 == selectList.size()) {
                selectType = "";
            }
        } else {
            // Only one video may be ticked; a second video tap just shows the limit toast.
            if (StringUtils.equals("video", selectType) && selectList.size() >= 1) {
                MyToastUtil.showToast(mContext.getString(R.string.at_most_select) + "1" + mContext.getString(R.string.video));
                return;
            }
            if (0 != max) {
                // For example, with max 9 and nine pictures ticked, a tenth tap only shows the
                // limit toast.
                if (StringUtils.equals("image", selectType) && selectList.size() >= max) {
                    MyToastUtil.showToast(mContext.getString(R.string.at_most_select) + max + mContext.getString(R.string.photo));
                    return;
                }
            } else {
                // With max at zero a picture is never added, and the kind lock is cleared again.
                if (StringUtils.equals("image", selectType)) {
                    selectType = "";
                    MyToastUtil.showToast("还能选择0张图片");
                    return;
                }
            }

            selectList.add(file);
        }

        notifyItemChanged(position);
        // Tells subscribers whether at least one item is now selected.
        EventBus.getDefault().post(new SelectPictureNumEvent(null != selectList && selectList.size() > 0));
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later toggles.
     */
    public List<FileItem> getSelectList() {
        return selectList;
    }


    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    /**
     * Caps how many pictures can be ticked. Zero blocks pictures entirely.
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Presets the locked kind; for example, "image" refuses videos from the start. An empty string
     * leaves the choice to the first pick.
     */
    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }
}
