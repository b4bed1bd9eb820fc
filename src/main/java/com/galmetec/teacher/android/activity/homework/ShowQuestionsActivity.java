/*
 * Shows the questions of an already created paper and forwards that paper to MakeExamActivity.
 * initData reads the "paper" extra as JSON, takes its "questions" array and toggles between the
 * list and the no-exercise label. It builds an ExerciseDetailAdapter only when there are
 * questions. next() passes the original paper text, unitName and "data" on when the array is
 * non-empty and otherwise shows a toast. The adapter's media is cleaned up on both pause and
 * destroy.
 */
package com.galmetec.teacher.android.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ExerciseDetailAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowQuestionsActivity extends BaseActivity {

    /**
     * Assigned after initData runs and cleared in onDestroy.
     */
    public static ShowQuestionsActivity showQuestionsActivity;
    @BindView(R.id.show_questions_lv)
    public ListView show_questions_lv;
    @BindView(R.id.show_questions_next_tv)
    public TextView show_questions_next_tv;
    private ExerciseDetailAdapter exerciseDetailAdapter;
    /**
     * This starts as an empty array, so if the paper text fails to parse, next() still sees length
     * 0 and shows the toast instead of opening MakeExamActivity.
     */
    JSONArray questions = new JSONArray();
    @BindView(R.id.tv_no_exercise)
    public TextView tvNoExercise;
    private String unitName = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_show_questions;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.preview_work));
        initData();
        showQuestionsActivity = this;
    }

    private void initData() {
        String paper = getIntent().getStringExtra("paper");
        unitName = getIntent().getStringExtra("unitName");
        try {
            questions = new JSONObject(paper).getJSONArray("questions");
            if (questions != null) {
                if (questions.length() == 0) {
                    tvNoExercise.setVisibility(View.VISIBLE);
                    show_questions_lv.setVisibility(View.GONE);
                } else {
                    tvNoExercise.setVisibility(View.GONE);
                    show_questions_lv.setVisibility(View.VISIBLE);
                }
            }
            // The adapter exists only when there are questions, which is why onPause and onDestroy
            // check it for null.
            if (questions.length() > 0) {
                exerciseDetailAdapter = new ExerciseDetailAdapter(this, questions, null, "ShowQuestionsActivity");
                show_questions_lv.setAdapter(exerciseDetailAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.show_questions_next_tv)
    public void next() {
        if (questions.length() > 0) {
            Intent intent = new Intent(this, MakeExamActivity.class);
            // The original paper string is forwarded unchanged, not the parsed array.
            intent.putExtra("paper", getIntent().getStringExtra("paper"));
            intent.putExtra("unitName", unitName);
            intent.putExtra("data", getIntent().getStringExtra("data"));
            startActivity(intent);
        } else {
            showToast(getString(R.string.no_selected_question));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static is cleared only when it still refers to this instance.
        if (showQuestionsActivity == this) {
            showQuestionsActivity = null;
        }
        if (exerciseDetailAdapter != null) {
            exerciseDetailAdapter.cleanMediaPlay();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cleans up media the same way destroying does, rather than only pausing it.
        if (exerciseDetailAdapter != null) {
            exerciseDetailAdapter.cleanMediaPlay();
        }
    }
}
