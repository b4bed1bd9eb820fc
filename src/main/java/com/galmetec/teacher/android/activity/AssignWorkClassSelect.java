/*
 * Lets a teacher pick one grade and some of its classes, then opens SelectUnitActivity with that
 * choice as JSON. When the intent's action is "work", the exam list is fetched first. On success,
 * initDatas turns the cached user_info teaching map into three index-aligned collections (grade
 * names, available classes, selected classes), with grades and classes stored 0-based, and
 * initViews shows them. The grade ListView and class GridView share one mutable classCheckBeanList
 * whose entry 0 is the "全部" toggle; each click rebuilds or updates it, and the assign button is
 * enabled only while some entry is checked.
 */
package com.galmetec.teacher.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.homework.SelectUnitActivity;
import com.galmetec.teacher.android.adapter.ChoiceClassAdapter;
import com.galmetec.teacher.android.adapter.ChoiceGradeAdapter;
import com.galmetec.teacher.android.bean.ClassCheckBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignWorkClassSelect extends BaseActivity {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy only if it
     * still points here.
     */
    public static Activity assignWorkClassSelect;
    /**
     * Display names of the teacher's grades, in the same order as initClassJsonArray and
     * selectedClassJsonArray.
     */
    private ArrayList<String> gradeList = new ArrayList<>();
    CustomDialog dialog;
    TextView rlAssignWorkClass;

    public ListView llAssignGrade;
    public GridView gvAssignClass;

    /**
     * Grade names indexed by 0-based grade number, read by gradeIndex2String.
     */
    private String[] allGradeList;
    //可选班级
    private JSONArray initClassJsonArray = new JSONArray();
    //各年级已选班级
    private JSONArray selectedClassJsonArray = new JSONArray();
    //当前年级班级的选中状态，第一项为“全部”
    private List<ClassCheckBean> classCheckBeanList = new ArrayList<>();

    public ChoiceGradeAdapter choiceGradeAdapter;
    public ChoiceClassAdapter choiceClassAdapter;
    private int currentPosition = 0;//当前选中的年级位置的标志


    ArrayList<String> currentGradeClassArrayList = new ArrayList<>();
    /**
     * Per grade key (as a string), the classes gathered from exams in getWorkList.
     */
    private Map<String, JSONArray> wrongMap = new HashMap<>();


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.select_assgin_classes);
        assignWorkClassSelect = this;
        allGradeList = Constants.GRADES_ARRAY;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_assign_class;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        rlAssignWorkClass.setEnabled(false);
        if (StringUtils.equals(getIntent().getStringExtra("action"), "work")) {
            getWorkList();
        }
        rlAssignWorkClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    assign();
                } else {
                    showToast(getString(R.string.net_error));
                }
            }
        });
    }

    /**
     * Copied from the intent in initDatas and forwarded to SelectUnitActivity.
     */
    private String action;


    /**
     * Passes the assembled grade/class JSON to SelectUnitActivity as the string extra "data",
     * together with action.
     */
    private void startActivityOrRequest(JSONObject data) {
        Intent intent = new Intent(AssignWorkClassSelect.this, SelectUnitActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("data", data.toString());
        startActivity(intent);
    }

    /**
     * 获取试卷列表
     */
    private void getWorkList() {
        // Requests exams for the current aId and owner. Each exam whose "checked" is present and
        // not 1 has its class array merged into wrongMap under its grade; klassmap[first aId] is
        // used when "klass" is absent. The grade and class lists are built only when the whole
        // response parses, so a JSON error leaves the screen empty.
        ENet.get(Constants.URL("/v2/exams") + "?active=111&aId=" + HttpUtils.getAId() + "&owner=" + HttpUtils.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONArray mJSonArray = new JSONArray(response.body());
                    for (int i = 0; i < mJSonArray.length(); i++) {
                        JSONObject mJSonObject = mJSonArray.getJSONObject(i);
                        if (!mJSonObject.isNull("checked") && mJSonObject.getInt("checked") != 1) {
                            JSONArray mObject = new JSONArray();
                            int grade = mJSonObject.getInt("grade");
                            String aId = (String) mJSonObject.getJSONArray("aId").get(0);
                            JSONArray klass =  mJSonObject.has("klass")?mJSonObject.getJSONArray("klass"): mJSonObject.getJSONObject("klassmap").getJSONArray(aId);

                            // A later exam of the same grade appends its classes to the array
                            // already stored, so duplicates are kept.
                            if (wrongMap.containsKey(grade + "")) {
                                if (klass != null) {
                                    for (int j = 0; j < klass.length(); j++) {
                                        wrongMap.get(grade + "").put(klass.get(j));
                                    }
                                }
                            } else {
                                wrongMap.put(grade + "", klass);
                            }
                        }
                    }
                    // initDatas must run before initViews, because the adapters read gradeList and
                    // initClassJsonArray.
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
     * Builds both adapters around gradeList and the shared classCheckBeanList and shows the first
     * grade. Later changes refill those same list instances and call notifyDataSetChanged.
     */
    private void initViews() {

        choiceGradeAdapter = new ChoiceGradeAdapter(this, gradeList);
        choiceGradeAdapter.setSelectedPosition(0);
        choiceClassAdapter = new ChoiceClassAdapter(this, getClassList(0));

        llAssignGrade.setAdapter(choiceGradeAdapter);
        gvAssignClass.setAdapter(choiceClassAdapter);


        llAssignGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shared list must be emptied first because getClassList only appends; without
                // this, the new grade's classes would follow the old ones.
                classCheckBeanList.clear();
                removeAllSelectClass();
                currentPosition = position;
                getClassList(position);
                choiceGradeAdapter.setSelectedPosition(position);
                choiceGradeAdapter.notifyDataSetChanged();
                choiceClassAdapter.notifyDataSetChanged();
                // Right after a grade switch every entry is unchecked, so this disables the
                // button.
                if (haveSelectClass()) {
                    rlAssignWorkClass.setEnabled(true);
                } else {
                    rlAssignWorkClass.setEnabled(false);
                }
            }
        });

        gvAssignClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped cell's view is updated directly for immediate feedback, while the
                // bean list holds the state that haveSelectClass and assign read.
                CheckBox cbClassState = (CheckBox) view.findViewById(R.id.cb_gv_class_item);
                RelativeLayout rlCbBackground = (RelativeLayout) view.findViewById(R.id.rl_checkbox_bg);
                if (cbClassState.isChecked()) {
                    cbClassState.setChecked(false);
                    rlCbBackground.setBackgroundResource(R.drawable.classunselectbg);
                    cbClassState.setTextColor(ContextCompat.getColor(AssignWorkClassSelect.this, R.color.main_color));
                    // Position 0 is the "全部" entry, which toggles every class of the grade.
                    if (position == 0) {
                        removeAllSelectClass();
                    } else {
                        deleteSelectClass(position);
                    }

                } else {
                    cbClassState.setChecked(true);
                    cbClassState.setTextColor(ContextCompat.getColor(AssignWorkClassSelect.this, R.color.white));
                    rlCbBackground.setBackgroundResource(R.drawable.classselectbg);
                    if (position == 0) {
                        addAllSelectClass();
                    } else {
                        addSelectClass(position);
                    }

                }
                if (haveSelectClass()) {
                    rlAssignWorkClass.setEnabled(true);
                } else {
                    rlAssignWorkClass.setEnabled(false);
                }
                choiceClassAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Appends the class at grid position minus one (skipping the "全部" entry) to this grade's array
     * in selectedClassJsonArray, reading it from the sorted initClassJsonArray. It then checks the
     * bean, and also checks "全部" once every class entry is checked. For classes stored as [0,1,2],
     * position 2 records 1.
     */
    private void addSelectClass(int position) {
        try {
            JSONObject mSelectObject = selectedClassJsonArray.getJSONObject(currentPosition);
            Iterator mytor = mSelectObject.keys();
            while (mytor.hasNext()) {
                String key = (String) mytor.next();
                JSONArray mInitJsonArray = mSelectObject.getJSONArray(key);

                JSONObject mInitObject = initClassJsonArray.getJSONObject(currentPosition);
                JSONArray mRealArray = mInitObject.getJSONArray(key);
                int mainInt = mRealArray.getInt(position - 1);

                //记录已经选中的班级
                mInitJsonArray.put(mainInt);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        classCheckBeanList.get(position).setChecked(true);
        //如果全部班级都选中了，同时选中全部班级
        for (int i = 1; i < classCheckBeanList.size(); i++) {
            if (!classCheckBeanList.get(i).isChecked) {
                return;
            }
        }
        classCheckBeanList.get(0).setChecked(true);

    }

    //点击全部
    private void addAllSelectClass() {
        for (int i = 0; i < classCheckBeanList.size(); i++) {
            classCheckBeanList.get(i).setChecked(true);
        }
    }


    //清除所有已选的班级
    private void removeAllSelectClass() {
        for (int i = 0; i < classCheckBeanList.size(); i++) {
            classCheckBeanList.get(i).setChecked(false);
        }
    }

    /**
     * Unchecking one class also unchecks "全部", since the grade is no longer fully selected.
     */
    private void deleteSelectClass(int position) {
        classCheckBeanList.get(position).setChecked(false);
        classCheckBeanList.get(0).setChecked(false);
    }


    /**
     * Sorts the grade's 0-based class indexes in place, then appends a "全部" bean followed by one
     * bean per class, labelled with its 1-based number. For example, stored [2,0] becomes [0,2]
     * and yields the beans 全部, 1, 3. It appends without clearing, so callers empty
     * classCheckBeanList first, and it returns that same list.
     */
    private List<ClassCheckBean> getClassList(int gradePosition) {
        currentGradeClassArrayList.clear();
        try {
            JSONObject mObject = (JSONObject) initClassJsonArray.get(gradePosition);
            Iterator<String> mtor = mObject.keys();
            while (mtor.hasNext()) {
                String key = mtor.next();
                JSONArray mJsonArray = mObject.getJSONArray(key);

                if (mJsonArray != null) {
                    sort(mJsonArray);
                    classCheckBeanList.add(new ClassCheckBean(false, "全部"));
                    for (int j = 0; j < mJsonArray.length(); j++) {
                        classCheckBeanList.add(new ClassCheckBean(false, (mJsonArray.getInt(j) + 1) + ""));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return classCheckBeanList;
    }

    /**
     * Ascending in-place exchange sort over an int JSONArray: each out-of-order pair i<j is
     * swapped through put(index, value). Because it mutates the array held in initClassJsonArray,
     * the grid positions and addSelectClass's lookups use the same sorted order.
     */
    private void sort(JSONArray mArray) {
        try {
            for (int i = 0; i < mArray.length(); i++) {
                for (int j = i + 1; j < mArray.length(); j++) {
                    int temp1 = mArray.getInt(j);
                    int temp2 = mArray.getInt(i);
                    if (temp1 < temp2) {
                        mArray.put(i, temp1);
                        mArray.put(j, temp2);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Subject key sent by assign, set in initDatas from the teaching map; "ar" wins over "mu" when
     * both are present.
     */
    String type = null;


    /**
     * Parses the cached user_info JSON. For each grade key of the chosen teaching map, the 1-based
     * grade and its 1-based classes become 0-based values. For example, {"3":[2,1]} adds the name
     * allGradeList[2], {"2":[1,0]} to initClassJsonArray and {"2":[]} to selectedClassJsonArray,
     * keeping the three lists aligned by index. Keys must be numeric strings for parseInt.
     */
    private void initDatas() {
        action = getIntent().getExtras().getString("action");
        String str = SPUtils.getInstance().getString("user_info");
        if (str != null) {
            try {
                JSONObject userInfo = new JSONObject(str);
                JSONObject teaching = !userInfo.isNull("teaching") ? userInfo.getJSONObject("teaching") : null;

                if (teaching != null) {
                    JSONObject mu = null;
                    if (!teaching.isNull("mu")) {
                        mu = teaching.getJSONObject("mu");
                        type = "mu";
                    }
                    if (!teaching.isNull("ar")) {
                        mu = teaching.getJSONObject("ar");
                        type = "ar";
                    }
                    if (mu != null) {
                        Iterator<?> it = mu.keys();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            int position = Integer.parseInt(key);
                            position = position - 1;
                            JSONArray klass = mu.getJSONArray(key);
                            JSONArray copy = new JSONArray();
                            for (int y = 0; y < klass.length(); y++) {
                                copy.put(klass.getInt(y) - 1);
                            }
                            JSONObject init = new JSONObject();
                            init.put(position + "", copy);
                            JSONObject selected = new JSONObject();
                            JSONArray selecteds = new JSONArray();
                            selected.put(position + "", selecteds);
                            gradeList.add(gradeIndex2String(position + ""));
                            initClassJsonArray.put(init);
                            selectedClassJsonArray.put(selected);
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses any dialog and cancels requests tagged with this activity. It clears the static
     * handle only if no newer instance has replaced it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ENet.cancelRequest(this);
        if (assignWorkClassSelect == this) {
            assignWorkClassSelect = null;
        }
    }




    /**
     * Maps a 0-based grade index string to its name; null or negative input yields null, and "0"
     * gives allGradeList[0].
     */
    public String gradeIndex2String(String str) {
        if (str == null || Integer.parseInt(str) < 0) return null;
        return allGradeList[Integer.parseInt(str)];
    }


    /**
     * Builds {subject, grade, class} for the current grade. grade is the stored 0-based key plus
     * one, and class lists the labels of checked beans from index 1, which are already 1-based.
     * For example, key "2" with beans 1 and 3 checked gives grade 3 and class [1,3]. Nothing is
     * opened when no class is checked.
     */
    public void assign() {
        JSONObject result = new JSONObject();
        try {
            result.put("subject", type);
            result.put("grade", Integer.valueOf(initClassJsonArray.optJSONObject(currentPosition).keys().next().toString()) + 1);
            JSONArray classArray = new JSONArray();
            for (int i = 1; i < classCheckBeanList.size(); i++) {
                if (classCheckBeanList.get(i).isChecked) {
                    classArray.put(Integer.valueOf(classCheckBeanList.get(i).getKlass()));
                }
            }
            result.put("class", classArray);

            if (classArray.length() != 0) {
                startActivityOrRequest(result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True as soon as any bean, including "全部", is checked; false for an empty list.
     */
    public boolean haveSelectClass() {
        boolean isAlreadySelectClass = false;
        for (ClassCheckBean classBean : classCheckBeanList) {
            if (classBean.isChecked) {
                isAlreadySelectClass = true;
                return isAlreadySelectClass;
            }
        }
        return isAlreadySelectClass;
    }

}
