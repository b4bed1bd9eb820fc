/*
 * Lets the user pick a grade, a class and optionally a school year or term, then hands the choice
 * back to the screen that opened it. Grades are the keys of HttpUtils.getKlassMap() and classes
 * come from that map's arrays. Picking a grade rebuilds the class grid through renderKlass, and
 * every grade or class change calls initYearAndTerm to reload the year/term list from the server.
 * The fields grade, klass and selectTerm hold the current choice and are shared by the click
 * listeners, the network callback and onViewClicked, which returns them with result code 1 and
 * finishes.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.SelectYearAndTermAdapter;
import com.galmetec.teacher.android.adapter.attendance.AttendanceClassAdapter;
import com.galmetec.teacher.android.adapter.attendance.AttendanceGradeAdapter;
import com.galmetec.teacher.android.bean.YearAndTermBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.FixedListView;
import com.galmetec.teacher.android.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectClassActivity extends BaseActivity {
    MyGridView gvGrade;
    MyGridView gvClass;
    RelativeLayout rlBottom;
    TextView tvTerm;
    FixedListView lvTerm;

    private AttendanceGradeAdapter gradeAdapter;
    private AttendanceClassAdapter classAdapter;
    private SelectYearAndTermAdapter yearAndTermAdapter;

    /**
     * Grade name to the class names of that grade.
     */
    private Map<String, String[]> klassMap;
    private String grade, klass;
    /**
     * Caller tag from the "from" extra. "Attendance" and "outside" add a leading "全部" entry and
     * choose the term endpoint. "create" hides the term list and makes grade and class mandatory
     * in onViewClicked.
     */
    private String from;
    private List<YearAndTermBean> yearAndTermBeans;

    /**
     * Index into yearAndTermBeans. Index 0 is the empty placeholder entry, which means no year or
     * term is chosen.
     */
    private int selectTerm = 0;

    /** Id of the latest term request. Only its response updates yearAndTermBeans. */
    private int yearAndTermRequestId = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_class;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.select_classes);
        klassMap = new HashMap<>();
        yearAndTermBeans = new ArrayList<>();
        grade = klass = "";
        initData();
        // initLastData must run after initData, because it uses gradeAdapter and classAdapter,
        // which initData creates.
        initLastData();
    }

    private void initData() {
        selectTerm = getIntent().getIntExtra("selectTerm", 0);
        // ISTERM == 1 labels the list by term; any other value labels it by year. The same flag
        // decides in the callback whether entries are collapsed to one per year.
        tvTerm.setText(1 == SPUtils.getInstance().getInt("ISTERM") ? "学期" : "学年");
        from = getIntent().getStringExtra("from");
        klassMap = HttpUtils.getKlassMap();
        List<String> list = new ArrayList<>(klassMap.keySet());
        if (StringUtils.equals(from, "create") || Constants.IS_CLOSE_SELECT) {
            tvTerm.setVisibility(View.GONE);
            lvTerm.setVisibility(View.GONE);
        }
        if (StringUtils.equals(from, "Attendance") || StringUtils.equals(from, "outside")) {//考勤管理,校外
            list.add(0, "全部");
        }
        gradeAdapter = new AttendanceGradeAdapter(this, R.layout.item_attendance_grade, list);
        gvGrade.setAdapter(gradeAdapter);

        // The first entry is selected by default ("全部" when it was prepended). renderKlass then
        // picks the first class and sends the first term request.
        grade = list.get(0);
        gradeAdapter.setSelect(grade);
        gradeAdapter.notifyDataSetChanged();
        renderKlass(list.get(0));

        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {//选择第一个年级时重置学年学期选择
                    selectTerm = 0;
                }
                gradeAdapter.setSelect(list.get(position));
                gradeAdapter.notifyDataSetChanged();
                renderKlass(list.get(position));
                grade = list.get(position);
            }
        });
        yearAndTermAdapter = new SelectYearAndTermAdapter(this, R.layout.item_select_term_year, yearAndTermBeans);
        lvTerm.setAdapter(yearAndTermAdapter);
        lvTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position is used directly as the index into yearAndTermBeans, so tapping
                // the first row selects the placeholder.
                selectTerm = position;
                yearAndTermAdapter.setSelectTerm(selectTerm);
            }
        });
    }

    private void initLastData() {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("grade"))) {
            grade = getIntent().getStringExtra("grade");
            gradeAdapter.setSelect(grade);
            // renderKlass resets klass to the first class of the grade. The saved klass therefore
            // has to be applied after it, as the next block does.
            renderKlass(grade);
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("klass"))) {
            klass = getIntent().getStringExtra("klass");
            classAdapter.setKlass(klass);
        }
        // Only the response to the latest call replaces the term list, whatever order responses
        // come back in.
        initYearAndTerm(grade);
    }

    /**
     * Rebuilds the class grid for one grade. Example: grade "3" with classes {"3","1","2"} sorts
     * to ["1","2","3"]; when called from Attendance or outside this becomes ["全部","1","2","3"] and
     * klass becomes "全部", otherwise klass becomes "1". Each call creates a new adapter and
     * listener, and the listener captures this call's list and grade argument.
     */
    private void renderKlass(String grade) {
        final List<String> list = new ArrayList<>();
        if (!"全部".equals(grade)) {
            String[] array = klassMap.get(grade);
            list.addAll(Arrays.asList(array));
        }
        sort(list);
        if (StringUtils.equals(from, "Attendance") || StringUtils.equals(from, "outside")) {//考勤管理,校外
            list.add(0, "全部");
        }
        classAdapter = new AttendanceClassAdapter(this, R.layout.item_attendance_class, list, grade);
        gvClass.setAdapter(classAdapter);
        // The list is empty only for "全部" when no "全部" class entry is added. In that case klass
        // keeps its previous value.
        if (list.size() > 0) {
            klass = list.get(0);
        }
        // Must come after klass is updated, because initYearAndTerm reads the klass field for its
        // query.
        initYearAndTerm(grade);

        classAdapter.setKlass(klass);
        classAdapter.notifyDataSetChanged();

        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                klass = list.get(position);
                initYearAndTerm(grade);
                classAdapter.setKlass(list.get(position));
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs on a tap on the bottom bar. Grade and class are checked only when the caller is
     * "create"; other callers may get back empty strings.
     */
    public void onViewClicked() {
        if (StringUtils.equals(getIntent().getStringExtra("from"), "create")) {
            if (StringUtils.isEmpty(grade)) {
                MyToastUtil.showToast("请先选择年级");
                return;
            }
            if (StringUtils.isEmpty(klass)) {
                MyToastUtil.showToast("请先选择班级");
                return;
            }
        }
        Intent intent = new Intent();
        intent.putExtra("grade", grade);
        // The result uses the key "class", while the incoming extra is read as "klass".
        intent.putExtra("class", klass);
        // Year and term are added only for a real entry that is still in range. Example: 4 entries
        // with selectTerm 2 sends entry 2; if a reload left fewer entries, they are left out, but
        // selectTerm is still returned.
        if (0 != selectTerm) {
            if (selectTerm < yearAndTermBeans.size()) {
                intent.putExtra("year", yearAndTermBeans.get(selectTerm).get_id().getYear());
                intent.putExtra("term", yearAndTermBeans.get(selectTerm).get_id().getTerm());
            }
        }
        intent.putExtra("selectTerm", selectTerm);
        setResult(1, intent);
        finish();
    }

    /**
     * Swap sort by numeric value, ascending, which writes each entry back as its int text.
     * Example: ["10","9"] becomes ["9","10"], where string order would keep "10" first, and "03"
     * becomes "3". Every entry must parse as an int, or parseInt throws NumberFormatException.
     */
    private void sort(List<String> list) {//升序
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                int temp1 = Integer.parseInt(list.get(i));
                int temp2 = Integer.parseInt(list.get(j));
                if (temp2 < temp1) {
                    list.set(i, temp2 + "");
                    list.set(j, temp1 + "");
                }
            }
        }
    }

    /**
     * Builds the query from the account values and the current filters; "全部" leaves that filter
     * out. The URL depends on from and stays empty for any other caller.
     */
    private void initYearAndTerm(String grade) {
        Map<String, String> map = new HashMap<>();
        map.put("aId", HttpUtils.getAId());
        map.put("subject", HttpUtils.getSubject());
        if (!StringUtils.equals("全部", grade)) {
            map.put("grade", grade);
        }
        if (!StringUtils.equals("全部", klass)) {
            map.put("klass", klass);
        }

        String url = "";
        if (StringUtils.equals(from, "Attendance")) {
            url = Constants.URL("/v2/students/checkins/aggregateByYearAndTerm");
        } else if (StringUtils.equals(from, "outside")) {
            url = Constants.URL("/v2/moments/aggregateByYearAndTerm");
        }
        // Each call takes a new id and the callback captures it. This is how the id check below
        // decides which response is the latest.
        final int requestId = ++yearAndTermRequestId;
        ENet.get(url, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (requestId != yearAndTermRequestId) {
                    return;
                }
                if (200 == response.code()) {
                    try {
                        // Cleared before parsing. A body code other than 200, or a JSONException,
                        // therefore leaves the list empty. The list is refilled in place, so the
                        // field keeps the object that was passed to the adapter constructor.
                        yearAndTermBeans.clear();
                        JSONObject object = new JSONObject(response.body());
                        if (200 == object.optInt("code")) {
                            List<YearAndTermBean> list = new Gson().fromJson(object.optString("data"), new TypeToken<List<YearAndTermBean>>() {
                            }.getType());
                            if (null != list && list.size() > 0) {
                                // The placeholder goes in only when the server returned at least
                                // one entry, so server entries start at index 1.
                                yearAndTermBeans.add(new YearAndTermBean());//添加在校状态
                            }
                            if (null != list) {
                                // Year mode: only the first entry of each year is kept.
                                if (1 != SPUtils.getInstance().getInt("ISTERM")) {
                                    moveOhterData(list);
                                } else {
                                    yearAndTermBeans.addAll(list);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // Runs even after a JSONException and passes the current selectTerm to the
                        // adapter. selectTerm is not reset when the list becomes shorter.
                        yearAndTermAdapter.setSelectTerm(selectTerm);
                    }
                }
            }
        }, this);
    }

    /**
     * Keeps the first entry of each year in server order. Example: (2020, term 1), (2020, term 2),
     * (2021, term 1) leaves (2020, term 1) and (2021, term 1).
     */
    private void moveOhterData(List<YearAndTermBean> list) {
        //每个学年只保留第一条数据
        List<Integer> integerList = new ArrayList<>();
        for (YearAndTermBean yearAndTermBean : list) {
            if (!integerList.contains(yearAndTermBean.get_id().getYear())) {
                integerList.add(yearAndTermBean.get_id().getYear());
                yearAndTermBeans.add(yearAndTermBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes ENet the same object that every ENet.get call here used as its last argument.
        ENet.cancelRequest(this);
    }
}
