/*
 * Previews the questions a teacher picked for a unit homework, lets them drop some or all of them,
 * and turns the remaining selection into a paper on the server. initData parses the "questions"
 * extra into a SelectQuestionsAdapter and selects every question. The adapter's SelectListener
 * callbacks then keep the count, the total score and the enabled state of the assign button in
 * step. Tapping assign collects the chosen ids and posts them with grade, unit, term and user data
 * to /v2/papers, and a successful reply opens MakeExamActivity with the returned paper. Leaving by
 * back or by the title icon returns result code 1 with the chosen ids and mTotalScore, while
 * remove-all returns an empty id list.
 */
package com.galmetec.teacher.android.activity.homework;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.SelectQuestionsAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SelectListener;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.CustomDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShowHomeworkActivity extends BaseActivity {

    @BindView(R.id.activity_show_homework_no_tv)
    public TextView activity_show_homework_no_tv;
    @BindView(R.id.activity_show_homework_lv)
    public ListView activity_show_homework_lv;
    @BindView(R.id.activity_show_homework_bottom_rl)
    public RelativeLayout activity_show_homework_bottom_rl;
    @BindView(R.id.activity_show_homework_num_tv)
    public TextView activity_show_homework_num_tv;
    @BindView(R.id.activity_show_homework_next_tv)
    public TextView activity_show_homework_next_tv;
    @BindView(R.id.activity_show_homework_total_score_tv)
    public TextView activity_show_homework_total_score_tv;


    /**
     * Parsed form of the "questions" intent extra; it is handed to the adapter and is not read
     * again in this class.
     */
    private JSONArray array;
    private SelectQuestionsAdapter adapter;

    /**
     * Set to the current instance in initBindView and cleared in onDestroy.
     */
    public static ShowHomeworkActivity showHomeworkActivity;

    /**
     * Last total reported through changeTotalScore, and 0 until the adapter reports one; it is
     * sent in every result intent, in the paper request and to MakeExamActivity.
     */
    private int mTotalScore;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_show_homework;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        showHomeworkActivity = this;
        setTitle(R.string.preview_work);
        // The title bar's right text becomes the remove-all action handled by onRightTextClick,
        // and its layout params are replaced to pin it to the right and centre it vertically.
        setRightText(R.string.remove_all);
        getRightText().setTextSize(14);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        getRightText().setLayoutParams(layoutParams);
        initData();
    }

    @Override
    public void onRightTextClick() {
        noQuestions();
    }

    /**
     * Asks for confirmation before clearing everything. Confirming unselects all in the adapter,
     * switches to the empty view and disables assign, then finishes with result code 1, an empty
     * "questions" list and the current mTotalScore. Cancelling only closes the dialog. initData
     * also calls this when the extra holds no questions.
     */
    private void noQuestions() {
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.are_you_sure_remove_all));
        dialog.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {

                dialog.dismiss();
                // Unselecting is skipped when no adapter was built or the device is below API 19;
                // the empty result below is sent either way.
                if (adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    adapter.unSelectAllQuestions();
                }
                showNoQuestions(true);
                nextCanClick(0);
                activity_show_homework_num_tv.setText(getString(R.string.selected) +
                        "0" + getString(R.string.question));
                Intent intent = new Intent();
                intent.putStringArrayListExtra("questions", new ArrayList<String>());
                intent.putExtra("score",mTotalScore);
                setResult(1, intent);
                finish();
            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //暂无习题视图
    private void showNoQuestions(boolean vi) {
        // true shows the no-questions label and hides the list; false does the reverse.
        if (vi) {
            activity_show_homework_no_tv.setVisibility(View.VISIBLE);
            activity_show_homework_lv.setVisibility(View.GONE);
        } else {
            activity_show_homework_no_tv.setVisibility(View.GONE);
            activity_show_homework_lv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A count of zero or less disables the assign button and shows the not-chosen text; any
     * positive count enables it and shows the assign text.
     */
    private void nextCanClick(int total) {

        if (total > 0) {
            activity_show_homework_next_tv.setText(getString(R.string.assign_work));
            activity_show_homework_next_tv.setEnabled(true);
        } else {
            activity_show_homework_next_tv.setText(getString(R.string.not_choose));
            activity_show_homework_next_tv.setEnabled(false);
        }
    }

    private void initData() {
        try {
            // If the extra is missing or is not valid JSON array text, the constructor throws and
            // the catch below prints it. The adapter then stays null, and later handlers see no
            // adapter.
            String questions = getIntent().getStringExtra("questions");
            array = new JSONArray(questions);
            if (array != null && array.length() > 0) {
                showNoQuestions(false);
                adapter = new SelectQuestionsAdapter(this, array, null, "ShowHomeworkActivity");
                // The listener is set before selectAllQuestions, so any notify or changeTotalScore
                // calls that selecting everything triggers already reach the views.
                adapter.setSelectListener(new SelectListener() {
                    @Override
                    public void notify(int total) {
                        // This only switches to the empty view when the count reaches zero; a
                        // later rise does not switch the list back.
                        if (total <= 0) {
                            showNoQuestions(true);
                        }
                        activity_show_homework_num_tv.setText(getString(R.string.selected) + total + getString(R.string.question));
                        nextCanClick(total);
                    }

                    @Override
                    public void changeTotalScore(int score) {
                        mTotalScore = score;
                        // For example, a score of 25 shows the total string, then 25, then the
                        // score string, inside full-width parentheses.
                        activity_show_homework_total_score_tv.setText("（" + getString(R.string.total) + score + getString(R.string.score) + "）");
                    }
                });
                activity_show_homework_lv.setAdapter(adapter);
                adapter.setListView(activity_show_homework_lv);
                adapter.selectAllQuestions();
                adapter.notifyDataSetChanged();
            } else {
                noQuestions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.activity_show_homework_next_tv)
    public void activity_show_homework_next_tv() {
        // Does nothing unless an adapter exists with a non-empty detail array. Each entry's "_id"
        // becomes a {"qid": id} object, so ids "a" and "b" give [{"qid":"a"},{"qid":"b"}]. An
        // entry without "_id", or any JSON error raised in postPaper, is printed and no request is
        // sent.
        if (adapter != null && adapter.getDetailJsonArray() != null && adapter.getDetailJsonArray().length() > 0) {
            try {
                JSONArray array = adapter.getDetailJsonArray();
                JSONArray structures = new JSONArray();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("qid", array.getJSONObject(i).getString("_id"));
                    structures.put(jsonObject);
                }
                postPaper(structures);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a "data" extra holding JSON with "class" and a stored "user_info" JSON with "aName"
     * and "name"; a missing key throws before anything is posted. "unit" and "grade" default to 1
     * when their extras are absent.
     */
    private void postPaper(JSONArray structures) throws JSONException {
        int unit = getIntent().getIntExtra("unit", 1);
        int grade = getIntent().getIntExtra("grade", 1);
        JSONObject jsonObject1 = new JSONObject(getIntent().getStringExtra("data"));
        String aClass = jsonObject1.getString("class");
        final JSONObject jsonObject = new JSONObject();
        String userInfo = SPUtils.getInstance().getString("user_info");
        JSONObject jsonObject2 = new JSONObject(userInfo);
        // "HH" is the 24-hour field, so 01:00 and 13:00 format differently. "alias" is built from
        // the same parts.
        jsonObject.put("name", TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + jsonObject2.getString("aName") + jsonObject2.getString("name") + grade + getString(R.string.grade) + aClass + getString(R.string.classes) + HttpUtils.getTerm() + getString(R.string.term) + unit + getString(R.string.unit) + getString(R.string.exam));
        jsonObject.put("alias", TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")) + jsonObject2.getString("aName") + jsonObject2.getString("name") + grade + getString(R.string.grade) + aClass + getString(R.string.classes) + HttpUtils.getTerm() + getString(R.string.term) + unit + getString(R.string.unit) + getString(R.string.exam));
        jsonObject.put("aId", HttpUtils.getAId());
        jsonObject.put("subject", HttpUtils.getSubject());
        jsonObject.put("type", "unit");
        jsonObject.put("grade", grade);
        jsonObject.put("term", HttpUtils.getTerm());
        jsonObject.put("unit", unit);
        jsonObject.put("score", mTotalScore);
        jsonObject.put("textbook", getIntent().getStringExtra("textbookId"));
        jsonObject.put("structures", structures);
        // The activity is passed as the request tag, and onDestroy cancels with the same object,
        // so requests still pending at destruction are cancelled.
        ENet.post(Constants.URL("/v2/papers"), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // On success this activity stays open beneath MakeExamActivity, which receives the
                // raw response body as "paper" along with the unit name, the score and the
                // original "data". Adapter media is stopped afterwards.
                Intent intent = new Intent(ShowHomeworkActivity.this, MakeExamActivity.class);
                intent.putExtra("unitName", getIntent().getStringExtra("unitName"));
                intent.putExtra("paper", response.body().toString());
                intent.putExtra("score",mTotalScore);
                intent.putExtra("data", getIntent().getStringExtra("data"));
                startActivity(intent);
                stopPlay();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast(getString(R.string.generate_exam_paper_fail));
            }
        }, this);
    }

    private void stopPlay() {
        if (adapter != null) {
            adapter.cleanMediaPlay();
        }
    }

    /**
     * Result code 1 with the selected ids and mTotalScore is set only when the adapter and its
     * detail array exist. If reading an id throws, no result is set, but the activity finishes in
     * every case.
     */
    private void back() {
        try {
            if (adapter != null && adapter.getDetailJsonArray() != null) {
                JSONArray array = adapter.getDetailJsonArray();
                ArrayList<String> questions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    questions.add(array.getJSONObject(i).getString("_id"));
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("questions", questions);
                intent.putExtra("score",mTotalScore);
                setResult(1,intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShowHomeworkActivity.this.finish();
    }

    /**
     * The title's left icon and the system back button both route through back, so they return the
     * same result.
     */
    @Override
    public void onLeftIconClick() {
        back();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Playback is paused here and resumed in onResume, while onDestroy calls stopPlay instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.pauseMediaPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        ENet.cancelRequest(this);
        // The static is cleared only if it still points at this instance, so a newer instance
        // registered in initBindView is left in place.
        if (showHomeworkActivity == this) {
            showHomeworkActivity = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.reMediaPlay();
        }
    }
}
