/*
 * Stand-in for OptionsPickerView of Android-PickerView, which no registry serves. Written from the
 * app's calls: a dialog with a title bar (cancel, title, confirm) over up to three NumberPicker
 * columns. setPicker links the columns (the second lists the children of the first column's
 * choice, the third those of the second's); setNPicker fills independent columns. An item shows
 * its getPickerViewText() if it has one, else its toString(). Confirm hands the chosen positions
 * to the OnOptionsSelectListener and closes.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private final Dialog dialog;
    /**
     * The three columns are the platform's NumberPickers rather than the library's own wheel
     * views, so they look and scroll as NumberPicker does.
     */
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        options = pickerOptions;
        Context context = options.context;
        int padding = dp(12);

        TextView cancel = new TextView(context);
        cancel.setText(options.textContentCancel);
        cancel.setTextColor(options.textColorCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        cancel.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeTitle);
        title.setGravity(Gravity.CENTER);
        final TextView submit = new TextView(context);
        submit.setText(options.textContentConfirm);
        submit.setTextColor(options.textColorConfirm);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeSubmitCancel);
        submit.setPadding(padding, padding, padding, padding);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(options.bgColorTitle);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(options.bgColorWheel);
        picker1 = newPicker(wheels);
        picker2 = newPicker(wheels);
        picker3 = newPicker(wheels);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        if (!options.isDialog) {
            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (options.optionsSelectListener != null) {
                    options.optionsSelectListener.onOptionsSelect(
                            picker1.getValue(), picker2.getValue(), picker3.getValue(), submit);
                }
            }
        });
    }

    /** Linked columns: options2.get(i) lists the second column for first choice i, options3.get(i).get(j) the third; null leaves a column out. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        linked2 = options2Items;
        linked3 = options3Items;
        fill(picker1, options1Items, options.option1, options.cyclic1);
        picker1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(0, 0);
            }
        });
        picker2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillLinked(picker2.getValue(), 0);
            }
        });
        fillLinked(options.option2, options.option3);
    }

    /** Independent columns; null leaves a column out. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked2 = null;
        linked3 = null;
        picker1.setOnValueChangedListener(null);
        picker2.setOnValueChangedListener(null);
        fill(picker1, options1Items, options.option1, options.cyclic1);
        fill(picker2, options2Items, options.option2, options.cyclic2);
        fill(picker3, options3Items, options.option3, options.cyclic3);
    }

    public void show() {
        dialog.show();
    }

    /** Refills the second and third columns from the current first (and given second) choice. */
    private void fillLinked(int select2, int select3) {
        int i1 = picker1.getValue();
        fill(picker2, linked2 == null ? null : linked2.get(i1), select2, options.cyclic2);
        int i2 = picker2.getValue();
        fill(picker3, linked3 == null ? null : linked3.get(i1).get(i2), select3, options.cyclic3);
    }

    private NumberPicker newPicker(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics()));
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Shows items in the column (null hides it) with the given position chosen. */
    private void fill(NumberPicker picker, List<T> items, int select, boolean cyclic) {
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            labels[i] = label(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(select, labels.length - 1)));
        picker.setWrapSelectorWheel(cyclic);
    }

    /**
     * This stub labels any item that has a public no-argument getPickerViewText method, found by
     * reflection, and falls back to toString() when the method is missing or throws; the library
     * takes that text only from items that implement its IPickerViewData interface.
     */
    private static String label(Object item) {
        if (item == null) {
            return "";
        }
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            return String.valueOf(method.invoke(item));
        } catch (ReflectiveOperationException e) {
            return item.toString();
        }
    }

    private int dp(int value) {
        return Math.round(value * options.context.getResources().getDisplayMetrics().density);
    }
}
