/*
 * Lets a teacher choose classes of one grade to publish a task to. initBindView reads the grade,
 * disables the submit button and fetches the tasks already published. In that list it finds the
 * entry for this task and grade and keeps its class ids, which mark classes that cannot be chosen.
 * initDatas then loads the grade's class ids from cached user info, and initViews builds the grid
 * with one checkbox bean per class id at the same index. Submitting posts the checked ids; on
 * success it closes the earlier selection screens and opens the task list.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.SelectTaskActivity;
import com.galmetec.teacher.android.adapter.TaskChoiceClassAdapter;
import com.galmetec.teacher.android.bean.CheckboxCheckBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskChoiceClassActivity extends BaseActivity {
    public GridView gv_task_class_choice;
    public TextView rlAssignWorkButton;
    public RelativeLayout rl_all_select;
    /**
     * Index-aligned with teachingClassJsonArray: bean i is the check state of class id i. It is
     * filled in initViews.
     */
    private List<CheckboxCheckBean> checkboxCheckBeanList = new ArrayList<>();
    /**
     * Set to "mu" or "ar" by initDatas; "mu" is the default when neither key is present.
     */
    String type = "mu";

    /**
     * Stays -1 when the intent has no "grade" extra, and initDatas then builds no class list.
     */
    private int grade = -1;

    /**
     * Class ids for the chosen grade; null until initDatas finds them.
     */
    JSONArray teachingClassJsonArray = null;
    TaskChoiceClassAdapter taskChoiceClassAdapter = null;
    //当前年级中，所有布置过的班级
    JSONArray wrongClassArray = new JSONArray();

    /**
     * True means the next tap on rl_all_select checks every class that can be chosen; false means
     * it clears them.
     */
    boolean isAllSelect = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.select_classes));
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        grade = getIntent().getIntExtra("grade", -1);
        //设置开始按钮不可用
        rlAssignWorkButton.setEnabled(false);

        //加载 当前任务已经布置过所有班级
        getTaskList();
    }

    /**
     * 通过单个tId ,查询该任务，布置过的所有班级
     */
    private void getTaskList() {
        // The query is scoped by publisher, aId, term and year. Passing this activity as the
        // request tag lets onDestroy cancel it.
        ENet.get(Constants.URL("/v2/taskspublish") + "?publisher=" + HttpUtils.getId() + "&aId=" + HttpUtils.getAId() + "&term=" + HttpUtils.getTerm() + "&year=" + HttpUtils.getYear(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The "task" extra must be a JSON array string, and only element 0 is compared
                    // with each tId. A parse error skips initDatas and initViews, so the grid
                    // stays empty.
                    JSONArray intenetJsonArray = new JSONArray(getIntent().getStringExtra("task"));
                    JSONArray jsonArray = new JSONArray(response.body());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // The loop does not break, so when several entries match both tId and
                        // grade, the last one supplies the assigned classes.
                        if (StringUtils.equals(jsonObject.getString("tId"), intenetJsonArray.getString(0))) {
                            if (jsonObject.getInt("grade") == grade) {
                                wrongClassArray = jsonObject.getJSONArray("klass");
                            }
                        }
                    }
                    // initDatas must run before initViews, because the views read
                    // teachingClassJsonArray. Both run only after a successful response, so a
                    // network error leaves the grid unbuilt.
                    initDatas();
                    initViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast(getString(R.string.net_error));
            }
        }, this);
    }

    /**
     * 从SharePreference获取所有的班级数据
     */
    private void initDatas() {
        // Expected shape: {"teaching":{"mu" or "ar":{"<grade>":[class ids]}}}. For grade 3 the
        // class ids are read from key "3".
        String classArrays = SPUtils.getInstance().getString("user_info");
        if (classArrays != null) {
            if (grade == -1) {
                return;
            }
            try {
                JSONObject klassJsonObject = new JSONObject(classArrays);
                JSONObject teachingObject = null;
                JSONObject classJsonObject = null;
                if (!klassJsonObject.isNull("teaching")) {
                    teachingObject = klassJsonObject.getJSONObject("teaching");
                }

                if (teachingObject != null) {
                    // "ar" takes precedence over "mu" when both are present
                    if (!teachingObject.isNull("mu")) {
                        classJsonObject = teachingObject.getJSONObject("mu");
                        type = "mu";
                    }
                    if (!teachingObject.isNull("ar")) {
                        classJsonObject = teachingObject.getJSONObject("ar");
                        type = "ar";
                    }
                    if (classJsonObject != null) {
                        // getJSONArray throws when this grade has no key, which leaves
                        // teachingClassJsonArray null.
                        teachingClassJsonArray = classJsonObject.getJSONArray(grade + "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews() {
        if (teachingClassJsonArray != null) {
            for (int i = 0; i < teachingClassJsonArray.length(); i++) {
                // Every class starts unchecked.
                checkboxCheckBeanList.add(new CheckboxCheckBean(false));
            }
            taskChoiceClassAdapter = new TaskChoiceClassAdapter(this, teachingClassJsonArray, checkboxCheckBeanList, wrongClassArray);
            gv_task_class_choice.setAdapter(taskChoiceClassAdapter);

            gv_task_class_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // The flip is decided from the tapped row's CheckBox state, and the result is
                    // written to the bean. The adapter refresh then redraws the row from the
                    // beans.
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_class_choice);
                    if (!hasAssignClass(position)) {
                        if (checkBox.isChecked()) {
                            checkboxCheckBeanList.get(position).setChecked(false);
                        } else {
                            checkboxCheckBeanList.get(position).setChecked(true);
                        }
                        taskChoiceClassAdapter.notifyDataSetChanged();
                    } else {
                        showToast(getString(R.string.this_classes_has_assgin_task_yet));
                    }
                    // The submit button is re-evaluated after every tap, including taps on classes
                    // that are already assigned.
                    dealSubmitButton();

                }
            });
        }

        // Select-all is disabled when there are no classes, or when the counts match. For example,
        // 4 classes with 4 assigned ids leaves nothing to select.
        if (teachingClassJsonArray == null || wrongClassArray.length() == teachingClassJsonArray.length()) {
            rl_all_select.setEnabled(false);
        } else {
            rl_all_select.setEnabled(true);
        }
        rl_all_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only classes that are not assigned are toggled; assigned ones keep their
                // unchecked state.
                if (isAllSelect) {
                    for (int i = 0; i < teachingClassJsonArray.length(); i++) {
                        if (!(hasAssignClass(i))) {
                            checkboxCheckBeanList.get(i).setChecked(true);
                        }
                    }
                    isAllSelect = false;
                } else {

                    for (int i = 0; i < teachingClassJsonArray.length(); i++) {
                        if (!(hasAssignClass(i))) {
                            checkboxCheckBeanList.get(i).setChecked(false);
                        }
                    }
                    isAllSelect = true;
                }
                taskChoiceClassAdapter.notifyDataSetChanged();
                dealSubmitButton();
            }
        });
        rlAssignWorkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityOrRequest();
            }
        });
    }

    /**
     * Whether the class at the given position already has this task assigned.
     */
    private boolean hasAssignClass(int position) {
        //如果当前任务，已经布置过。但是这个class已经存在布置过的列表中
        int classIds = 0;
        // Counts how often the class id at position appears in wrongClassArray; any match means
        // the class is assigned. An empty assigned list or a JSONException gives false.
        int assignedCount = 0;
        if (wrongClassArray.length() > 0) {
            try {
                classIds = teachingClassJsonArray.getInt(position);
                for (int x = 0; x < wrongClassArray.length(); x++) {
                    if (wrongClassArray.getInt(x) == classIds) {
                        assignedCount++;
                    }
                }
                if (assignedCount == 0) {
                    return false;
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 开始执行请求
     */
    private void startActivityOrRequest() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The whole "task" array is sent as tId, while the lookup in getTaskList matched only
            // its first element.
            jsonObject.put("tId", new JSONArray(getIntent().getStringExtra("task")));
            jsonObject.put("publisher", HttpUtils.getId());
            jsonObject.put("aId", HttpUtils.getAId());
            jsonObject.put("grade", grade);
            jsonObject.put("term", HttpUtils.getTerm());
            // The school year, as the greyed classes and the task list look it up.
            jsonObject.put("year", HttpUtils.getYear());
            JSONArray classArray = new JSONArray();
            // The beans and class ids share indexes. For example, beans [true,false,true] with ids
            // [11,12,13] give klass [11,13].
            for (int i = 0; i < checkboxCheckBeanList.size(); i++) {
                if (checkboxCheckBeanList.get(i).isChecked()) {
                    classArray.put(teachingClassJsonArray.get(i));
                }
            }
            jsonObject.put("klass", classArray);
            ENet.post(Constants.URL("/v2/taskspublish"), jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Finishes earlier screens of the selection flow through their static
                    // references, so going back from the task list does not return into it.
                    if (TaskSelectContentActivity.taskSelectContentActivity != null) {
                        TaskSelectContentActivity.taskSelectContentActivity.finish();
                    }
                    if (SelectTaskActivity.selectTaskActivity != null) {
                        SelectTaskActivity.selectTaskActivity.finish();
                    }
                    Intent intent = new Intent(TaskChoiceClassActivity.this, TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    showToast(getString(R.string.release_task_failed));
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first checked bean; an empty list returns false.
     */
    public boolean haveSelectClass() {
        for (int i = 0; i < checkboxCheckBeanList.size(); i++) {
            if (checkboxCheckBeanList.get(i).isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Enables the submit button exactly when at least one class is checked.
     */
    public void dealSubmitButton() {
        if (haveSelectClass()) {
            rlAssignWorkButton.setEnabled(true);
        } else {
            rlAssignWorkButton.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so their callbacks do not touch views after
        // destroy.
        ENet.cancelRequest(TaskChoiceClassActivity.this);
    }

    @Override
    protected int getContentLayoutId() {
        // Supplies the layout whose views TaskChoiceClassActivity_ViewBinding assigns to the
        // public fields.
        return R.layout.activity_task_choice_class;
    }
}
