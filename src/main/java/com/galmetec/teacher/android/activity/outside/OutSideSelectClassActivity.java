/*
 * Lets the user pick a grade, a class and a school year or term, then returns the choices to the
 * calling screen. Grades come from the cached grade-to-classes map. Picking a grade rebuilds the
 * class grid, and each grade or class change reloads the year/term list from the server for the
 * chosen filters. The "from" extra decides whether a 全部 entry leads both grids, which endpoint
 * supplies years, whether the year picker is shown, and whether a grade and class must be chosen
 * before confirming.
 */
package com.galmetec.teacher.android.activity.outside;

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
import com.galmetec.teacher.android.adapter.OutSideSelectYearAndTermAdapter;
import com.galmetec.teacher.android.adapter.attendance.AttendanceClassAdapter;
import com.galmetec.teacher.android.adapter.attendance.AttendanceGradeAdapter;
import com.galmetec.teacher.android.bean.YearAndTermBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.MyGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择年级
 */
public class OutSideSelectClassActivity extends BaseActivity {

    MyGridView gvGrade;
    MyGridView gvClass;
    RelativeLayout rlBottom;
    TextView tvTerm;
    MyGridView lvTerm;
    private AttendanceGradeAdapter gradeAdapter;
    private AttendanceClassAdapter classAdapter;

    /**
     * Index into yearAndTermBeans. A value of -1 means nothing is chosen yet, which lets getSelect
     * pick the current year once data arrives. initData overwrites this value from the intent.
     */
    private int selectTerm = 0;
    /**
     * Maps each grade name to its class names. Those names must parse as integers, because
     * renderKlass sorts them numerically.
     */
    private Map<String, String[]> klassMap = new HashMap<>();
    private List<YearAndTermBean> yearAndTermBeans = new ArrayList<>();
    private String grade = "";//年级
    private String klass = "";//班级
    private String from;//跳入该页面的页面,执行相应的操作

    private OutSideSelectYearAndTermAdapter yearAndTermAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_out_side_select_class;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // initLastData must run first: initData only picks a default grade when none came in, and
        // renderKlass re-highlights the incoming class.
        setTitle(R.string.select_classes);
        initLastData();
        initData();
    }


    private void initData() {
        // Defaults to -1 when the caller passes no index, so a first visit auto-selects the
        // current year.
        selectTerm = getIntent().getIntExtra("selectTerm", -1);
        // ISTERM equal to 1 means terms are listed. Any other value lists school years only, which
        // also changes how the response is filtered in initYearAndTerm.
        tvTerm.setText(1 == SPUtils.getInstance().getInt("ISTERM") ? "学期" : "学年");
        from = getIntent().getStringExtra("from");
        klassMap = HttpUtils.getKlassMap();

        List<String> list = new ArrayList<>(klassMap.keySet());
        // For these three sources a leading 全部 entry is offered. Choosing it sends no grade filter
        // to the server.
        if (StringUtils.equals(from, "Attendance") || StringUtils.equals(from, "outside")
                || StringUtils.equals(from, "honor"))
            list.add(0, "全部");

        if (StringUtils.equals(from, "honor")||Constants.IS_CLOSE_SELECT)//荣誉殿堂学年选择关闭
        {
            lvTerm.setVisibility(View.GONE);
            tvTerm.setVisibility(View.GONE);

        }

        gradeAdapter = new AttendanceGradeAdapter(this, R.layout.item_attendance_grade, list);
        gvGrade.setAdapter(gradeAdapter);
        // When the caller passed no grade, the first entry is preselected; that is 全部 whenever
        // that entry was added.
        if (StringUtils.isEmpty(grade))
            grade = list.get(0);
        renderKlass(grade);
        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.setSelect(list.get(position));
                gradeAdapter.notifyDataSetChanged();
                grade = list.get(position);
                // The class is reset before the new grade's classes and terms load, because class
                // names belong to one grade.
                klass = "";
                renderKlass(list.get(position));
            }
        });
        gradeAdapter.setSelect(grade);
        gradeAdapter.notifyDataSetChanged();
        yearAndTermAdapter = new OutSideSelectYearAndTermAdapter(this, R.layout.item_select_term_year, yearAndTermBeans);
        lvTerm.setAdapter(yearAndTermAdapter);
        lvTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectTerm = position;
                yearAndTermAdapter.setSelectTerm(selectTerm);

            }
        });
    }
    private void initLastData() {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("grade")))
            grade = getIntent().getStringExtra("grade");
        if (!StringUtils.isEmpty(getIntent().getStringExtra("klass")))
            klass = getIntent().getStringExtra("klass");
    }

    private void renderKlass(String grade) {
        List<String> list = new ArrayList<>();
        // Under 全部 no class names are loaded, so the grid holds at most the 全部 entry.
        if (!"全部".equals(grade))
            list.addAll(Arrays.asList(klassMap.get(grade)));
        // Sorting happens before 全部 is inserted, because that entry would not parse as a number.
        sort(list);
        if (StringUtils.equals(from, "Attendance") || StringUtils.equals(from, "outside")
                || StringUtils.equals(from, "honor"))
            list.add(0, "全部");

        // A new adapter is built for each grade. The listener below captures this call's list, so
        // tap positions map to the classes of the grade just rendered.
        AttendanceClassAdapter adapter = classAdapter = new AttendanceClassAdapter(this, R.layout.item_attendance_class, list, grade);
        gvClass.setAdapter(adapter);
        // Years are reloaded whenever a grade is rendered and again on every class tap, each time
        // with the current grade and klass.
        initYearAndTerm();
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                klass = list.get(position);
                classAdapter.setKlass(list.get(position));
                classAdapter.notifyDataSetChanged();
                initYearAndTerm();
            }
        });
        // Restores the highlight for a class passed in by the caller. After a grade tap klass is
        // empty, so no class is highlighted.
        if (!StringUtils.isEmpty(klass)) {
            classAdapter.setKlass(klass);
            classAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the "create" source requires both a grade and a class; other sources may return empty
     * strings.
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
        intent.putExtra("class", klass);
        // Year and term are added only when the index falls inside the loaded list, so -1, or an
        // index past the end of a shorter reloaded list, adds neither.
        if (selectTerm > -1 && selectTerm < yearAndTermBeans.size()) {
            intent.putExtra("year", yearAndTermBeans.get(selectTerm).get_id().getYear());
            intent.putExtra("term", yearAndTermBeans.get(selectTerm).get_id().getTerm());

        }

        //保存 学年索引
        intent.putExtra("selectTerm", selectTerm);

        // The result code is 1 no matter which extras were filled.
        setResult(1, intent);
        finish();
    }

    /**
     * Exchange sort by numeric value, swapping each out-of-order pair. For ["3","1","2"]: i=0
     * swaps with "1" to give ["1","3","2"]; i=1 swaps "3" and "2" to give ["1","2","3"]. Swapped
     * values are written back in parsed form, so "07" becomes "7". Every entry must parse as an
     * int.
     */
    private void sort(List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = i + 1; j < list.size(); j++) {
                int t1 = Integer.parseInt(list.get(i));
                int t2 = Integer.parseInt(list.get(j));
                if (t2 < t1) {
                    list.set(i, t2 + "");
                    list.set(j, t1 + "");
                }
            }
        }
    }

    /**
     * 获取年级班级对应的年份和学期
     */
    private void initYearAndTerm() {
        // aId and subject are always sent. grade and klass are left out only when they equal 全部,
        // so an empty value is still sent.
        Map<String, String> map = new HashMap<>();
        map.put("aId", HttpUtils.getAId());
        map.put("subject", HttpUtils.getSubject());
        if (!StringUtils.equals("全部", grade))
            map.put("grade", grade);

        if (!StringUtils.equals("全部", klass))
            map.put("klass", klass);
        // Only the Attendance and outside sources set an endpoint; for any other source the url
        // stays empty.
        String url = "";
        if (StringUtils.equals(from, "Attendance")) {
            url = Constants.URL("/v2/students/checkins/aggregateByYearAndTerm");
        } else if (StringUtils.equals(from, "outside")) {
            url = Constants.URL("/v2/moments/aggregateByYearAndTerm");

        }

        ENet.get(url, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both the HTTP status and the body's code field must be 200 before the list is
                // replaced; otherwise the earlier years stay.
                if (200 == response.code()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (200 == jsonObject.optInt("code")) {
                            Gson gson = new Gson();
                            // Cleared just before parsing, so the new response replaces the
                            // earlier list instead of adding to it.
                            yearAndTermBeans.clear();
                            List<YearAndTermBean> bean = gson.fromJson(jsonObject.optString("data"),
                                    new TypeToken<List<YearAndTermBean>>() {
                                    }.getType());
                            if (bean != null) {
                                // In year mode only the first entry for each year is kept; in term
                                // mode every entry is kept.
                                if (1 != SPUtils.getInstance().getInt("ISTERM")) {
                                    //学期获取的数据
                                    moveOhterData(bean);
                                } else
                                    yearAndTermBeans.addAll(bean);
                            }
                            // Runs even when the parsed data is null, in which case getSelect sees
                            // an empty list.
                            getSelect();
                        }
                        // Placed outside the code check, so it also runs when the body code is not
                        // 200.
                        yearAndTermAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);

    }

    private void getSelect() {
        // Auto-selection applies only while selectTerm is -1. The first entry whose year equals
        // the stored current_year wins, and in term mode its term must also equal current_term.
        // After a match selectTerm is no longer -1, so later entries are skipped, and an index set
        // earlier is left unchanged.
        for (int i = 0; i < yearAndTermBeans.size(); ++i) {
            YearAndTermBean bean = yearAndTermBeans.get(i);
            if (selectTerm == -1 && bean.get_id().getYear() == SPUtils.getInstance().getInt("current_year")) {
                if (1 == SPUtils.getInstance().getInt("ISTERM")) {
                    if (bean.get_id().getTerm() == SPUtils.getInstance().getInt("current_term"))
                        selectTerm = i;
                } else
                    selectTerm = i;
            }
        }
        yearAndTermAdapter.setSelectTerm(selectTerm);

    }

    /**
     * Keeps the first bean for each year, in arrival order. For example (2019,1), (2019,2),
     * (2020,1) becomes (2019,1), (2020,1).
     */
    private void moveOhterData(List<YearAndTermBean> list) {
        List<Integer> years = new ArrayList<>();
        for (YearAndTermBean yearAndTermBean : list) {
            if (!years.contains(yearAndTermBean.get_id().getYear())) {
                years.add(yearAndTermBean.get_id().getYear());
                //去除了学期,只显示学年
                yearAndTermBeans.add(yearAndTermBean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels with the same activity that initYearAndTerm passes as ENet.get's last argument.
        ENet.cancelRequest(this);
    }

}
