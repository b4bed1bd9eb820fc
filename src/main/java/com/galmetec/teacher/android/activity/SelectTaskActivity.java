/*
 * Lists candidate tasks for a textbook unit and lets the teacher pick one and continue to class
 * selection. The grade, unit and textbook arrive as intent extras in initBindView, which then
 * loads the before-class list (type 1). The title-bar popup reloads the list as before-class (type
 * 1) or after-class (type 2). Row clicks update the selection flags in taskArrayList and enable or
 * disable the Next view. submitTask then sends the selected ids and the grade to
 * TaskChoiceClassActivity. taskArrayList is the one list shared by the request callback, the
 * adapter and the click handlers.
 */
package com.galmetec.teacher.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.task.TaskChoiceClassActivity;
import com.galmetec.teacher.android.adapter.AssignSelectTaskAdapter;
import com.galmetec.teacher.android.bean.TaskSelectBean;
import com.galmetec.teacher.android.http.ENet;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务选择
 *
 * @Package com.galmetec.teacher.android.activity
 */

public class SelectTaskActivity extends BaseActivity {

    public ListView lv_task_select;
    public ImageView tv_no_task;
    //微课选择下一步
    public TextView rl_assign_task_next;

    int unit = 0;
    String textBook = null;
    //年级，-1 表示未设置
    int grade = -1;

    private AssignSelectTaskAdapter assignSelectTaskAdapter;
    /**
     * Passed to AssignSelectTaskAdapter by reference, so it is cleared and refilled in place,
     * followed by notifyDataSetChanged, and never replaced.
     */
    public ArrayList<TaskSelectBean> taskArrayList = new ArrayList<>();

    /**
     * Set in initBindView so other screens can reach the live instance; onDestroy clears it.
     */
    public static SelectTaskActivity selectTaskActivity;
    /**
     * Index 0 is before class and index 1 is after class; selectGrade turns an index into request
     * type index + 1.
     */
    private List<String> taskTypeList = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_select;
    }

    /**
     * Bound to clicks on the Next view. Collects the ids of beans whose getIsCbTaskSelect() is
     * true into a JSON array and passes it as a string extra.
     */
    public void submitTask() {

        if (taskArrayList != null && taskArrayList.size() > 0) {
            JSONArray taskJsonArray = new JSONArray();
            for (int i = 0; i < taskArrayList.size(); i++) {
                TaskSelectBean taskSelectBean = taskArrayList.get(i);
                if (taskSelectBean.getIsCbTaskSelect()) {
                    if (taskSelectBean.getId() != null) {
                        taskJsonArray.put(taskSelectBean.getId());
                    }
                }
            }
            // Nothing starts when no id was collected or the grade is still -1. For example, two
            // selected ids and grade 3 start the next screen with task ["a","b"] and grade 3.
            if (taskJsonArray.length() > 0 && grade != -1) {
                Intent intent = new Intent(this, TaskChoiceClassActivity.class);
                intent.putExtra("task", taskJsonArray.toString());
                intent.putExtra("grade", grade);
                startActivity(intent);
            }
        }

    }

    @Override
    public void initBindView(Bundle savedInstanceState) {

        initTitle();
        selectTaskActivity = this;

        // The grade extra is read as a String and parsed, so a missing or non-numeric value makes
        // parseInt throw. The unit is read as an int.
        grade = Integer.parseInt(getIntent().getExtras().getString("grade"));
        unit = getIntent().getExtras().getInt("unit");
        textBook = getIntent().getExtras().getString("textbook");

        //右上角图片切换，课前-课后
        taskTypeList.add(getString(R.string.before_class));
        taskTypeList.add(getString(R.string.after_class));
        //初始化获取微课任务列表——默认获取课前
        initTaskList(textBook, unit, 1);
        // Next stays disabled until a row click turns it on.
        rl_assign_task_next.setEnabled(false);
        // onSuccess in initTaskList calls notifyDataSetChanged on this adapter, so the adapter has
        // to be set up before the response arrives.
        assignSelectTaskAdapter = new AssignSelectTaskAdapter(this, taskArrayList);

        lv_task_select.setAdapter(assignSelectTaskAdapter);

        lv_task_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only one task can be selected: every flag is cleared first and the clicked row
                // is marked.
                for (int i = 0; i < taskArrayList.size(); i++) {
                    taskArrayList.get(i).setTaskSelect(false);
                }

                taskArrayList.get(position).setTaskSelect(true);

                // The row's radio button decides the outcome. If it was already checked, the click
                // clears the selection and disables Next. If it was not, the click selects the row
                // and enables Next.
                RadioButton rb = (RadioButton) view.findViewById(R.id.rb_task_select);
                if (rb.isChecked()) {
                    rl_assign_task_next.setEnabled(false);
                    taskArrayList.get(position).setTaskSelect(false);
                    rb.setChecked(false);
                } else {
                    rl_assign_task_next.setEnabled(true);
                    taskArrayList.get(position).setTaskSelect(true);
                    rb.setChecked(true);
                }
                // Redraws every row so the other rows' radio buttons show their cleared flags.
                assignSelectTaskAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initTitle() {
        setTitle("选择任务");
        setRightText(getString(R.string.before_class));
        getRightText().setTextSize(14);
        setRightIcon(R.drawable.select_grade);
    }

    /**
     * 获取微课任务列表
     *
     * @param textBookId 教材Id
     * @param unit       教材单元Id
     * @param type       微课任务类型
     */
    private void initTaskList(String textBookId, int unit, int type) {
        String press = getIntent().getStringExtra("press");
        ENet.get(Constants.URL("/v2/tasks/candicates") + "?textbook=" + textBookId + "&unit=" + unit + "&type=" + type + "&press=" + press, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONArray responseArray = new JSONArray(response.body().toString());
                    // An empty array only swaps visibility to the empty image; taskArrayList keeps
                    // whatever entries it already had.
                    if (responseArray.length() <= 0) {
                        tv_no_task.setVisibility(View.VISIBLE);
                        lv_task_select.setVisibility(View.GONE);
                    } else {
                        // A non-empty result replaces the list, and each bean starts unselected.
                        taskArrayList.clear();
                        tv_no_task.setVisibility(View.GONE);
                        lv_task_select.setVisibility(View.VISIBLE);

                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONObject responseObject = responseArray.getJSONObject(i);

                            if (responseObject != null) {
                                // optString returns an empty string for a missing key, so ids
                                // built here are never null.
                                String id = responseObject.optString("_id");
                                String mTitle = responseObject.optString("title");
                                String mDec = responseObject.optString("description");

                                TaskSelectBean taskSelectBean = new TaskSelectBean(id, mTitle, mDec, false);

                                taskArrayList.add(taskSelectBean);
                            }
                        }
                        assignSelectTaskAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    private void selectGrade(){
        //右上角下拉框，选择课前或着课后
        View contentView= LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade,null);
        ListView lv_select_grade = (ListView) contentView.findViewById(R.id.popupwindow_select_grade_lv);
        lv_select_grade.setAdapter(new CommonAdapter<String>(this,R.layout.item_popupwindow_select_grade,taskTypeList) {
            @Override
            protected void convert(ViewHolder holder, final String item, int position) {
                holder.setText(R.id.popupwindow_select_tv,item);
            }
        });
        //创造popwindow
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAsDropDown(getRightIcon(), 0 - ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(this));
        lv_select_grade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Disabled because the list is about to be reloaded with fresh, unselected rows.
                rl_assign_task_next.setEnabled(false);

                popWindow.dissmiss();
                setRightText(taskTypeList.get(position));
                //初始化 课前 或着 课后
                initTaskList(textBook, unit, position + 1);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance keeps its reference.
        if (selectTaskActivity == this) {
            selectTaskActivity = null;
        }
    }
}
