/*
 * Builds the update prompt from the popup_update_app layout and hands its two buttons to one
 * listener. The caller fills the version and description views through setCode and setContent,
 * then registers the listener; taps that come before a listener is set do nothing.
 */
package com.galmetec.teacher.android.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

/**
 * Update prompt: the new version name, its description, and yes/no buttons reported to
 * UpdateAppListener. It does not close itself; the listener dismisses it. Taps outside are
 * ignored, so the user has to answer.
 */
public class UpdateAppPopupWindow extends PopupWindow {

    private TextView codeTv;
    private TextView contentTv;
    private UpdateAppListener updateAppListener;

    public UpdateAppPopupWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_update_app, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent ColorDrawable gives the window a background while painting nothing
        // over the layout's own look.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(false);
        // A non-focusable popup takes no key events, so keys such as Back still go to the activity
        // underneath.
        setFocusable(false);
        codeTv = (TextView) view.findViewById(R.id.popup_update_app_code_tv);
        contentTv = (TextView) view.findViewById(R.id.popup_update_app_content_tv);
        view.findViewById(R.id.popup_update_app_yes_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes a tap before setUpdateAppListener a no-op rather than a
                // NullPointerException.
                if (updateAppListener != null) {
                    updateAppListener.onYes();
                }
            }
        });
        view.findViewById(R.id.popup_update_app_no_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (updateAppListener != null) {
                    updateAppListener.onNo();
                }
            }
        });
    }

    /**
     * Sets the text exactly as given; no prefix or formatting is added here.
     */
    public void setCode(String code) {
        codeTv.setText(code);
    }

    public void setContent(String content) {
        contentTv.setText(content);
    }

    /**
     * Only one listener is held, so a later call replaces the earlier one.
     */
    public void setUpdateAppListener(UpdateAppListener updateAppListener) {
        this.updateAppListener = updateAppListener;
    }

    public interface UpdateAppListener {
        void onYes();

        void onNo();
    }
}
