/*
 * Receives an individual score and, separately, an updated total score.
 */
package com.galmetec.teacher.android.listener;

// 作业选择回调
public interface SelectListener {

    void notify(int score);

    void changeTotalScore(int totalScore);
}
