/*
 * Shows a popup whose only content is the shoushi drawable, loaded with Glide into the
 * popup_container ImageView. Tapping that image dismisses the popup, and initShowAnimation
 * supplies no show animation.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class SkillStipPopup extends BasePopupWindow implements View.OnClickListener {


    private final ImageView editTv;


    public SkillStipPopup(Context context) {
        super(context);
        // The container is itself the image, so the same view receives the picture and the
        // dismissing click.
        editTv = (ImageView) findViewById(R.id.popup_container);

        GlideUtils.getInstance().load(getContext(), R.drawable.shoushi, editTv);
        ViewUtil.setViewsClickListener(this, editTv);
    }


    @Override
    protected Animation initShowAnimation() {
        // Returning null means no custom show animation is supplied.
        return null;
    }


    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_skill_stip);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }


    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.popup_container) {
            dismiss();
        }
    }


}
