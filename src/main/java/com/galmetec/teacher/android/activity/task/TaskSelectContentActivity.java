/*
 * Lets the teacher pick a grade and then a textbook unit before going on to choose tasks. initData
 * lists the teacher's grades and loads the first one. Each grade pick calls initMaterial, which
 * reads the schedule to find the textbook id and press for that grade and term. initUnits then
 * fetches that textbook's lessons, and renderUnits shows them with the first one selected. The
 * fields grade, textbookId, press and unit collect these choices, and next() passes them to
 * SelectTaskActivity once storage read permission is granted.
 */
package com.galmetec.teacher.android.activity.task;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.SelectTaskActivity;
import com.galmetec.teacher.android.adapter.GrideAdapter;
import com.galmetec.teacher.android.adapter.TaskUnitAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Unit;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TaskSelectContentActivity extends BaseActivity {

    public static Activity taskSelectContentActivity;

    private List<String> gradeList = new ArrayList<>();
    @BindView(R.id.task_select_content_grade_lv)
    public ListView task_select_content_grade_lv;
    @BindView(R.id.task_select_content_unit_lv)
    public ListView task_select_content_unit_lv;

    /**
     * grade stays "1" until a schedule response for initMaterial arrives. A null textbookId means no textbook matched the
     * selected grade.
     */
    private String grade = "1", textbookId = "", press;
    /**
     * Holds the getI() value of the selected unit. It starts at 1 and is set to the first unit
     * whenever a non-empty list is shown.
     */
    private int unit = 1;

    /**
     * Labels indexed by grade number minus one, so grade "2" shows grades[1].
     */
    private String[] grades;
    private CustomDialog dialog;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_task_select_content;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.select_content));

        initData();
        taskSelectContentActivity = this;
    }

    private void initData() {
        grades = Constants.GRADES_ARRAY;
        gradeList = HttpUtils.getGrades();
        List<String> gList = new ArrayList<>();
        for (String str : gradeList) {
            // Labels are added in gradeList order, so a click position indexes gradeList directly.
            gList.add(grades[Integer.parseInt(str) - 1]);
        }
        final GrideAdapter adapter = new GrideAdapter(this, R.layout.homework_adapter, gList);

        task_select_content_grade_lv.setAdapter(adapter);
        // The grade column is a quarter of the screen wide, which is 270 pixels on a
        // 1080-pixel-wide screen.
        task_select_content_grade_lv.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
        adapter.setSelectPosition(0);
        // Loads the first grade's textbook at start, to match the highlighted first row.
        initMaterial(gradeList.get(0));
        adapter.notifyDataSetChanged();
        task_select_content_grade_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight moves at once, but the grade field changes only when the schedule
                // response for this grade arrives.
                initMaterial(gradeList.get(position));
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        });

    }


    private void initMaterial(final String grade) {
        String uri = Constants.URL("/v2/schedules") + "?subject=" + HttpUtils.getSubject() + "&grade="
                + grade + "&term=" + HttpUtils.getTerm() + "&aId=" + HttpUtils.getAId();
        ENet.get(uri,
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // Stores the grade this request was for. With two quick picks, the
                            // field takes the grade of whichever response lands last.
                            TaskSelectContentActivity.this.grade = grade;
                            // Reset to null so that a grade with no matching schedule entry makes
                            // initUnits show an empty list.
                            textbookId = null;
                            JSONArray array = new JSONArray(response.body());
                            if (array.length() < 0) {
                                return;
                            }
                            // Only the first schedule object is read. Its value under the subject
                            // key is a string holding a JSON array, so it is parsed a second time
                            // below. This local grades hides the field of the same name.
                            String grades = array.getJSONObject(0).getString(HttpUtils.getSubject());
                            JSONArray jsonArray = new JSONArray(grades);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String grade = jsonArray.getJSONObject(i).getString("grade");
                                // The comparison uses the field, not this entry's local grade. If
                                // several entries match, the textbook and press of the last one
                                // are kept.
                                if (TaskSelectContentActivity.this.grade.equals(grade)) {
                                    // The term, turned into a string, is the key of the object
                                    // that holds the textbook id.
                                    JSONObject object = jsonArray.getJSONObject(i).getJSONObject(String.valueOf(HttpUtils.getTerm()));
                                    textbookId = object.getString("textbook");
                                    press = jsonArray.getJSONObject(i).getString("press");
                                }
                            }
                            // Runs only if parsing finished. On an exception the unit list is
                            // cleared instead.
                            initUnits();
                        } catch (Exception e) {
                            e.printStackTrace();
                            renderUnits(null);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // On a failed request only a log line is written, and the unit list and
                        // stored choices stay as they were.
                        LogUtils.i("winbo", "initMaterial error");
                    }
                }, TaskSelectContentActivity.this);
    }


    private void initUnits() {
        if (textbookId != null) {
            // The textbook id is the only query parameter. The body is mapped by JsonHelper to a
            // list of Unit, using a Gson TypeToken for ArrayList<Unit>.
            String uri = Constants.URL("/v2/lessons") + "?textbook=" + textbookId;
            ENet.get(uri,
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                List<Unit> cataloges = JsonHelper.parserJson2List(response.body().toString(), new TypeToken<ArrayList<Unit>>() {
                                }.getType());
                                renderUnits(cataloges);
                            } catch (Exception e) {
                                // If mapping fails the exception is only logged, and the unit list
                                // keeps its previous rows.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtils.i("winbo", "initUnits error");
                        }
                    }, TaskSelectContentActivity.this);
        } else {
            renderUnits(null);
        }
    }

    private void renderUnits(final List<Unit> list) {
        // For a null or empty list, an empty adapter clears the old rows and a toast is shown.
        // unit is not changed here.
        if (list == null || list.size() <= 0) {
            task_select_content_unit_lv.setAdapter(new TaskUnitAdapter(this, R.layout.item_unit_adapter, new ArrayList<Unit>()));
            MyToastUtil.showToast("未获取到教材");
            return;
        }
        final TaskUnitAdapter adapter = new TaskUnitAdapter(this, R.layout.item_unit_adapter, list);
        task_select_content_unit_lv.setAdapter(adapter);
        adapter.setSelectPosition(0);
        // The first unit is preselected both in the highlight and in the unit field, so next() has
        // a value without any tap.
        unit = list.get(0).getI();
        adapter.notifyDataSetChanged();
        task_select_content_unit_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list is the one captured in this call, so positions match the adapter set just
                // above.
                unit = list.get(position).getI();
                adapter.setSelectPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.task_select_next_tv)
    public void next() {
        checkPermission();
    }

    private void checkPermission() {
        // Requests storage read permission through AndPermission. The chosen grade, textbook, unit
        // and press are sent only from the granted callback.
        AndPermission.with(TaskSelectContentActivity.this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 权限申请成功回调。

                        Intent intent = new Intent(TaskSelectContentActivity.this, SelectTaskActivity.class);
                        // The extras are the field values at the moment permission is granted, so
                        // a schedule response still in flight is not included.
                        intent.putExtra("grade", grade);
                        intent.putExtra("textbook", textbookId);
                        intent.putExtra("unit", unit);
                        intent.putExtra("press", press);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        dialog = new CustomDialog(TaskSelectContentActivity.this);
                        StringBuilder builder = new StringBuilder();
                        builder.append(getString(R.string.open_permission));
                        // Appends one permission label for each denied entry that equals
                        // READ_EXTERNAL_STORAGE.
                        for (String s : deniedPermissions) {
                            if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                builder.append(getString(R.string.read_and_write_permission));
                            }
                        }

                        // Drops the last character of the built text before the closing string is
                        // appended.
                        dialog.setMessage(builder.substring(0, builder.length() - 1) + getString(R.string.to_use_function_normal));
                        dialog.setTitle(getString(R.string.permission_application));
                        dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Calls the settings helper with this activity, then closes the
                                // dialog.
                                JumpPermissionManagementUtils.GoToSetting(TaskSelectContentActivity.this);
                                dialog.dismiss();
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
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
        // Clears the static reference only if it still points here, so a newer instance that
        // already replaced it keeps its own.
        if (taskSelectContentActivity == this) {
            taskSelectContentActivity = null;
        }
    }
}
