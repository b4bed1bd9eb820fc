/*
 * Lists out-of-school study figures from the stored report JSON. initBindView sets the title and
 * attaches an adapter over an empty list. Each onResume clears that list and parses the
 * "reportData" preference. On success it refills the list from
 * ReportDataUtils.getOutSchoolStudyList and notifies the adapter.
 */
package com.galmetec.teacher.android.activity.report;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.report.OutSideSchoolAdapter;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutSchoolStudyActivity extends BaseActivity {

    @BindView(R.id.out_school_data_lv)
    ListView outSchoolDataLv;

    private List<CourseStudyModel> mData;
    private OutSideSchoolAdapter adapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_out_school_study;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onLeftIconClick() {
        finish();
    }

    private void initView() {
        setTitle(R.string.outside_school_study);
        mData = new ArrayList<>();
        // Mode 2 with no moment list, whereas OutSchoolActivity passes 3 and the model's list.
        adapter = new OutSideSchoolAdapter(this, mData, 2, null);
        outSchoolDataLv.setAdapter(adapter);
    }

    private void initData() {
        // Clears before the stored string is checked, so rows from an earlier resume never stay in
        // the list; the adapter is notified only after a successful parse.
        mData.clear();
        String dataStr = SPUtils.getInstance().getString("reportData");
        if (!StringUtils.isEmpty(dataStr)) {
            try {
                JSONObject dataJson = new JSONObject(dataStr);
                mData.addAll(ReportDataUtils.getOutSchoolStudyList(dataJson));
                // The adapter was given mData itself, so refilling that instance and notifying is
                // enough to redraw.
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }
}
