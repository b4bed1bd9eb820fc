/*
 * Shows a bottom menu of attendance states for one record, highlights the state that matches a
 * status code passed in, and reports the tapped option through OnSelectEditMenuClickListener. Each
 * constructor first builds the popup through the superclass, then calls initView to look up the
 * option views and make this class their click handler, and only after that can the current state
 * be coloured. Choosing a state calls the listener, if one is set, and closes the popup without
 * its exit animation, while cancel closes it with the animation.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class AttendanceMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private OnSelectEditMenuClickListener listener;

    /**
     * Filled by initView and null until then, so any constructor code that touches them has to
     * come after that call.
     */
    private TextView attendanceTv,cancelTv,ansenceTv,leaveTv,leaveEarlyTv,absenteeismTv;

    public AttendanceMenuPopup(Activity context, String belongType) {
        super(context);

        initView();

        // Status code to highlight: null or "1" colours attendanceTv, "2" leaveTv, "3" ansenceTv,
        // "4" leaveEarlyTv and "5" absenteeismTv, while any other code leaves every option in its
        // default colour. The null check comes first because equals is called on belongType.
        if (belongType==null){
            attendanceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("1")){
            attendanceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("3")){
            ansenceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("2")){
            leaveTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("4")){
            leaveEarlyTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("5")){
            absenteeismTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
    }

    public AttendanceMenuPopup(Activity context, String belongType, boolean haveAbsenteeism) {
        super(context);

        initView();

        // Overwrites the label of the absenteeism option before highlighting, and otherwise
        // behaves like the two-argument constructor.
        absenteeismTv.setText("缺勤");

        if (belongType==null){
            attendanceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("1")){
            attendanceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("3")){
            ansenceTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("2")){
            leaveTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("4")){
            leaveEarlyTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("5")){
            absenteeismTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
    }

    private void initView(){
        attendanceTv=(TextView)findViewById(R.id.attendance_tv);
        cancelTv=(TextView)findViewById(R.id.cancel_tv);
        ansenceTv=(TextView)findViewById(R.id.ansence_tv);
        leaveTv=(TextView)findViewById(R.id.leave_tv);
        leaveEarlyTv=(TextView)findViewById(R.id.leave_early_tv);
        absenteeismTv=(TextView)findViewById(R.id.absenteeism_tv);

        // cancelTv is registered too, so onClick receives all six views and tells them apart by
        // id.
        ViewUtil.setViewsClickListener(this,attendanceTv,cancelTv,ansenceTv,leaveEarlyTv,absenteeismTv,leaveTv);
    }

    /**
     * Slides the animated container in from an offset of 1000 to 0 over 300, and initExitAnimation
     * runs the same motion in reverse.
     */
    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(1000,0,300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0,1000,300);
    }

    @Override
    public View getClickToDismissView() {
        // Returning the whole popup view makes a tap on it dismiss the popup through the base
        // class.
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popu_attendance);
    }

    /**
     * The show and exit animations are applied to popup_container, which lives inside the layout
     * inflated by onCreatePopupView.
     */
    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }





    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained after the constructor. Passing null is allowed
     * because onClick checks for it.
     */
    public AttendanceMenuPopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Every state option follows the same order: notify the listener if one is present, then
        // dismiss without animation. With no listener the popup still closes.
        if (v.getId()==R.id.attendance_tv){
            if (listener!=null){
                listener.onAttendance();
            }

            dismissWithOutAnima();

        }else if (v.getId()==R.id.ansence_tv){
            if (listener!=null){
                listener.onAnsence();
            }

            dismissWithOutAnima();

        }else if (v.getId()==R.id.cancel_tv){
            // Cancel fires no callback, and it is the only branch that uses the animated dismiss.
            dismiss();

        }else if (v.getId()==R.id.leave_tv){
            if (listener!=null){
                listener.onLeave();
            }

            dismissWithOutAnima();

        }else if (v.getId()==R.id.leave_early_tv){
            if (listener!=null){
                listener.onLeaveEarly();
            }

            dismissWithOutAnima();

        }else if (v.getId()==R.id.absenteeism_tv){
            if (listener!=null){
                listener.onAbsenteeism();
            }

            dismissWithOutAnima();

        }
    }

    /**
     * Implemented by the caller to react to the chosen state. There is one method per state option
     * and none for cancel.
     */
    public interface OnSelectEditMenuClickListener {
        void onAttendance();
        void onAnsence();
        void onLeave();
        void onLeaveEarly();
        void onAbsenteeism();
    }
}
