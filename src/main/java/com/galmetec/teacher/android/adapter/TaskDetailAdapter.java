/*
 * Binds a task's detail list to a RecyclerView. Row 0 is a header showing the task description,
 * and each later row shows one CircleItem: avatar, name, class, text, thumbs-up state, pass state
 * and comments, plus an audio, image-grid or video section picked by the item's type string. Taps
 * are passed to a CirclePresenter (favourite, pass toggle, comment entry), to an ImagePreview
 * dialog, or to VideoPlayActivity. Audio uses shared state: one MediaPlayer field,
 * currentPlayPosition, and two maps keyed by adapter position as a string. Together they let a tap
 * on one row stop another row's playback and reset that row's icon.
 */
package com.galmetec.teacher.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.activity.task.CirclePresenter;
import com.galmetec.teacher.android.activity.task.ImagePagerActivity;
import com.galmetec.teacher.android.adapter.viewholder.AudioViewHolder;
import com.galmetec.teacher.android.adapter.viewholder.CircleViewHolder;
import com.galmetec.teacher.android.adapter.viewholder.ImageViewHolder;
import com.galmetec.teacher.android.adapter.viewholder.VideoViewHolder;
import com.galmetec.teacher.android.model.CircleItem;
import com.galmetec.teacher.android.model.CommentConfig;
import com.galmetec.teacher.android.model.CommentItem;
import com.galmetec.teacher.android.model.PhotoInfo;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.DensityUtil;
import com.galmetec.teacher.android.utils.FriendlyTime;
import com.galmetec.teacher.android.utils.GlideCircleTransform;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.utils.UrlUtils;
import com.galmetec.teacher.android.view.CommentDialog;
import com.galmetec.teacher.android.view.CommentListView;
import com.galmetec.teacher.android.view.ExpandTextView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are offset by HEADVIEW_SIZE, so adapter position p shows the inherited datas entry at index
 * p - 1. For example, position 3 binds datas.get(2).
 */
public class TaskDetailAdapter extends BaseRecycleViewAdapter {
    public static final int TYPE_HEAD = 0; //头部变量
    public static final int HEADVIEW_SIZE = 1;//头部长度

    /**
     * Used for resources, Glide loads, toasts and the dialogs. The activity field below is used
     * only to start VideoPlayActivity.
     */
    private Context context;
    private Activity activity;
    /**
     * Stays null until setCirclePresenter is called. Most click handlers check for null and then
     * do nothing.
     */
    private CirclePresenter presenter;
    /**
     * One player is shared by every audio row. It is null before the first tap, and again after a
     * switch or a failed load.
     */
    MediaPlayer mediaPlayer = null;
    private int currentPlayPosition = -1;//说明还未播放
    /**
     * Holders are keyed by adapter position as a decimal string and stored on every non-header
     * bind. A later bind of the same position overwrites the entry, and nothing here removes
     * entries.
     */
    Map<String, RecyclerView.ViewHolder> viewHolderHashMap = new HashMap<>();
    /**
     * Audio URLs are keyed the same way as the holder map, so a tap handler can look up the URL
     * for its own position.
     */
    Map<String, String> audioMap = new HashMap<>();

    /**
     * Shown in the header row. pID is sent as "pId" in thumb requests and handed to ImagePreview.
     */
    String taskDesc = "";
    String pID;
    /**
     * Data index, not adapter position, of the item whose image preview was last opened.
     * updateDialog reads it.
     */
    private int clickPosition;

    /**
     * Holds the last preview opened. Once set it is never cleared, so updateDialog acts on it even
     * after it is dismissed.
     */
    private ImagePreview imagePreview;

    public TaskDetailAdapter(Context context, Activity activity, String taskID, String taskDesc) {
        this.context = context;
        this.activity = activity;
        this.pID = taskID;
        this.taskDesc = taskDesc;

    }

    /**
     * Must be called before rows are tapped for the presenter-backed actions to take effect.
     */
    public void setCirclePresenter(CirclePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. Other positions map the item type "1", "2" or "3" to
        // view type 1, 2 or 3. Any other type string also returns 0, which onCreateViewHolder
        // treats as the header.
        if (position == TYPE_HEAD) {
            return TYPE_HEAD;
        }
        int type = 0;
        CircleItem item = datas.get(position - 1);
        if ("1".equals(item.getType())) {
            type = 1;
        } else if ("2".equals(item.getType())) {
            type = 2;
        } else if ("3".equals(item.getType())) {
            type = 3;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // All three content types inflate the same item layout. Only the ViewHolder subclass
        // differs, and it decides which media section is used. A viewType outside 0..3 leaves
        // holder null.
        if (viewType == TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.head_circle, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_circle_item, parent, false);
            if (viewType == 1) {
                holder = new AudioViewHolder(view);
            } else if (viewType == 2) {
                holder = new ImageViewHolder(view);
            } else if (viewType == 3) {
                holder = new VideoViewHolder(view);
            }
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // Header rows show only the description. Every other row runs the long branch below.
        if (getItemViewType(position) == 0) {
            HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) viewHolder;
            mHeaderViewHolder.tv_task_decs.setText(taskDesc);
        } else {
            // Converts the adapter position to a data index. Comment and favourite callbacks
            // capture this value.
            final int circlePosition = position - 1;
            final CircleViewHolder holder = (CircleViewHolder) viewHolder;
            final CircleItem circleItem = datas.get(circlePosition);

            final String name = circleItem.getUser().getName();
            int gender = circleItem.getUser().getGender();
            final String classInf = circleItem.getUser().getClassInf();
            final String headUrl = circleItem.getUser().getHeadUrl();
            final String content = circleItem.getContent();
            String createTime = circleItem.getCreateTime();
            JSONArray thumbJsonArray = circleItem.getThumbJsonArray();
            circleItem.getFavorters();
            final List<CommentItem> commentsDatas = circleItem.getComments();
            final boolean hasFavort = circleItem.hasFavort();
            final boolean hasComment = circleItem.hasComment();
            final String contentId1 = circleItem.getContentId();
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new GlideCircleTransform(context));
            // An empty headUrl falls back to a bundled avatar. Gender 0 selects student_0 and any
            // other value selects student_1. A null headUrl reaches equals and throws.
            if (!headUrl.equals("")) {
                GlideUtils.getInstance().load(context, headUrl, holder.headIv, options);
            } else {

                if (gender == 0) {
                    GlideUtils.getInstance().load(context, R.drawable.student_0, holder.headIv, options);

                } else {
                    GlideUtils.getInstance().load(context, R.drawable.student_1, holder.headIv, options);

                }
            }
            holder.nameTv.setText(name);

            // There are three states. If the current user has thumbed the item, the highlighted
            // icon and count (0 when the array is null) show in main_color. If nobody has thumbed
            // it, a label shows instead of a number. Otherwise the plain icon shows the count, so
            // 3 thumbs without the user's gives "3" in teacher_text.
            if (circleItem.isThumb()) {
                holder.ivThumb.setImageResource(R.drawable.thumbup);
                holder.tvThumbNum.setText("" + (thumbJsonArray == null ? 0 : thumbJsonArray.length()));
                holder.tvThumbNum.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            } else if (thumbJsonArray == null || thumbJsonArray.length() == 0) {
                holder.ivThumb.setImageResource(R.drawable.thumbdown);
                holder.tvThumbNum.setText("点赞");
                holder.tvThumbNum.setTextColor(ContextCompat.getColor(context, R.color.teacher_text));
            } else {
                holder.ivThumb.setImageResource(R.drawable.thumbdown);
                holder.tvThumbNum.setText("" + thumbJsonArray.length());
                holder.tvThumbNum.setTextColor(ContextCompat.getColor(context, R.color.teacher_text));
            }

            holder.classInfTv.setText(classInf);

            //内容
            if (!TextUtils.isEmpty(content)) {
                // Expansion state is kept on the CircleItem, not the view. A recycled view
                // rebinding this item then restores whether the text was expanded.
                holder.contentTv.setExpand(circleItem.isExpand());
                holder.contentTv.setExpandStatusListener(new ExpandTextView.ExpandStatusListener() {
                    @Override
                    public void statusChange(boolean isExpand) {
                        circleItem.setExpand(isExpand);
                    }
                });
                holder.contentTv.setText(UrlUtils.formatUrlString(content));
            }
            // content == null and "" both hide the text view. The margin switch further down tests
            // only for null, so an empty string takes its "has content" branch.
            holder.contentTv.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            //多媒体
            int viewType = holder.viewType;
            // Passed value 0 shows the "not agreed" icon and text. Any nonzero value shows the
            // passed state in main_color.
            if (circleItem.getPassed() == 0) {
                holder.adopt_btn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.teacher_adopt_no));
                holder.adopt_tv.setText(context.getString(R.string.verify_dis_agree));
                holder.adopt_tv.setTextColor(ContextCompat.getColor(context, R.color.teacher_text));
            } else {
                holder.adopt_btn.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.teacher_adopt));
                holder.adopt_tv.setText(context.getString(R.string.verify_passed));
                holder.adopt_tv.setTextColor(ContextCompat.getColor(context, R.color.main_color));
            }

            if (hasComment) {
                final String contentId = contentId1;
                // Tapping a comment written by the logged-in user (ids compared with
                // HttpUtils.getId()) opens CommentDialog. Any other comment opens a reply box for
                // that comment through the presenter.
                holder.commentList.setOnItemClickListener(new CommentListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(int commentPosition) {
                        CommentItem commentItem = commentsDatas.get(commentPosition);
                        if (HttpUtils.getId().equals(commentItem.getUser().getId())) {
                            CommentDialog dialog = new CommentDialog(context, presenter, commentItem, circlePosition, commentPosition, contentId);
                            dialog.show();
                        } else {
                            if (presenter != null) {
                                CommentConfig config = new CommentConfig();
                                config.circlePosition = circlePosition;
                                config.commentPosition = commentPosition;
                                config.commentType = CommentConfig.Type.REPLY;
                                config.replyUser = commentItem.getUser();
                                presenter.showEditTextBody(config, contentId);
                            }
                        }
                    }
                });
                holder.commentList.setDatas(commentsDatas);
                holder.commentList.setVisibility(View.VISIBLE);
                holder.digCommentBody.setVisibility(View.VISIBLE);
                // With comments, this label shows their count. Without them it shows the plain
                // "comment" string.
                holder.sns_num.setText("" + (commentsDatas == null ? 0 : commentsDatas.size()));
            } else {
                holder.commentList.setVisibility(View.GONE);
                holder.digCommentBody.setVisibility(View.GONE);
                holder.sns_num.setText(context.getString(R.string.comment));
            }
            // The divider appears only when both favourites and comments are shown, to separate
            // the two blocks.
            holder.digLine.setVisibility(hasFavort && hasComment ? View.VISIBLE : View.GONE);

            // createTime is formatted as a relative time by FriendlyTime.
            holder.tvPublishTime.setText(FriendlyTime.getFriendlytime(createTime));
            final String contentId = contentId1;
            holder.tvThumbNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JSONObject jsonObject = null;
                    // The request body carries pId, cId, the current user id and type 1. If either
                    // pID or contentId is null no body is built and no request is sent. The item's
                    // current isThumb is passed so the presenter knows which way to toggle.
                    if (pID != null && contentId != null) {
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("pId", pID);
                            jsonObject.put("cId", contentId);
                            jsonObject.put("id", HttpUtils.getId());
                            jsonObject.put("type", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null) {
                        presenter.dealFavort(circlePosition, HttpUtils.getId(), circleItem.isThumb(), jsonObject, context);
                    }
                }
            });


            // The icon and the count text run the same favourite logic, so either one can be
            // tapped.
            holder.ivThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSONObject jsonObject = null;
                    if (pID != null && contentId != null) {
                        jsonObject = new JSONObject();
                        try {
                            jsonObject.put("pId", pID);
                            jsonObject.put("cId", contentId);
                            jsonObject.put("id", HttpUtils.getId());
                            jsonObject.put("type", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    if (jsonObject != null) {
                        presenter.dealFavort(circlePosition, HttpUtils.getId(), circleItem.isThumb(), jsonObject, context);
                    }
                }
            });
            holder.adopt_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (presenter != null) {
                        // This passes the adapter position (data index + 1), not circlePosition.
                        // The text next to the button does the same.
                        presenter.updatePassed(position, circleItem, context);
                    }
                }
            });
            holder.adopt_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        presenter.updatePassed(position, circleItem, context);
                    }
                }
            });

            holder.snsBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A PUBLIC comment config has no commentPosition or replyUser, unlike the
                    // reply path above.
                    if (presenter != null) {
                        CommentConfig config = new CommentConfig();
                        config.circlePosition = circlePosition;
                        config.commentType = CommentConfig.Type.PUBLIC;
                        presenter.showEditTextBody(config, contentId);
                    }
                }
            });

            // Registering the holder lets a later tap on another audio row find this row's icon
            // when it stops this row's player.
            viewHolderHashMap.put(position + "", holder);
            switch (viewType) {
                case 1:
                    // For audio, a null content adds an 8dp top margin so the media block does not
                    // sit against the header. Both cases keep a 4dp bottom margin.
                    if (content == null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, DensityUtil.dip2px(context, 8f), 0, DensityUtil.dip2px(context, 4f));
                        holder.viewStub.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 4f));
                        holder.viewStub.setLayoutParams(lp);
                    }
                    if (holder instanceof AudioViewHolder) {
                        final String audioUrl = circleItem.getAudioUrl();

                        // The URL is stored per position so the tap handler can read it by the
                        // same key it compares with currentPlayPosition.
                        audioMap.put("" + position, audioUrl);

                        // The duration is multiplied by 1000 before formatting, so a value of 75
                        // is passed as 75000. A duration of 0 leaves the time text as it was.
                        if (circleItem.getAudioDuration() != 0) {
                            ((AudioViewHolder) holder).tv_audio_time.setText(StampToDateUtils.durationToMinSec(circleItem.getAudioDuration() * 1000));
                        }
                        ((AudioViewHolder) holder).auidoBody.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A second tap on the row already loaded toggles pause and play on
                                // the existing player without reloading.
                                if (currentPlayPosition == position) {
                                    playAudio((AudioViewHolder) holder);
                                } else {
                                    // The old player is paused and released before the new one is
                                    // made. The old row's icon is reset through the holder map,
                                    // because that row is not the one being bound here.
                                    if (mediaPlayer != null) {
                                        mediaPlayer.pause();
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                        Iterator iterator = viewHolderHashMap.entrySet().iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry entry = (Map.Entry) iterator.next();
                                            String key = (String) entry.getKey();
                                            if (("" + currentPlayPosition).equals(key)) {
                                                Bitmap bitmapp = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_play);
                                                ((AudioViewHolder) viewHolderHashMap.get(key)).ivAudio.setImageBitmap(bitmapp);
                                            }
                                        }
                                    }
                                    // The position is recorded before loading starts. If audioMap
                                    // has no URL for it, the player stays empty and later taps on
                                    // this row reach playAudio on an unprepared player.
                                    mediaPlayer = new MediaPlayer();
                                    currentPlayPosition = position;
                                    if (audioMap.containsKey("" + position)) {
                                        String url = audioMap.get("" + position);
                                        // The holder bound to this position is passed, and its
                                        // icon is the one updated when playback starts and ends.
                                        initMediaPlayer(url, viewHolder);
                                    }
                                }
                            }
                        });
                    }

                    break;
                case 2:
                    // Image rows get only an 8dp top margin when content is null and no margins
                    // otherwise.
                    if (content == null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, DensityUtil.dip2px(context, 8f), 0, 0);
                        holder.viewStub.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        holder.viewStub.setLayoutParams(lp);
                    }
                    if (holder instanceof ImageViewHolder) {
                        final List<PhotoInfo> photos = circleItem.getPhotos();
                        if (photos != null && photos.size() > 0) {
                            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                            imageViewHolder.tvMarkAlert.setVisibility(View.VISIBLE);
                            imageViewHolder.mGvTaskIv.setVisibility(View.VISIBLE);
                            // Only the URL strings are taken from the photos. They feed both the
                            // grid and the preview.
                            final List<String> photoUrls = new ArrayList<>();

                            for (PhotoInfo photo : photos) {
                                photoUrls.add(photo.url);
                            }

                            ImageGridAdapter imageAdapter = new ImageGridAdapter(context, photoUrls, 1);
                            imageViewHolder.mGvTaskIv.setAdapter(imageAdapter);

                            imageViewHolder.mGvTaskIv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    new ImagePagerActivity.ImageSize(view.getMeasuredWidth(), view.getMeasuredHeight());

                                    // A preview needs the tapped photo's URL, the task id, the
                                    // content id and a network connection. Offline, only a toast
                                    // appears.
                                    if (photos.get(position).url != null && pID != null && contentId != null) {
                                        if (NetworkUtils.isNetworkAvailable(context)) {
                                            // Records the data index so updateDialog can reload
                                            // this item's remarks and photos into the open
                                            // preview.
                                            clickPosition = circlePosition;
                                            imagePreview = new ImagePreview(context, position, photoUrls);
                                            imagePreview.setEditVisible(true);
                                            imagePreview.setpId(pID);
                                            imagePreview.setcId(contentId);
                                            imagePreview.setRemarks(circleItem.getRemarksJsonArray().toString());
                                            imagePreview.show();
                                        } else {
                                            MyToastUtil.showToast(context.getString(R.string.net_error));
                                        }

                                    }
                                }
                            });

                        } else {
                            // Without photos both the mark hint and the grid are hidden, so a
                            // recycled holder does not show another item's images.
                            ImageViewHolder imageAdapter = (ImageViewHolder) holder;
                            imageAdapter.tvMarkAlert.setVisibility(View.GONE);
                            imageAdapter.mGvTaskIv.setVisibility(View.GONE);
                        }
                    }


                    break;
                case 3:
                    // Video rows use 6dp/2dp margins without content and an 8dp bottom margin with
                    // it.
                    if (content == null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, DensityUtil.dip2px(context, 6f), 0, DensityUtil.dip2px(context, 2f));
                        holder.viewStub.setLayoutParams(lp);
                    } else {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.viewStub.getLayoutParams();
                        lp.setMargins(0, 0, 0, DensityUtil.dip2px(context, 8f));
                        holder.viewStub.setLayoutParams(lp);
                    }
                    if (holder instanceof VideoViewHolder) {
                        // A missing cover URL shows the bundled error image with the rect error
                        // options.
                        if (circleItem.getVideoImgUrl() != null) {
                            GlideUtils.getInstance().load(context, circleItem.getVideoImgUrl(), ((VideoViewHolder) holder).ivVideoCover);
                        } else {
                            GlideUtils.getInstance().load(context, R.drawable.loadingerror, ((VideoViewHolder) holder).ivVideoCover, GlideOpitionUtils.getWrongRectOptions(context));
                        }
                        ((VideoViewHolder) holder).ivVideoCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Playback happens in a separate activity, which gets the raw
                                // video URL as the "videoUrl" extra. Offline, only a toast
                                // appears.
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                                    intent.putExtra("videoUrl", circleItem.getVideoUrl());
                                    activity.startActivity(intent);
                                } else {
                                    MyToastUtil.showToast(context.getString(R.string.net_error));
                                }
                            }
                        });
                    }
                    break;
            }
        }

    }


    //刷新已打开的图片预览中的批注和图片
    public void updateDialog(int index) {

        // Reloads the remarks of the item at clickPosition into the open preview. The photo list
        // is replaced only when the item still has photos. showRemarks then redraws.
        if (imagePreview != null) {
            CircleItem item = datas.get(clickPosition);
            List<PhotoInfo> photos = item.getPhotos();
            imagePreview.setRemarks(item.getRemarksJsonArray().toString());
            List<String> photoUrls = new ArrayList<>();
            if (photos != null && photos.size() > 0) {
                for (PhotoInfo photo : photos) {
                    photoUrls.add(photo.url);
                }
                imagePreview.setPhotoList(photoUrls);
            }
            imagePreview.showRemarks();
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the header. An empty datas list still gives a count of 1.
        return datas.size() + HEADVIEW_SIZE;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {

        super.onViewAttachedToWindow(holder);
    }

    /**
     * Holds only the description view of the header layout.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_task_decs;

        public HeaderViewHolder(View view) {
            super(view);
            tv_task_decs = (TextView) view.findViewById(R.id.tv_task_desc);
        }

    }

    /**
     * Preparation is asynchronous. Playback starts from onPrepared, and the play icon is restored
     * when the clip completes. An IOException from setDataSource is logged, the player is released
     * and no row is marked as loaded.
     */
    private void initMediaPlayer(String url, RecyclerView.ViewHolder mViewHolder) {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_play);
                (((AudioViewHolder) mViewHolder).ivAudio).setImageBitmap(bitmap);
            }
            // The stored URL goes through CDNUtils before use, so the player loads the CDN form,
            // not the raw value.
            mediaPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(url));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A freshly prepared player is not playing, so playAudio starts it and
                    // switches the icon to pause.
                    playAudio((AudioViewHolder) mViewHolder);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_play);
                    ((AudioViewHolder) mViewHolder).ivAudio.setImageBitmap(bitmap);
                    ((AudioViewHolder) mViewHolder).ivAudio.setImageBitmap(bitmap);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed load the player is released and the position reset. The next tap on
            // any row takes the new-player path.
            mediaPlayer.release();
            mediaPlayer = null;
            currentPlayPosition = -1;
        }

    }

    private void playAudio(AudioViewHolder holder) {
        // The network is checked before every toggle, pausing included. Offline, tapping a playing
        // row shows a toast and leaves it playing.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // One method toggles the state: a playing player is paused and shows the play icon,
            // otherwise it starts and shows the pause icon.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_play);
                holder.ivAudio.setImageBitmap(bitmap);
            } else {
                mediaPlayer.start();
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_pause);
                holder.ivAudio.setImageBitmap(bitmap);
            }
        } else {
            MyToastUtil.showToast(context.getString(R.string.net_error));
        }

    }

    public void cleanMediaPlay() {
        // Pauses without releasing, and keeps currentPlayPosition. A later tap on the same row
        // resumes from the paused point.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.task_media_play);
            // The icon is reset only when a holder was stored for the current position. With
            // currentPlayPosition -1 the lookup finds nothing.
            if (viewHolderHashMap.get("" + currentPlayPosition)!=null && ((AudioViewHolder) viewHolderHashMap.get("" + currentPlayPosition)).ivAudio!=null) {
                ((AudioViewHolder) viewHolderHashMap.get("" + currentPlayPosition)).ivAudio.setImageBitmap(bitmap);
            }
        }
    }

    public void setCurrentPlayPosition() {
        // With -1 the next audio tap never matches the old row, so even the same row releases the
        // paused player and loads a new one.
        currentPlayPosition = -1;
    }
}
