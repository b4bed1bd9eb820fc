/*
 * Carries the result of a successful skill-evaluation scoring: the item scores, their total, the
 * evaluation category and the student id. score is stored apart from scoreList and is never
 * computed here. With items 8, 7, 9 and 6, a sender should set score to 30, but nothing in this
 * class checks that the two agree.
 */
package com.galmetec.teacher.android.model;

import java.util.List;

/**
 * 技能测评打分成功：四项得分、总分、测评类别和学生 id
 */
public class ScoreDataEvent {
    private List<Integer> scoreList;
    private int score;
    private String cType;
    private String sId;

    public List<Integer> getScoreList() {
        return scoreList;
    }

    public void setScoreList(List<Integer> scoreList) {
        this.scoreList = scoreList;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }
}
