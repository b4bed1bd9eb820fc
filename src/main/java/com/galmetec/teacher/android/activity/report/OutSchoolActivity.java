/*
 * Lists extracurricular activity figures. initBindView reads the PLModel from the intent and, when
 * the model has a moment list, shows the team and moment header views according to that list and
 * attaches the adapter. Each onResume parses the stored report JSON and refills the shared list
 * from ReportDataUtils.getOutSchoolActivityList.
 */
package com.galmetec.teacher.android.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.report.OutSideSchoolAdapter;
import com.galmetec.teacher.android.model.PLModel;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OutSchoolActivity extends BaseActivity {

    @BindView(R.id.out_school_data_lv)
    ListView outSchoolDataLv;
    @BindView(R.id.team_tv)
    TextView teamTv;
    @BindView(R.id.moment_tv)
    TextView momentTv;

    /**
     * Created once in initView; later refills clear and add into this same instance, the one
     * passed to the adapter.
     */
    private List<CourseStudyModel> mData;
    private OutSideSchoolAdapter adapter;
    private PLModel plModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_out_school;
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
        setTitle(R.string.extracurricular_activities);
        plModel = getIntent().getParcelableExtra("plModel");
        mData = new ArrayList<>();
        // mData must exist before initDataView, which hands it to the adapter.
        initDataView();
    }

    private void initData() {
        String dataStr = SPUtils.getInstance().getString("reportData");
        if (!StringUtils.isEmpty(dataStr)) {
            try {
                JSONObject dataJson = new JSONObject(dataStr);
                // Clearing only after a successful parse means an empty stored string or a parse
                // failure keeps the previous rows.
                mData.clear();
                mData.addAll(ReportDataUtils.getOutSchoolActivityList(dataJson));
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initDataView() {
        // Without a model or moment list, the header views keep their layout visibility and no
        // adapter is attached.
        if (plModel == null || plModel.getMoment() == null) {
            return;
        }
        List<String> moment = plModel.getMoment();
        // "moments" in the list shows the moment header and "teams" shows the team header; for
        // example, ["teams"] shows only teamTv.
        if (moment.contains("moments")) {
            momentTv.setVisibility(View.VISIBLE);
        } else {
            momentTv.setVisibility(View.GONE);
        }
        if (moment.contains("teams")) {
            teamTv.setVisibility(View.VISIBLE);
        } else {
            teamTv.setVisibility(View.GONE);
        }
        // Passes mode 3 together with the model's moment list.
        adapter = new OutSideSchoolAdapter(this, mData, 3, moment);
        outSchoolDataLv.setAdapter(adapter);
    }
}
