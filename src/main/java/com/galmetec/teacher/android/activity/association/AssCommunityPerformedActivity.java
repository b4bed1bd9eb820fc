package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.bean.AttendanceBean;

import java.io.Serializable;

/**
 * 社团表现（查看已有考勤记录时打开）：the performance screen of a new record, opened with the record
 * itself (listData); saving hands the updated record back as attendanceBean. Only a record of the
 * current year (and term, where terms count) can be changed.
 */
public class AssCommunityPerformedActivity extends CreateAssCommunityPerformedActivity {

    private AttendanceBean bean;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        bean = (AttendanceBean) getIntent().getSerializableExtra("listData");
        // The same rule as the record screen's edit icon.
        boolean isCurrentTime = bean.getYear() == SPUtils.getInstance().getInt("current_year")
                && (SPUtils.getInstance().getInt("ISTERM") != 1 || bean.getTerm() == SPUtils.getInstance().getInt("current_term"));
        getIntent().putExtra("listData", (Serializable) bean.getStudents())
                .putExtra("id", bean.get_id())
                .putExtra("isCurrentTime", isCurrentTime);
        super.initBindView(savedInstanceState);
    }

    @Override
    protected void onSaved() {
        setResult(RESULT_OK, new Intent().putExtra("attendanceBean", bean));
    }
}
