/*
 * Lists each student's process exam total from the cached report JSON and opens that student's
 * detail screen on tap. Each onResume reads the "reportData" string, parses it, and builds a fresh
 * ProcessExamTotalAdapter over the list from ReportDataUtils. It then sets that adapter and a
 * click listener on the ListView. An empty cache returns early and leaves whatever list was shown
 * before; a parse failure only prints the stack trace.
 */
package com.galmetec.teacher.android.activity.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.report.ProcessExamTotalAdapter;
import com.galmetec.teacher.android.model.SchoolReport.ProcessExamTotalModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcessExamTotalActivity extends BaseActivity {

    @BindView(R.id.process_exam_total_data_lv)
    ListView processExamTotalDataLv;

    private ProcessExamTotalAdapter adapter;
    private String dataStr;
    private List<ProcessExamTotalModel> datas = new ArrayList<>();

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_process_exam_total;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setTitle(R.string.procedural_total_score);
    }


    @Override
    protected void onResume() {
        super.onResume();
        initData();

    }

    private void initData() {
        dataStr = SPUtils.getInstance().getString("reportData");
        if (StringUtils.isEmpty(dataStr)) {
            return;
        }
        try {
            JSONObject dataJson = new JSONObject(dataStr);
            // datas is replaced rather than refilled, so the click listener below reads the list
            // from the latest load.
            datas = ReportDataUtils.getProcessExamTotalList(dataJson);
            adapter = new ProcessExamTotalAdapter(this, datas);
            processExamTotalDataLv.setAdapter(adapter);
            processExamTotalDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ProcessExamTotalActivity.this, PersonalAchievementActivity.class);
                    // position indexes datas directly, matching the adapter built over the same
                    // list. The model's id goes to PersonalAchievementActivity as the "sId" extra.
                    intent.putExtra("sId", datas.get(position).getId());
                    startActivity(intent);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
