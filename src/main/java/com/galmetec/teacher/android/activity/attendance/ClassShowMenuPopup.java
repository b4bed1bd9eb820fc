/*
 * Bottom popup offering leave, leave early and absenteeism options plus cancel, with one option
 * highlighted from a status code and the choice reported through its own
 * OnSelectEditMenuClickListener. The views are looked up in field initializers, so the constructor
 * body can wire clicks and set the highlight on them directly. A chosen option notifies the
 * listener if one is set and closes the popup without animation, while cancel closes it with the
 * exit animation.
 */
package com.galmetec.teacher.android.activity.attendance;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class ClassShowMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private OnSelectEditMenuClickListener listener;

    /**
     * Field initializers run after super(context) returns and before the constructor body, so
     * these lookups depend on findViewById working as soon as the superclass constructor has
     * finished.
     */
    private final TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);
    private final TextView leaveTv = (TextView) findViewById(R.id.leave_tv);
    private final TextView leaveEarlyTv = (TextView) findViewById(R.id.leave_early_tv);
    private final TextView absenteeismTv = (TextView) findViewById(R.id.absenteeism_tv);

    public ClassShowMenuPopup(Activity context, String belongType) {
        super(context);

        ViewUtil.setViewsClickListener(this,cancelTv,leaveEarlyTv,absenteeismTv,leaveTv);

        // The mapping differs from the attendance popup: null and "3" both colour leaveEarlyTv,
        // "1" colours absenteeismTv and "2" colours leaveTv. Any other code highlights nothing.
        if (belongType==null){
            leaveEarlyTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("1")){
            absenteeismTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("2")){
            leaveTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }else if (belongType.equals("3")){
            leaveEarlyTv.setTextColor(getContext().getResources().getColor(R.color.main_color));
        }
    }

    /**
     * Uses an offset of 700 rather than 1000, over the same 300, for both showing and exiting.
     */
    @Override
    protected Animation initShowAnimation() {
        return getTranslateAnimation(700,0,300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0,700,300);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popu_show_class);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }





    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Chainable setter. A null listener is tolerated because onClick checks before calling it.
     */
    public ClassShowMenuPopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Cancel only dismisses, with the animation. Every other branch calls the listener when it
        // is present and then dismisses without animation.
        if (v.getId()==R.id.cancel_tv){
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

    public interface OnSelectEditMenuClickListener {
        void onLeave();
        void onLeaveEarly();
        void onAbsenteeism();
    }
}
