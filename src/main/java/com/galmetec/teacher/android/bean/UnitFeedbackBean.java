/*
 * Groups the result of a unit feedback check: two flags, a term name and the raw org.json array.
 */
package com.galmetec.teacher.android.bean;

import org.json.JSONArray;

/**
 * 校验单元反馈结果
 */

public class UnitFeedbackBean {
    public boolean havaFeedback;
    public boolean isTerm;
    public String unit2TermName;
    public JSONArray feedbackJsonArray;
}
