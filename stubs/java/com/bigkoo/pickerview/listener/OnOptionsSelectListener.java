/*
 * Stand-in for OnOptionsSelectListener of Android-PickerView, which no registry serves. Written
 * from the app's calls: told the chosen positions when the user confirms an options picker.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The chosen position in each column (0 for an unused column); v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
