package com.galmetec.teacher.android.view.drag;

import android.view.View;

/**
 * One option of a drag question: its type ("text", "image", "video"), text and media url, the
 * chip view rendered for it, whether that chip is still shown in the option area, and the index
 * of the answer area it was dropped on (-1 while not placed).
 */
public class DragOption {
    private int id; //选项在题目数据中的序号
    private String type;
    private String text;
    private String url;
    private View view;
    private boolean show = true;
    private int answerIndex = -1;

    public DragOption(int id, String type, String text, String url) {
        this.id = id;
        this.type = type;
        this.text = text;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getAnswerIndex() {
        return answerIndex;
    }

    public void setAnswerIndex(int answerIndex) {
        this.answerIndex = answerIndex;
    }
}
