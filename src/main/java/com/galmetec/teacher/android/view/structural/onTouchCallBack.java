/*
 * Callbacks for touch down, move, up and raw events, each carrying an index for the touched item.
 */
package com.galmetec.teacher.android.view.structural;

import android.view.MotionEvent;
import android.view.View;

public interface onTouchCallBack {

    void onTouch(View v, MotionEvent event, int index);

    void onUp(int left, int top, int index);

    void onMove(int x, int y, int index);

    void onDown();
}
