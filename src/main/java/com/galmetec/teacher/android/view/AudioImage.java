/*
 * Shows one picture with playable audio markers placed over it, built from a JSON array of
 * AudioComment records. setImageResource parses the array and keeps only the records whose index
 * matches. A type-1 record's content is loaded as the image through GlideUtils. Each type-2 record
 * becomes a play-only AudioEditLayout at its x/y offset. Audio views from an earlier call are
 * removed first, so calling it again replaces the markers. setImageUrl and getImageUrl set and
 * read the shown image without touching the markers.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.AudioComment;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.JsonHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class AudioImage extends RelativeLayout {
    /**
     * Matching records from the last setImageResource call; cleared near the start of each call.
     */
    private List<AudioComment> audioComments = new ArrayList<>();
    private Context mContext;
    private RelativeLayout layout;
    private ImageView iv;
    /**
     * URL of the last image loaded, whether from a type-1 record or from setImageUrl.
     */
    private String imageUrl = "";

    public AudioImage(Context context) {
        super(context);
        initView(context);
    }

    public AudioImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AudioImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.audio_image, this, true);
        layout = (RelativeLayout) findViewById(R.id.audio_image_rl);
        iv = (ImageView) findViewById(R.id.audio_image_iv);
    }

    /**
     * 获取comment复述图片资源
     *
     * @param index 资源序号
     * @param arr   图片资源信息json数组
     */
    public void setImageResource(int index, JSONArray arr) {
        // Exceptions from parsing or view work are only printed. Parsing comes before the
        // clearing, so a parse failure leaves the earlier markers in place.
        try {
            Type type = new TypeToken<ArrayList<AudioComment>>() {
            }.getType();
            List ss = JsonHelper.parserJson2List(arr.toString(), type);
            // The list and the audio views added by an earlier call are cleared here.
            audioComments.clear();
            // Walks backwards so removeViewAt does not shift the indices still to be checked. Only
            // AudioEditLayout children are removed; the ImageView and other children stay.
            for (int i = layout.getChildCount() - 1; i >= 0; i--) {
                if (layout.getChildAt(i) instanceof AudioEditLayout) {
                    layout.removeViewAt(i);
                }
            }
            for (Object aI : ss) {
                AudioComment audioComment = (AudioComment) aI;
                // For example, with index 2, records of index 0, 1 and 2 reduce to those of index
                // 2 alone.
                if (index == audioComment.index) {
                    audioComments.add(audioComment);
                }
            }

            // If several type-1 records match, each is loaded in turn and the last one's content
            // stays in imageUrl. Type values other than 1 and 2 are ignored.
            for (AudioComment obj : audioComments) {
                if (1 == obj.type) {
                    imageUrl = obj.content;
                    GlideUtils.getInstance().load(mContext, imageUrl, iv);
                } else if (2 == obj.type) {
                    layout.addView(createAudioEditLayout(obj));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        GlideUtils.getInstance().load(mContext, imageUrl, iv);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    private AudioEditLayout createAudioEditLayout(AudioComment audioComment) {
        AudioEditLayout audioEditLayout = new AudioEditLayout(mContext);
        // 给评论定位
        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins go straight into LayoutParams as pixels, so a record at x=40, y=120 sits 40 px
        // from the left and 120 px from the top of the container.
        layoutParams.leftMargin = audioComment.x;
        layoutParams.topMargin = audioComment.y;
        audioEditLayout.setLayoutParams(layoutParams);
        // With empty content no path is set, so the marker's play icon has no click handler.
        if (mContext != null && audioComment != null && !StringUtils.isEmpty(audioComment.content)) {
            audioEditLayout.setAudioPath(audioComment.content);
        }
        // No delete listener is set here either, so markers are play-only.
        audioEditLayout.setDeleteVisible(false);
        return audioEditLayout;
    }
}
