/*
 * Callback that reports a clicked text span by its integer position.
 */
package com.galmetec.teacher.android.spannable;

public interface ISpanClick {

    /**
     * 文字点击事件
     */
    void onClick(int position);
}
