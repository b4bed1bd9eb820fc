/*
 * Carries one comment on a homework feed entry: its id, its text, its author and an optional user
 * being answered. A reply differs from a plain comment only in having a non-null toReplyUser, so
 * display code must check that field before reading the addressee's details.
 */
package com.galmetec.teacher.android.model;

/**
 * 作业动态的一条评论。toReplyUser 为 null 时是直接评论，否则是回复该用户
 */
public class CommentItem {
    private String id;
    private String content;
    private User user;
    private User toReplyUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getToReplyUser() {
        return toReplyUser;
    }

    public void setToReplyUser(User toReplyUser) {
        this.toReplyUser = toReplyUser;
    }
}
