/*
 * Builds one row per answer option inside the inflated container, stacking the rows vertically,
 * marking the selected ones and wiring up image preview and audio playback. initData picks each
 * row's content from the answer's "type" field and records every row that has an audio icon in
 * audioImageViews. Tapping an audio icon goes through initMediaPlayer, which releases any earlier
 * player and prepares a new one asynchronously; its prepared callback calls playAudio, which
 * starts playback and starts playCount. setJudge has to be called before initData to take effect,
 * and the player is released when the view is detached from its window.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

/**
 * 练习题答案view
 */
public class ExerciseAnswerView extends RelativeLayout{

    /**
     * At most one player exists at a time: initMediaPlayer releases the previous one before
     * creating another, and cleanMediaPlay sets this back to null.
     */
    private MediaPlayer mediaPlayer = null;//音频播放

    /**
     * Holds the audio icons of "multi" and "audio" rows only; it is cleared on each rebuild so
     * that resetAudioImageView restores just the current rows.
     */
    private List<ImageView> audioImageViews = new ArrayList<>();//音频icon列表
    private RelativeLayout exercise_answer_rl;
    private Context mContext;
    /**
     * Read only while initData builds rows, so a later change shows only after the next initData
     * call.
     */
    private boolean isJudge = false;//是否是判断题

    public ExerciseAnswerView(Context context) {
        super(context);
        initView(context);
    }

    public ExerciseAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExerciseAnswerView(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflates the layout with attachToRoot set to true, so its views become children of this
     * view; rows are later added to exercise_answer_rl.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        View rootView = mInflater.inflate(R.layout.exercise_answer_layout, this, true);

        exercise_answer_rl = rootView.findViewById(R.id.exercise_answer_rl);
    }


    /**
     * 数据初始化界面
     * @param answers
     * @param select_options
     */
    public void initData(JSONArray answers, JSONArray select_options){
        // With null or empty answers the method does nothing, so the rows from an earlier call
        // stay on screen.
        if(null != answers && answers.length()>0){
            List<Integer> selectOptionList = new ArrayList<>();

            exercise_answer_rl.removeAllViews();

            try {
                audioImageViews.clear();

                if(null != select_options && select_options.length()>0){
                    // select_options is read as a list of selected option indices; when it is
                    // missing the list stays empty and no row is marked.
                    selectOptionList = JsonHelper.parserJson2List(select_options.toString(),new TypeToken<ArrayList<Integer>>(){}.getType());
                }

                // Rows get consecutive ids from a random base so each row can be placed BELOW the
                // one before it; with base 500000, row 1 gets 500001 and sits below 500000.
                int item_id = (int)(Math.random()*1000000);

                for (int i = 0; i < answers.length(); i++) {
                    View item_view = LayoutInflater.from(mContext).inflate(R.layout.item_exercise_answer, null);

                    ImageView item_exercise_answer_option_iv = item_view.findViewById(R.id.item_exercise_answer_option_iv);
                    TextView item_exercise_answer_option_tv = item_view.findViewById(R.id.item_exercise_answer_option_tv);
                    ImageView item_exercise_answer_option_content_iv = item_view.findViewById(R.id.item_exercise_answer_option_content_iv);
                    ImageView item_exercise_answer_audio_iv = item_view.findViewById(R.id.item_exercise_answer_audio_iv);


                    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    item_view.setId(item_id + i);


                    if (i == 0) {
                        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    } else {
                        rl.addRule(RelativeLayout.BELOW, item_id + i - 1);
                    }
                    // The margins are raw pixels, not dp.
                    rl.setMargins(0, 30, 0, 0);
                    item_view.setLayoutParams(rl);

                    // Sets the unchecked icon by index; renderOption has icons only for indices 0
                    // to 5, so later rows get no icon here.
                    renderOption(item_exercise_answer_option_iv, i);

                    // Judge rows always get the judge icon instead of a letter icon; only the
                    // first selected value counts, e.g. [1] marks row 0, [0] marks row 1, and any
                    // other value marks no row.
                    if(isJudge){//处理判断题：选中值1对应第一项，0对应第二项
                        if(!selectOptionList.isEmpty() && ((0 == i && 1 == selectOptionList.get(0)) || (1==i && 0 == selectOptionList.get(0)))){
                            renderSelectOption(item_exercise_answer_option_iv, 12);
                        }else{
                            renderOption(item_exercise_answer_option_iv, 12);
                        }

                    }else{
                        // Multiple-choice rows are marked when their index is in the list, e.g.
                        // [0, 2] marks rows 0 and 2; renderSelectOption sets no icon for indices
                        // above 5.
                        if(selectOptionList.contains(i)){
                            renderSelectOption(item_exercise_answer_option_iv, i);
                        }
                    }

                    // getJSONObject throws when entry i is not an object; the catch below then
                    // stops the loop, and rows already added stay in place.
                    final JSONObject answer = answers.getJSONObject(i);
                    //如果为富文本
                    if(StringUtils.equals(answer.optString("type"), "multi")){
                        item_exercise_answer_option_tv.setVisibility(GONE);
                        if(!StringUtils.isEmpty(answer.optString("text"))) {
                            item_exercise_answer_option_tv.setVisibility(VISIBLE);
                            item_exercise_answer_option_tv.setText(answer.getString("text"));
                        }
                        item_exercise_answer_option_content_iv.setVisibility(VISIBLE);
                        item_exercise_answer_audio_iv.setVisibility(VISIBLE);

                        RelativeLayout.LayoutParams content_rl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() * 2 / 3,
                                SizeUtils.dp2px(50));
                        item_exercise_answer_option_content_iv.setLayoutParams(content_rl);
                        GlideUtils.getInstance().load(mContext,answer.getString("images"), item_exercise_answer_option_content_iv);

                        audioImageViews.add(item_exercise_answer_audio_iv);

                        final String audioPath = answer.getString("audios");

                        item_exercise_answer_audio_iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every tap builds a new player through initMediaPlayer, even when
                                // the same icon is tapped again.
                                initMediaPlayer(audioPath,mContext,item_exercise_answer_audio_iv);
                            }
                        });

                    }else if(StringUtils.equals(answer.optString("type"), "text")){//纯文本
                        item_exercise_answer_option_tv.setVisibility(VISIBLE);

                        item_exercise_answer_option_content_iv.setVisibility(GONE);
                        item_exercise_answer_audio_iv.setVisibility(GONE);

                        item_exercise_answer_option_tv.setText(answer.getString("text"));
                    }else if(StringUtils.equals(answer.optString("type"), "audio")){//纯音频
                        item_exercise_answer_option_tv.setVisibility(GONE);
                        if(!StringUtils.isEmpty(answer.optString("text"))) {
                            item_exercise_answer_option_tv.setVisibility(VISIBLE);
                            item_exercise_answer_option_tv.setText(answer.getString("text"));
                        }
                        item_exercise_answer_option_content_iv.setVisibility(GONE);
                        item_exercise_answer_audio_iv.setVisibility(VISIBLE);

                        RelativeLayout.LayoutParams content_rl = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() * 2 / 3,
                                SizeUtils.dp2px(50));
                        item_exercise_answer_option_content_iv.setLayoutParams(content_rl);

                        audioImageViews.add(item_exercise_answer_audio_iv);

                        final String audioPath = answer.getString("url");

                        item_exercise_answer_audio_iv.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initMediaPlayer(audioPath,mContext,item_exercise_answer_audio_iv);
                            }
                        });

                    }else if(StringUtils.equals(answer.optString("type"), "image")){//纯图片
                        item_exercise_answer_option_tv.setVisibility(GONE);
                        if(!StringUtils.isEmpty(answer.optString("text"))) {
                            item_exercise_answer_option_tv.setVisibility(VISIBLE);
                            item_exercise_answer_option_tv.setText(answer.getString("text"));
                        }
                        item_exercise_answer_option_content_iv.setVisibility(VISIBLE);
                        item_exercise_answer_audio_iv.setVisibility(GONE);
                        item_exercise_answer_option_content_iv.setMaxHeight(SizeUtils.dp2px(80));

                        GlideUtils.getInstance().load(mContext,answer.getString("url"), item_exercise_answer_option_content_iv);
                    }else{
                        item_exercise_answer_option_tv.setVisibility(VISIBLE);
                        item_exercise_answer_option_content_iv.setVisibility(GONE);
                        item_exercise_answer_audio_iv.setVisibility(GONE);

                        item_exercise_answer_option_tv.setText(answer.getString("text"));
                    }

                    final int position = i;

                    // Lists the "url" of every answer in answer order, so position picks out this
                    // row's own entry in the preview; the same list is rebuilt for each row.
                    final List<String> itemImages = new ArrayList<>();

                    for (int j = 0; j < answers.length(); j++) {
                        itemImages.add(answers.optJSONObject(j).optString("url"));
                    }

                    item_exercise_answer_option_content_iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the preview at this row's index over all answer urls, with
                            // type set to 1.
                            ImagePreview imgPreview = new ImagePreview(mContext, position, itemImages);
                            imgPreview.setType(1);
                            imgPreview.show();
                        }
                    });

                    exercise_answer_rl.addView(item_view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载普通答案
     * @param exercise_answer_option_iv
     * @param position
     */
    private void renderOption(ImageView exercise_answer_option_iv, int position) {
        // Indices 0 to 5 map to the unchecked letter icons and 12 to the judge icon; any other
        // value leaves the current image unchanged.
        switch (position) {
            case 12:
                exercise_answer_option_iv.setImageResource(R.drawable.question_judge);//判断题
                break;
            case 0:
                exercise_answer_option_iv.setImageResource(R.drawable.choiceoneuncheck);
                break;
            case 1:
                exercise_answer_option_iv.setImageResource(R.drawable.choicetwouncheck);
                break;
            case 2:
                exercise_answer_option_iv.setImageResource(R.drawable.choicethreeuncheck);
                break;
            case 3:
                exercise_answer_option_iv.setImageResource(R.drawable.choicefouruncheck);
                break;
            case 4:
                exercise_answer_option_iv.setImageResource(R.drawable.choicefiveuncheck);
                break;
            case 5:
                exercise_answer_option_iv.setImageResource(R.drawable.choicesixuncheck);
                break;
            default:
                break;
        }
    }

    /**
     * 加载当前答案
     * @param exercise_answer_option_iv
     * @param position
     */
    private void renderSelectOption(ImageView exercise_answer_option_iv, int position) {
        // Uses the same index mapping as renderOption, but with the checked icons.
        switch (position) {
            case 12:
                exercise_answer_option_iv.setImageResource(R.drawable.question_judge_select);//判断题
                break;
            case 0:
                exercise_answer_option_iv.setImageResource(R.drawable.choiceonecheck);
                break;
            case 1:
                exercise_answer_option_iv.setImageResource(R.drawable.choicetwocheck);
                break;
            case 2:
                exercise_answer_option_iv.setImageResource(R.drawable.choicethreecheck);
                break;
            case 3:
                exercise_answer_option_iv.setImageResource(R.drawable.choicefourcheck);
                break;
            case 4:
                exercise_answer_option_iv.setImageResource(R.drawable.choicefivecheck);
                break;
            case 5:
                exercise_answer_option_iv.setImageResource(R.drawable.choicesixcheck);
                break;
            default:
                break;
        }
    }

    /**
     * 是否是判断题
     * @param isJudge
     */
    public void setJudge(boolean isJudge) {
        this.isJudge = isJudge;
    }

    /**
     * 播放暂停音频文件
     */
    private void playAudio(ImageView audioIv) {
        // Without a network no playback state changes and only a toast is shown.
        if(NetworkUtils.isNetworkAvailable(mContext)){
            // A second call on a playing clip pauses it and shows the play icon, so this acts as a
            // toggle.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap bm2 = BitmapFactory.decodeResource(mContext.getResources(),R.drawable.audioplay);
                if(null != audioIv){
                    audioIv.setImageBitmap(bm2);
                }
            } else {
                // On this path the method is reached only from the prepared callback, so the
                // player is already prepared when start is called.
                mediaPlayer.start(); // 必须要在 调用start方法之前prepare()，不然会抛异常

                // Starts the watcher for the clip's length in milliseconds, as reported by
                // getDuration.
                playCount(audioIv, mediaPlayer.getDuration());

                if (audioIv != null) {
                    try {
                        // Shows the animated icon while the clip plays; if the GIF cannot be
                        // loaded, the play icon set in initMediaPlayer stays.
                        GifDrawable gifDrawable = new GifDrawable(mContext.getResources(), R.drawable.audiopause);
                        audioIv.setImageDrawable(gifDrawable);
                    }catch (IOException e){
                        e.printStackTrace();
                    }
                }
            }
        }else{
            MyToastUtil.showToast(mContext.getString(R.string.net_error));
        }
    }

    /**
     * 初始化音频文件
     * @param filePath
     * @param context
     */
    private void initMediaPlayer(final String filePath, final Context context, final ImageView iconView) {
        try {
            // Resets every audio icon and frees the old player first, so a clip started from
            // another row stops before the new one loads.
            if(null != mediaPlayer){
                //停止所有的音频播放，恢复播放图标
                resetAudioImageView();

                mediaPlayer.pause();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = new MediaPlayer();

            Bitmap bm = BitmapFactory.decodeResource(context.getResources(),R.drawable.audioplay);
            if(null != iconView){
                iconView.setImageBitmap(bm);
            }

            // The path is turned into a full URL by CDNUtils; prepareAsync returns at once, and
            // the prepared callback then calls playAudio, which starts the clip because a new
            // player is not playing.
            mediaPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(filePath));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mMediaPlayer) {
                    playAudio(iconView);
                }
            });

            // When the clip ends, only the tapped icon returns to the play image; the player
            // itself is kept until the next tap or cleanup.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Bitmap bp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audioplay);
                    if (null != iconView) {
                        iconView.setImageBitmap(bp);
                    }
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 音频定时器
     * @param audioIv
     * @param duration
     */
    private void playCount(final ImageView audioIv,long duration){
        // Ticks every 250 ms for the clip's length, e.g. a 3000 ms clip gives about 12 checks;
        // once the icon is no longer VISIBLE, it pauses, rewinds to 0 and cancels itself.
        CountDownTimer cTimer = new CountDownTimer(duration, 250) {
            // 每250毫秒调用一下onTick（）方法
            public void onTick(long millisUntilFinished) {
                if(null != audioIv&&audioIv.getVisibility() != VISIBLE){
                    mediaPlayer.pause();
                    mediaPlayer.seekTo(0);
                    cancel();
                    // Decodes the bitmap with the top activity's resources, not mContext.
                    Bitmap bm = BitmapFactory.decodeResource(ActivityUtils.getTopActivity().getResources(),R.drawable.audioplay);
                    if(null != audioIv){
                        audioIv.setImageBitmap(bm);
                    }
                }
            }
            // Does nothing at the end; restoring the icon after normal playback is left to the
            // completion listener.
            public void onFinish() {

            }
        };
        cTimer.start();
    }

    /**
     * 恢复所有音频图标为播放状态
     */
    public void resetAudioImageView() {
        if (audioImageViews != null && audioImageViews.size() > 0) {
            // Decodes the bitmap once and shares it across all icons rather than decoding it for
            // each one.
            Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audioplay);
            for (int i = 0; i < audioImageViews.size(); i++) {
                audioImageViews.get(i).setImageBitmap(bm);
            }
        }
    }

    /**
     * 清除音频资源
     */
    public void cleanMediaPlay(){
        // Safe to call more than once, because the field is null after the first release.
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves its window, so audio does not keep playing for
        // a view that is gone.
        cleanMediaPlay();
    }
}
