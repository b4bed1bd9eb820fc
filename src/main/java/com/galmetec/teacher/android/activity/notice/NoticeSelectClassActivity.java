/*
 * Lets the user pick one grade and any number of its classes, then returns them to the calling
 * screen. initData loads the grade-to-classes map, fills the grade grid and builds the class grid
 * for the starting grade; initLastData then re-applies any grade passed in. Grade taps and class
 * taps share the fields grade and selectKlass, and each grade change rebuilds the class grid and
 * empties the selection. Tapping the bottom bar sends the grade and the selected classes back as
 * the result.
 */
package com.galmetec.teacher.android.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.attendance.AttendanceGradeAdapter;
import com.galmetec.teacher.android.adapter.notice.NoticeClassAdapter;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeSelectClassActivity extends BaseActivity {

    GridView gvGrade;
    GridView gvClass;
    RelativeLayout rlBottom;

    private AttendanceGradeAdapter gradeAdapter;
    private NoticeClassAdapter classAdapter;
    /**
     * Keys are grade names and values are that grade's class names; the class names must parse as
     * integers because sort converts them.
     */
    private Map<String, String[]> klassMap = new HashMap<>();
    private String grade = "";
    /**
     * Holds the chosen class names; tapping in the grid adds the entry "全部" to it whenever the
     * whole grade is chosen.
     */
    private ArrayList<String> selectKlass = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_select_class;
    }

    @Override
    public void initBindView(Bundle bundle) {
        setTitle(R.string.select_classes);
        initData();
        initLastData();
    }

    private void initData() {
        klassMap = HttpUtils.getKlassMap();
        grade = getIntent().getStringExtra("grade");
        selectKlass = getIntent().getStringArrayListExtra("klass");
        if (selectKlass == null) {
            selectKlass = new ArrayList<>();
        }
        // HashMap keys come out in no defined order, so the grade list order and the default grade
        // picked below depend on the map; an empty map makes list.get(0) throw.
        final List<String> list = new ArrayList<String>(klassMap.keySet());
        if (StringUtils.isEmpty(grade)) {
            grade = list.get(0);
        }
        gradeAdapter = new AttendanceGradeAdapter(this, R.layout.item_attendance_grade, list);
        gvGrade.setAdapter(gradeAdapter);
        gradeAdapter.setSelect(grade);
        gradeAdapter.notifyDataSetChanged();
        renderKlass(grade);
        // Changing grade drops every class picked so far before the class grid is rebuilt for the
        // new grade.
        gvGrade.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gradeAdapter.setSelect(list.get(position));
                gradeAdapter.notifyDataSetChanged();
                selectKlass.clear();
                renderKlass(list.get(position));
                grade = list.get(position);
            }
        });
    }

    /**
     * Runs after initData, so classAdapter already exists; it re-selects the grade from the intent
     * and rebuilds the class grid, which keeps the incoming selectKlass.
     */
    private void initLastData() {
        if (!StringUtils.isEmpty(getIntent().getStringExtra("grade"))) {
            grade = getIntent().getStringExtra("grade");
            gradeAdapter.setSelect(grade);
            renderKlass(grade);
        }
        if (!StringUtils.isEmpty(getIntent().getStringExtra("klass"))) {
            classAdapter.setKlass(selectKlass);
        }
    }

    /**
     * The grade must be a key of klassMap or "全部"; any other value hands a null array to
     * Arrays.asList and throws. For "全部" the grid shows only the "全部" entry. A new adapter and
     * click listener are made on each call, and the listener reads this call's local list, so
     * positions index the grid currently shown.
     */
    private void renderKlass(String grade) {
        final List<String> list = new ArrayList<>();
        if (!"全部".equals(grade)) {
            list.addAll(Arrays.asList(klassMap.get(grade)));
        }
        sort(list);
        list.add(0, "全部");
        classAdapter = new NoticeClassAdapter(this, R.layout.item_attendance_class, list);
        gvClass.setAdapter(classAdapter);
        classAdapter.notifyDataSetChanged();
        classAdapter.setKlass(selectKlass);
        gvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping "全部" toggles the whole grade: if it is already chosen everything is
                // cleared, otherwise selectKlass becomes every entry of list, "全部" included.
                if ("全部".equals(list.get(position))) {
                    if (selectKlass.contains("全部")) {
                        selectKlass.clear();
                    } else {
                        selectKlass.clear();
                        selectKlass.addAll(list);
                    }
                } else {
                    if (selectKlass.contains(list.get(position))) {
                        // 取消
                        selectKlass.remove(list.get(position));
                        // Unpicking any single class also drops "全部", since the grade is no longer
                        // complete.
                        selectKlass.remove("全部");
                    } else {
                        // 选中
                        selectKlass.add(list.get(position));
                        // A grade with one class keeps its single-class label, so "全部" is
                        // added only when two or more classes were picked one by one.
                        if (list.size() > 2 && selectKlass.size() == list.size() - 1) {
                            selectKlass.add("全部");
                        }
                    }
                }

                classAdapter.setKlass(selectKlass);
                classAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns result code 1 with the grade under "grade" and the classes under "class"; it stops
     * with a toast when no grade or no class is chosen.
     */
    public void onViewClicked() {
        // 返回所选年级和班级
        if (StringUtils.isEmpty(grade)) {
            MyToastUtil.showToast("请先选择年级");
            return;
        }
        if (selectKlass.size() == 0) {
            MyToastUtil.showToast("请先选择班级");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("grade", grade);
        intent.putStringArrayListExtra("class", selectKlass);
        setResult(1, intent);
        finish();
    }

    /**
     * Sorts the class names numerically in place by comparing each position with every later one
     * and swapping when the later is smaller; for ["3","1","2"], i=0 swaps with "1" giving
     * ["1","3","2"], then i=1 swaps with "2" giving ["1","2","3"]. Swapped values are written back
     * as formatted integers, and a name that is not an integer throws NumberFormatException.
     */
    private void sort(List<String> klasses) {
        for (int i = 0; i < klasses.size(); i++) {
            for (int j = i + 1; j < klasses.size(); j++) {
                int a = Integer.parseInt(klasses.get(i));
                int b = Integer.parseInt(klasses.get(j));
                if (b < a) {
                    klasses.set(i, b + "");
                    klasses.set(j, a + "");
                }
            }
        }

    }
}
