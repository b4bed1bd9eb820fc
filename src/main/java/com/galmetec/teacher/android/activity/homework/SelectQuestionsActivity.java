/*
 * Lets a teacher pick homework questions for one grade, unit and press. It fetches the question
 * list once, drops questions that fail a set of media and content rules, and lets the user narrow
 * the visible list by question type and difficulty before handing the chosen questions to
 * ShowHomeworkActivity. Two arrays carry the data: allQue keeps every question that passed
 * screenQuestion, and array holds the subset currently shown, which screen() rebuilds from allQue
 * whenever a filter changes. Selection lives in the adapter as question _id strings plus a total
 * score, and it is copied across each time the adapter is replaced. Row media playback follows the
 * activity lifecycle and stops before leaving the list.
 */
package com.galmetec.teacher.android.activity.homework;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.SelectQuestionsAdapterNew;
import com.galmetec.teacher.android.adapter.ShowSelectDiffAdapter;
import com.galmetec.teacher.android.adapter.ShowSelectQustionAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SelectListener;
import com.galmetec.teacher.android.model.ShowSelectQuestionEntity;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectQuestionsActivity extends BaseActivity {


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_questions;
    }
    public LinearLayout activity_select_questions_screen;
    public TextView activity_select_questions_question_type;
    public TextView activity_select_questions_question_level;
    public ImageView activity_select_questions_question_type_iv;
    public ImageView activity_select_questions_question_diff_iv;
    public TextView activity_select_questions_num_tv;
    public RelativeLayout activity_select_question_main_rl;
    public RelativeLayout activity_select_questions_bottom_rl;

    public ListView activity_select_questions_lv;

    public TextView activity_select_questions_total_score_tv;

    public TextView activity_select_questions_next_tv;
    public CheckBox cbSelectAll;

    /**
     * Questions currently shown in the list. After screen() runs, this is a filtered subset of
     * allQue that shares the same JSONObject instances.
     */
    private JSONArray array;
    /**
     * Holds the most recent instance, set in initBindView and cleared in onDestroy.
     */
    public static SelectQuestionsActivity selectQuestionsActivity;
    /**
     * Holds the selected ids and total score. screen() replaces it with a new instance, so any
     * code holding the old adapter sees stale selection.
     */
    private SelectQuestionsAdapterNew adapter;
    public ImageView activity_select_questions_no_iv;

    /**
     * Every question that passed screenQuestion, regardless of the current filters. The type
     * counts and the Next payload are built from this array, not from the filtered one.
     */
    private JSONArray allQue;
    /**
     * Either "ALL" or one question type key such as "single" or "rhythm", compared against each
     * question's "type" field in screen().
     */
    private String questionType = "ALL";
    /**
     * Index into the difficulty popup: 0 means any difficulty, 1 easy, 2 medium and 3 hard.
     * screen() maps these indexes to numeric ranges.
     */
    private int questionDiff = 0;


    @Override
    public void initBindView(Bundle saveInstanceState) {
        selectQuestionsActivity =SelectQuestionsActivity.this;
        this.setTitle(R.string.select_question);
        this.getRightText().setVisibility(View.GONE);
        // Pins the hidden right-hand title text to the right edge and centres it vertically, so it
        // sits correctly if it is shown again later.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        this.getRightText().setLayoutParams(params);
        // Next starts disabled because nothing can be selected until the question list arrives.
        nextCanClick(0);
        initData();
    }
    /**
     * Switches between the empty-state image and the list. The bottom bar, which holds the count,
     * score and Next, is hidden together with the list.
     */
    private void showNoQuestions(boolean show) {
        if (show){
            activity_select_questions_no_iv.setVisibility(View.VISIBLE);
            activity_select_questions_lv.setVisibility(View.GONE);
            activity_select_questions_bottom_rl.setVisibility(View.GONE);

        }else {

            activity_select_questions_no_iv.setVisibility(View.GONE);
            activity_select_questions_lv.setVisibility(View.VISIBLE);
            activity_select_questions_bottom_rl.setVisibility(View.VISIBLE);
        }
    }

    //点击下一步按钮是否可用
    private void nextCanClick(int am){
        if(am>0){
            activity_select_questions_next_tv.setEnabled(true);
        }else {
            activity_select_questions_next_tv.setEnabled(false);
        }
    }
    //过滤掉不需要的题
    private void screenQuestion(){
        // Walks backwards so that removing index j only shifts entries that have already been
        // checked. A forward loop would skip the element that slides into the removed slot.
        for (int j = array.length()-1; j > -1; j--) {
            JSONObject object = array.optJSONObject(j);
            JSONObject question = object.optJSONObject("question");
            // A singing question with more than one entry in its "singing" array is dropped.
            if(object.optString("type").equals("singing")){
                if(object.optJSONArray("singing").length()>1){
                        array.remove(j);
                        allQue.remove(j);
                    continue;
                }
            }
            // Questions with two or more audio clips, or with two or more videos, are dropped
            // outright.
            if(question!=null&&question.optJSONArray("audios")!=null&&question.optJSONArray("audios").length()>1){
                    array.remove(j);
                    allQue.remove(j);
                continue;
            }
            if(question!=null&&question.optJSONArray("videos")!=null&&question.optJSONArray("videos").length()>1){
                    array.remove(j);
                    allQue.remove(j);
                continue;
            }
            // Counts how many of the three media kinds are present. For example, one audio clip
            // plus one image gives check = 2, so that question is removed, while a question with a
            // single image keeps check = 1 and stays.
            int check =0;
            if(question!=null&&question.optJSONArray("audios")!=null&&question.optJSONArray("audios").length()>0){
                check +=1;
            }
            if(question!=null&&question.optJSONArray("videos")!=null&&question.optJSONArray("videos").length()>0){
                check +=1;
            }
            if(question!=null&&question.optJSONArray("images")!=null&&question.optJSONArray("images").length()>0){
                check +=1;
            }
            if(check>1){
                    array.remove(j);
                    allQue.remove(j);
                continue;
            }
            //连线
            if(StringUtils.equals("pair",object.optString("type"))
                    &&object.optJSONArray("o1")!=null
                    &&object.optJSONArray("o1").length()>4){
                    array.remove(j);
                    allQue.remove(j);
                continue;
            }
            //节奏
            if(StringUtils.equals("rhythm",object.optString("type"))){
                JSONArray rhyArray = object.optJSONArray("rhythm");
                if(rhyArray!=null){
                // The labelled break exits all three nested loops right after the removal, so
                // index j is never removed twice.
                rhythmLoop:
                for (int k = 0; k <rhyArray.length(); k++) {
                    if(rhyArray!=null&&rhyArray.optJSONObject(k).optJSONArray("nodule")!=null){
                    for (int jj = 0; jj <rhyArray.optJSONObject(k).optJSONArray("nodule").length(); jj++) {
                        JSONArray jsonArray3 =rhyArray.optJSONObject(k).optJSONArray("nodule").optJSONArray(jj);
                        for (int h = 0; h < jsonArray3.length(); h++) {
                            String content=jsonArray3.optString(h);
                              if(!com.galmetec.teacher.android.utils.StringUtils.isNumeric(content)){
                                    array.remove(j);
                                    allQue.remove(j);
                                  break rhythmLoop;
                              }
                        }
                    }
                }
                }
                }
            }
        }
    }

    /**
     * Grade and unit fall back to 1 when the intent lacks them. The request asks for state=4
     * questions for the current subject and term, and press is appended as given, even if it is
     * null.
     */
    private void initData() {
        int grade = getIntent().getIntExtra("grade",1);
        int unit=getIntent().getIntExtra("unit",1);
        String press=getIntent().getStringExtra("press");
        String url = Constants.URL("/v2/questions") +
                "?subject="+ HttpUtils.getSubject()+"&grade="+grade+
                "&state=4" +
                "&term="+HttpUtils.getTerm()+ "&unit="+unit+ "&press="+press;
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body is parsed twice to get two independent arrays. screenQuestion then
                    // trims both the same way, and later filtering only rebuilds array.
                    array = new JSONArray(response.body().toString());
                    allQue=new JSONArray(response.body().toString());
                    screenQuestion();
                    // The type and difficulty filter bars are enabled only when at least one
                    // question survives screening, since both popups read from the adapter and
                    // from allQue.
                    if (array != null&&array.length()>0) {
                        findViewById(R.id.activity_select_questions_question_type_rl).setEnabled(true);
                        findViewById(R.id.activity_select_questions_question_diff_rl).setEnabled(true);
                        showNoQuestions(false);
                        adapter = new SelectQuestionsAdapterNew(SelectQuestionsActivity.this, array,null,"SelectQuestionsActivity");
                        // notify receives the new selected count: it updates the label, enables or
                        // disables Next, and re-syncs the select-all box. changeTotalScore only
                        // relabels the total.
                        adapter.setSelectListener(new SelectListener() {
                            @Override
                            public void notify(int count) {
                                activity_select_questions_num_tv.setText(getString(R.string.selected)+count+getString(R.string.question));
                                nextCanClick(count);
                                setCheckBoxClicked();
                            }

                            @Override
                            public void changeTotalScore(int count) {
                                activity_select_questions_total_score_tv.setText("（"+getString(R.string.total)+count+getString(R.string.score)+"）");
                            }
                        });
                        activity_select_questions_lv.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        adapter.setListView(activity_select_questions_lv);
                        // Registers the row-visibility callback on this new adapter. It has to be
                        // repeated for every adapter instance, which is why screen() calls it as
                        // well.
                        initListener();
                    }else {
                        findViewById(R.id.activity_select_questions_question_type_rl).setEnabled(false);
                        findViewById(R.id.activity_select_questions_question_diff_rl).setEnabled(false);
                        showNoQuestions(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },this);


        // The checkbox applies to the adapter's current rows. Its checked state after the click
        // decides whether every question is selected or every one is cleared.
        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if (cb.isChecked()){
                    adapter.selectAllQuestions();
                }else {
                    adapter.unSelectAllQuestions();
                }
            }
        });
    }

    /**
     * Only resultCode 1 is handled, and the request code is not checked. The returned intent
     * carries the chosen question ids under "questions" and the total under "score" (0 when
     * absent).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (1 == resultCode){
            ArrayList<String> questions = data.getStringArrayListExtra("questions");
            int totalScore = data.getIntExtra("score", 0);
            activity_select_questions_total_score_tv.setText("（"+getString(R.string.total)+totalScore+getString(R.string.score)+"）");
            if (adapter != null&&adapter.getSelectIds()!= null){
                // The old selection is cleared before the array check. If the list is empty, the
                // selection therefore stays cleared and the labels are not updated.
                adapter.getSelectIds().clear();
                if (array != null&&array.length()>0) {
                        // The count label and Next state come from the size of the returned id
                        // list, not from how many of those ids are in the filtered view.
                        activity_select_questions_num_tv.setText(getString(R.string.selected)+questions.size()+getString(R.string.question));
                    nextCanClick(questions.size());
                    adapter.setTotalScore(totalScore);
                    adapter.setSelectIds(questions);
                    setCheckBoxClicked();
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Builds the payload from allQue, so questions selected earlier but hidden by the current
     * filter are still sent. Their order follows allQue, not the order in which they were
     * selected. Nothing happens when the visible list is empty.
     */
    public void activity_select_questions_next_tv() {
        if (array != null&& array.length()>0) {
            try {

                JSONArray jsonArray=new JSONArray();
                List<String> selectIds=adapter.getSelectIds();
                for (int i = 0; i <allQue.length() ; i++) {
                    if(selectIds.contains(allQue.optJSONObject(i).optString("_id"))){
                        jsonArray.put(allQue.getJSONObject(i));
                    }

                }

                Intent intent = new Intent(SelectQuestionsActivity.this, ShowHomeworkActivity.class);
                // The selected questions travel as one JSON array string. Grade, unit, unitName,
                // data and textbookId are forwarded from this activity's own intent, so the next
                // screen sees the same context.
                intent.putExtra("questions", jsonArray.toString());
                intent.putExtra("grade", getIntent().getIntExtra("grade",1));
                intent.putExtra("unitName", getIntent().getStringExtra("unitName"));
                intent.putExtra("unit", getIntent().getIntExtra("unit",1));
                intent.putExtra("data", getIntent().getStringExtra("data"));
                intent.putExtra("textbookId", getIntent().getStringExtra("textbookId"));
                // Request code 0 is used, and onActivityResult reacts to resultCode 1 coming back
                // from this launch.
                startActivityForResult(intent, 0);
                // Playback is stopped after the launch so that no row keeps playing while the next
                // screen is in front.
                stopPlay();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Safe to call before the question list has loaded, because the adapter null check skips it.
     */
    private void stopPlay(){
        if (adapter != null){
            adapter.cleanMediaPlay();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlay();
        // Cancels any pending request tagged with this activity, so the success callback does not
        // touch views after destruction.
        ENet.cancelRequest(this);
        // Clears the static reference only when it still points to this instance, so destroying an
        // older instance cannot wipe out a newer one.
        if (selectQuestionsActivity == this) {
            selectQuestionsActivity = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are forwarded to the adapter, which owns the row media players.
        if (adapter != null){
            adapter.pauseMediaPlay();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null){
            adapter.reMediaPlay();
        }
    }

    /**展示类型*/
    public void showSelectType() {

        // Counts, for each type key, how many questions exist in allQue and how many of them are
        // selected. For example, three "single" questions with one selected give total 3 and
        // selected 1 for that row.
        List<String> selectIds=adapter.getSelectIds();
        Map<String,Integer> totalMap=new HashMap<>();
        Map<String,Integer> selectMap=new HashMap<>();
        for (int i = 0; i <allQue.length() ; i++) {
            JSONObject object=allQue.optJSONObject(i);
            String type=object.optString("type");
            int ye=totalMap.get(type)!=null?totalMap.get(type):0;
            ye++;
            totalMap.put(type,ye);
            if(selectIds.contains(object.optString("_id"))){
                int no=selectMap.get(type)!=null?selectMap.get(type):0;
                no++;
                selectMap.put(type,no);
            }

        }
        // Eleven type entries are prepared, and missing counts default to 0.
        List<ShowSelectQuestionEntity> showList=new ArrayList<>();
        ShowSelectQuestionEntity t1=new ShowSelectQuestionEntity("suite");
        t1.setTotal(totalMap.get("suite")==null?0:totalMap.get("suite"));
        t1.setSelected(selectMap.get("suite")==null?0:selectMap.get("suite"));
        ShowSelectQuestionEntity t2=new ShowSelectQuestionEntity("single");
        t2.setTotal(totalMap.get("single")==null?0:totalMap.get("single"));
        t2.setSelected(selectMap.get("single")==null?0:selectMap.get("single"));
        ShowSelectQuestionEntity t3=new ShowSelectQuestionEntity("multi");
        t3.setTotal(totalMap.get("multi")==null?0:totalMap.get("multi"));
        t3.setSelected(selectMap.get("multi")==null?0:selectMap.get("multi"));
        ShowSelectQuestionEntity t4=new ShowSelectQuestionEntity("pair");
        t4.setTotal(totalMap.get("pair")==null?0:totalMap.get("pair"));
        t4.setSelected(selectMap.get("pair")==null?0:selectMap.get("pair"));
        ShowSelectQuestionEntity t5=new ShowSelectQuestionEntity("dnd");
        t5.setTotal(totalMap.get("dnd")==null?0:totalMap.get("dnd"));
        t5.setSelected(selectMap.get("dnd")==null?0:selectMap.get("dnd"));
        ShowSelectQuestionEntity t6=new ShowSelectQuestionEntity("gapfilling");
        t6.setTotal(totalMap.get("gapfilling")==null?0:totalMap.get("gapfilling"));
        t6.setSelected(selectMap.get("gapfilling")==null?0:selectMap.get("gapfilling"));
        ShowSelectQuestionEntity t7=new ShowSelectQuestionEntity("singing");
        t7.setTotal(totalMap.get("singing")==null?0:totalMap.get("singing"));
        t7.setSelected(selectMap.get("singing")==null?0:selectMap.get("singing"));
        ShowSelectQuestionEntity t8=new ShowSelectQuestionEntity("judge");
        t8.setTotal(totalMap.get("judge")==null?0:totalMap.get("judge"));
        t8.setSelected(selectMap.get("judge")==null?0:selectMap.get("judge"));

        ShowSelectQuestionEntity t9=new ShowSelectQuestionEntity("rhythm");
        t9.setTotal(totalMap.get("rhythm")==null?0:totalMap.get("rhythm"));
        t9.setSelected(selectMap.get("rhythm")==null?0:selectMap.get("rhythm"));

        ShowSelectQuestionEntity t10=new ShowSelectQuestionEntity("structural");
        t10.setTotal(totalMap.get("structural")==null?0:totalMap.get("structural"));
        t10.setSelected(selectMap.get("structural")==null?0:selectMap.get("structural"));
        ShowSelectQuestionEntity t11=new ShowSelectQuestionEntity("fillcolor");
        t11.setTotal(totalMap.get("fillcolor")==null?0:totalMap.get("fillcolor"));
        t11.setSelected(selectMap.get("fillcolor")==null?0:selectMap.get("fillcolor"));
        // Row order is fixed: ALL, single, multi, suite, gapfilling, pair, dnd, judge. Subject
        // "mu" then adds rhythm and singing, and every other subject adds fillcolor and structural
        // instead, so ten rows are shown either way.
        showList.add(new ShowSelectQuestionEntity("ALL"));
        showList.add(t2);
        showList.add(t3);
        showList.add(t1);
        showList.add(t6);
        showList.add(t4);
        showList.add(t5);
        showList.add(t8);
        if(HttpUtils.getSubject().equals("mu")){
            showList.add(t9);
            showList.add(t7);
        }else {
            showList.add(t11);
            showList.add(t10);
        }

        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_question_screen, null);
        ListView lv_select_question = popupView.findViewById(R.id.lv_select_question);
        ShowSelectQustionAdapter adapter1=new ShowSelectQustionAdapter(this,showList,questionType);
        lv_select_question.setAdapter(adapter1);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Drops below the filter bar with a 2-pixel vertical offset, while the main_rl overlay is
        // shown behind it until dismissal.
        popupWindow.showAsDropDown(activity_select_questions_screen, 0, 2, Gravity.BOTTOM);
        activity_select_questions_question_type_iv.setImageResource(R.drawable.select_question_down);
        activity_select_questions_question_type.setTextColor(getResources().getColor(R.color.main_color));
        activity_select_question_main_rl.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity_select_questions_question_type.setTextColor(getResources().getColor(R.color.Grey_700));
                activity_select_questions_question_type_iv.setImageResource(R.drawable.select_question_default);
                activity_select_question_main_rl.setVisibility(View.GONE);
            }
        });
        lv_select_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowSelectQuestionEntity d=showList.get(position);
                // Tapping a type with no questions does nothing and leaves the popup open. ALL is
                // always accepted, even though its entity carries no counts.
                if(!"ALL".equals(d.getType())&&d.getTotal()==0){
                    return;
                }
                adapter1.setType(d.getType());
                popupWindow.dismiss();
                questionType = d.getType();
                // The header shows the generic "题型" label for ALL, and the readable type name
                // otherwise.
                activity_select_questions_question_type.setText(questionType.equals("ALL") ? "题型" : HttpUtils.getQuestionTypeName(questionType));
                screen();
            }
        });
    }

    /**展示难易*/
    public void showSelectDiff() {
        // Uses the same popup layout and the same dismissal behaviour as the type filter. Here the
        // list position itself becomes questionDiff.
        View popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_question_screen, null);
        ListView lv_select_question = popupView.findViewById(R.id.lv_select_question);
        final List<String> datas = new ArrayList<>();
        datas.add("不限");
        datas.add("容易");
        datas.add("中等");
        datas.add("困难");
        ShowSelectDiffAdapter adapter = new ShowSelectDiffAdapter(this, datas,questionDiff);
        lv_select_question.setAdapter(adapter);
        // 创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(popupView);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(activity_select_questions_screen, 0, 2, Gravity.BOTTOM);
        activity_select_questions_question_diff_iv.setImageResource(R.drawable.select_question_down);
        activity_select_questions_question_level.setTextColor(getResources().getColor(R.color.main_color));
        activity_select_question_main_rl.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                activity_select_questions_question_level.setTextColor(getResources().getColor(R.color.Grey_700));
                activity_select_questions_question_diff_iv.setImageResource(R.drawable.select_question_default);
                activity_select_question_main_rl.setVisibility(View.GONE);
            }
        });
        lv_select_question.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                questionDiff = position;
                // Position 0 restores the generic "难度" header; the other positions show the chosen
                // difficulty word.
                activity_select_questions_question_level.setText(position == 0 ? "难度" : datas.get(position));
                screen();
            }
        });
    }

    /**筛选*/
    public void screen() {
        stopPlay();
        List<String> selectIds=adapter.getSelectIds();
        int totalScore = adapter.getTotalScore();
        array = new JSONArray();
        for (int i = 0; i < allQue.length(); i++) {
            JSONObject object = allQue.optJSONObject(i);
            String type = object.optString("type");
            // A question with no "difficulty" field reads as 0, so it passes the easy filter.
            int diff = object.optInt("difficulty");
            boolean typeAccept = "ALL".equals(questionType) ? true : type.equals(questionType);
            boolean diffAccept;
            // Ranges: 1 accepts difficulty 3 or lower, 2 accepts 4 through 7, and 3 accepts 8 or
            // higher. For example, difficulty 5 passes only the medium and any filters.
            switch (questionDiff){
                case 1:
                    diffAccept = diff <=3;
                    break;
                case 2:
                    diffAccept = (diff <= 7)&&(diff >= 4);
                    break;
                case 3:
                    diffAccept = diff >= 8;
                    break;
                default:
                    diffAccept = true ;
            }
            if (typeAccept&&diffAccept){
                array.put(object);
            }
        }
        if (array == null||array.length()==0) {
            showNoQuestions(true);
        }else {
            showNoQuestions(false);
        }

        // A new adapter is built even when the filtered list is empty. That keeps the selection
        // state alive for the next filter change.
        adapter = new SelectQuestionsAdapterNew(SelectQuestionsActivity.this, array,null,"SelectQuestionsActivity");
        adapter.setSelectListener(new SelectListener() {
            @Override
            public void notify(int count) {
                activity_select_questions_num_tv.setText(getString(R.string.selected)+count+getString(R.string.question));
                nextCanClick(count);
                setCheckBoxClicked();
            }

            @Override
            public void changeTotalScore(int count) {
                activity_select_questions_total_score_tv.setText("（"+getString(R.string.total)+count+getString(R.string.score)+"）");
            }
        });
        adapter.setListView(activity_select_questions_lv);
        activity_select_questions_lv.setAdapter(adapter);
        // The old adapter's id list and score are handed to the new adapter, so a later count in
        // notify covers selections across all filters.
        adapter.setSelectIds(selectIds);
        adapter.setTotalScore(totalScore);
        adapter.notifyDataSetChanged();
        initListener();
        // The select-all box must be re-evaluated against the new visible rows, because they may
        // all or partly be selected already.
        setCheckBoxClicked();
        
    }

    /**
     * Ticks select-all only when every visible question's _id is selected. For example, with three
     * rows and two of them selected it is unticked. An empty visible list leaves it ticked,
     * because the loop finds nothing missing.
     */
    private void setCheckBoxClicked() {
        List<String> selectIds = adapter.getSelectIds();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            String id = object.optString("_id");
            if (!selectIds.contains(id)) {
                cbSelectAll.setChecked(false);
                return;
            }
        }
        cbSelectAll.setChecked(true);
    }

    /**
     * Gives the adapter a way to ask whether a row is on screen. It has to be set again on each
     * new adapter instance.
     */
    private void initListener(){
        adapter.setUpdateProgressListener(new SelectQuestionsAdapterNew.updateProgressListener() {
            @Override
            public boolean update(int position) {
                //返回true表示该位置在列表可见范围内
                if (activity_select_questions_lv == null)
                    return false;
                // Both bounds are inclusive. For example, with rows 4 through 9 visible, position
                // 9 returns true and position 10 returns false.
                return position <= activity_select_questions_lv.getLastVisiblePosition() && position >= activity_select_questions_lv.getFirstVisiblePosition();
            }
        });
    }
}
