package com.galmetec.teacher.android.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.nex3z.flowlayout.FlowLayout;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.homework.exam.PairUtils;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.activity.pictureviewer.ImagePagerActivity;
import com.galmetec.teacher.android.activity.pictureviewer.PictureConfig;
import com.galmetec.teacher.android.adapter.viewholder.QuestionsViewHolder;
import com.galmetec.teacher.android.bean.CheckboxCheckBean;
import com.galmetec.teacher.android.listener.SelectListener;
import com.galmetec.teacher.android.utils.Base64ToByteUtils;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.ExerciseAnswerView;
import com.galmetec.teacher.android.view.ExpandableGridView;
import com.galmetec.teacher.android.view.GapExerciseView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.MyGridView;
import com.galmetec.teacher.android.view.drag.DragLayout;
import com.galmetec.teacher.android.view.drag.DragScrollView;
import com.galmetec.teacher.android.view.drag.DragUtils;
import com.galmetec.teacher.android.view.exam.QuestionSingView;
import com.galmetec.teacher.android.view.exam.fillcolor.FillcolorView;
import com.galmetec.teacher.android.view.line.DrawLineView;
import com.galmetec.teacher.android.view.rhythm.RhythmView;
import com.galmetec.teacher.android.utils.StampToDateUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
选择题目适配器
 */
public class SelectQuestionsAdapterNew extends BaseAdapter {
    /**
     * One player shared by every row. It is released and replaced when another row's audio is
     * started, so at most one question's audio is loaded at a time.
     */
    private MediaPlayer mediaPlayer = null;
    private Context mContext;
    List<CheckboxCheckBean> mDatas = null;//保存每个item当前的选中状态
    /**
     * Holds the holder of the row most recently bound by getView. setSelectBg(boolean),
     * initImages, initStructural, stopPlaySing and cleanMediaPlay act on this field rather than on
     * a passed-in holder, so they affect whichever row was bound last.
     */
    QuestionsViewHolder viewHolder = null;
    /**
     * Backing list of question objects. The remove path in getView mutates it in place, and
     * getCount reads its length on every call.
     */
    private JSONArray detailJsonArray;

    /**
     * Maps a position string such as "3" to that row's audio list. An entry is added when the
     * question has "audios" or is a rhythm question, and the play button reads index 0 of it.
     */
    Map<String, JSONArray> audioMap = new HashMap<>();//题目音频信息
    /**
     * Maps a position string to the holder last bound for that position. Holders are recycled, so
     * one holder can appear under several keys. Playback callbacks look up currentPlayPosition
     * here to reset the playing row's icon and seek bar.
     */
    Map<String, QuestionsViewHolder> viewHolderHashMap = new HashMap<>();
    /**
     * -1 means no row owns the shared player. Otherwise it is the list position whose audio is
     * loaded or playing.
     */
    private int currentPlayPosition = -1;
    /**
     * Filled in initData with six decoded line drawables; lineTitleBitmap2 below gets the same six
     * plus two more, eight in all.
     */
    private List<Bitmap> lineTitleBitmap1 = new ArrayList<>();
    private List<Bitmap> lineTitleBitmap2 = new ArrayList<>();
    /**
     * A snapshot of the question count taken in initData; getCount reads the array directly
     * instead.
     */
    int count = 0;
    /**
     * Only set in PersonalExerciseDetail mode. It maps each question "_id" to that question's
     * commit, which carries at least "answer" and "score".
     */
    private JSONObject commitJsonObject = null;
    /**
     * Turns a 0-based option index from an answer array into a letter, e.g. index 2 gives "C". It
     * covers indices 0 to 5.
     */
    public String[] number2Letter = {"A", "B", "C", "D", "E", "F"};
    private String from;
    /**
     * Progress timer created by startPlay. It is cancelled before a replacement is made, when
     * another row's audio starts, and on completion.
     */
    private CountDownTimer timerMedia;
    /**
     * False from the moment a new player is created until its onPrepared runs. getView reads
     * duration and position from the player only when this is true, because a MediaPlayer must be
     * prepared before those calls.
     */
    private boolean mediaPrepared = false;
    /**
     * initDragLayout clears and refills this list and endViews for each drag row it binds, so they
     * hold only the views of the last drag row built.
     */
    private List<View> fixViews = new ArrayList<>();//固定的view
    private List<FlowLayout> endViews = new ArrayList<>();//可拖动的view
    /**
     * Sum of getQuestionScore over the selected or listed questions. It is adjusted by adding or
     * subtracting per question, not recomputed, so each add must be matched by a subtract of the
     * same score.
     */
    private int totalScore;
    private boolean isPlaySing = false;
    /**
     * Position to singing view, registered whenever a singing row is bound; the pause and resume
     * helpers iterate it.
     */
    private Map<Integer, QuestionSingView> mapSingView = new HashMap<>();
    /**
     * Positions of singing views that were playing when the adapter paused them; reMediaPlay
     * restarts exactly these.
     */
    private List<Integer> listPlaySingView = new ArrayList<>();

    /**
     * "_id" values of the selected questions. Adds are guarded by contains checks, so an id is
     * held at most once through the paths in this class.
     */
    private List<String> selectIds = new ArrayList<>();
    private SelectListener selectListener;
    /**
     * Position to top button, overwritten on each bind so a click changes the label of the view
     * that currently shows that position.
     */
    private Map<Integer, TextView> selectMap = new HashMap<>();

    //选中所有题目
    public void selectAllQuestions() {
        // Adds each id not yet selected, together with its score, so calling this twice does not
        // double count. With questions a, b, c where a is already selected, only b and c are added
        // and their scores summed into totalScore.
        if (detailJsonArray != null && detailJsonArray.length() > 0) {
            for (int i = 0; i < detailJsonArray.length(); i++) {
                if (!selectIds.contains(detailJsonArray.optJSONObject(i).optString("_id"))) {
                    selectIds.add(detailJsonArray.optJSONObject(i).optString("_id"));
                    try {
                        // getQuestionScore catches its own JSON errors; this catch only covers
                        // getJSONObject failing on a non-object entry.
                        totalScore += getQuestionScore(detailJsonArray.getJSONObject(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Rebinds every visible row so their buttons switch to the remove label.
            notifyDataSetChanged();
            // Listener receives the new selection count and then the new total.
            if (selectListener != null) {
                selectListener.notify(selectIds.size());
                selectListener.changeTotalScore(totalScore);
            }
        }
    }

    //取消所有的选中
    public void unSelectAllQuestions() {
        if (detailJsonArray != null && detailJsonArray.length() > 0) {
            // Stops any playing audio first, because the rebinding that follows resets the rows'
            // audio controls.
            cleanMediaPlay();
            for (int i = 0; i < detailJsonArray.length(); i++) {
                // List.remove returns true only if the id was present, so only questions that were
                // selected subtract their score and the total stays consistent.
                if (selectIds.remove(detailJsonArray.optJSONObject(i).optString("_id"))) {
                    totalScore -= getQuestionScore(detailJsonArray.optJSONObject(i));
                }
            }
            notifyDataSetChanged();
            if (selectListener != null) {
                selectListener.notify(selectIds.size());
                selectListener.changeTotalScore(totalScore);
            }
        }
    }

    /**
     * Derives a question's points from its type and its difficulty, which defaults to 5. single,
     * judge, rhythm, structural and fillcolor give 2×difficulty and singing gives difficulty.
     * multi counts answer entries, gapfilling counts keys of the first answer object, pair counts
     * answer keys, suite counts children and dnd counts o1 entries, each times difficulty. Any
     * other type scores 0. For example, multi with answer [0,2] and difficulty 4 gives 8. A
     * JSONException returns whatever score had been reached, normally 0.
     */
    private int getQuestionScore(JSONObject jsonObject) {
        int score = 0;
        try {
            String type = jsonObject.optString("type");
            int difficulty = jsonObject.optInt("difficulty", 5);
            JSONArray answerJsonArray = null;
            JSONObject answerJsonObject = null;
            // 解析出根据应答类型，获取相应的应答体，解析方式也不一样
            if (!jsonObject.isNull("answer") && type != null && !type.equals("pair") && !type.equals("dnd") && !type.equals("singing")) {
                answerJsonArray = jsonObject.getJSONArray("answer");
            } else if (!jsonObject.isNull("answer") && !StringUtils.isEmpty(type)) {
                answerJsonObject = jsonObject.optJSONObject("answer");
            }
            // optString returns an empty string when "type" is missing, so equals is called on a
            // non-null value; an empty type matches no branch and scores 0.
            if (type.equals("single")) {
                score = 2 * difficulty;
            } else if (type.equals("multi")) {
                // A multi question without an answer scores 0.
                if (answerJsonArray == null) return score;
                int length = answerJsonArray.length();
                score = length * difficulty;
            } else if (type.equals("gapfilling")) {
                // Counts the keys of the first answer object: {"0":"do","1":"re"} with difficulty
                // 3 gives 6.
                int length = answerJsonArray.getJSONObject(0).length();
                score = length * difficulty;
            } else if (type.equals("pair")) {
                int length = answerJsonObject.length();
                score = length * difficulty;
            } else if (type.equals("suite")) {
                // getJSONArray throws when "children" is absent; the catch below then returns 0.
                JSONArray jsonArray = jsonObject.getJSONArray("children");
                if (jsonArray == null) return score;
                int length = jsonArray.length();
                score = length * difficulty;
            } else if (type.equals("dnd")) {
                // For drag questions the number of o1 targets drives the score, e.g. three targets
                // at difficulty 5 give 15.
                JSONArray jsonArray = jsonObject.getJSONArray("o1");
                if (jsonArray == null) return score;
                int length = jsonArray.length();
                score = length * difficulty;
            } else if (type.equals("singing")) {
                score = difficulty;
            } else if (type.equals("judge") || type.equals("rhythm") || type.equals("structural") || type.equals("fillcolor")) {
                score = 2 * difficulty;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return score;
    }

    /**
     * Read and written only through its getter and setter in this class.
     */
    private int singIngPosion = -1;

    public int getSingIngPosion() {
        return singIngPosion;
    }

    public void setSingIngPosion(int singIngPosion) {
        this.singIngPosion = singIngPosion;
    }

    /**
     * In PersonalExerciseDetail mode the questions and commits both come from jsonObject and the
     * detailJsonArray argument is ignored. Otherwise the given array is kept by reference, so
     * removals in getView change the caller's array. from must not be null, since equals is called
     * on it.
     */
    public SelectQuestionsAdapterNew(Context context, JSONArray detailJsonArray, JSONObject jsonObject, String from) {
        mContext = context;
        this.from = from;
        try {
            if (from.equals("PersonalExerciseDetail")) {
                this.detailJsonArray = jsonObject.getJSONArray("questions");
                commitJsonObject = jsonObject.getJSONObject("commits");
                // Needs both detailJsonArray and commitJsonObject assigned above before merging
                // them.
                dealDetailJsonArray();
            } else {
                this.detailJsonArray = detailJsonArray;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the array is chosen, because it records its length.
        initData();
    }

    public int getTotalScore() {
        return totalScore;
    }

    /**
     * Lets the caller seed the total for ids it preselected; later toggles add to or subtract from
     * this value.
     */
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * Must be set before a row button is clicked, because the click handler calls it without a
     * null check.
     */
    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Decodes the line drawables once per adapter: six into the first list and eight into the
     * second.
     */
    private void initData() {
        count = detailJsonArray.length();
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line1));
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line2));
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line3));
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line4));
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line5));
        lineTitleBitmap1.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line6));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line1));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line2));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line3));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line4));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line5));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line6));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line7));
        lineTitleBitmap2.add(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.line8));
    }

    /**
     * Copies each question's commit, looked up by the question's "_id" in commitJsonObject, into
     * the question under "commits". A question without a commit throws inside the loop and is
     * skipped on its own, leaving "commits" absent. The singing branch of loadingExercise uses
     * that absence to tell unanswered questions from answered ones.
     */
    public void dealDetailJsonArray() {
        for (int i = 0; i < detailJsonArray.length(); i++) {
            try {
                JSONObject jsonObject1 = detailJsonArray.getJSONObject(i);
                jsonObject1.put("commits", commitJsonObject.getJSONObject(jsonObject1.getString("_id")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCount() {
        // Reads the live array, so the count reflects removals made in the click handler.
        return detailJsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the position is out of range or the entry is not an object.
        try {
            return detailJsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once per inflated row and kept in the tag.
        if (convertView == null) {
            viewHolder = new QuestionsViewHolder();
            convertView = View.inflate(mContext, R.layout.item_select_questions_new, null);

            viewHolder.item_select_questions_top_tv = (TextView) convertView.findViewById(R.id.item_select_questions_top_tv);
            viewHolder.item_select_questions_index_iv = convertView.findViewById(R.id.item_select_questions_index_iv);
            viewHolder.tv_exercise_num = (TextView) convertView.findViewById(R.id.tv_exercise_num);
            viewHolder.tv_current_index = (TextView) convertView.findViewById(R.id.tv_current_index);

            viewHolder.llChoiceQuestion = (LinearLayout) convertView.findViewById(R.id.ll_choice_question);
            //连线题
            viewHolder.draw_line_view = (DrawLineView) convertView.findViewById(R.id.draw_line_view);
            //拖拽题
            viewHolder.dragScrollView = (DragScrollView) convertView.findViewById(R.id.sc_drag);
            viewHolder.drag_layout = (DragLayout) convertView.findViewById(R.id.drag_layout);
            viewHolder.drag_layout_title_ll = (LinearLayout) convertView.findViewById(R.id.drag_layout_title_ll);
            viewHolder.drag_layout_end_ll = (LinearLayout) convertView.findViewById(R.id.drag_layout_end_ll);
            viewHolder.llGapQuestion = (LinearLayout) convertView.findViewById(R.id.rl_gap_question);
            viewHolder.tvQuestionType = (TextView) convertView.findViewById(R.id.tv_question_type);
            // 题目难易度
            viewHolder.tvQuestionDifficulty = (TextView) convertView.findViewById(R.id.tv_question_difficulty);
            viewHolder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_exercise_text);
            viewHolder.ivQuesion = (ImageView) convertView.findViewById(R.id.iv_question);
            viewHolder.ivQuesion1 = (ImageView) convertView.findViewById(R.id.iv_question1);
            viewHolder.ivQuesion2 = (ImageView) convertView.findViewById(R.id.iv_question2);
            viewHolder.rlQuesion = (RelativeLayout) convertView.findViewById(R.id.question_image_rl);
            viewHolder.rl_video = (RelativeLayout) convertView.findViewById(R.id.rl_video);
            viewHolder.iv_video_cover = (ImageView) convertView.findViewById(R.id.iv_video_cover);
            viewHolder.rlAudio = (RelativeLayout) convertView.findViewById(R.id.rl_audio);
            viewHolder.ivMusicPlay = (ImageView) convertView.findViewById(R.id.music_play_iv);
            viewHolder.sbMusic = (SeekBar) convertView.findViewById(R.id.music_sb);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.start_time_tv);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.end_time_tv);
            // 选择题答案标准展示
            viewHolder.exerciseAnswerView = (ExerciseAnswerView) convertView.findViewById(R.id.exercise_answer_view);
            viewHolder.llGap = (LinearLayout) convertView.findViewById(R.id.ll_gap);
            viewHolder.ll_gap_gv = (ExpandableGridView) convertView.findViewById(R.id.ll_gap_gv);
            viewHolder.lvSuite = (ListView) convertView.findViewById(R.id.lv_suit_display);
            //初始化创作题显示的答案结果
            viewHolder.ll_create_answer_display = (LinearLayout) convertView.findViewById(R.id.ll_create_answer_display);
            viewHolder.iv_stave_pic = (ImageView) convertView.findViewById(R.id.iv_stave_pic);
            viewHolder.iv_simple_pic = (ImageView) convertView.findViewById(R.id.iv_simple_pic);
            // 学生应答显示
            // 应答判分
            viewHolder.ll_stave = (LinearLayout) convertView.findViewById(R.id.ll_stave);
            viewHolder.ll_simple = (LinearLayout) convertView.findViewById(R.id.ll_simple);
            viewHolder.tvAnswerJudge = (TextView) convertView.findViewById(R.id.tv_answer_judge);
            viewHolder.tvCorrectAnswer = (TextView) convertView.findViewById(R.id.tv_correct_answer);
            viewHolder.ll_complex_answer_display = (LinearLayout) convertView.findViewById(R.id.ll_complex_answer_display);
            viewHolder.ll_answer_result = (LinearLayout) convertView.findViewById(R.id.ll_answer_result);
            // 题目解析
            viewHolder.tv_correct_explain = (TextView) convertView.findViewById(R.id.tv_correct_explain);
            //演唱
            viewHolder.exercise_sing_sv = (ScrollView) convertView.findViewById(R.id.exercise_sing_sv);
            viewHolder.exercise_sing_view = (QuestionSingView) convertView.findViewById(R.id.exercise_sing_view);
            viewHolder.rv_rhythm = (RhythmView) convertView.findViewById(R.id.rv_rhythm);
            viewHolder.gv_structural = (MyGridView) convertView.findViewById(R.id.gv_structural);
            viewHolder.fv_fillcolor = (FillcolorView) convertView.findViewById(R.id.fv_fillcolor);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuestionsViewHolder) convertView.getTag();
        }
        // Recorded on every bind so the position maps to the button that currently displays it,
        // even after recycling.
        selectMap.put(position, viewHolder.item_select_questions_top_tv);
        try {
            // The select or remove button shows outside the detail mode; the index image, current
            // index and number views show only in it.
            viewHolder.item_select_questions_top_tv.setVisibility(StringUtils.equals("PersonalExerciseDetail", from) ? View.GONE : View.VISIBLE);
            viewHolder.item_select_questions_index_iv.setVisibility(StringUtils.equals("PersonalExerciseDetail", from) ? View.VISIBLE : View.GONE);
            viewHolder.tv_current_index.setVisibility(StringUtils.equals("PersonalExerciseDetail", from) ? View.VISIBLE : View.GONE);
            viewHolder.tv_exercise_num.setVisibility(StringUtils.equals("PersonalExerciseDetail", from) ? View.VISIBLE : View.GONE);

            //页面加载
            final JSONObject object = detailJsonArray.getJSONObject(position);
            loadingExercise(position, object, viewHolder, mContext);

            // The handler captures this bind's position and question object, so it acts on the
            // question shown when the row was last bound.
            viewHolder.item_select_questions_top_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selection mode toggles the id, adjusts the total by the question's score and
                    // swaps the button label.
                    if (StringUtils.equals("SelectQuestionsActivity", from)) {
                        if (selectIds.contains(object.optString("_id"))) {
                            selectIds.remove(object.optString("_id"));
                            totalScore -= getQuestionScore(object);
                            setSelectBg(false, selectMap.get(position));
                        } else {
                            selectIds.add(object.optString("_id"));
                            totalScore += getQuestionScore(object);
                            setSelectBg(true, selectMap.get(position));
                        }
                        selectListener.notify(selectIds.size());
                        selectListener.changeTotalScore(totalScore);
                    } else {
                        // Removal shifts later items down by one, so currentPlayPosition is moved
                        // along with its question. If audio plays at 5 and item 2 is removed, it
                        // becomes 4. Removing the playing row stops its audio and clears
                        // ownership.
                        if(position<currentPlayPosition){
                            currentPlayPosition--;
                        }else if (position == currentPlayPosition){
                            cleanMediaPlay();
                            currentPlayPosition = -1;
                        }
                        totalScore -= getQuestionScore(object);
                        // Drops the removed row's holder entry; JSONArray.remove then shifts the
                        // following questions down.
                        viewHolderHashMap.remove(String.valueOf(position));
                        detailJsonArray.remove(position);
                        // Reports the reduced total and the remaining question count.
                        selectListener.changeTotalScore(totalScore);
                        selectListener.notify(detailJsonArray.length());

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    /**
     * A selected state shows the remove text and background; an unselected state shows the
     * select-in text and background.
     */
    private void setSelectBg(boolean select, TextView textView) {
        textView.setText(mContext.getString(select ? R.string.remove : R.string.select_in));
        textView.setBackgroundResource(select ? R.drawable.select_question_remove_bg : R.drawable.select_question_select_bg);
    }

    /**
     * Same as above but on the viewHolder field, i.e. the row currently being bound.
     */
    private void setSelectBg(boolean select) {
        viewHolder.item_select_questions_top_tv.setText(mContext.getString(select ? R.string.remove : R.string.select_in));
        viewHolder.item_select_questions_top_tv.setBackgroundResource(select ? R.drawable.select_question_remove_bg : R.drawable.select_question_select_bg);
    }

    /**
     * Loading dialog shown while a new audio source prepares. It is dismissed in onPrepared, in
     * onCompletion, or when setDataSource throws IOException.
     */
    private ProgressDialog dialog;

    /*
     * 加载互动习题
     * @param position 位置
     * @param object 题目数据
     * @param viewHolder ViewHolder
     */
    private void loadingExercise(final int position, JSONObject object, QuestionsViewHolder viewHolder, final Context context) {
        // Fills one row. It sets the selection state, parses the question text, media and answer,
        // wires the audio controls, then runs the branch for the question type. Each type branch
        // shows its own widget group and hides the others. Any exception is caught at the end,
        // which hides the answer view and leaves the row as far as it got.
        try {
            // Empty or null objects leave the recycled holder untouched.
            if (object != null && object.length() > 0) {
                //设置选中状态
                if (StringUtils.equals("SelectQuestionsActivity", from))
                    setSelectBg(selectIds.contains(object.opt("_id")));
                else {
                    // Outside selection mode every listed question counts as included, so the
                    // button shows the remove state.
                    setSelectBg(true);
                }

                JSONArray audioJsonArray = null;
                JSONArray videoJsonArray = null;
                JSONArray imageJsonArray = null;
                JSONArray suiteJsonArray = null;
                String type = null;
                String questions = null;
                JSONArray choiceJsonArray = null;
                JSONArray o2JsonArray = null;
                JSONObject o1JsonObject = null;
                JSONArray o1JsonArray = null;
                String questionId = null;
                JSONArray rhythmJsonArray = null;

                // Registered before any parsing can throw, so playback callbacks can find this
                // row's views.
                viewHolderHashMap.put(position + "", viewHolder);

                mDatas = new ArrayList<>();
                // 获取练习类型
                int difficulty = object.optInt("difficulty", 5);
                type = object.optString("type");
                questionId = object.optString("_id");
                final JSONObject question = object.optJSONObject("question");
                JSONObject explain = object.optJSONObject("explain");
                // Unlike the score, this label defaults difficulty to 0, so a missing value reads
                // as easy. Values above 7 are hard, 4 to 7 medium and 3 or below easy; 5, for
                // example, is medium.
                int difficulty1 = object.optInt("difficulty");
                String degree = "";
                if (difficulty1 > 7) {
                    degree = "困难";
                } else if (difficulty1 > 3) {
                    degree = "中等";
                } else {
                    degree = "容易";
                }
                viewHolder.tvQuestionDifficulty.setText(degree);
                // The explanation line is filled only in detail mode; a missing explain object or
                // text shows the "no" string after the analysis label.
                if (from.equals("PersonalExerciseDetail")) {
                    if (explain == null || explain.isNull("text")) {
                        viewHolder.tv_correct_explain.setText(mContext.getString(R.string.answer_analysis) + mContext.getString(R.string.no));
                    } else {
                        viewHolder.tv_correct_explain.setText(mContext.getString(R.string.answer_analysis) + explain.getString("text"));
                    }
                }

                // 解析题目内容
                if (question != null) {
                    if (!question.isNull("text")) {
                        questions = question.getString("text");
                        // For gap filling, the numbered text replaces each "$" in order with the
                        // answer for the matching pos key, underlined, bold and coloured. For "Do
                        // $ mi $" at position 0 with pos ["0","1"] and answer {"0":"re","1":"fa"},
                        // the result reads "1.Do re mi fa" with both answers highlighted.
                        if (type.equals("gapfilling")) {
                            String originalText = object.optJSONArray("o1").optJSONObject(0).optString("text");
                            JSONArray pos = object.optJSONArray("o1").optJSONObject(0).optJSONArray("pos");
                            JSONObject answer = object.optJSONArray("answer").optJSONObject(0);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append((position + 1) + "." + originalText);
                            for (int i = 0; i < pos.length(); i++) {
                                String answerString = answer.optString(pos.optString(i));
                                int index = stringBuilder.indexOf("$");
                                stringBuilder.replace(index, index + 1, "<u><font color='#ffa500'><b>" + answerString + "</b></font></u>");
                            }
                            viewHolder.tvQuestion.setText(Html.fromHtml(stringBuilder.toString()));
                        } else {
                            // Other types show number, text and score, e.g. "3.text（10" followed
                            // by the score string and ")".
                            viewHolder.tvQuestion.setText((position + 1) + "." + questions
                                    + "（" + getQuestionScore(object) + mContext.getString(R.string.score) + ")");

                        }
                    }
                    // The audios are read back as a string and reparsed into a fresh JSONArray,
                    // which is stored for the play button.
                    if (!question.isNull("audios") && question.getString("audios") != null) {
                        audioJsonArray = new JSONArray(question.getString("audios"));
                        audioMap.put(position + "", audioJsonArray);
                    }

                    // For rhythm questions, the solo track of the first rhythm entry becomes the
                    // row's single audio and replaces any question audios in audioMap.
                    if (type.equals("rhythm")) {
                        rhythmJsonArray = object.optJSONArray("rhythm");
                        audioJsonArray = new JSONArray();
                        String solo = rhythmJsonArray.optJSONObject(0).optString("solo");
                        audioJsonArray.put(solo);
                        audioMap.put(position + "", audioJsonArray);
                    }

                    imageJsonArray = question.optJSONArray("images");
                    videoJsonArray = question.optJSONArray("videos");
                    o1JsonArray = object.optJSONArray("o1");
                    o2JsonArray = object.optJSONArray("o2");

                    // pair, dnd and singing keep their answer as an object; other types read it as
                    // an array, and types with no answer leave both null.
                    if (!object.isNull("answer") && type != null && (type.equals("pair") || type.equals("dnd") || type.equals("singing"))) {
                        if (!object.isNull("answer") && !StringUtils.isEmpty(type)) {
                            o1JsonObject = object.getJSONObject("answer");
                        }
                    } else if(!object.isNull("answer")) {
                        choiceJsonArray = object.getJSONArray("answer");
                    }

                    suiteJsonArray = object.optJSONArray("children");
                }

                if (type != null) {
                    int audioPlayGif = R.drawable.play;

                    // Singing questions drop the generic audio so the shared player controls stay
                    // hidden; the singing view handles its own playback.
                    if (type.equals("singing")) {
                        audioJsonArray = null;
                    }

                    // Media are laid out before the audio block, which then hides the video area
                    // whenever audio controls are shown.
                    displayMedia(viewHolder, position, currentPlayPosition, videoJsonArray, imageJsonArray, audioJsonArray);

                    // 播放音频
                    if (audioJsonArray != null && audioJsonArray.length() > 0 && questions != null) {
                        viewHolder.rlAudio.setVisibility(View.VISIBLE);
                        viewHolder.rl_video.setVisibility(View.GONE);

                        // Reset to the idle state first, because a recycled holder may still show
                        // another row's progress.
                        viewHolder.ivMusicPlay.setImageResource(audioPlayGif);
                        viewHolder.sbMusic.setMax(0);
                        viewHolder.sbMusic.setProgress(0);
                        viewHolder.tvStartTime.setText("00:00");
                        viewHolder.tvEndTime.setText("00:00");
                        // Live progress is restored only if this row owns a prepared player, for
                        // example after scrolling back to the playing row.
                        if (position == currentPlayPosition && mediaPlayer != null && mediaPrepared) {
                            viewHolder.ivMusicPlay.setImageResource(mediaPlayer.isPlaying() ? R.drawable.stop : R.drawable.play);
                            viewHolder.sbMusic.setMax(mediaPlayer.getDuration());
                            viewHolder.sbMusic.setProgress(mediaPlayer.getCurrentPosition());
                            viewHolder.tvEndTime.setText(StampToDateUtils.durationToMinSec(mediaPlayer.getDuration()));
                        }
                        viewHolder.sbMusic.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                // Writes the time to the owning row's holder, which is looked up
                                // by currentPlayPosition rather than taken from this seek bar's
                                // row.
                                String time = StampToDateUtils.durationToMinSec(progress);
                                QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                                if (holder != null) {
                                    holder.tvStartTime.setText(time);
                                }
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                // A drag only seeks on the row that owns the player; on other rows
                                // the bar moves and nothing plays.
                                if (currentPlayPosition == position) {
                                    mediaPlayer.seekTo(seekBar.getProgress());
                                }
                            }
                        });
                        viewHolder.ivMusicPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Holder of the previously playing row, fetched before
                                // currentPlayPosition is reassigned so its controls can be reset.
                                final QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                                // Falls back to an empty array when the position has no stored
                                // audio.
                                JSONArray array = audioMap.get(position + "") == null ? new JSONArray() : audioMap.get(position + "");
                                String audioUrl = null;
                                try {
                                    audioUrl = array.getString(0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Paths starting with "/" get the fixed host prefix prepended;
                                // CDNUtils then maps the full address before it reaches the
                                // player.
                                if (audioUrl.startsWith("/")) {
                                    audioUrl = "http://cdn.example" + audioUrl;
                                }
                                // Clicking the owning row toggles pause and resume. Resuming calls
                                // startPlay, which creates a fresh progress timer.
                                if (currentPlayPosition == position) {
                                    if (mediaPlayer != null) {
                                        if (mediaPlayer.isPlaying()) {
                                            viewHolder.ivMusicPlay.setImageResource(R.drawable.play);
                                            mediaPlayer.pause();
                                        } else {
                                            viewHolder.ivMusicPlay.setImageResource(R.drawable.stop);
                                            mediaPlayer.start();
                                            startPlay();
                                        }
                                    }
                                } else {
                                    // Clicking another row resets the old row's controls, cancels
                                    // the timer and releases the old player, then prepares a new
                                    // one asynchronously behind the loading dialog.
                                    viewHolder.ivMusicPlay.setImageResource(R.drawable.stop);
                                    if (holder != null) {
                                        holder.ivMusicPlay.setImageResource(R.drawable.play);
                                        holder.sbMusic.setProgress(0);
                                        holder.tvStartTime.setText("00:00");
                                    }
                                    if (timerMedia != null) {
                                        timerMedia.cancel();
                                    }
                                    if (mediaPlayer != null) {
                                        mediaPlayer.release();
                                        mediaPlayer = null;
                                    }
                                    mediaPlayer = new MediaPlayer();
                                    mediaPrepared = false;
                                    try {
                                        dialog = new ProgressDialog(context);
                                        dialog.setMessage("加载中。。。");
                                        dialog.show();
                                        // Ownership moves to this row before preparing, so
                                        // onPrepared, the timer and the seek bar all address it.
                                        currentPlayPosition = position;
                                        mediaPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(audioUrl));
                                        mediaPlayer.prepareAsync();
                                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                            @Override
                                            public void onPrepared(MediaPlayer mp) {
                                                // Once prepared: show the duration, size the seek
                                                // bar, mark the player prepared, start playback and
                                                // the timer, and close the dialog.
                                                String time = StampToDateUtils.durationToMinSec(mediaPlayer.getDuration());
                                                viewHolder.tvEndTime.setText(time);
                                                viewHolder.sbMusic.setMax(mediaPlayer.getDuration());
                                                mediaPrepared = true;
                                                mediaPlayer.start();
                                                startPlay();
                                                if (dialog != null)
                                                    dialog.dismiss();
                                            }
                                        });
                                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                            @Override
                                            public void onCompletion(MediaPlayer mp) {
                                                // On completion the owning row returns to idle and
                                                // ownership is cleared, so the next click builds a
                                                // new player.
                                                QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                                                if (holder != null) {
                                                    holder.sbMusic.setProgress(0);
                                                    holder.ivMusicPlay.setImageResource(R.drawable.play);
                                                }
                                                if (timerMedia != null)
                                                    timerMedia.cancel();
                                                if (dialog != null)
                                                    dialog.dismiss();
                                                currentPlayPosition = -1;
                                            }
                                        });
                                    } catch (IOException e) {
                                        // setDataSource failed: undo the loading state and clear
                                        // ownership.
                                        e.printStackTrace();
                                        if (dialog != null)
                                            dialog.dismiss();
                                        viewHolder.ivMusicPlay.setImageResource(R.drawable.play);
                                        currentPlayPosition = -1;
                                    }
                                }
                            }
                        });
                    } else {
                        viewHolder.rlAudio.setVisibility(View.GONE);
                    }
                    // These special widgets are hidden before the type switch because the holder
                    // may come from a row of another type.
                    viewHolder.draw_line_view.setVisibility(View.GONE);
                    viewHolder.dragScrollView.setVisibility(View.GONE);
                    viewHolder.rv_rhythm.setVisibility(View.GONE);
                    viewHolder.gv_structural.setVisibility(View.GONE);
                    viewHolder.fv_fillcolor.setVisibility(View.GONE);
                    // 根据习题类型不同做相应的处理
                    if (StringUtils.equals("single", type) || StringUtils.equals("multi", type) || StringUtils.equals("judge", type)) {
                        viewHolder.exerciseAnswerView.setVisibility(View.VISIBLE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.ll_create_answer_display.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.VISIBLE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        if (StringUtils.equals("single", type)) {
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.single_question));
                            viewHolder.exerciseAnswerView.setJudge(false);

                        } else if (StringUtils.equals("multi", type)) {
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.multi_question));
                            viewHolder.exerciseAnswerView.setJudge(false);

                        } else if (StringUtils.equals("judge", type)) {
                            // True/false has no stored options, so two text options are built
                            // here, right then wrong, which answer indices 0 and 1 select.
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.judge_question));
                            viewHolder.exerciseAnswerView.setJudge(true);
                            o1JsonArray = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "text");
                            jsonObject.put("text", mContext.getString(R.string.right));
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("type", "text");
                            jsonObject1.put("text", mContext.getString(R.string.wrong));
                            o1JsonArray.put(jsonObject);
                            o1JsonArray.put(jsonObject1);
                        }
                        // Detail mode feeds the committed answer to the answer view. A score of 1
                        // counts as correct; otherwise the standard answers are listed as letters,
                        // so [0,2] becomes the label followed by "A C ".
                        if (from.equals("PersonalExerciseDetail")) {
                            viewHolder.exerciseAnswerView.initData(o1JsonArray, commitJsonObject.getJSONObject(questionId).getJSONArray("answer"));
                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                            viewHolder.tvAnswerJudge.setVisibility(View.VISIBLE);

                            // 判断用户应答状态
                            if (commitJsonObject.getJSONObject(questionId).getInt("score") == 1) {
                                viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_right));
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_wrong));
                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(mContext.getString(R.string.right_answer));
                                for (int i = 0; i < choiceJsonArray.length(); i++) {
                                    stringBuilder.append(number2Letter[choiceJsonArray.getInt(i)] + " ");
                                }
                                viewHolder.tvCorrectAnswer.setText(stringBuilder.toString());
                            }
                        } else {
                            // Outside detail mode the standard answers are marked and the result
                            // block stays hidden.
                            viewHolder.exerciseAnswerView.initData(o1JsonArray, choiceJsonArray);
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                        }
                    } else if (type.equals("suite")) {
                        // 套题
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        viewHolder.ll_create_answer_display.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.VISIBLE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.VISIBLE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                        SuiteDisplayAdapter adapter;
                        if (suiteJsonArray != null) {
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.suite_question));
                            //互动习题显示的问题
                            if (from.equals("PersonalExerciseDetail")) {
                                // 互动习题用户应答数据
                                JSONArray userAnswer = new JSONArray();

                                // Gathers each child's first committed answer value by matching
                                // the child's "_id" against the commit keys. Children without
                                // answer or _id are skipped, so userAnswer can be shorter than the
                                // children list. The value is added whether the child's score is 1
                                // or not.
                                for (int i = 0; i < suiteJsonArray.length(); i++) {
                                    JSONObject suiteItemObject = suiteJsonArray.getJSONObject(i);
                                    if (suiteItemObject == null || suiteItemObject.isNull("answer") || suiteItemObject.isNull("_id")) {
                                        continue;
                                    }
                                    Iterator<String> it = commitJsonObject.keys();

                                    while (it.hasNext()) {
                                        String key = it.next();
                                        if (key.equals(suiteItemObject.getString("_id"))) {
                                            int score = commitJsonObject.getJSONObject(key).getInt("score");
                                            if (score == 1) {
                                                userAnswer.put(commitJsonObject.getJSONObject(key).getJSONArray("answer").getInt(0));
                                            } else {
                                                userAnswer.put(commitJsonObject.getJSONObject(key).getJSONArray("answer").getInt(0));
                                            }
                                        }
                                    }
                                }
                                // SuiteDisplayAdapter gets the row position and the student
                                // answers in detail mode, or null otherwise.
                                adapter = new SuiteDisplayAdapter(mContext, suiteJsonArray, position, userAnswer);
                            } else {
                                adapter = new SuiteDisplayAdapter(mContext, suiteJsonArray, position, null);
                            }
                            viewHolder.lvSuite.setAdapter(adapter);
                            // A ListView inside a list row has no scroll room of its own, so it is
                            // given the summed height of its items.
                            setListViewHeightBasedOnChildren(viewHolder.lvSuite);
                            // 判断用户应答状态
                            if (from.equals("PersonalExerciseDetail")) {
                                viewHolder.tvAnswerJudge.setVisibility(View.VISIBLE);

                                viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                                if (commitJsonObject.getJSONObject(questionId).getInt("score") == 1) {
                                    viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                    viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_right));
                                    viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                                } else {
                                    viewHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                                    viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                                    viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_wrong));
                                    StringBuilder stringBuilder = new StringBuilder();
                                    stringBuilder.append(mContext.getString(R.string.right_answer));
                                    // Lists one entry per child from its first answer index, e.g.
                                    // a first child with answer [1] appends the num string, 1, the
                                    // question string, ":" and "B".
                                    for (int i = 0; i < suiteJsonArray.length(); i++) {
                                        stringBuilder.append(mContext.getString(R.string.num) + (i + 1) + mContext.getString(R.string.question) + ":");
                                        stringBuilder.append(number2Letter[(Integer) suiteJsonArray.getJSONObject(i).getJSONArray("answer").get(0)]);
                                    }

                                    viewHolder.tvCorrectAnswer.setText(stringBuilder.toString());
                                }
                            } else {
                                viewHolder.ll_answer_result.setVisibility(View.GONE);
                            }
                        }
                    } else if (type.equals("melody") || type.equals("lyrics")) {
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.ll_create_answer_display.setVisibility(View.VISIBLE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.VISIBLE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                        if (type.equals("melody")) {
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.melody_question));

                        } else if (type.equals("lyrics")) {
                            viewHolder.tvQuestionType.setText(mContext.getString(R.string.lyrics_question));
                        }

                        if (from.equals("PersonalExerciseDetail")) {
                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                            viewHolder.tvAnswerJudge.setVisibility(View.GONE);
                            viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                            viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                            // 根据应答显示学生作答
                            String answerString = commitJsonObject.getJSONObject(questionId).getString("answer");

                            if (answerString != null) {
                                JSONObject answerObject = new JSONObject(answerString);

                                if (!answerObject.isNull("snapshotUrl1") && !answerObject.getString("snapshotUrl1").equals("")) {
                                    viewHolder.ll_stave.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(Base64ToByteUtils.base64ToByte(answerObject.getString("snapshotUrl1"))).into(viewHolder.iv_stave_pic);

                                } else if (!answerObject.isNull("snapshotUrl1") && answerObject.getString("snapshotUrl1").equals("")) {
                                    viewHolder.ll_stave.setVisibility(View.GONE);
                                }

                                if (!answerObject.isNull("snapshotUrl2") && !answerObject.getString("snapshotUrl2").equals("")) {
                                    viewHolder.ll_simple.setVisibility(View.VISIBLE);
                                    Glide.with(context).load(Base64ToByteUtils.base64ToByte(answerObject.getString("snapshotUrl2"))).into(viewHolder.iv_simple_pic);

                                } else if (!answerObject.isNull("snapshotUrl2") && answerObject.getString("snapshotUrl2").isEmpty()) {
                                    viewHolder.ll_simple.setVisibility(View.GONE);
                                }

                            }
                            // Opens the pager on the decoded snapshots, starting at the stave
                            // image (0) or the simple image (1).
                            viewHolder.ll_stave.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookResultLargeImage(getCreateResultList(position), 0);
                                }
                            });
                            viewHolder.ll_simple.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookResultLargeImage(getCreateResultList(position), 1);
                                }
                            });

                        } else {
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                            // Outside detail mode the first o1 and o2 image URLs are displayed
                            // directly; getCreateList adds the host for the pager.
                            renderImage(viewHolder.iv_stave_pic, o1JsonArray.getJSONObject(0).getString("url"));
                            renderImage(viewHolder.iv_simple_pic, o2JsonArray.getJSONObject(0).getString("url"));
                            viewHolder.iv_stave_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookResultLargeImage(getCreateList(position), 0);
                                }
                            });
                            viewHolder.iv_simple_pic.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    lookResultLargeImage(getCreateList(position), 1);
                                }
                            });
                        }
                    } else if (type.equals("gapfilling")) { // 完形填空题目
                        // 隐藏选择题，显示完形填空
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.GONE);
                        viewHolder.llGapQuestion.setVisibility(View.VISIBLE);

                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.gapfilling_question));
                        // 通过对考生答题情况展示不同的界面
                        viewHolder.llGap.removeAllViews();
                        int field_num = o1JsonArray.length();
                        if (from.equals("PersonalExerciseDetail")) {
                            viewHolder.tvAnswerJudge.setVisibility(View.VISIBLE);
                            // 学生答题情况
                            GapExerciseView.renderGapOption(o1JsonArray, commitJsonObject.getJSONObject(questionId).getJSONArray("answer"), viewHolder.llGap, mContext);

                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                            // 用户应答数据判分
                            if (commitJsonObject.getJSONObject(questionId).getInt("score") == 1) {
                                viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_right));
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_wrong));

                                StringBuilder stringBuilder = new StringBuilder();
                                stringBuilder.append(mContext.getString(R.string.right_answer));
                                // When the answer is wrong, each blank's correct word is listed
                                // with a running number starting at 1, e.g. {"0":"do","1":"re"}
                                // yields num 1 empty do, then num 2 empty re.
                                Iterator<String> it = choiceJsonArray.getJSONObject(0).keys();
                                int i = 0;
                                while (it.hasNext()) {
                                    i++;
                                    String key = it.next();
                                    String value = choiceJsonArray.getJSONObject(0).getString(key);
                                    stringBuilder.append(mContext.getString(R.string.num) + (i) + mContext.getString(R.string.empty) + value);
                                }
                                viewHolder.tvCorrectAnswer.setText(stringBuilder.toString());
                            }
                        } else {
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                        }
                    } else if (type.equals("pair")) {
                        // 连线题作答
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.VISIBLE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.GONE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);

                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.pair_question));
                        // Lines are drawn only when both option columns and the answer object
                        // exist. Detail mode draws the student's pairs; otherwise the correct
                        // pairs are drawn.
                        if (o1JsonArray.length() > 0 && o2JsonArray.length() > 0 && o1JsonObject != null) {
                            PairUtils.initLineData(viewHolder.draw_line_view.leftOptins, viewHolder.draw_line_view.rightOptins, o1JsonArray, o2JsonArray);
                            if (from.equals("PersonalExerciseDetail")) {
                                PairUtils.makeLines(commitJsonObject.getJSONObject(questionId).getJSONObject("answer"), viewHolder.draw_line_view);
                            } else {
                                PairUtils.makeLines(o1JsonObject, viewHolder.draw_line_view);
                            }

                            PairUtils.renderLineOptions(viewHolder.draw_line_view, mContext, "select_question");
                            // Forces a redraw so the newly set lines appear.
                            viewHolder.draw_line_view.invalidate();
                        }

                        // 判断用户应答数据
                        if (from.equals("PersonalExerciseDetail")) {
                            // 应答显示
                            viewHolder.tvAnswerJudge.setVisibility(View.VISIBLE);
                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                            if (commitJsonObject.getJSONObject(questionId).getInt("score") == 1) {
                                viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_right));
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                            } else {
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_wrong));
                                viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                // A wrong pairing shows the correct pairs as numbered chips in
                                // ll_complex_answer_display.
                                viewHolder.ll_complex_answer_display.setVisibility(View.VISIBLE);
                                // 正确答案加载
                                renderPairCorrectLayout(o1JsonObject, viewHolder);
                            }

                        } else {
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                        }
                    } else if (StringUtils.equals("dnd", type)) {
                        // 拖拽题
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.VISIBLE);
                        viewHolder.llChoiceQuestion.setVisibility(View.GONE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.dnd_question));
                        // Builds one title and one drop area per o1 target, then loads the
                        // draggable options from the answer object and o2.
                        initDragLayout(o1JsonArray, viewHolder.drag_layout, viewHolder.drag_layout_title_ll, viewHolder.drag_layout_end_ll);

                        viewHolder.drag_layout.setDragOptions(DragUtils.getInstance().initDragOption(o1JsonObject, o2JsonArray));
                        // 用户应答数据加载
                        if (from.equals("PersonalExerciseDetail")) {
                            // putView places the student's committed answer with false in detail
                            // mode; the other branch places the standard answer with true.
                            viewHolder.drag_layout.putView(commitJsonObject.getJSONObject(questionId).getJSONObject("answer"), false);
                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);

                            // 用户应答判分
                            if (commitJsonObject.getJSONObject(questionId).getInt("score") == 1) {
                                viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                                viewHolder.ll_complex_answer_display.setVisibility(View.GONE);
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_right));
                            } else {
                                viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.answer_wrong));
                                viewHolder.tvCorrectAnswer.setVisibility(View.VISIBLE);
                                viewHolder.tvCorrectAnswer.setText(mContext.getString(R.string.right_answer));
                                // The correct answer is shown as one "target: options" line per
                                // target.
                                viewHolder.ll_complex_answer_display.setVisibility(View.VISIBLE);
                                // 正确答案展示
                                renderDragCorrectLayout(o1JsonObject, o1JsonArray, o2JsonArray, viewHolder);
                            }

                        } else {
                            viewHolder.drag_layout.putView(o1JsonObject, true);
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                        }
                    } else if (type.equals("singing")) {
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.GONE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                        viewHolder.exercise_sing_sv.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.singing_question));
                        // Without a commit, the singing view is set up with mode "1" and flag 0.
                        // With one, it gets "2" and flag 1 and the commit's score is shown. Either
                        // way it is registered in mapSingView so pause and resume reach it, and it
                        // receives the list view given through setListView.
                        if (object.isNull("commits")) {
                            viewHolder.exercise_sing_view.setPosion(listView, position, 0);
                            viewHolder.exercise_sing_view.initData(object, "1");
                            mapSingView.put(position, viewHolder.exercise_sing_view);
                            viewHolder.ll_answer_result.setVisibility(View.GONE);
                        } else {
                            viewHolder.exercise_sing_view.setPosion(listView, position, 1);
                            viewHolder.ll_answer_result.setVisibility(View.VISIBLE);
                            JSONObject jsonObject = object.optJSONObject("commits");
                            mapSingView.put(position, viewHolder.exercise_sing_view);
                            viewHolder.exercise_sing_view.initData(object, "2");
                            viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                            // Shows the raw score value from the commit after the label.
                            viewHolder.tvAnswerJudge.setText(mContext.getString(R.string.this_question_score) + jsonObject.get("score"));
                            viewHolder.tvCorrectAnswer.setVisibility(View.GONE);
                        }
                    } else if (type.equals("rhythm")) {
                        viewHolder.exercise_sing_sv.setVisibility(View.GONE);
                        // The rhythm view builds itself from the whole question; its audio is the
                        // solo track stored earlier.
                        viewHolder.rv_rhythm.setVisibility(View.VISIBLE);
                        viewHolder.rv_rhythm.initData(object);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.rhythm_question));
                        viewHolder.ll_answer_result.setVisibility(View.GONE);
                    } else if (type.equals("structural")) {
                        viewHolder.gv_structural.setVisibility(View.VISIBLE);
                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.structural_question));
                        // initStructural fills the grid on the viewHolder field, which is the
                        // holder being bound, since getView passes that field here.
                        initStructural(object);
                        viewHolder.ll_answer_result.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                    } else if (type.equals("fillcolor")) {
                        viewHolder.ll_answer_result.setVisibility(View.GONE);
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.tvQuestionType.setText(mContext.getString(R.string.fill_color_question));
                        viewHolder.fv_fillcolor.setVisibility(View.VISIBLE);
                        // The fill-colour view builds itself from the whole question object.
                        viewHolder.fv_fillcolor.initData(object);
                    } else {
                        // 其他题型隐藏所有答题视图
                        viewHolder.exerciseAnswerView.setVisibility(View.GONE);
                        viewHolder.lvSuite.setVisibility(View.GONE);
                        viewHolder.draw_line_view.setVisibility(View.GONE);
                        viewHolder.dragScrollView.setVisibility(View.GONE);
                        viewHolder.llChoiceQuestion.setVisibility(View.GONE);
                        viewHolder.llGapQuestion.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the answer view is hidden; other widgets keep whatever state they had
            // reached.
            viewHolder.exerciseAnswerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Given through setListView and passed to each singing view when it is bound.
     */
    private ListView listView;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Asked on every timer tick; returning false stops the shared player and clears ownership.
     */
    private updateProgressListener updateProgressListener;

    public void setUpdateProgressListener(SelectQuestionsAdapterNew.updateProgressListener updateProgressListener) {
        this.updateProgressListener = updateProgressListener;
    }

    /**
     * Collects each o1 entry's "url" (empty when absent) into a grid adapter loaded with
     * GlideUtils. A question without o1 leaves the grid's previous adapter in place.
     */
    private void initStructural(JSONObject object) {
        JSONArray o1JsonArray = object.optJSONArray("o1");
        final List<String> imageList = new ArrayList<>();
        if (o1JsonArray != null) {
            for (int i = 0; i < o1JsonArray.length(); i++) {
                JSONObject jsonObject = o1JsonArray.optJSONObject(i);
                String url = jsonObject.optString("url");
                imageList.add(url);
            }
            CommonAdapter<String> gridViewAdapter = new CommonAdapter<String>(mContext, R.layout.item_image, imageList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    ImageView imageView = holder.getView(R.id.image);
                    GlideUtils.getInstance().load(mContext, item, imageView);
                }
            };
            viewHolder.gv_structural.setAdapter(gridViewAdapter);
        }
    }

    /**
     * 计算listview的高度并动态设置listview的高度
     *
     * @param myListView
     */
    public void setListViewHeightBasedOnChildren(ListView myListView) {
        // Measures every item with a zero, unspecified measure spec and sums the heights, then
        // adds a divider between each pair of items. Three 100px items with 2px dividers give
        // 304px.
        ListAdapter myListAdapter = myListView.getAdapter();
        // Without an adapter the height is left unchanged.
        if (myListAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < myListAdapter.getCount(); i++) {
            View listItem = myListAdapter.getView(i, null, myListView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();           //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = myListView.getLayoutParams();
        //listview的总高度+所有分割线的总高度
        params.height = totalHeight
                + (myListView.getDividerHeight() * (myListAdapter.getCount() - 1));
        myListView.setLayoutParams(params);
    }

    /**
     * Points the shared player at the CDN address of the first audio entry and prepares it
     * asynchronously; when prepared, playAudio toggles playback. The shared player must already
     * exist, since isPlaying is called on it first.
     */
    private void initMediaPlayer(final JSONArray audioJsonArray, final Context context, final QuestionsViewHolder viewHolder) {
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                Bitmap playBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.audioplay);
            }
            String playUrl = audioJsonArray.getString(0);
            mediaPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(playUrl));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    playAudio(viewHolder);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.i("adapter", "setOnCompletionListener");
                    Bitmap playBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audioplay);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //将url传送进来，显示出图片
    private void renderImage(ImageView imageView, String imageUrl) {
        GlideUtils.getInstance().load(mContext, imageUrl, imageView);
    }

    //播放或暂停音频
    private void playAudio(QuestionsViewHolder viewHolder) {
        // When the network is up it toggles between pause and start; otherwise it only shows the
        // network error toast.
        Bitmap playBitmap;
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audioplay);
            } else {
                mediaPlayer.start();
            }
        } else {
            MyToastUtil.showToast(mContext.getString(R.string.net_error));
        }
    }

    /**
     * Pauses every playing singing view and records its position for reMediaPlay. Unlike
     * cleanMediaPlay, it does not clear the record first.
     */
    public void pauseMediaPlay() {
        for (Map.Entry<Integer, QuestionSingView> entry : mapSingView.entrySet()) {
            if (entry.getValue().isPlaying()) {
                listPlaySingView.add(entry.getKey());
                isPlaySing = true;
                entry.getValue().pause();
            }
        }
    }

    /**
     * Pauses the drag-question audio, the shared player and the singing views, and clears
     * pair-question media. The shared player is paused, not released, and currentPlayPosition is
     * kept.
     */
    public void cleanMediaPlay() {
        DragUtils.getInstance().cleanMediaPlay();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying())
                mediaPlayer.pause();
            recoverAllExerciseAudio(String.valueOf(currentPlayPosition));
        }

        // viewHolder stays null until the first getView, and until then the singing views are not
        // touched here.
        if (viewHolder != null) {
            listPlaySingView.clear();
            for (Map.Entry<Integer, QuestionSingView> entry : mapSingView.entrySet()) {
                if (entry.getValue().isPlaying()) {
                    listPlaySingView.add(entry.getKey());
                    isPlaySing = true;
                    entry.getValue().pause();
                }
            }
            // Stops the singing view of the last bound row, in addition to pausing those
            // registered in the map.
            if (viewHolder.exercise_sing_view != null)
                viewHolder.exercise_sing_view.stopPlay();
        }

        PairUtils.clearMedia();

    }

    /**
     * Acts on the last bound holder, so it needs getView to have run at least once.
     */
    public void stopPlaySing() {
        if (viewHolder.exercise_sing_view != null)
            viewHolder.exercise_sing_view.stopPlay();
    }

    /**
     * Restarts each singing view recorded when it was paused; each recorded position must still be
     * in mapSingView.
     */
    public void reMediaPlay() {
        for (int i : listPlaySingView) {
            mapSingView.get(i).reStart();
        }
    }

    /**
     * Decodes the play icon only when a holder is registered under previousPosition and the string
     * is not empty.
     */
    public void recoverAllExerciseAudio(String previousPosition) {
        if (!StringUtils.isEmpty(previousPosition) && viewHolderHashMap != null && viewHolderHashMap.get(previousPosition) != null) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.audioplay);
        }
    }

    /*显示视频和图片加载和视频事件*/
    public void displayMedia(QuestionsViewHolder viewHolder, final int position,
                             final int currentPosition, final JSONArray videoJsonArray,
                             final JSONArray imageJsonArray, final JSONArray audioJsonArray) {
        // 视频
        if (videoJsonArray != null && videoJsonArray.length() > 0) {
            // A video hides the image area and shows a cover, whose URL is the video URL with
            // every "mp4" replaced by "jpg": "clip.mp4" becomes "clip.jpg".
            viewHolder.rlQuesion.setVisibility(View.GONE);
            viewHolder.ivQuesion.setVisibility(View.GONE);
            viewHolder.rl_video.setVisibility(View.VISIBLE);
            String url = "";
            try {
                url = videoJsonArray.getString(0).replace("mp4", "jpg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            renderImage(viewHolder.iv_video_cover, url);

            //点击跳转视频播放
            viewHolder.rl_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts VideoPlayActivity with the first video URL and type 1. Starting an
                    // activity from a non-activity Context needs FLAG_ACTIVITY_NEW_TASK, which is
                    // not set here.
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);

                    try {
                        intent.putExtra("videoUrl", videoJsonArray.getString(0));
                        intent.putExtra("type", 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mContext.startActivity(intent);
                }
            });
        }

        // Images take over the media area and hide the video. At most two are used: one image uses
        // the large view, and two or more use the first two in the paired views.
        if (imageJsonArray != null && imageJsonArray.length() > 0) {//设置图片
            viewHolder.rlQuesion.setVisibility(View.GONE);
            viewHolder.ivQuesion.setVisibility(View.GONE);
            if (imageJsonArray.length() > 0) {
                viewHolder.rlQuesion.setVisibility(View.VISIBLE);
                viewHolder.ivQuesion.setVisibility(View.VISIBLE);
                viewHolder.rl_video.setVisibility(View.GONE);
                final List<String> list = new ArrayList<>();
                // One image gives count 1, any larger number gives 2; for example, three images
                // show only the first two.
                int count = imageJsonArray.length() == 1 ? imageJsonArray.length() : 2;
                for (int i = 0; i < count; i++) {
                    String url = null;
                    try {
                        url = imageJsonArray.getString(i);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(url);
                }
                // initImages draws on the viewHolder field, which is the holder passed in whenever
                // this runs from loadingExercise.
                initImages(list);
                //大图预览
                viewHolder.ivQuesion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview opens at index 0 for the large view or the first of two, and
                        // at index 1 for the second.
                        ImagePreview imagePreview = new ImagePreview(mContext, 0, list);
                        imagePreview.setType(1);
                        imagePreview.show();

                    }
                });
                viewHolder.ivQuesion1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreview imagePreview = new ImagePreview(mContext, 0, list);
                        imagePreview.setType(1);
                        imagePreview.show();

                    }
                });

                //大图预览
                viewHolder.ivQuesion2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImagePreview imagePreview = new ImagePreview(mContext, 1, list);
                        imagePreview.setType(1);
                        imagePreview.show();

                    }
                });
            }
        }

        // Clears video or image views left visible by a recycled holder when this question has
        // none.
        if (videoJsonArray == null || videoJsonArray.length() == 0) {
            viewHolder.rl_video.setVisibility(View.GONE);
        }

        if (imageJsonArray == null || imageJsonArray.length() == 0) {
            viewHolder.ivQuesion.setVisibility(View.GONE);
        }
    }

    //按照是否多张图片现实加载图片
    private void initImages(List<String> list) {
        // The list holds one or two URLs. One goes to the large view; otherwise the first two go
        // to the paired views.
        if (list.size() == 1) {
            viewHolder.ivQuesion.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, list.get(0), viewHolder.ivQuesion);
            viewHolder.ivQuesion2.setVisibility(View.GONE);
            viewHolder.ivQuesion1.setVisibility(View.GONE);
        } else {
            viewHolder.ivQuesion.setVisibility(View.GONE);
            viewHolder.ivQuesion2.setVisibility(View.VISIBLE);
            viewHolder.ivQuesion1.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().load(mContext, list.get(0), viewHolder.ivQuesion1);
            GlideUtils.getInstance().load(mContext, list.get(1), viewHolder.ivQuesion2);
        }
    }

    /**
     * 渲染连线题 正确答案
     */
    private void renderPairCorrectLayout(JSONObject jsonObject, QuestionsViewHolder viewHolder) {
        // Lays out a label and then one "left - right" chip pair per answer entry. Left numbers
        // run from 1 to n and right numbers from n+1 to 2n, where n is the number of pairs. For
        // {"0":"1","1":"0"} (n=2) this gives "1 - 4" and "2 - 3". Keys and values must parse as
        // integers, or parseInt throws.
        if (jsonObject == null || jsonObject.length() == 0) {
            return;
        }
        viewHolder.ll_complex_answer_display.setOrientation(LinearLayout.HORIZONTAL);
        viewHolder.ll_complex_answer_display.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(ScreenUtil.dip2px(mContext, 20), 0, 0, 0);
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(layoutParams);
        textView.setText(mContext.getString(R.string.right_answer));
        textView.setTextSize(19);
        viewHolder.ll_complex_answer_display.addView(textView);
        // 获取正确答案
        Iterator<String> it = jsonObject.keys();
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(ScreenUtil.dip2px(mContext, 12), 0, 0, 0);
        while (it.hasNext()) {
            String key = it.next();
            String value = null;
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TextView textViewLeft = new TextView(mContext);
            textViewLeft.setBackgroundResource(R.drawable.line_answer_detail_title_selector);
            textViewLeft.setText(Integer.parseInt(key) + 1 + "");
            textViewLeft.setLayoutParams(layoutParams1);
            textViewLeft.setPadding(ScreenUtil.dip2px(mContext, 5), 0, 0, 0);
            viewHolder.ll_complex_answer_display.addView(textViewLeft);
            TextView textViewMiddle = new TextView(mContext);
            textViewMiddle.setText(" - ");
            viewHolder.ll_complex_answer_display.addView(textViewMiddle);
            TextView textViewRight = new TextView(mContext);
            textViewRight.setText(Integer.parseInt(value) + jsonObject.length() + 1 + "");
            textViewRight.setBackgroundResource(R.drawable.line_answer_detail_title_selector);
            textViewRight.setPadding(ScreenUtil.dip2px(mContext, 5), 0, 0, 0);
            viewHolder.ll_complex_answer_display.addView(textViewRight);
        }
    }

    /**
     * 查看图片大图显示
     *
     * @param imageList 图片路径列表
     */
    public void lookResultLargeImage(ArrayList imageList, int onPosition) {
        // A single image always opens at index 0; otherwise the requested index is used. Clicking
        // the second of two images opens at 1.
        int position = 0;
        if (imageList.size() == 1) {
            position = 0;
        } else {
            position = onPosition;
        }
        // The pager shows the list with the loading-error drawable as placeholder.
        PictureConfig pictureConfig = new PictureConfig.Builder()
                .setListData(imageList)
                .setPosition(position)
                .setPlacrHolder(R.drawable.loadingerror)
                .build();
        ImagePagerActivity.startActivity(mContext, pictureConfig);
    }

    //将创作题的选项图片路径添加到arrayList，供大图浏览。
    public ArrayList getCreateList(int position) {
        // Gets the first o1 and o2 image URLs of the question and prefixes paths starting with "/"
        // with Constants.URL(""). Both are added only after both are read, so any JSON failure
        // returns an empty list.
        ArrayList imageList = new ArrayList();
        try {
            String option1Url = detailJsonArray.getJSONObject(position).getJSONArray("o1").getJSONObject(0).getString("url");
            if (option1Url.startsWith("/")) {
                option1Url = Constants.URL("") + option1Url;
            }
            String o2 = detailJsonArray.getJSONObject(position).getJSONArray("o2").getJSONObject(0).getString("url");
            if (o2.startsWith("/")) {
                o2 = Constants.URL("") + o2;
            }
            imageList.add(option1Url);
            imageList.add(o2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    /**
     * 获取学生作答截图列表，供大图浏览
     */
    public ArrayList getCreateResultList(int position) {
        // Returns decoded snapshot byte arrays, not URLs, taken from the question's committed
        // answer string. Empty snapshots are skipped, so if only snapshotUrl2 is present the list
        // has one item and the pager opens at 0.
        ArrayList imageList = new ArrayList();
        try {
            JSONObject commitObject = detailJsonArray.getJSONObject(position).getJSONObject("commits");
            String answerString = commitObject.getString("answer");
            if (answerString != null) {
                JSONObject answerObject = new JSONObject(answerString);
                if (!answerObject.isNull("snapshotUrl1") && !answerObject.getString("snapshotUrl1").equals("")) {

                    imageList.add(Base64ToByteUtils.base64ToByte(answerObject.getString("snapshotUrl1")));

                }
                if (!answerObject.isNull("snapshotUrl2") && !answerObject.getString("snapshotUrl2").equals("")) {

                    imageList.add(Base64ToByteUtils.base64ToByte(answerObject.getString("snapshotUrl2")));

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageList;
    }

    /**
     * 渲染拖拽
     */
    private void initDragLayout(JSONArray o1JsonArray, DragLayout drag_layout, LinearLayout drag_layout_title_ll, LinearLayout drag_layout_end_ll) throws JSONException {
        // Clears the shared drag lists and both containers, then adds one title and one equally
        // weighted flow area per o1 target. The two containers are fixed views and the flow areas
        // are the drop targets.
        fixViews.clear();
        endViews.clear();
        drag_layout_title_ll.removeAllViews();
        drag_layout_end_ll.removeAllViews();
        for (int i = 0; i < o1JsonArray.length(); i++) {
            FlowLayout dragAnswerLayout;
            JSONObject o1JsonObject = o1JsonArray.getJSONObject(i);
            drag_layout_title_ll.addView(DragUtils.getInstance().renderDragTitleView(mContext, o1JsonObject, o1JsonArray, i));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params2.gravity = Gravity.CENTER;
            params2.weight = 1;
            // Drop areas get 7dp side and bottom margins and share the width equally through
            // weight 1.
            params2.setMargins(SizeUtils.dp2px(7), 0, SizeUtils.dp2px(7), SizeUtils.dp2px(7));
            dragAnswerLayout = (FlowLayout) LayoutInflater.from(mContext).inflate(R.layout.question_flow_layout, null);
            dragAnswerLayout.setLayoutParams(params2);
            drag_layout_end_ll.addView(dragAnswerLayout);
            endViews.add(dragAnswerLayout);
        }
        fixViews.add(drag_layout_title_ll);
        fixViews.add(drag_layout_end_ll);
        drag_layout.setFixViews(fixViews);
        drag_layout.setEndViews(endViews);
    }

    /**
     * 渲染拖拽题正确答案
     */
    private void renderDragCorrectLayout(JSONObject answerObject, JSONArray optionSource, JSONArray optionList, QuestionsViewHolder viewHolder) {

        // Writes one vertical "title: options" line per o1 target that has text; targets without
        // text are skipped, and a JSON error skips only that target.
        viewHolder.ll_complex_answer_display.removeAllViews();
        viewHolder.ll_complex_answer_display.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < optionSource.length(); i++) {
            try {
                JSONObject titleObject = optionSource.getJSONObject(i);
                if (!titleObject.isNull("text")) {
                    String title = titleObject.getString("text");
                    String correctAnswer = getDragOptionInf(i, answerObject, optionList);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(ScreenUtil.dip2px(mContext, 20), 0, 0, 0);
                    TextView textView = new TextView(mContext);
                    textView.setText(title + ": " + correctAnswer);
                    textView.setTextSize(16);
                    textView.setLayoutParams(layoutParams);
                    viewHolder.ll_complex_answer_display.addView(textView);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * userObject maps a target index string to indices into resource, and the option texts are
     * joined with ", ", including a trailing one. For {"0":["2","0"]} and texts [a,b,c], target 0
     * gives "c, a, ". A missing key returns an empty string.
     */
    public String getDragOptionInf(int position, JSONObject userObject, JSONArray resource) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONArray jsonArray = userObject.getJSONArray(position + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject source = resource.getJSONObject(Integer.parseInt(jsonArray.getString(i)));
                String message = source.getString("text");
                stringBuilder.append(message);
                stringBuilder.append(", ");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public List<String> getSelectIds() {
        // If the list was set to null, a fresh empty list is returned without being stored.
        return selectIds == null ? (new ArrayList<String>()) : selectIds;
    }

    public void setSelectIds(List<String> selectIds) {
        // Replaces the list by reference without recomputing totalScore, so the matching total has
        // to be supplied through setTotalScore.
        this.selectIds = selectIds;
    }

    public JSONArray getDetailJsonArray() {
        return detailJsonArray;
    }

    /**
     * Pauses playing singing views and records them, without clearing earlier records.
     */
    private void clearSingPlay() {
        for (Map.Entry<Integer, QuestionSingView> entry : mapSingView.entrySet()) {
            if (entry.getValue().isPlaying()) {
                listPlaySingView.add(entry.getKey());
                isPlaySing = true;
                entry.getValue().pause();
            }
        }
    }

    /**
     * Pauses singing playback, replaces any running timer and starts one that ticks every 500 ms
     * for 999999999 ms, about 11.5 days, so in practice it runs until cancelled.
     */
    private void startPlay() {
        clearSingPlay();
        if (timerMedia != null) {
            timerMedia.cancel();
        }
        timerMedia = new CountDownTimer(999999999, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A singing view that is playing takes priority. The shared audio is paused and
                // rewound to 0, its row's icon is reset and ownership is cleared.
                for (Map.Entry<Integer, QuestionSingView> entry : mapSingView.entrySet()) {
                    if (entry.getValue().isPlaying()) {
                        QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                        if (holder != null) {
                            holder.ivMusicPlay.setImageResource(R.drawable.play);
                        }
                        timerMedia.cancel();
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(0);
                        currentPlayPosition = -1;
                    }
                }
                if (updateProgressListener != null) {
                    QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                    // The listener receives currentPlayPosition, which is -1 if the singing check
                    // above has just cleared it. True updates the owning row's seek bar; false
                    // stops the player.
                    boolean result = updateProgressListener.update(currentPlayPosition);
                    if (result) {
                        if (holder != null) {
                            holder.sbMusic.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    } else {
                        timerMedia.cancel();
                        mediaPlayer.stop();
                        currentPlayPosition = -1;
                    }
                }
            }

            @Override
            public void onFinish() {
                // Runs only if the full timer duration elapses without cancellation; it resets the
                // owning row's bar and icon.
                QuestionsViewHolder holder = viewHolderHashMap.get(currentPlayPosition + "");
                if (holder != null) {
                    holder.sbMusic.setProgress(0);
                    holder.ivMusicPlay.setImageResource(R.drawable.play);
                }
            }
        }.start();
    }

    /**
     * Implemented by the host; update returns whether playback for the given position may
     * continue.
     */
    public interface updateProgressListener {
        boolean update(int currentPosition);
    }
}
