/*
 * A bottom menu with camera, photo and cancel entries that passes the choice to an optional
 * OnSelectEditMenuClickListener. The field initializers run after the base constructor returns, so
 * their findViewById calls see the layout from onCreatePopupView. The constructor then makes this
 * popup the click handler for all three entries.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class PhotoMenuPopup extends BasePopupWindow implements View.OnClickListener {
    private final TextView cameraTv = (TextView) findViewById(R.id.camera_tv);
    private final TextView photoTv = (TextView) findViewById(R.id.photo_tv);
    private final TextView cancelTv = (TextView) findViewById(R.id.cancel_tv);

    private OnSelectEditMenuClickListener listener;

    public PhotoMenuPopup(Activity context) {
        super(context);
        ViewUtil.setViewsClickListener(this, cameraTv, photoTv, cancelTv);
    }

    @Override
    protected Animation initShowAnimation() {
        // The show animation moves from offset 600 to 0 over 300 ms, and the exit animation runs
        // the same path in reverse.
        return getTranslateAnimation(600, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 600, 300);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_phtoto);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so the setter can be chained onto construction.
     */
    public PhotoMenuPopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener onSelectEditMenuClickListener) {
        listener = onSelectEditMenuClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.camera_tv) {
            if (listener != null) {
                listener.selectCamera();
            }
            // Camera and photo call the listener first and then close without the exit animation.
            // Cancel uses the animated dismiss and calls no listener.
            dismissWithOutAnima();
        } else if (id == R.id.photo_tv) {
            if (listener != null) {
                listener.selectPhoto();
            }
            dismissWithOutAnima();
        } else if (id == R.id.cancel_tv) {
            dismiss();
        }
    }

    public interface OnSelectEditMenuClickListener {
        void selectCamera();

        void selectPhoto();
    }
}
