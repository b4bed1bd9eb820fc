/*
 * Bottom menu with edit, delete and cancel rows that forwards the choice to an optional
 * OnSelectEditMenuClickListener. Edit and delete call the listener first and then close without an
 * exit animation, while cancel closes with the slide-out animation.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.ViewUtil;

import razerdp.basepopup.BasePopupWindow;

public class EditMenuPopup extends BasePopupWindow implements View.OnClickListener {

    private OnSelectEditMenuClickListener listener;
    /**
     * Field initializers run after the superclass constructor returns, so these lookups depend on
     * the popup view from onCreatePopupView existing by then.
     */
    private final TextView editTv    = (TextView) findViewById(R.id.edit_tv);
    private final TextView deleteTv = (TextView) findViewById(R.id.delete_tv);
    private final TextView cancelTv   = (TextView) findViewById(R.id.cancel_tv);

    public EditMenuPopup(Activity context) {
        super(context);
        // This popup's onClick handles all three rows and dispatches on the view id.
        ViewUtil.setViewsClickListener(this, editTv, deleteTv, cancelTv);
    }

    @Override
    protected Animation initShowAnimation() {
        // Slides in from offset 600 to 0 over 300 ms; the exit animation covers the same distance
        // in reverse.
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
        return createPopupById(R.layout.popup_edit);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so it can be chained after the constructor; with a null listener the rows only
     * close the menu.
     */
    public EditMenuPopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_tv) {
            if (null != listener) {
                // The listener runs before the popup closes, and the close skips the exit
                // animation.
                listener.onEdit();
            }
            dismissWithOutAnima();
        } else if (v.getId() == R.id.delete_tv) {
            if (null != listener) {
                listener.onDelete();
            }
            dismissWithOutAnima();
        } else if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }
    }

    public interface OnSelectEditMenuClickListener {
        void onEdit();
        void onDelete();
    }
}
