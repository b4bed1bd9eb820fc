/*
 * Shows a paged list of unit exams for the signed-in teacher and one grade, loaded from the server
 * and reloaded by pull-to-refresh, load-more or picking another grade from a drop-down. initData
 * reads the user id and auth token from stored user info, picks the starting grade and asks for
 * the first page. getExerciseList hands mHandler to NetworkUtils, and the handler's flag 0, 7 and
 * 8 messages update the rows, the empty view or show a toast. The page counter count,
 * exerciseArrayList and currentGrade are shared by the listeners, the handler and the grade
 * picker. A DeleteExanEvent from EventBus removes a matching row.
 */
package com.galmetec.teacher.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ExerciseListAdapter;
import com.galmetec.teacher.android.bean.DeleteExanEvent;
import com.galmetec.teacher.android.bean.ExerciseListBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseListActivity extends BaseActivity {

    /**
     * Set in initBindView and cleared in onDestroy only while it still points at this instance, so
     * destroying an older instance does not wipe a newer one's reference.
     */
    public static ExerciseListActivity exerciseListActivity;
    public ListView lvExerciseList;
    public RefreshLayout refreshLayout;
    RelativeLayout rl_empty;
    private ExerciseListAdapter exerciseListAdapter;

    /**
     * Receives the results of getExerciseList, and each message's bundle carries an int "flag"
     * that picks the branch. Being created as a field, it is bound to the thread that constructs
     * the activity, so the view updates below run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int flag = bundle.getInt("flag");
            if (flag == 0) {
                // A failed load-more gives its page back, so the next one asks for it again.
                if (count > 0) {
                    count--;
                }
                showToast(getString(R.string.net_error));
            } else if (flag == 7) {    //请求成功
                String exercises = bundle.getString("exerciselist");
                if (exercises !=null){
                    // Refresh and grade changes send isClean true, so old rows are dropped.
                    // Load-more sends false and appends to the rows already shown.
                    boolean isClean = bundle.getBoolean("isClean", false);
                    if (isClean){
                        exerciseArrayList.clear();
                    }
                    try {
                        JSONArray jsonArray = new JSONArray(exercises);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject exerciseLists = jsonArray.getJSONObject(i);
                            // These defaults mark a field as absent, and the check before adding a
                            // row rejects most of them. A missing a_number leaves class_number at
                            // 10, which passes that check.
                            String id = null;
                            int grade = -1;
                            String title = "无";
                            String deadline = null;
                            String starTime = null;
                            boolean ischeck = false;
                            int finishNum = -1;
                            int class_number = 10;
                            List<String> classStr = null;
                            if (!exerciseLists.isNull("_id")) {
                                id = exerciseLists.getString("_id");
                            }
                            if (!exerciseLists.isNull("grade")){
                                grade =  exerciseLists.getInt("grade");
                            }
                            if (!exerciseLists.isNull("title")) {
                                title = exerciseLists.getString("title");
                            }
                            if (!exerciseLists.isNull("t1")) {
                                deadline = exerciseLists.getString("t1");
                            }

                            if (!exerciseLists.isNull("t0")) {
                                starTime = exerciseLists.getString("t0");
                            }
                            String isCheck = null;
                            if (!exerciseLists.isNull("checkedStatus")) {
                                isCheck = exerciseLists.getString("checkedStatus");
                            }
                            // "checked" is numeric: 1 gives true, any other number gives false,
                            // and an absent value keeps false.
                            if (!exerciseLists.isNull("checked")){
                                int b = exerciseLists.getInt("checked");
                                if (b == 1){
                                    ischeck = true;
                                }else{
                                    ischeck = false;
                                }
                            }
                            if (!exerciseLists.isNull("s_number")){
                                finishNum =  exerciseLists.getInt("s_number");
                            }
                            if (!exerciseLists.isNull("a_number")){
                                class_number =  exerciseLists.getInt("a_number");
                            }
                            // "klass" is a JSON array of strings, turned into a List<String>
                            // through Gson and its TypeToken.
                            if (!exerciseLists.isNull("klass")) {
                                Gson gson = new Gson();
                                classStr = gson.fromJson(exerciseLists.getJSONArray("klass").toString(),new TypeToken<List<String>>(){}.getType());

                            }

                            // Rows missing a required field are skipped without notice. Example:
                            // an item with _id, grade 3, t1, s_number 5 and klass ["1"] but no t0
                            // is added with a null start time, while one without t1 is dropped.
                            if (id != null && grade != -1 &&title != null && deadline != null && finishNum != -1 && class_number != -1&& classStr != null) {
                                ExerciseListBean exercise = new ExerciseListBean(id, grade, classStr, title, deadline, ischeck, finishNum,class_number,starTime,isCheck);
                                exerciseArrayList.add(exercise);
                            }
                        }
                        // The adapter holds this same list, so notifying it is enough to redraw
                        // the rows appended or cleared above.
                        if (exerciseArrayList.size() > 0){
                            rl_empty.setVisibility(View.GONE);
                            lvExerciseList.setVisibility(View.VISIBLE);
                            exerciseListAdapter.notifyDataSetChanged();
                        }
                        // The empty view appears only for the first page (count 0). An empty
                        // load-more page leaves the current rows on screen.
                        if (exerciseArrayList.size() == 0 && count ==0){
                            rl_empty.setVisibility(View.VISIBLE);
                            lvExerciseList.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }else if (flag == 8){
                // The error body is parsed as JSON, and only error_code 100005 produces a toast.
                // Other codes, or a body that fails to parse, change nothing on screen.
                String error = bundle.getString("error");

                try {
                    JSONObject jsonObject = new JSONObject(error);
                    int error_code = -1;
                    if (!jsonObject.isNull("error_code")) {
                        error_code = jsonObject.getInt("error_code");
                    }
                    if (error_code == 100005){
                        showToast(getString(R.string.account_or_pwd_wrong));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Passed to ExerciseListAdapter as the same instance, so it is changed in place and never
     * replaced.
     */
    ArrayList<ExerciseListBean> exerciseArrayList = new ArrayList<>();
    CustomDialog dialog;
    /**
     * Index of the last page asked for, and the request offset is count * limit. Example: after
     * two load-mores count is 2 and the offset is 40.
     */
    int count = 0;
    int limit = 20;

    /**
     * userId and auth come from the stored user info, and no request is made unless both are set.
     */
    String userId = null;
    String auth = null;

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Registration lets deleteEvent receive DeleteExanEvent, and onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // Grade labels are indexed by grade number minus one: grade 1 is index 0 and grade 12 is
        // the high_three label. They must be filled before initData, which indexes them.
        grades = new String[]{
                getString(R.string.first_grade) + getString(R.string.grade),
                getString(R.string.second_grade) + getString(R.string.grade),
                getString(R.string.third_grade) + getString(R.string.grade),
                getString(R.string.fourth_grade) + getString(R.string.grade),
                getString(R.string.fifth_grade) + getString(R.string.grade),
                getString(R.string.sixth_grade) + getString(R.string.grade),
                getString(R.string.seventh_grade) + getString(R.string.grade),
                getString(R.string.eighth_grade) + getString(R.string.grade),
                getString(R.string.ninth_grade) + getString(R.string.grade),
                getString(R.string.high_one),
                getString(R.string.high_two),
                getString(R.string.high_three)
        };
        setTitle(R.string.exam_list);
        getRightText().setTextSize(14);
        setRightIcon(R.drawable.select_grade);

        exerciseListActivity = this;
        initData();
    }


    private void initData() {
        // The stored value is JSON holding "_id" and "Authorization". If it fails to parse, both
        // stay null and no list is ever requested.
        String userInfo = SPUtils.getInstance().getString("user_info");
        if (userInfo != null) {
            try {
                JSONObject jo = new JSONObject(userInfo);
                if (!jo.isNull("_id")) {
                    userId = jo.getString("_id");
                }
                if (!jo.isNull("Authorization")) {
                    auth = jo.getString("Authorization");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // gradeList holds grade numbers as strings. Its first entry is the default grade unless
        // the intent carries a "grade" extra.
        gradeList = HttpUtils.getGrades();
        if (gradeList.size() > 0) {
            if (getIntent().hasExtra("grade")){
                currentGrade = getIntent().getIntExtra("grade",Integer.parseInt(gradeList.get(0)));
            }else {
                currentGrade = Integer.parseInt(gradeList.get(0));
            }

            // currentGrade must be 1 to 12 here, or the grades lookup goes out of range.
            setRightText(grades[currentGrade - 1] +"");
            // With a single grade the picker icon is hidden, and selectGrade shows no popup for
            // that case either.
            if(gradeList.size()==1){
                hideRightIcon();
            }
            if (auth != null && userId != null) {
                getExerciseList(0,false);
            }
        }

        // The adapter is set even when no request was made, so the list is still bound, with no
        // rows.
        exerciseListAdapter = new ExerciseListAdapter(ExerciseListActivity.this, exerciseArrayList);
        lvExerciseList.setAdapter(exerciseListAdapter);

        lvExerciseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opening the report needs the network to be available, and without it only a
                // toast appears.
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ExerciseListBean posionExe = exerciseArrayList.get(position);

                    Intent intent = new Intent(ExerciseListActivity.this, ReportDetailActivity.class);


                    intent.putExtra("eId", posionExe.getId());
                    intent.putExtra("t1", posionExe.getDeadline());
                    intent.putExtra("grade", posionExe.getGradeInf());
                    intent.putExtra("isCheck",posionExe.getIsCheck());
                    intent.putExtra("t0",posionExe.getStartTime());
                    intent.putExtra("checkedStatus",posionExe.getCheckedStatus());
                    // The class list is passed as its toString text, not as an array extra.
                    intent.putExtra("c",posionExe.getClassInf().toString());

                    startActivity(intent);
                } else {

                    showToast(getString(R.string.net_error));
                }
            }
        });



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (auth != null && userId != null) {
                    getExerciseList(0,true);
                    // Resetting count makes the next load-more ask for offset limit (20) rather
                    // than continue from the old page.
                    count = 0;
                }

                // The header closes after 1.5 s whether or not the response has arrived.
                refreshlayout.finishRefresh(1500);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                if (auth != null && userId != null) {
                    // count goes up before the request. A flag 0 failure lowers it again, so the
                    // same offset is retried.
                    count++;
                    getExerciseList(count*limit,false);
                }
                refreshlayout.finishLoadmore(1500);
            }
        });
    }


    private String[] grades ;
    private List<String> gradeList = new ArrayList<>();
    /**
     * Stays 0 if gradeList is empty, and in that case no request is ever made.
     */
    private int currentGrade = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_exercise_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
        ENet.cancelRequest(this);
        if (exerciseListActivity == this) {
            exerciseListActivity = null;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /****
     * 下拉框
     */
    private void selectGrade() {
        // Labels are built in gradeList order, so a popup position maps straight back to gradeList
        // at the same index.
        if (gradeList != null && gradeList.size() > 0) {
            final List<String> list = new ArrayList<>();
            for (String grade : gradeList) {
                int g = Integer.parseInt(grade);
                list.add(grades[g - 1]);

            }
            View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
            ListView lv = (ListView) contentView.findViewById(R.id.popupwindow_select_grade_lv);
            CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.item_popupwindow_select_grade, list) {
                @Override
                protected void convert(ViewHolder holder, String s, int position) {
                    holder.setText(R.id.popupwindow_select_tv, s);
                }
            };

            if (gradeList.size() > 1) {
                lv.setAdapter(adapter);

                // The popup is a quarter of the screen wide. It is shifted left by that width
                // under the right icon and dropped by the status bar height.
                final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(contentView)
                        .size(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create()
                        .showAsDropDown(getRightIcon(), -ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(ExerciseListActivity.this));

                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A grade change restarts paging at offset 0 and clears the old rows
                        // through isClean.
                        count = 0;
                        popWindow.dissmiss();
                        setRightText(list.get(position));
                        currentGrade = Integer.parseInt(gradeList.get(position));
                        getExerciseList(0,true);
                    }
                });
            }
        }
    }

    //获取习题列表
    public void     getExerciseList(int offset,boolean isClean) {
        // offset counts rows, not pages, and limit is fixed at 20. Example: count 1 at grade 3
        // asks for limit=20, offset=20, grade=3.
        NetworkUtils.getExerciseList(this,Constants.URL("/v2/exams/unitExamsList")+"?tId="+ userId + "&limit=" + limit + "&offset=" + offset + "&grade=" + currentGrade +"&type=unit"+"&aId="+HttpUtils.getAId()+ "&subject=" + HttpUtils.getSubject()+"&term="+ HttpUtils.getTerm(),auth,mHandler,isClean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteEvent(DeleteExanEvent event) {
        // The row at the given position is removed only if its id matches the event's id, so a
        // stale position does not remove another exam.
        int posion = event.getPosion();
        String id = event.getId();

        if(StringUtils.equals(exerciseArrayList.get(posion).getId(),id)){
            exerciseArrayList.remove(posion);
            exerciseListAdapter.notifyDataSetChanged();
        }
    }

}
