/*
 * Carries the target post's list position and the typed comment text.
 */
package com.galmetec.teacher.android.listener;

/**
 * des:点击发送评论 回调
 */
public interface SendCommentListener {
    void sendComment(int circlePosition, String content);
}
