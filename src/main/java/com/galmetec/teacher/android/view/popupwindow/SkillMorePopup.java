/*
 * A small action popup with two icons, one to finish and one to select students. Both icons close
 * this popup without animation and then call the optional SkillPopClickListener. The select icon
 * also opens a SkillStudentSelectPopup built from the student list, class and grade given to the
 * constructor. No show animation or animated view is set.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SkillStudentModel;
import com.galmetec.teacher.android.utils.ViewUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SkillMorePopup extends BasePopupWindow implements View.OnClickListener {
    private SkillPopClickListener clickListener;
    private final ImageView overIv;
    private final ImageView studentSelectIv;
    private List<SkillStudentModel> listStudent;
    private Context mContext;

    public void setClickListener(SkillPopClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private String grade,klass;

    /**
     * The parameters come klass first, then grade, and the same order is used when the
     * student-select popup is built.
     */
    public SkillMorePopup(Context context, List<SkillStudentModel> listStudent,String klass,String grade) {
        super(context);
        this.mContext = context;
        overIv = (ImageView) findViewById(R.id.over_iv);
        studentSelectIv = (ImageView) findViewById(R.id.student_select_iv);

        this.grade=grade;
        this.klass = klass;
        this.listStudent = listStudent;

        ViewUtil.setViewsClickListener(this, overIv, studentSelectIv);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_skill_mode);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.over_iv) {
            // The dismiss comes before the listener call, so the listener runs after this popup
            // has begun closing.
            dismissWithOutAnima();
            if (clickListener != null) {
                clickListener.onFinishLive();
            }
        } else if (v.getId() == R.id.student_select_iv) {
            dismissWithOutAnima();
            if (clickListener != null) {
                clickListener.onSlectStu();
            }
            // A new popup is built on each tap from the stored listStudent, klass and grade;
            // setNeedPopupFade(true) makes the library fade the background behind it.
            SkillStudentSelectPopup skillStudentSelectPopup = new SkillStudentSelectPopup(mContext,listStudent,klass,grade);
            skillStudentSelectPopup.setNeedPopupFade(true);
            skillStudentSelectPopup.showPopupWindow();
        }
    }

    public interface SkillPopClickListener {
        void onFinishLive();

        void onSlectStu();
    }
}
