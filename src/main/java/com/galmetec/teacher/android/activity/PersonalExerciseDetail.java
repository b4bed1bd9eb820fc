/*
 * Shows one exercise as a list of questions. The list is built by SelectQuestionsAdapter from a
 * JSON object passed in the "result" extra, and the "name" extra sets the title. The adapter's
 * media playback is paused in onPause and cleaned up in onDestroy.
 */
package com.galmetec.teacher.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;

import butterknife.BindView;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.SelectQuestionsAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalExerciseDetail extends BaseActivity {

    @BindView(R.id.lv_exercise_detail)
    public ListView lvExerciseDetail;

    private SelectQuestionsAdapter adapter;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_exercise_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Both extras come from the intent's bundle. A null name keeps the default title.
        String titleStr = intent.getExtras().getString("name");
        if (titleStr != null) {
            setTitle(titleStr);
        }
    }

    @Override
    public void initBindView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        String str = intent.getExtras().getString("result");
        JSONObject templateInfo = null;
        // A null or empty result, malformed JSON (which is only logged) and an empty object "{}"
        // all leave adapter null, so the list stays empty.
        if (str != null && !str.equals("")) {
            try {
                 templateInfo = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (templateInfo != null && templateInfo.length() > 0) {
            // Passes null as the second argument and this class's name as the fourth.
            adapter = new SelectQuestionsAdapter(this,null, templateInfo,"PersonalExerciseDetail");
            lvExerciseDetail.setAdapter(adapter);
            // The list view is handed back to the adapter after setAdapter.
            adapter.setListView(lvExerciseDetail);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check is needed because an adapter only exists when the result was parsed.
        if (adapter != null)
            adapter.cleanMediaPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null)
            adapter.pauseMediaPlay();
    }



}
