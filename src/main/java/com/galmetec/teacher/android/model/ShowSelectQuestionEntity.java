/*
 * Counts the questions of one type on the question-picking page. The type is fixed by the
 * constructor, while total and selected start at 0 and are updated only through their setters.
 * Nothing here keeps selected at or below total.
 */
package com.galmetec.teacher.android.model;

/**
 * 选题页按题型的统计：题型、该题型的题目总数和已选数量。type 为 "ALL" 时表示全部题型
 */
public class ShowSelectQuestionEntity {
    private String type;
    private int total;
    private int selected;

    public ShowSelectQuestionEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }
}
