/*
 * Lets a teacher choose, grade by grade, which classes they teach in one subject, and saves that
 * choice to the teacher record. initDatas turns the incoming teaching JSON into classMap. The
 * class grid, the list of chosen labels and the JSON that submit sends are all built from that
 * map. Taps on the grid call addSelectClass or deleteSelectClass, which keep classMap and
 * allSelectClassList in step for currentGrade. submit merges the result with the user_info stored
 * in SPUtils and hands it to NetworkUtils, and the reply comes back through mHandler.
 */
package com.galmetec.teacher.android.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.ChoiceClassAdapter;
import com.galmetec.teacher.android.adapter.ChoiceGradeAdapter;
import com.galmetec.teacher.android.adapter.SelectedClassAdapter;
import com.galmetec.teacher.android.bean.ClassCheckBean;
import com.galmetec.teacher.android.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoiceClassActivity extends BaseActivity {

    /**
     * Assigned from the layout by ChoiceClassActivity_ViewBinding: llGrade lists the grades,
     * gvClass shows the ten classes of currentGrade, and gvSelectClass shows every chosen class.
     */
    public ListView llGrade;
    public GridView gvClass;
    public GridView gvSelectClass;

    public ChoiceGradeAdapter choiceGradeAdapter;
    public ChoiceClassAdapter choiceClassAdapter;
    public SelectedClassAdapter selectedClassAdapter;
    /**
     * Twelve grade labels filled by initDatas; a label's position is the zero-based grade index
     * used as a key in classMap and by classIndex2String.
     */
    private ArrayList<String> gradeList = new ArrayList();
    private ArrayList<String> classList = new ArrayList<>();
    /**
     * Holds one bean per class slot of the grade on screen; getClassCheckBean refills it in place
     * because choiceClassAdapter keeps this same list object.
     */
    private List<ClassCheckBean> classCheckBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("创建班级");            //设置标题

    }

    /**
     * Reads the int "flag" from the message data to react to the request started in submit; the
     * no-argument constructor ties it to the looper of the thread that builds the activity.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            int flag = b.getInt("flag");
            // Flag 0 is a network failure: the screen only shows a toast and stays open.
            if (flag == 0) {
                showToast(R.string.net_error);
            } else if (flag == 5) {
                // Flag 5 is success: any open class list screen is closed and a new one started so
                // it is built again, then this screen closes.
                if (ClassListDisplayActivity.instance != null) {
                    ClassListDisplayActivity.instance.finish();
                }
                Intent intent = new Intent(ChoiceClassActivity.this,ClassListDisplayActivity.class);
                startActivity(intent);
                finish();
                showToast(getString(R.string.edit_classes_info_successfully));
            } else if (flag == 6) {
                // Flag 6 carries the error body as text; only error_code 100005 shows a toast,
                // while other codes, a missing code (-1) or text that is not JSON end silently.
                String errorMsg = b.getString("error");
                int errorCode = -1;
                JSONObject errorObject = null;
                try {
                    errorObject = new JSONObject(errorMsg);
                    errorCode = !errorObject.isNull("error_code") ? errorObject.getInt("error_code") : -1;
                    if (errorCode == 100005) {
                        showToast(getString(R.string.edit_classes_info_failed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };

    /**
     * Zero-based grade index shown in gvClass; addSelectClass and deleteSelectClass use it as the
     * grade key.
     */
    public int currentGrade = 0;       //当前选中的年级

    /**
     * Maps a zero-based grade index to a list of zero-based class indexes, both stored as strings.
     * Keys compare as strings, so "10" sorts before "2", and that is the order
     * updateSelectClass2List and getTeacherInf use.
     */
    private Map<String, ArrayList<String>> classMap = new TreeMap();

    /**
     * Bound to the submit button. Without aId it only shows a toast. If _id, name, gender, phone,
     * role, Authorization or subjectTag is missing, it sends nothing and says nothing. phone must
     * be present even though it is not put in the body.
     */
    public void submit() {
        String user = SPUtils.getInstance().getString("user_info");
        if (user != null) {
            JSONObject userObject = null;
            try {
                userObject = new JSONObject(user);
                String teacher_id, teacher_name, aId, Authorization;

                int teacher_gender, role;
                String teacher_phone;
                teacher_id = !userObject.isNull("_id") ? userObject.getString("_id") : null;
                teacher_name = !userObject.isNull("name") ? userObject.getString("name") : null;
                teacher_gender = !userObject.isNull("gender") ? userObject.getInt("gender") : -1;
                teacher_phone = !userObject.isNull("phone") ? userObject.getString("phone") : null;
                aId = !userObject.isNull("aId") ? userObject.getString("aId") : null;
                role = !userObject.isNull("role") ? userObject.getInt("role") : -1;
                Authorization = !userObject.isNull("Authorization") ? userObject.getString("Authorization") : null;

                // Teaching already stored for the user, keyed by subject; it is used to keep the
                // other subject's classes.
                JSONObject teachObject = !userObject.isNull("teaching") ? userObject.getJSONObject("teaching") : null;

                if (aId != null) {
                    if (teacher_id != null && teacher_name != null && teacher_gender != -1 && teacher_phone != null && role != -1 && subjectTag != null && Authorization != null) {
                        JSONObject editJsonObject = new JSONObject();
                        editJsonObject.put("name", teacher_name);
                        editJsonObject.put("gender", teacher_gender);
                        editJsonObject.put("aId", aId);
                        editJsonObject.put("role", role);
                        // With no stored teaching, the body holds only this subject, even when
                        // getTeacherInf is empty.
                        if (teachObject == null) {
                            JSONObject teachChildObject = new JSONObject();
                            teachChildObject.put(subjectTag, getTeacherInf());
                            editJsonObject.put("teaching", teachChildObject);
                        } else {
                            // For "mu" and "ar", the other subject's stored classes are copied
                            // over unchanged, and this subject is added only if it has at least
                            // one grade. Clearing every class therefore drops its key. Any other
                            // subjectTag leaves "teaching" out of the body.
                            if (subjectTag.equals("mu")) {
                                JSONObject teachChildObject = new JSONObject();
                                if (getTeacherInf().length() > 0)
                                    teachChildObject.put(subjectTag, getTeacherInf());
                                if (!teachObject.isNull("ar")) {
                                    teachChildObject.put("ar", teachObject.getJSONObject("ar"));
                                }
                                editJsonObject.put("teaching", teachChildObject);
                            } else if (subjectTag.equals("ar")) {
                                JSONObject teachChildObject = new JSONObject();
                                if (getTeacherInf().length() > 0)
                                    teachChildObject.put(subjectTag, getTeacherInf());
                                if (!teachObject.isNull("mu")) {
                                    teachChildObject.put("mu", teachObject.getJSONObject("mu"));
                                }
                                editJsonObject.put("teaching", teachChildObject);
                            }
                        }

                        Log.i("lsw", "editJsonObject:" + editJsonObject);
                        // Sends the body and the Authorization token for
                        // /v2/teachers/<teacher_id>; the outcome arrives later in mHandler, not as
                        // a return value.
                        NetworkUtils.putEditTeacher(Constants.URL("/v2/teachers") + "/" + teacher_id, mHandler, editJsonObject.toString(), Authorization, getApplicationContext());
                    }
                } else {
                    showToast("无隶属学校");
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

    }


    /**
     * The "teaching" extra maps each subject to one-based grade numbers, each with an array of
     * one-based class numbers. For example, {"mu":{"3":[1,4]}} with subject "mu" gives classMap
     * {"2":["0","3"]}, and initClassInf gets the labels for classes 1 and 4 of the third grade.
     * getExtras must not be null.
     */
    private void initDatas() {
        gradeList.add(getString(R.string.first_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.second_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.third_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.fourth_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.fifth_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.sixth_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.seventh_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.eighth_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.ninth_grade) + getString(R.string.grade));
        gradeList.add(getString(R.string.high_one));
        gradeList.add(getString(R.string.high_two));
        gradeList.add(getString(R.string.high_three));
        classList.add("(1)" + getString(R.string.grade));
        classList.add("(2)" + getString(R.string.grade));
        classList.add("(3)" + getString(R.string.grade));
        classList.add("(4)" + getString(R.string.grade));
        classList.add("(5)" + getString(R.string.grade));
        classList.add("(6)" + getString(R.string.grade));
        classList.add("(7)" + getString(R.string.grade));
        classList.add("(8)" + getString(R.string.grade));
        classList.add("(9)" + getString(R.string.grade));
        classList.add("(10)" + getString(R.string.grade));

        classInf = getIntent().getExtras().getString("teaching");
        subjectTag = getIntent().getExtras().getString("subject");
        if (classInf != null) {
            JSONObject teachObject = null;
            try {
                teachObject = classInf.equals("") ? null : new JSONObject(classInf);
                JSONObject subjectJsonObject = null;
                if (teachObject != null && subjectTag != null && !teachObject.isNull(subjectTag)) {
                    subjectJsonObject = teachObject.getJSONObject(subjectTag);
                }
                LogUtils.i("lsw", "subjectJsonObject" + subjectJsonObject);
                if (subjectJsonObject != null) {
                    Iterator gradeKeys = subjectJsonObject.keys();
                    while (gradeKeys.hasNext()) {
                        String gradeKey = gradeKeys.next().toString();
                        JSONArray clazzIndexes = null;
                        clazzIndexes = subjectJsonObject.getJSONArray(gradeKey);
                        if (clazzIndexes != null) {
                            ArrayList<String> list = new ArrayList<String>();
                            for (int i = 0; i < clazzIndexes.length(); i++) {
                                // Each entry is read as text and then parsed, so both numbers and
                                // numeric strings work; subtracting one makes the index
                                // zero-based.
                                list.add("" + (Integer.parseInt("" + clazzIndexes.get(i)) - 1));
                                initClassInf.add(classIndex2String("" + (Integer.parseInt(gradeKey) - 1), "" + (Integer.parseInt("" + clazzIndexes.get(i)) - 1)));
                            }

                            classMap.put("" + (Integer.parseInt(gradeKey) - 1), list);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        classCheckBeanList = new ArrayList<>();
    }

    /**
     * Raw "teaching" extra and the subject key this screen edits; subjectTag chooses both the part
     * of classInf that is loaded and the key that submit writes.
     */
    private String classInf = null;
    private String subjectTag = null;

    /**
     * Labels of every chosen class; this is selectedClassAdapter's list, so it is only changed in
     * place and never reassigned.
     */
    private List allSelectClassList = new ArrayList<String>();
    /**
     * Labels of the classes taught when the screen opened; unchecking one of them asks for
     * confirmation first.
     */
    private List initClassInf = new ArrayList<String>();

    /**
     * initDatas must run first so that classMap is filled before updateSelectClass2List and
     * getClassCheckBean(0) read it; grade 0 is selected to match the start value of currentGrade.
     */
    @Override
    public void initBindView(Bundle savedInstanceState) {
        initDatas();

        choiceGradeAdapter = new ChoiceGradeAdapter(this, gradeList);
        choiceGradeAdapter.setSelectedPosition(0);

        updateSelectClass2List();
        selectedClassAdapter = new SelectedClassAdapter(this, allSelectClassList);

        choiceClassAdapter = new ChoiceClassAdapter(this, getClassCheckBean(0));
        llGrade.setAdapter(choiceGradeAdapter);
        gvClass.setAdapter(choiceClassAdapter);
        gvSelectClass.setAdapter(selectedClassAdapter);

        llGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                currentGrade = position;
                // The return value is not needed, because the list that choiceClassAdapter already
                // holds is refilled and notifying the adapter redraws it.
                getClassCheckBean(position);
                choiceGradeAdapter.setSelectedPosition(position);

                choiceGradeAdapter.notifyDataSetChanged();
                choiceClassAdapter.notifyDataSetChanged();
            }
        });

        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_gv_class_item);
                final RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_checkbox_bg);
                // The tapped cell's checkbox acts as the toggle state; the beans are not updated,
                // and the grid is rebuilt from classMap the next time a grade is chosen.
                if (checkBox.isChecked()) {
                    //若从原来的初始班级移除选中班级，则弹出对话框提示此班级为原初始班级再确定是否移除
                    if (initClassInf.contains(classIndex2String("" + currentGrade, "" + position))) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ChoiceClassActivity.this);
                        builder.setMessage(getString(R.string.not_teach_this_class));
                        builder.setPositiveButton(getString(R.string.not_teach), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //移除该班级
                                checkBox.setChecked(false);
                                relativeLayout.setBackgroundResource(R.drawable.classunselectbg);
                                checkBox.setTextColor(Color.parseColor("#32b16c"));
                                // Once the class leaves initClassInf, unchecking it again later
                                // skips the dialog.
                                initClassInf.remove(classIndex2String("" + currentGrade, "" + position));
                                deleteSelectClass(position);
                            }
                        });
                        // Keeping the class only closes the dialog, so the checkbox, classMap and
                        // the lists stay as they were.
                        builder.setNegativeButton(getString(R.string.go_on_teaching), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    } else {
                        checkBox.setChecked(false);
                        relativeLayout.setBackgroundResource(R.drawable.classunselectbg);
                        checkBox.setTextColor(Color.parseColor("#32b16c"));
                        deleteSelectClass(position);
                    }

                } else {
                    // addSelectClass does not look for an existing entry, so it relies on the cell
                    // having been unchecked.
                    checkBox.setChecked(true);
                    checkBox.setTextColor(Color.parseColor("#ffffff"));
                    relativeLayout.setBackgroundResource(R.drawable.classselectbg);
                    addSelectClass(position);
                }
            }
        });
    }

    //获取当前年级班级列表实体对象
    public List<ClassCheckBean> getClassCheckBean(int position) {
        // Rebuilds the shared list as ten unchecked beans, then checks the classes stored for this
        // grade. For example, with {"2":["0","3"]}, position 2 checks beans 0 and 3. Indexes of 10
        // or more make get() throw; negative ones are skipped.
        classCheckBeanList.clear();
        for (int i = 0; i < 10; i++) {
            ClassCheckBean classCheckBean = new ClassCheckBean(false);
            classCheckBeanList.add(i, classCheckBean);

        }
        if (classMap.containsKey((position + ""))) {
            ArrayList<String> classIndexes = classMap.get(position + "");
            if (classIndexes != null) {
                for (int j = 0; j < classIndexes.size(); j++) {
                    String classInf = (classIndexes.get(j));
                    if (Integer.parseInt(classInf) >= 0) {
                        classCheckBeanList.get(Integer.parseInt(classInf)).setChecked(true);
                    }

                }
            }
        }
        return classCheckBeanList;
    }

    //删除班级
    public void deleteSelectClass(int position) {
        // remove is given a String, so it removes that value rather than an element at an index;
        // the grade keeps its list even when the list becomes empty.
        if (classMap.containsKey((currentGrade + ""))) {
            ArrayList<String> classIndexes = classMap.get(currentGrade + "");
            if (classIndexes != null && classIndexes.contains("" + position)) {
                classIndexes.remove(position + "");
                classMap.put(currentGrade + "", classIndexes);
            }
        }
        String classInf = classIndex2String(currentGrade + "", position + "");

        if (allSelectClassList.contains(classInf)) {
            allSelectClassList.remove(classInf);
        }
        selectedClassAdapter.notifyDataSetChanged();
    }

    //添加班级
    public void addSelectClass(int position) {
        // Creates the grade's list on first use. New labels go at the end of allSelectClassList,
        // so they appear in click order after the labels loaded at start.
        if (classMap.containsKey((currentGrade + ""))) {
            ArrayList<String> classIndexes = classMap.get(currentGrade + "");
            if (classIndexes != null) {
                classIndexes.add(position + "");
                classMap.put(currentGrade + "", classIndexes);
            }
        } else {
            ArrayList<String> classIndexes = new ArrayList<>();
            classIndexes.add(position + "");
            classMap.put(currentGrade + "", classIndexes);
        }
        String classInf = classIndex2String(currentGrade + "", position + "");
        allSelectClassList.add(classInf);
        selectedClassAdapter.notifyDataSetChanged();
    }

    //从classMap获取班级列表，更新allSelectClassList
    public void updateSelectClass2List() {
        // Rebuilds the chosen labels in classMap key order, and within each grade in stored order;
        // null labels are skipped.
        allSelectClassList.clear();
        Iterator iterator = classMap.entrySet().iterator();
        LogUtils.i("lsw", "classMap:" + classMap);
        while (iterator.hasNext()) {

            String gradeIndex = "" + ((Map.Entry) iterator.next()).getKey();
            ArrayList<String> classes = classMap.get(gradeIndex);
            if (classes != null) {
                for (int i = 0; i < classes.size(); i++) {
                    String classIndex = classes.get(i);
                    String classInf = classIndex2String(gradeIndex, classIndex);
                    if (classInf != null)
                        allSelectClassList.add(classInf);
                }
            }

        }
    }

    //由年级index和班级index转化为具体年级班级
    public String classIndex2String(String gradeIndex, String classIndex) {
        // Both indexes are zero-based; ("2","3") gives gradeList[2] followed by "4" and "班". A
        // null argument or a negative grade gives null, and non-numeric text throws
        // NumberFormatException.
        StringBuilder stringBuilder = new StringBuilder();
        if (gradeIndex != null && classIndex != null) {
            if (Integer.parseInt(gradeIndex) >= 0) {
                return stringBuilder.append(gradeList.get(Integer.parseInt(gradeIndex))).append("").append(Integer.parseInt(classIndex) + 1).append("班").toString();
            }

        }
        return null;
    }

    /**
     * Converts classMap back to one-based numbers; for example, {"2":["0","3"]} becomes
     * {"3":[1,4]}. Grades with an empty list are left out, so the result can be an empty object.
     */
    public JSONObject getTeacherInf() {
        JSONObject teachObject = new JSONObject();
        Iterator iterator = classMap.entrySet().iterator();
        while (iterator.hasNext()) {
            String gradeIndex = "" + ((Map.Entry) iterator.next()).getKey();
            ArrayList<String> classes = classMap.get(gradeIndex);
            JSONArray jsonArray = new JSONArray();
            if (classes != null && classes.size() > 0) {

                for (int i = 0; i < classes.size(); i++) {
                    jsonArray.put(Integer.parseInt(classes.get(i)) + 1);
                }
                try {
                    teachObject.put("" + (Integer.parseInt(gradeIndex) + 1), jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return teachObject;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_choice_class;
    }


}
