/*
 * Lets the user pick students and keeps the per-class lists in allStudentMap, keyed as grade + "_"
 * + class, together with a running selectCount, both returned to the caller as the activity
 * result. initBindView loads the stored user profile, then initData reads the incoming map and
 * count from the intent. The grade and class frames open popups whose choices come from the
 * profile's teaching map, and grid taps or the right-title action flip the students' select flags.
 * A student is counted while its select flag is false, so each flip moves the count the opposite
 * way to the flag. Tapping the count label returns the map and count with RESULT_OK and finishes.
 */
package com.galmetec.teacher.android.activity.literature;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.AddStudentAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.model.UserModel;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.popupwindow.ClassListPopup;
import com.galmetec.teacher.android.view.popupwindow.GradeListPopup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class AddStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener{
    public GridView studentNameGv;
    public TextView selectGradeTv;
    public TextView selectStudentTv;
    public List<String> gradeList;
    public List<Integer> classRoomList;
    /**
     * Values are changed in place when flags flip, so those edits travel back in the result intent
     * with the map itself.
     */
    public Map<String,List<Student>> allStudentMap;
    public AddStudentAdapter mAdapter;
    public ArrayList<Student> studentList;
    public String grade;
    public String classRoom;
    /**
     * Total across all classes, seeded from the intent's selectCount extra and shown in
     * selectStudentTv after every change.
     */
    public int selectCount = 0;
    /**
     * Keeps the count as it was received in initData; nothing shown here changes it afterwards.
     */
    private int allSelectCount = 0;

    public TextView selectClassTv;
    public FrameLayout selectClassfl;
    public FrameLayout selectGradefl;
    public ArtListModel artListModel;

    private UserModel model;
    private ArrayList<Student> members;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.add_student_title));
        // The profile is parsed from the JSON stored under user_info in shared preferences, and
        // its teaching map feeds the grade and class choices.
        model = JSON.parseObject(SPUtils.getInstance().getString("user_info"),UserModel.class);
        studentNameGv.setOnItemClickListener(this);
        initData();
    }

    private void initData() {
        // A missing extra gives null, which is replaced by an empty map so that later lookups and
        // the result intent still have a map to use.
        allStudentMap =  (Map<String, List<Student>>) getIntent().getSerializableExtra("studentMap");
        selectCount = getIntent().getIntExtra("selectCount",0);
        allSelectCount = selectCount;
        if (allStudentMap == null) {
            allStudentMap = new HashMap<>();
        }
        selectStudentTv.setText(getString(R.string.selected)+selectCount+getString(R.string.pepole_push));
        // A null artListModel is kept as is; it is stored here and not read again in this class.
        artListModel = getIntent().getParcelableExtra("artListModel");
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
    }
    /**
     * Rebuilds gradeList before showing the grade popup under selectGradefl, and greys the class
     * label so only the grade label looks active.
     */
    private void selectKlass() {
        initGradeListData();
        GradeListPopup gradeListPopup = new GradeListPopup(this);
        gradeListPopup.showPopupWindow(selectGradefl);
        selectClassTv.setTextColor(getResources().getColor(R.color.Grey_600));
        Drawable drawable1 = getResources().getDrawable(R.drawable.add_stu_gray);
        selectClassTv.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable1 , null);
        // 监听窗口的消失事件
        gradeListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Gathers every grade key from all teaching entries into gradeList, in numeric order. A grade
     * listed under several entries appears only once.
     */
    private void initGradeListData() {
        if( model == null || model.getTeaching() == null){
            return;
        }
        gradeList = new ArrayList<>();
        for (String c : model.getTeaching().keySet()){
            Map<String,List<Integer>> map = model.getTeaching().get(c);
            for (String g : map.keySet()) {
                if (!gradeList.contains(g)) {
                    gradeList.add(g);
                }
            }
        }
        // Grades are ordered by integer value, so "10" sorts after "9" instead of before "2" as a
        // plain string sort would put it; a key that is not a number makes Integer.valueOf throw
        // NumberFormatException.
        Collections.sort(gradeList, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (Integer.valueOf(o1) < Integer.valueOf(o2)) {
                    return -1;
                }
                if (Integer.valueOf(o1) == Integer.valueOf(o2)) {
                    return 0;
                }
                if (Integer.valueOf(o1) > Integer.valueOf(o2)) {
                    return 1;
                }
                return 0;
            }
        });
    }

    /**
     * Dispatches clicks from the three views the view binding wires up: the count label, the class
     * frame and the grade frame.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.select_student_tv:
                // The map and count go back with RESULT_OK, so the caller receives every flag
                // change made on this screen.
                Intent intent = new Intent();
                intent.putExtra("studentMap",(Serializable)allStudentMap);
                intent.putExtra("selectCount",selectCount);
                setResult(RESULT_OK,intent);
                finish();
                break;
            case R.id.select_class_fl:
                // A class can only be picked after a grade; otherwise a toast is shown and nothing
                // else changes.
                if(grade == null){
                    MyToastUtil.showToast("请先选择年级");
                    return;
                }
                // classRoomList gathers the classes for grade from every teaching entry, each
                // class once. Entries that lack the grade add nothing.
                classRoomList = new ArrayList<>();
                for (String c : model.getTeaching().keySet()){
                    Map<String,List<Integer>> map = model.getTeaching().get(c);
                    List<Integer> rooms = map.get(grade);
                    if (rooms != null) {
                        for (Integer r : rooms) {
                            if (!classRoomList.contains(r)) {
                                classRoomList.add(r);
                            }
                        }
                    }
                }
                // Highlights the class label with the blue arrow and greys the grade label; the
                // grade branch below does the reverse, and selectKlass greys the class label.
                selectClassTv.setTextColor(getResources().getColor(R.color.main_color));
                Drawable drawable = getResources().getDrawable(R.drawable.add_stu_blue);
                selectClassTv.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable , null);
                ClassListPopup classListPopup = new ClassListPopup(this);
                classListPopup.showPopupWindow(selectClassfl);
                selectGradeTv.setTextColor(getResources().getColor(R.color.Grey_600));
                Drawable drawable1 = getResources().getDrawable(R.drawable.add_stu_gray);
                selectGradeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable1 , null);
                // 监听窗口的消失事件
                classListPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener(){
                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.select_grade_fl:
                selectGradeTv.setTextColor(getResources().getColor(R.color.main_color));
                Drawable drawable2 = getResources().getDrawable(R.drawable.add_stu_blue);
                selectGradeTv.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable2 , null);
                selectKlass();
                break;
        }
    }
    private void addMembersData() {
        members = new ArrayList<>();
        for (List<Student> list:allStudentMap.values()) {
            for(int i = 0; i < list.size();i++){
                if(!list.get(i).isSelect()){
                    if(allStudentMap.containsKey(grade+"_"+ classRoom)){
                        Student student = list.get(i);
                        members.add(student);
                    }
                }

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No flips happen until a class list has been loaded into studentList.
        if(studentList == null){
            return;
        }
        studentList.get(position).setSelect(!studentList.get(position).isSelect());
        mAdapter.setDates(studentList);
        // Example: with selectCount 4, a tap that turns a student's flag from true to false counts
        // that student and gives 5; the reverse tap gives 4 again.
        if(!studentList.get(position).isSelect()){
            selectCount++;
        }else {
            selectCount--;
        }
        selectStudentTv.setText(getString(R.string.selected)+selectCount+getString(R.string.pepole_push));
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        // Works on the currently chosen grade and classRoom; if that key has no list, a toast asks
        // for a selection and nothing changes.
        List<Student> list = allStudentMap.get(grade+"_"+ classRoom);
        if (list == null) {
            showToast(getString(R.string.literature_please_select));
            return;
        }
        // unSelect is the number of students in this class that are counted right now.
        int unSelect = 0;
        for (Student student : list) {
            if(!student.isSelect()){
                unSelect++;
            }
        }
        // Example: a class of 5 with 2 counted and selectCount 7. Setting every flag true removes
        // those 2 and gives 5, while setting every flag false adds the 3 uncounted ones and gives
        // 10. The label is switched so the next tap does the opposite.
        if(getNewRightText().endsWith(getString(R.string.all_check_no))){
            setSelect(list,true);
            setOnNewRightText(getString(R.string.all_check));
            selectCount = selectCount - unSelect;
        }else {
            setSelect(list,false);
            setOnNewRightText(getString(R.string.all_check_no));
            selectCount = selectCount + list.size() - unSelect;
        }
        selectStudentTv.setText(getString(R.string.selected)+selectCount+getString(R.string.pepole_push));
    }

    /**
     * Sets the same flag on every student in the list, then passes the list to the adapter so the
     * grid redraws.
     */
    public void setSelect(List<Student> list,boolean isSelect){
        for (int i = 0; i < list.size(); i++) {
            if(isSelect){
                list.get(i).setSelect(true);
            }else {
                list.get(i).setSelect(false);
            }
        }
        mAdapter.setDates(list);
    }
}
