/*
 * Stand-in for CustomPopWindow (zhouwei), which no registry serves. Written from the app's calls: a
 * PopupWindow built from a content view and a size by PopupWindowBuilder; it takes focus and
 * closes on a touch outside or Back.
 */
package com.example.zhouwei.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class CustomPopWindow {
    private final PopupWindow mPopupWindow;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mPopupWindow = new PopupWindow(builder.context);
        mPopupWindow.setContentView(builder.contentView);
        mPopupWindow.setWidth(builder.width);
        mPopupWindow.setHeight(builder.height);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
    }

    /** Shows the popup below the anchor, moved by the offsets; returns this. */
    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Closes the popup. */
    public void dissmiss() {
        mPopupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            contentView = view;
            return this;
        }

        /** Width and height in pixels, or a LayoutParams size constant. */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
