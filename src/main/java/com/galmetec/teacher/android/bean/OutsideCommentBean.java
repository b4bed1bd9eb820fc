/*
 * Holds one review comment together with the commenter's name, both public fields filled directly.
 */
package com.galmetec.teacher.android.bean;

/**
 * 点评的bean
 */

public class OutsideCommentBean {
    public String name;
    public String comment; //评论
}
