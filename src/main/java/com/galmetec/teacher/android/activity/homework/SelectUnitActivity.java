/*
 * Shows the units of one textbook as a selectable list and leads on to question selection for the
 * chosen unit. Setup reads the class JSON passed as the "data" extra, then chains two requests:
 * the schedule lookup finds the textbook and press for the class grade and current term, and the
 * lessons request for that textbook fills the list and preselects its first entry. A tap on next
 * asks for storage read permission, checks that the chosen unit has questions, and only then opens
 * SelectQuestionsActivity with grade, unit, textbook and press. Every request is given this
 * activity, and onDestroy passes the same activity to ENet.cancelRequest.
 */
package com.galmetec.teacher.android.activity.homework;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ExamUnitAdapter;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择单元
 */

public class SelectUnitActivity extends BaseActivity {

    /**
     * Holds the most recently created instance. It is assigned in initBindView and cleared when
     * that instance is destroyed.
     */
    public static  Activity selectUnitActivity;
    /**
     * Bound from the layout by SelectUnitActivity_ViewBinding and null again after its unbind.
     */
    public ListView activity_select_unit_lv;
    public TextView activity_select_unit_next;

    /**
     * Grade from the "data" extra; it stays 0 when parsing fails, which toSelectQuestions rejects
     * as below 1.
     */
    private int grade;
    /**
     * Raw schedule reply; only its first element is read.
     */
    private JSONArray array;
    private JSONObject classObj;
    private CustomDialog dialog;
    /**
     * Textbook ID from the schedule entry whose grade matches; it stays null when none matches,
     * and initUnit then loads nothing.
     */
    private String textbookId;
    private List<Unit> unitsList = new ArrayList<>();
    /**
     * Selected unit: the first lesson after loading, then whichever row was last tapped; null
     * until lessons load.
     */
    private Unit unit;
    /**
     * Press of the matching schedule entry, sent as a query parameter by checkData and as an extra
     * to the next screen.
     */
    private String press;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_unit;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Set before any request starts so other screens can reach this instance through the
        // static field; onDestroy clears it only if it still points here.
        selectUnitActivity = this;
        setTitle(R.string.select_content);
        initData();
    }

    private void initData() {
        try {
            // A missing or malformed "data" extra throws here and is only printed, so no request
            // is made and the list stays empty.
            classObj = new JSONObject(getIntent().getStringExtra("data"));
            grade = classObj.getInt("grade");
            initMaterial();//加载教材版本
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取教材
     */
    private void initMaterial() {
        // The query combines subject, grade, term and aId; on success the grade's textbook and
        // press are picked out before initUnit is chained, so the lessons request never runs
        // before textbookId is known.
        ENet.get(Constants.URL("/v2/schedules")
            + "?subject=" + HttpUtils.getSubject()
            + "&grade=" + grade
            + "&term=" + HttpUtils.getTerm()
            + "&aId=" + HttpUtils.getAId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    array = new JSONArray(response.body());
                    if (array.length() > 0) {
                        // An empty reply skips this block and shows the no-lessons toast instead.
                        String booksString = array.getJSONObject(0).getString(HttpUtils.getSubject());
                        JSONArray jsonArray = new JSONArray(booksString);
                        int desGrade;
                        // Scans every entry; for example with grade 3 and term 1, an entry whose
                        // "grade" is "3" supplies textbook from its "1" object and also its press.
                        // If several entries match, the last one wins.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // parseInt throws on a non-numeric grade, which ends the whole loop
                            // through the outer catch without calling initUnit.
                            desGrade = Integer.parseInt(jsonArray.getJSONObject(i).getString("grade"));
                            if (grade == desGrade) {
                                JSONObject object = jsonArray.getJSONObject(i).
                                    getJSONObject(String.valueOf(HttpUtils.getTerm()));
                                textbookId = object.getString("textbook");
                            }
                            if (jsonArray.getJSONObject(i).optInt("grade") == grade) {
                                press = jsonArray.getJSONObject(i).getString("press");
                            }
                        }
                        // Called even when no entry matched; initUnit then returns early without
                        // telling the user.
                        initUnit(); //加载单元
                    } else {
                        showToast(getString(R.string.not_get_lessons_list));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Failures are only logged, leaving the list empty.
                super.onError(response);
                LogUtils.i("devtag", "initMaterial error");
            }
        }, this);
    }

    /**
     * 获取单元
     */
    private void initUnit() {
        // Without a textbook ID there is nothing to request, so the chain stops here.
        if (StringUtils.isEmpty(textbookId)) {
            return;
        }
        ENet.get(Constants.URL("/v2/lessons")
            + "?textbook=" + textbookId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    unitsList.clear();
                    // The parsed list replaces the cleared one; a null result is handled by
                    // renderUnitView's null check.
                    unitsList = JsonHelper.parserJson2List(response.body().toString(),
                        new TypeToken<ArrayList<Unit>>() {
                        }.getType());
                    renderUnitView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("devtag", "getbooks error");
            }
        }, this);
    }

    private void renderUnitView() {
        // A null or empty list shows the no-lessons toast instead of an adapter.
        if (unitsList != null && unitsList.size() > 0) {
            final ExamUnitAdapter adapter = new ExamUnitAdapter(this, R.layout.homework_adapter, unitsList);
            activity_select_unit_lv.setAdapter(adapter);
            // The first unit is preselected both in the adapter and in unit, so next works without
            // a tap.
            adapter.setSelectPosition(0);
            unit = unitsList.get(0);
            adapter.notifyDataSetChanged();
            activity_select_unit_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Keeps unit and the adapter's highlighted row in step; notifyDataSetChanged
                    // redraws the highlight.
                    unit = unitsList.get(position);
                    adapter.setSelectPosition(position);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            showToast(getString(R.string.not_get_lessons_list));
        }
    }

    /**
     * to question_select activity
     */
    private void toSelectQuestions() {
        // A grade of 0 (the default when the data extra failed), no selected unit, or a unit
        // number below 1 produces a toast instead of navigation.
        if (grade < 1 || null == unit || unit.getI() < 1) {
            showToast(getString(R.string.select_content_wrong));
            return;
        }
        Intent intent = new Intent(this, SelectQuestionsActivity.class);
        intent.putExtra("grade", grade);
        intent.putExtra("unitName", unit.getName());
        intent.putExtra("unit", unit.getI());
        // The class JSON this screen received is forwarded unchanged as "data".
        intent.putExtra("data", getIntent().getStringExtra("data"));
        intent.putExtra("textbookId", textbookId);
        intent.putExtra("press", press);
        startActivity(intent);
    }

    /**
     * 生成试卷
     */
    private void postPaper() {
        try {
            if (grade < 1 || null == unit || unit.getI() < 1) {
                showToast(getString(R.string.select_content_wrong));
                return;
            }
            String s = SPUtils.getInstance().getString("user_info");
            JSONObject userObj = new JSONObject(s);
            JSONObject commitData = new JSONObject();
            String gradeName = 2017 + userObj.getString("aName") + userObj.getString("name") + grade
                + "年级"
                + classObj.getJSONArray("class").toString()
                + "班" + HttpUtils.getTerm()
                + "学期" + unit.getI()
                + "单元测评";
            commitData.put("name", gradeName);
            commitData.put("alias", gradeName);
            commitData.put("aId", HttpUtils.getAId());
            commitData.put("subject", HttpUtils.getSubject());
            commitData.put("type", "unit");
            commitData.put("grade", grade);
            commitData.put("term", HttpUtils.getTerm());
            commitData.put("unit", unit.getI());
            commitData.put("textbook", textbookId);
            ENet.post(Constants.URL("/v2/papers"), commitData, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Intent intent = new Intent(SelectUnitActivity.this,
                        ShowQuestionsActivity.class);
                    intent.putExtra("unitName", unit.getName());
                    intent.putExtra("paper", response.body().toString());
                    intent.putExtra("data", getIntent().getStringExtra("data"));
                    startActivity(intent);
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    showToast(getString(R.string.generate_exam_paper_fail));
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the next button, wired by SelectUnitActivity_ViewBinding; the rest of the
     * flow runs in callbacks: permission first, then the question check, then navigation.
     */
    public void next() {
        checkPermission();
    }

    /**
     * 申请读取存储卡权限
     */
    private void checkPermission() {
        // Only a granted READ_EXTERNAL_STORAGE leads on to checkData; a denial shows a dialog
        // offering the system settings page instead.
        AndPermission.with(this)
            .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
            .callback(new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    checkData();
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    dialog = new CustomDialog(SelectUnitActivity.this);
                    StringBuilder tips = new StringBuilder(getString(R.string.open_permission));
                    for (String permission : deniedPermissions) {
                        if (permission.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            tips.append(getString(R.string.read_and_write_permission));
                        }
                    }
                    // Drops the last character of the assembled message before the closing text is
                    // appended.
                    String tip = tips.substring(0, tips.length() - 1);

                    dialog.setMessage(tip + getString(R.string.to_use_function_normal));
                    dialog.setTitle(getString(R.string.permission_application));
                    // Opens the settings screen through JumpPermissionManagementUtils, then closes
                    // the dialog.
                    dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            JumpPermissionManagementUtils.GoToSetting(SelectUnitActivity.this);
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

    private void checkData() {
        // no unit loaded or selected yet
        if (unit == null) {
            showToast(getString(R.string.select_content_wrong));
            return;
        }
        // Asks for questions in state 4 for the chosen subject, grade, term, unit and press; only
        // a non-empty array moves on to toSelectQuestions.
        ENet.get(Constants.URL("/v2/questions") + "?subject=" + HttpUtils.getSubject()
            + "&grade=" + grade + "&state=4&term=" + HttpUtils.getTerm() + "&unit=" + unit.getI() + "&press=" + press, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONArray jsonArray = new JSONArray(response.body().toString());
                    // An empty array and a reply that fails to parse both end in the same toast,
                    // so the user cannot tell them apart.
                    if (jsonArray.length() == 0) {
                        MyToastUtil.showToast("该单元暂无试题，请订购套餐！");
                    } else {
                        toSelectQuestions();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToastUtil.showToast("该单元暂无试题，请订购套餐！");
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same activity given as the last argument to each ENet request above.
        ENet.cancelRequest(this);
        // Compared before clearing so that a newer instance which has already reassigned the
        // static field keeps it.
        if (selectUnitActivity == this) {
            selectUnitActivity = null;
        }
    }

}
