/*
 * Mutable holder describing where a comment goes: list positions, a public or reply type, and the
 * user being replied to. toString prints all four and shows an empty string when replyUser is
 * null.
 */
package com.galmetec.teacher.android.model;

public class CommentConfig {

    public CommentConfig() {
    }

    public enum Type {
        PUBLIC("public"),
        REPLY("reply");

        /**
         * Each constant keeps its lowercase label here, set once through the constructor.
         */
        private String value;

        Type(String value) {
            this.value = value;
        }
    }

    public int circlePosition;
    public int commentPosition; //回复评论的位置
    public Type commentType;
    public User replyUser; //回复

    @Override
    public String toString() {
        String replyUserStr = "";
        if (replyUser != null) {
            replyUserStr = replyUser.toString();
        }
        return "circlePosition = "
                + circlePosition + "; commentPosition = "
                + commentPosition + "; commentType ＝ " + commentType
                + "; replyUser = " + replyUserStr;
    }
}
