package com.galmetec.teacher.android.activity.h5;

/**
 * 检查作业网页：即 h5_work_tag 为 check 的作业网页。
 */
public class CheckWorkActivity extends MakeWorkActivity {

    @Override
    protected String getWorkTag() {
        return "check";
    }
}
