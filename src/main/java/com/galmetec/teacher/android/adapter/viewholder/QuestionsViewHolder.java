/*
 * Plain container of view references with no constructor logic and no methods. Every field is
 * public and starts null until the code that creates the holder assigns it, so any field may be
 * null for a layout without that view.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetec.teacher.android.view.ExerciseAnswerView;
import com.galmetec.teacher.android.view.ExpandableGridView;
import com.galmetec.teacher.android.view.MyGridView;
import com.galmetec.teacher.android.view.drag.DragLayout;
import com.galmetec.teacher.android.view.drag.DragScrollView;
import com.galmetec.teacher.android.view.exam.QuestionSingView;
import com.galmetec.teacher.android.view.exam.fillcolor.FillcolorView;
import com.galmetec.teacher.android.view.line.DrawLineView;
import com.galmetec.teacher.android.view.rhythm.RhythmView;

public class QuestionsViewHolder {
    /**
     * Unlike the CircleViewHolder family, this class is not a RecyclerView.ViewHolder and inflates
     * nothing itself. Views must be found after inflation and assigned one by one.
     */
    public ImageView iv_simple_pic;
    public ImageView iv_stave_pic;
    public TextView item_select_questions_top_tv;
    public ImageView item_select_questions_index_iv;
    public ImageView iv_video_cover;
    public ImageView ivMusicPlay;
    public ImageView ivQuesion;
    public ImageView ivQuesion1;
    public ImageView ivQuesion2;
    public ImageView ivQuestionType;

    /**
     * Several fields use the app's own view types, so assigning a view of another class throws
     * ClassCastException at the cast site.
     */
    public QuestionSingView exercise_sing_view;
    public LinearLayout ll_answer_result;
    public LinearLayout ll_right_answer;
    public TextView tvAnswerJudge;
    public TextView tvCorrectAnswer;
    public TextView tv_correct_explain;

    public SeekBar sbMusic;
    public LinearLayout ll_stave;
    public RhythmView rv_rhythm;
    public RelativeLayout rl_video;
    public LinearLayout ll_simple;
    public ScrollView exercise_sing_sv;
    public TextView tvEndTime;
    public TextView tvStartTime;
    public DragLayout drag_layout;
    public ExerciseAnswerView exerciseAnswerView;
    public LinearLayout llChoiceQuestion;
    public LinearLayout llGap;
    public LinearLayout llGapQuestion;
    public TextView tvGapTitle;
    public ExpandableGridView ll_gap_gv;

    public LinearLayout ll_complex_answer_display;
    public LinearLayout ll_create_answer_display;
    public LinearLayout drag_layout_title_ll;
    public LinearLayout drag_layout_end_ll;
    public DragScrollView dragScrollView;
    public TextView tv_dnd_correct_answer;
    public DrawLineView draw_line_view;
    public TextView tvLineText;

    public RelativeLayout rlQuesion;
    public TextView tvQuestion;
    public TextView tvQuestionDifficulty;
    public TextView tvQuestionType;
    public RelativeLayout rlAudio;
    public TextView tv_question_get_score;
    public TextView tv_question_total_score;
    public TextView tv_exercise_num;
    public MyGridView gv_structural;
    public RelativeLayout rl_structural;
    public ListView lvSuite;
    public FillcolorView fv_fillcolor;
    public TextView tv_current_index;
}
