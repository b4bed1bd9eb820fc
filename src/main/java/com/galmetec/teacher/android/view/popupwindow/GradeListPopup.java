/*
 * Shows the add-student screen's grade list in a popup and writes the chosen grade back into that
 * activity. The constructor finds the list view and binds an adapter over the activity's own
 * gradeList, so the popup shows whatever that list holds. Tapping a row sets the activity's grade
 * and grade label, empties its class list and class label, and then dismisses.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.literature.AddStudentActivity;
import com.galmetec.teacher.android.adapter.GradeListAdapter;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class GradeListPopup extends BasePopupWindow implements View.OnClickListener {
    private ListView gradeLv;
    private AddStudentActivity addStudentActivity;
    private GradeListAdapter gradeListAdapter;


    public GradeListPopup(AddStudentActivity addStudentActivity) {
        super(addStudentActivity);
        this.addStudentActivity = addStudentActivity;
        gradeLv = (ListView) findViewById(R.id.grade_lv);
        initEvent();
    }

    private void initEvent() {
        // The adapter and the click handler both read addStudentActivity.gradeList, so a row
        // position maps straight to a grade entry.
        gradeListAdapter = new GradeListAdapter(addStudentActivity, R.layout.item_grade, addStudentActivity.gradeList);
        gradeLv.setAdapter(gradeListAdapter);
        gradeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addStudentActivity.grade = addStudentActivity.gradeList.get(position);
                // The row view is cast to TextView, so any other row root type throws
                // ClassCastException here.
                addStudentActivity.selectGradeTv.setText(((TextView) view).getText().toString());
                // mAdapter can be null if no class list was built yet; otherwise its data is
                // replaced with an empty list, so the class list and label start over for the new
                // grade.
                if (addStudentActivity.mAdapter != null) {
                    addStudentActivity.mAdapter.setDates(new ArrayList<>());
                }
                addStudentActivity.selectClassTv.setText(addStudentActivity.getString(R.string.literature_details_room));
                dismiss();
            }
        });
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_nj_list);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.grade_lv);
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
    public void onClick(View v) {

    }
}
