/*
 * Stand-in part of Android-PickerView, which no registry serves: the settings an
 * OptionsPickerBuilder collects for the OptionsPickerView it builds. Sizes are in sp, colours are
 * colour values.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

public class PickerOptions {
    public final Context context;
    public final OnOptionsSelectListener optionsSelectListener;
    public String textContentConfirm = "";
    public String textContentCancel = "";
    public String textContentTitle = "";
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorTitle = Color.WHITE;
    public int bgColorWheel = Color.WHITE;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public int option1;
    public int option2;
    public int option3;
    public boolean cancelable = true;
    public boolean isDialog;

    public PickerOptions(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.optionsSelectListener = listener;
    }
}
