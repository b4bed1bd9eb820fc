/*
 * Shows the teacher's published tasks grouped in an expandable list, filtered by one grade at a
 * time. On start, initData reads the teacher's grades, builds matching display labels, and loads
 * tasks for the first grade. The right text and icon in the title bar open a popup for switching
 * grade, and pull-to-refresh reloads whatever the grade field holds. initTasks fetches the groups
 * over HTTP and hands the JSON array to renderTaskList, which swaps between the list and
 * activity_task_rl and wires child clicks. A child click fetches that task's commits and then
 * opens TaskDetailDisplayActivity.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.example.zhouwei.library.CustomPopWindow;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.TaskListAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Klass;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListActivity extends BaseActivity {

    @BindView(R.id.activity_task_elv)
    public ExpandableListView activity_task_elv;
    @BindView(R.id.activity_task_rl)
    public RelativeLayout activity_task_rl;
    @BindView(R.id.activity_refreshLayout)
    SmartRefreshLayout activityRefreshLayout;
    //教师年级集合
    private List<String> gradeList = new ArrayList<>();
    //年级对应Str集合
    private List<String> gradeStrList = new ArrayList<>();
    private Map<String, JSONArray> classMap = new HashMap<>();
    private List<Klass> klassList = new ArrayList<>();
    /**
     * The grade being shown. It is set on start and on each popup choice, and pull-to-refresh
     * reuses it. An empty value makes initTasks send no grade filter.
     */
    private String grade = "";
    /**
     * Labels indexed by grade number minus one, so grade "3" maps to grades[2].
     */
    private String[] grades = Constants.GRADES_ARRAY;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_list;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initTitle();
        initData();
    }

    private void initTitle() {
        setTitle(R.string.task_list);
        setRightText(R.string.select_grade);
        getRightText().setTextSize(14);
        setRightIcon(R.drawable.select_grade);
        // Refresh reloads the grade field rather than a fixed grade, so it follows the last popup
        // choice.
        activityRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                initTasks(grade);
            }
        });
    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    private void selectGrade() {
        // Opens the popup only when both lists hold items. Their positions line up because
        // initGradeList fills gradeStrList in gradeList order.
        if (gradeList != null && gradeList.size() > 0) {

            if (gradeStrList == null || gradeStrList.size() <= 0) {
                return;
            }

            final View popWindowView = LayoutInflater.from(this).inflate(R.layout.popupwindow_select_grade, null);
            ListView popWindow_lv = (ListView) popWindowView.findViewById(R.id.popupwindow_select_grade_lv);
            popWindow_lv.setAdapter(new CommonAdapter<String>(this, R.layout.item_popupwindow_select_grade, gradeStrList) {
                @Override
                protected void convert(ViewHolder holder, String item, int position) {
                    holder.setText(R.id.popupwindow_select_tv, item);

                }
            });
            // The popup is a quarter of the screen wide and is shifted left of the right icon by
            // the same amount, then moved down by the status bar height. On a 1080-pixel-wide
            // screen it is 270 pixels wide at x offset -270.
            final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(popWindowView)
                    .size(ScreenUtils.getScreenWidth() / 4, WindowManager.LayoutParams.WRAP_CONTENT).create().
                            showAsDropDown(getRightIcon(), 0 - ScreenUtils.getScreenWidth() / 4, getStatusBarHeight(TaskListActivity.this));
            //根据年级选择查询任务数据
            popWindow_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // Dismisses the popup first, then updates the label, stores the grade for
                    // later refreshes, and loads that grade's tasks.
                    popWindow.dissmiss();
                    setRightText(gradeStrList.get(position));
                    grade = gradeList.get(position);
                    initTasks(gradeList.get(position));
                }
            });
        }
    }

    private void initData() {
        gradeList = HttpUtils.getGrades();
        initGradeList();
        // Takes the first grade as the default. gradeStrList was filled just above in the same
        // order, so its first label matches.
        grade = gradeList.get(0);
        initTasks(gradeList.get(0));
        setRightText(gradeStrList.get(0));
        // With exactly one grade there is nothing to switch to, so the right text stops responding
        // to clicks and the icon is hidden.
        if (gradeList != null && 1 == gradeList.size()) {
            getRightText().setClickable(false);
            hideRightIcon();
        }
    }

    private void initGradeList() {
        if (gradeList != null && gradeList.size() > 0) {
            gradeStrList.clear();
            for (String str : gradeList) {
                // Each grade string is parsed as a 1-based number, so "1" gives grades[0]. A value
                // that is not a number throws NumberFormatException here.
                gradeStrList.add(grades[Integer.parseInt(str) - 1]);
            }
        }
    }

    /**
     * 查询任务列表数据
     */
    private void initTasks(String grade) {
        // The grade parameter is added only for a non-empty grade. With grade "3" the query ends
        // in "&grade=3"; with "" it has no grade filter.
        String gradeStr = "";
        if (!StringUtils.isEmpty(grade)) {
            gradeStr = "&grade=" + grade;
        }
        // The query combines the teacher id, subject, aId and term from HttpUtils with the
        // optional grade part.
        String uri = Constants.URL("/v2/taskspublish/group") + "?publisher=" + HttpUtils.getId()
                + "&subject=" + HttpUtils.getSubject() + "&aId=" + HttpUtils.getAId()
                + "&term=" + HttpUtils.getTerm() + gradeStr;
        ENet.get(uri,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // A body that fails to parse is only logged. finishRefresh still runs
                        // below, so the refresh indicator stops on success, on failure and on bad
                        // data.
                        try {
                            renderTaskList(new JSONArray(response.body()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        activityRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i("winbo", "initTasks onError");
                        activityRefreshLayout.finishRefresh();
                    }
                }, TaskListActivity.this);
    }

    /**
     * 渲染任务列表
     */
    private void renderTaskList(final JSONArray array) {
        if (array == null || array.length() < 0) {
            return;
        }
        // An empty array shows activity_task_rl in place of the list and leaves the previous
        // adapter in place.
        if (array.length() == 0) {
            activity_task_rl.setVisibility(View.VISIBLE);
            activity_task_elv.setVisibility(View.GONE);
            return;
        }
        activity_task_rl.setVisibility(View.GONE);
        activity_task_elv.setVisibility(View.VISIBLE);
        // A new adapter is built from each response, replacing the previous one.
        final TaskListAdapter adapter = new TaskListAdapter(this, array);
        activity_task_elv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        activity_task_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                try {
                    // i is the group position and i1 the child position, so tapping the second
                    // task of the first group reads array[0].tasks[1]. A missing key throws
                    // JSONException, which is caught below, and nothing opens.
                    final JSONObject object = array.getJSONObject(i).getJSONArray("tasks").getJSONObject(i1);
                    final String tId = object.getString("tId");
                    final String pId = object.getString("_id");
                    String uri = Constants.URL("/v2/taskcommits") + "?tId=" + tId + "&pId=" + pId + "&aId=" + HttpUtils.getAId();
                    // The detail screen opens only after this request succeeds and its body parses
                    // as a JSON array. The extras come from the tapped task object, with klass
                    // passed as a JSON string.
                    ENet.get(uri,
                            new StringCallback() {

                                @Override
                                public void onSuccess(Response<String> response) {
                                    try {
                                        JSONArray array = new JSONArray(response.body());
                                        Intent intent = new Intent(TaskListActivity.this, TaskDetailDisplayActivity.class);
                                        intent.putExtra("tid", tId);
                                        intent.putExtra("pid", pId);
                                        intent.putExtra("description", object.getString("description"));
                                        intent.putExtra("classInf", object.getJSONArray("klass").toString());
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, TaskListActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns true to mark the click handled, whether or not the lookup succeeded.
                return true;

            }
        });
        // The first group is expanded after every render. The empty-array case returned earlier,
        // so group 0 exists here.
        activity_task_elv.expandGroup(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests through ENet using this activity, the same object passed as the last
        // argument of each ENet.get call here.
        ENet.cancelRequest(this);
    }
}
