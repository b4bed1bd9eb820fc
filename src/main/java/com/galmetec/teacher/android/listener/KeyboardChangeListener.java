/*
 * Registers itself on the content view's tree observer in the constructor. On each layout pass it
 * compares the bottom of the visible frame with the root view's height, and reports through the
 * KeyBoardListener when one is set.
 */
package com.galmetec.teacher.android.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：比较窗口可见区域与整个窗口的高度
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mContentView;
    /**
     * The root view height, read on the first real layout and used as the height with the keyboard
     * closed.
     */
    private int mOriginHeight;
    /**
     * The last visible bottom, kept so that repeated layouts at the same height are ignored.
     */
    private int mPreHeight;
    private KeyBoardListener mKeyBoardListen;

    public interface KeyBoardListener {
        /**
         * keyboardHeight is 0 when the keyboard closes.
         */
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListen) {
        this.mKeyBoardListen = keyBoardListen;
    }

    /**
     * Reports only changes of the visible height. A quarter of the window or more hidden counts
     * as the keyboard being open.
     */
    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        int currHeight = r.bottom;
        // A bottom of 0 means the frame has not been measured yet.
        if (currHeight == 0 || currHeight == mPreHeight) {
            return;
        }
        // Stored before the listener check, so a change that happens while no listener is set is
        // recorded and never reported later.
        mPreHeight = currHeight;
        if (mOriginHeight == 0) {
            mOriginHeight = mContentView.getRootView().getHeight();
        }
        if (mKeyBoardListen == null) {
            return;
        }
        int keyboardHeight = mOriginHeight - currHeight;
        // Example: with a root height of 1920, a bottom of 1100 leaves 820 hidden, more than 480,
        // so it reports open with 820; a bottom of 1776 leaves 144 and reports closed with 0.
        if (keyboardHeight > mOriginHeight / 4) {
            mKeyBoardListen.onKeyboardChange(true, keyboardHeight);
        } else {
            mKeyBoardListen.onKeyboardChange(false, 0);
        }
    }
}
