/*
 * Shows the activity's grade list and, on a tap, stores the chosen grade on the
 * AssociationAddStudentActivity and resets the class choice, so a class must be picked again for
 * the new grade. It works on the activity's gradeList, grade, mAdapter and label views rather than
 * on copies of its own.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationAddStudentActivity;
import com.galmetec.teacher.android.adapter.GradeListAdapter;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class AssociationGradeListPopup extends BasePopupWindow implements View.OnClickListener {
    private AssociationAddStudentActivity addStudentActivity;
    private ListView gradeLv;
    private GradeListAdapter gradeListAdapter;
    public AssociationGradeListPopup(AssociationAddStudentActivity activity) {
        super(activity);
        addStudentActivity = activity;
        gradeLv = (ListView) findViewById(R.id.grade_lv);
        initEvent();
    }

    private void initEvent() {
        // With no grade list the popup only shows a load-error toast and gets neither adapter nor
        // click listener, so it opens empty.
        if (addStudentActivity.gradeList == null) {
            MyToastUtil.showToast("数据加载异常，请重试！");
            return;
        }
        gradeListAdapter = new GradeListAdapter(addStudentActivity
                , R.layout.item_grade, addStudentActivity.gradeList);
        gradeLv.setAdapter(gradeListAdapter);
        gradeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored grade is the raw list element at the tapped position, while the label
                // copies the row's displayed text.
                addStudentActivity.grade = addStudentActivity.gradeList.get(position);
                addStudentActivity.selectGradeTv.setText(((TextView) view).getText().toString());
                // Changing the grade clears the student list and class selection
                if (addStudentActivity.mAdapter != null){
                    addStudentActivity.mAdapter.setDates(new ArrayList<>());
                }
                // Restores the class label to its default string; the activity's classRoom is left
                // as it was.
                addStudentActivity.selectClassTv.setText(addStudentActivity.getString(R.string.literature_details_room));
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        // Inflates popup_nj_list, whose list must have the id grade_lv that the constructor and
        // initAnimaView look up.
        return createPopupById(R.layout.popup_nj_list);

    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.grade_lv);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
