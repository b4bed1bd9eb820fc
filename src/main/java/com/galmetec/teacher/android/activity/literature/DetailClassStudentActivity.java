/*
 * Shows the students of one grade and class in a grid, using the activity data passed in the
 * launching intent. The title is built from the grade's entry in GRADES_ARRAY plus a class name
 * filtered by CommonUtils. The grid adapter is built from whichever member group of the passed
 * ArtListModel has the same grade-and-class key.
 */
package com.galmetec.teacher.android.activity.literature;

import android.os.Bundle;
import android.widget.GridView;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.DetailStudentAdapter;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailClassStudentActivity extends BaseActivity {

    GridView studentNameGv;
    private String klass,grade;
    public DetailStudentAdapter mAdapter;
    public ArrayList<Student> studentList;
    public Map<String, List<Student>> allStudentMap;//年级，班级，班级学生map
    public ArtListModel artListModel;
    private int selectCount;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        artListModel = getIntent().getParcelableExtra("artListModel");
        grade = getIntent().getStringExtra("grade");
        klass = getIntent().getStringExtra("klass");
        // grade and klass arrive as strings and go through Integer.valueOf, so a missing extra or
        // a non-numeric value throws before anything is shown; GRADES_ARRAY is indexed by grade
        // minus one, so grade 1 picks the first entry.
        String realKlass = CommonUtils.filterKlassName(Integer.valueOf(grade), Integer.valueOf(klass), klass+"班");
        setTitle(Constants.GRADES_ARRAY[Integer.valueOf(grade) - 1] + realKlass);

        if (artListModel == null) return;
        for (ArtListModel.MembersBeanX membersBeanX : artListModel.getMembers()) {
            // Both keys come from getGklass: grade "3" with klass "2" gives "3_2", and a member
            // with grade 3 and klass 2 also gives "3_2" because concatenation turns both into
            // text; if several groups match, the last one's adapter is the one shown.
            if (getGklass(grade,klass).equals(getGklass(membersBeanX.getGrade(), membersBeanX.getKlass()))) {
                mAdapter = new DetailStudentAdapter(this, R.layout.item_class_details, membersBeanX.getMembers());
                studentNameGv.setAdapter(mAdapter);
            }
        }
    }

    public String getGklass(Object grade, Object klass) {
        return grade + "_" + klass;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_class_detail_student;
    }
}
