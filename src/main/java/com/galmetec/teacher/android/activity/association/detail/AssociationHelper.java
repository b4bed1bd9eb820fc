/*
 * Builds the detail views of an association post and sends new comments to the server.
 * contentFragmentImages lays the post's assets out three per row: images load through Glide and
 * open a swipeable preview, videos show a cover that opens VideoPlayActivity, and audio shows a
 * play icon plus a duration label, with taps posted on EventBus. contentFragmentComments renders
 * each comment as coloured HTML text; tapping a comment whose id matches HttpUtils.getId() offers
 * deletion, and tapping any other comment posts a KeyboardEvent so the screen can open a reply
 * box. comments posts the typed text, appends it to the local AssociationDetail on a 200 response
 * and posts AssociationRefreshEvent before forwarding the result to the caller's callback.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.event.AssociationAudioEvent;
import com.galmetec.teacher.android.event.AssociationRefreshEvent;
import com.galmetec.teacher.android.event.KeyboardEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AssociationDetail;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.ImagePreview;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationHelper {
    /**
     * Items per row: rowIndex = i / COLUMN, so assets 0–2 go into row 0 and assets 3–5 into row 1.
     */
    public static final int COLUMN = 3;

    /**
     * Returns without touching the container when it is null or the asset list is null or empty;
     * otherwise it clears the container first, so calling it again rebuilds the grid instead of
     * appending to it. playPosion is not used for layout and is only copied into each audio tap
     * event.
     */
    public static void contentFragmentImages(final Context context, LinearLayout llImages
            , List<AssociationDetail.AssetsEntity> asses, int playPosion) {
        if (llImages == null) {
            return;
        }

        if (asses == null || asses.size() <= 0) {
            return;
        }

        llImages.removeAllViews();

        final List<String> imageList = new ArrayList<>();

        // Row layouts are created lazily and looked up by row index, so each row is added to the
        // container exactly once, in asset order.
        Map<Integer, LinearLayout> rowsViews = new HashMap<>();

        // With 5 assets, i = 0..2 fill row 0 and i = 3..4 fill row 1, leaving the second row with
        // two cells.
        for (int i = 0; i < asses.size(); i++) {
            int rowIndex = i / COLUMN;
            LinearLayout rowContent = null;
            if (!rowsViews.containsKey(rowIndex) || rowsViews.get(rowIndex) == null) {
                LinearLayout rowLayout = new LinearLayout(context);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT//
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                // Rows get 5dp of padding left and right and 10dp on top, which separates
                // consecutive rows vertically.
                rowLayout.setPadding(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), 0);// 设置间距
                rowLayout.setLayoutParams(rowParam);
                llImages.addView(rowLayout);
                rowsViews.put(rowIndex, rowLayout);
            }

            rowContent = rowsViews.get(rowIndex);

            ImageView photo = new ImageView(context);
            photo.setScaleType(ImageView.ScaleType.FIT_XY);
            // Position this asset would take in imageList, read before it is added, so the click
            // listener can capture it.
            final int p = imageList.size();

            // Square thumbnail side: a third of the screen width minus 30dp. On a 1080 px screen
            // at density 3, that is 360 − 90 = 270 px.
            int size = ScreenUtils.getScreenWidth() / 3 - SizeUtils.dp2px(30);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each cell gets a 12dp left margin, which spaces the items within a row.
            params.setMargins(SizeUtils.dp2px(12), 0, 0, 0);
            photo.setLayoutParams(params);

            AssociationDetail.AssetsEntity assetsModel = asses.get(i);
            // Any type other than image, video or audio only gets the blank photo view added
            // below.
            if (StringUtils.equals("image", assetsModel.type)) {

                GlideUtils.getInstance().load(context,assetsModel.url, photo, RequestOptions.centerCropTransform());
                // The URL is appended after p is read, so p counts image assets only. For the
                // types [image, video, image], the two images get p = 0 and p = 1, matching their
                // slots in imageList.
                imageList.add(assetsModel.url);

                photo.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // imageList is shared by every listener and keeps growing during the loop,
                        // so by the time of a tap it holds every image URL in the post.
                        ImagePreview imagePreview = new ImagePreview(context, p, imageList);
                        imagePreview.show();
                    }
                });
            } else if (StringUtils.equals("video", assetsModel.type)) {// 这里有两个 view 一个是显示播放的图标

                // A video cell stacks the cover image and a 40dp play icon centred on top of it.
                RelativeLayout rlContainer = new RelativeLayout(context);
                LinearLayout.LayoutParams rlContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                ImageView videoPlay = new ImageView(context);
                ImageView videoImage = new ImageView(context);

                RelativeLayout.LayoutParams videoImageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                RelativeLayout.LayoutParams videoPlayParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(40), SizeUtils.dp2px(40));
                videoPlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 居中播放

                videoPlay.setLayoutParams(videoPlayParams);
                videoImage.setLayoutParams(videoImageParams);
                videoImage.setScaleType(ImageView.ScaleType.FIT_XY);


                // The cover is loaded from the asset's own url, relying on Glide to produce a
                // frame from it.
                GlideUtils.getInstance().load(context,assetsModel.url, videoImage, RequestOptions.fitCenterTransform());// 查看视频封面

                videoPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.click_play));

                // Only the cover takes the tap; it hands the asset url to VideoPlayActivity under
                // the "videoUrl" extra.
                videoImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(context, VideoPlayActivity.class);
                        intent.putExtra("videoUrl", assetsModel.url);
                        context.startActivity(intent);
                    }
                });

                rlContainer.addView(videoImage);
                rlContainer.addView(videoPlay);

                // The unused photo view is still added at the end of the loop, so it is hidden to
                // keep it from taking space.
                photo.setVisibility(View.GONE);
                rlContainer.setLayoutParams(rlContainerParams);
                rowContent.setLayoutParams(rlContainerParams);
                rowContent.addView(rlContainer);
            } else if (StringUtils.equals("audio", assetsModel.type)) {// 这里有两个 view 一个是显示播放的图标

                RelativeLayout rlContainer = new RelativeLayout(context);// 底部背景
                LinearLayout.LayoutParams rlContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rlContainer.setLayoutParams(rlContainerParams);
                rlContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                rlContainer.setBackground(context.getResources().getDrawable(R.drawable.audiobg));

                final ImageView audioPlay = new ImageView(context);//播放图标

                RelativeLayout.LayoutParams audioPlayParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(30), SizeUtils.dp2px(30));
                audioPlayParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);// 居左播放
                audioPlayParams.addRule(RelativeLayout.CENTER_VERTICAL);// 竖直居中播放
                audioPlayParams.setMargins(SizeUtils.dp2px(15), 0, 0, 0);

                audioPlay.setLayoutParams(audioPlayParams);
                audioPlay.setImageDrawable(context.getResources().getDrawable(R.drawable.click_play));
                rlContainer.addView(audioPlay);

                // RelativeLayout's RIGHT_OF rule needs the anchor view to have an id, so the play
                // icon gets a fixed one that the time label can reference.
                audioPlay.setId(Integer.MAX_VALUE - 1000);

                final TextView tvTime = new TextView(context);
                RelativeLayout.LayoutParams tvTimeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tvTimeParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tvTimeParams.addRule(RelativeLayout.RIGHT_OF, audioPlay.getId());
                tvTimeParams.setMargins(SizeUtils.dp2px(5), 0, 0, 0);
                tvTime.setLayoutParams(tvTimeParams);
                tvTime.setTextColor(context.getResources().getColor(R.color.white));

                // The MediaPlayer is only used to read the clip's length; it is prepared
                // asynchronously against the CDN url and released as soon as it either errors or
                // becomes prepared.
                MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(CDNUtils.getInstance().getCdnUrl(assetsModel.url));
                    // Returning true marks the error as handled after releasing the player; the
                    // time label stays empty in that case.
                    player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            mp.release();
                            return true;
                        }
                    });
                    player.prepareAsync();

                    player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {// 获取音频文件 的播放时长
                            // getDuration is in milliseconds. For 125000 ms: duration = 125 s, min
                            // = 2 → "02", miao = 5 → "05", and the label shows 02'05".
                            int duration = player.getDuration() / 1000;
                            mp.release();

                            String time = "";
                            int min = duration / 60;
                            if (min < 10) {
                                time = "0" + min;
                            } else {
                                time = min + "";
                            }

                            time += "'";

                            int miao = duration % 60;
                            if (miao < 10) {
                                time += "0" + miao;
                            } else {
                                time += miao + "";
                            }

                            time += "\"";
                            tvTime.setText(time);
                        }
                    });
                } catch (IOException e) {
                    player.release();
                    e.printStackTrace();
                }

                rlContainer.addView(tvTime);
                rowContent.addView(rlContainer);

                photo.setVisibility(View.GONE);

                // Playback is not done here: the tap posts an event with the icon view, its
                // hashCode as an identity, the raw asset url and playPosion, and subscribers
                // handle the audio.
                audioPlay.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AssociationAudioEvent event = new AssociationAudioEvent(audioPlay,
                                audioPlay.hashCode(), assetsModel.url, playPosion);
                        EventBus.getDefault().post(event);
                    }
                });
            }

            // Every asset adds this view to its row; it only shows a visible thumbnail for images.
            rowContent.addView(photo);
        }
    }

    /**
     * Returns on a null container or detail. A null or empty comment list hides the container;
     * otherwise it is cleared and rebuilt, which lets the delete callback call this method again
     * to refresh the list.
     */
    public static void contentFragmentComments(final Context context, final LinearLayout llComments, final AssociationDetail associationDetail) {
        if (llComments == null) {
            return;
        }
        if (associationDetail == null) {
            return;
        }

        if (associationDetail.comments != null && associationDetail.comments.size() > 0) {
            llComments.removeAllViews();
            for (int i = 0; i < associationDetail.comments.size(); i++) {
                // The loop index is captured because the delete URL addresses a comment by its
                // position in the list, not by an id.
                final int index = i;
                llComments.setVisibility(View.VISIBLE);
                final AssociationDetail.CommentsEntity commentsModel = associationDetail.comments.get(i);
                TextView comment = new TextView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT //
                        , ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, SizeUtils.dp2px(4), 0, SizeUtils.dp2px(4));
                comment.setLayoutParams(params);
                String str = null;
                // The reply form is used only when both toId and toName are non-empty, giving
                // "name 回复 toName：content"; otherwise the text is "name：content". Names are shown
                // in blue.
                if (!StringUtils.isEmpty(commentsModel.toId) && !StringUtils.isEmpty(commentsModel.toName)) {
                    str = String.format("<font color='#5EB4FF'>%s</font> 回复 <font color='#5EB4FF'>%s</font>：%s",//
                            commentsModel.name, commentsModel.toName, commentsModel.content);
                } else {
                    str = String.format("<font color='#5EB4FF'>%s</font>：%s",//
                            commentsModel.name, commentsModel.content);
                }
                comment.setText(Html.fromHtml(str));
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author's id is compared with the current user's id: the author gets
                        // the delete menu, and anyone else starts a reply.
                        if (StringUtils.equals(HttpUtils.getId(), commentsModel.id)) {
                            new MaterialDialog.Builder(context)
                                    .items(R.array.comment)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                            dialog.dismiss();
                                            // Item 0 of R.array.comment is treated as delete;
                                            // other items only close the dialog.
                                            if (position == 0) {// 删除
                                                String url = Constants.URL("/v2/teamnews/") + associationDetail.id + "/comments/" + index;
                                                ENet.delete(url, new StringCallback() {
                                                    @Override
                                                    public void onSuccess(Response<String> response) {
                                                        if (200 == response.code()) {
                                                            // The list is re-rendered only after a 200 response.
                                                            // Re-rendering recaptures every index, so later
                                                            // deletes use the shifted positions.
                                                            associationDetail.comments.remove(commentsModel);
                                                            contentFragmentComments(context, llComments, associationDetail);// 刷新
                                                        }
                                                    }
                                                }, context);
                                            }
                                        }
                                    }).build().show();

                        } else {
                            // The event carries the container, the detail and the tapped comment,
                            // so the reply can name that comment's author as its target.
                            KeyboardEvent ble = new KeyboardEvent(llComments, associationDetail);
                            ble.entity = commentsModel;
                            EventBus.getDefault().post(ble);
                        }
                    }
                });
                llComments.addView(comment);
            }
        } else {
            llComments.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the current user's comment, typed as 1, to /v2/teamnews/{id}/comments. When
     * event.entity has a non-empty id, the comment is marked as a reply to that entity. On a 200
     * response, the same JSON is parsed into a CommentsEntity and appended locally, creating the
     * list if needed, so the new comment appears without a refetch. callback.onSuccess is called
     * for every success response, whatever its code. If building the JSON throws, the error is
     * only printed and the callback is never called.
     */
    public static void comments(final KeyboardEvent event, final String commentsStr, final StringCallback callback, final Context context) {
        //{id: "ddfs", name: "32333", type: 2, toId: "dok", toName: "333", toType: 2}
        try {
            final JSONObject commentJo = new JSONObject();
            commentJo.put("id", HttpUtils.getId());
            commentJo.put("name", HttpUtils.getUserStringParam("name"));
            commentJo.put("type", 1);// 类型
            commentJo.put("content", commentsStr);

            // A null entity, or one with an empty id, produces a plain top-level comment with no
            // to-fields.
            if (null != event.entity){
                if (!StringUtils.isEmpty(event.entity.id)) {
                    // 回复
                    commentJo.put("toId", event.entity.id);
                    commentJo.put("toName", event.entity.name);
                    commentJo.put("toType", event.entity.type);
                }
            }
            ENet.post(Constants.URL("/v2/teamnews/") + event.associationDetail.id + "/comments", commentJo,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            if (200 == response.code()) {
                                if (event.associationDetail.comments == null) {
                                    event.associationDetail.comments = new ArrayList<>();
                                }
                                event.associationDetail.comments.add(AssociationDetail.CommentsEntity.objectFromData(commentJo.toString()));
                                EventBus.getDefault().post(new AssociationRefreshEvent());
                            }
                            callback.onSuccess(response);
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            callback.onError(response);
                        }
                    }, context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
