package com.galmetec.teacher.android.view.line;

/**
 * A drawn pair of a pair question, always left option first.
 */
public class Line {
    public LineOption leftOption;
    public LineOption rightOption;

    public Line(LineOption leftOption, LineOption rightOption) {
        this.leftOption = leftOption;
        this.rightOption = rightOption;
    }
}
