/*
 * Shows a popup with a grid of classes for one grade and a grid of the chosen class's students,
 * and lets the user pick one student. The constructor stores the full student list and the grade
 * and class strings. Then initGvData builds the class entries, preselects the class that matches
 * IArtApplication.gradeKlass and fills the student grid with that class's students. Tapping a
 * class rebuilds the student grid for that class. Tapping a student posts that SkillStudentModel
 * on the default EventBus and closes the popup without animation.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.IArtApplication;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.StudentSelectClassAdapter;
import com.galmetec.teacher.android.activity.skill.adapter.StudentSelectStudentAdapter;
import com.galmetec.teacher.android.model.ClassModel;
import com.galmetec.teacher.android.model.SkillStudentModel;
import com.galmetec.teacher.android.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class SkillStudentSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Context mContext;

    private ImageView cancel_iv;
    private final GridView gradeGv;
    private final GridView studentGv;
    private List<SkillStudentModel> listStudent; // 包含所有的学生
    /**
     * Comma-separated class numbers, which initGvData wraps in brackets and parses as a JSON
     * array.
     */
    private String klass;
    /**
     * One-based grade number; initGvData subtracts one to index Constants.GRADES_ARRAY, so it must
     * parse as an integer of at least 1.
     */
    private String grade;

    /**
     * @param context
     * @param list    接收所有的学生
     * @param klass   接收来自题目的班级
     * @param crade   接收来自题目的年级
     */
    public SkillStudentSelectPopup(Context context, List<SkillStudentModel> list, String klass, String crade) {
        super(context);

        mContext = context;

        cancel_iv = (ImageView) findViewById(R.id.cancel_iv);
        gradeGv = (GridView) findViewById(R.id.grad_gv);
        studentGv = (GridView) findViewById(R.id.student_gv);

        this.listStudent = list;
        this.klass = klass;
        this.grade = crade;
        // The fields must be set before this call, because initGvData reads listStudent, klass and
        // grade.
        initGvData();
        ViewUtil.setViewsClickListener(this, cancel_iv);

    }

    private void initGvData() {

        // Wrapping klass in brackets turns a value such as 1,2 into the JSON array [1,2], which
        // parses to the strings "1" and "2".
        List<String> klassList = JSON.parseArray("[" + klass + "]", String.class);
        final List<ClassModel> listModel = new ArrayList();
        final List<SkillStudentModel> listStu = new ArrayList<>();
        //1、遍历班级，获取完整的班级名称
        for (int i = 0; i < klassList.size(); i++) {
            ClassModel model = new ClassModel();
            // Builds the display name from the grade prefix in Constants.GRADES_ARRAY, the class
            // number and the 班 suffix; with grade "3" and class "2" it is GRADES_ARRAY[2] + "2" +
            // "班". Students are matched against this same string, so both sides must build it the
            // same way.
            String gradeKlass = Constants.GRADES_ARRAY[Integer.valueOf(grade) - 1] + klassList.get(i) + "班";
            // Only the class equal to IArtApplication.gradeKlass starts selected and has its
            // students loaded; if no class matches, listStu stays empty and the student grid
            // starts blank.
            if (gradeKlass.equals(IArtApplication.gradeKlass)) {
                model.setSelect(true);
                //2、获取对应班级所有的学生，并展示
                for (int j = 0; j < listStudent.size(); j++) {
                    String gk = listStudent.get(j).getGradeKlass();
                    // A student's gradeKlass is stored as grade_class, for example 3_2, so
                    // split[0] is the grade and split[1] the class.
                    String[] split = gk.split("_");
                    String gkla = Constants.GRADES_ARRAY[Integer.valueOf(split[0]) - 1] + split[1] + "班";
                    if (gkla.equals(gradeKlass)) {
                        listStu.add(listStudent.get(j));
                    }
                }
                //3、展示原本学生
                for (int j = 0; j < listStu.size(); j++) {
                    // Marks only the student whose sId equals IArtApplication.sId, and clears the
                    // flag on every other student, because these models are the same objects held
                    // in listStudent and may still carry a flag from an earlier selection.
                    if (listStu.get(j).getsId().equals(IArtApplication.sId)) {
                        listStu.get(j).setSelect(true);
                    } else {
                        listStu.get(j).setSelect(false);
                    }
                }
            }
            model.setGradeKlass(gradeKlass);
            listModel.add(model);

        }
        final StudentSelectClassAdapter classAdapter = new StudentSelectClassAdapter(mContext, R.layout.item_skill_klass_select, listModel);
        gradeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //1、班级设置选中
                for (int i = 0; i < listModel.size(); i++) {
                    if (i == position) {
                        listModel.get(i).setSelect(true);
                    } else {
                        listModel.get(i).setSelect(false);
                    }
                }
                classAdapter.notifyDataSetChanged();
                //2、根据班级获取所有学生
                String gk = listModel.get(position).getGradeKlass();
                // Each tap builds a fresh list, so the student listener is replaced below as well;
                // the listener set at construction captures the initial list and would index the
                // wrong students.
                final List<SkillStudentModel> listStu = new ArrayList<>();
                for (int i = 0; i < listStudent.size(); i++) {
                    String gkla = listStudent.get(i).getGradeKlass();
                    String[] split = gkla.split("_");
                    String g = Constants.GRADES_ARRAY[Integer.valueOf(split[0]) - 1] + split[1] + "班";
                    if (g.equals(gk)) {
                        listStu.add(listStudent.get(i));
                    }
                }

                //3、展示原本学生
                for (int j = 0; j < listStu.size(); j++) {
                    if (listStu.get(j).getsId().equals(IArtApplication.sId)) {
                        listStu.get(j).setSelect(true);
                    } else {
                        listStu.get(j).setSelect(false);
                    }
                }

                StudentSelectStudentAdapter stuAdapter = new StudentSelectStudentAdapter(mContext, R.layout.item_skill_klass_select, listStu);
                studentGv.setAdapter(stuAdapter);
                studentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        // Posts the chosen model itself, with the select flags set above, to
                        // EventBus subscribers.
                        EventBus.getDefault().post(listStu.get(position));
                        dismissWithOutAnima();
                    }
                });

            }
        });
        gradeGv.setAdapter(classAdapter);

        // The initial student grid holds the preselected class's students, or nothing when no
        // class matched.
        StudentSelectStudentAdapter stuAdapter = new StudentSelectStudentAdapter(mContext, R.layout.item_skill_klass_select, listStu);
        studentGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                EventBus.getDefault().post(listStu.get(position));
                dismissWithOutAnima();
            }
        });
        studentGv.setAdapter(stuAdapter);


    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popu_student_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.ll_con);
    }

    @Override
    public void onClick(View v) {
        // The cancel icon is the only view registered with this listener, so it is the only view
        // handled here.
        switch (v.getId()) {
            case R.id.cancel_iv:
                dismissWithOutAnima();
                break;
        }
    }
}
