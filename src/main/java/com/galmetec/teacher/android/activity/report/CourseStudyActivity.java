/*
 * Shows a per-student course study table that switches between attendance, work, preparation and
 * review through a segmented row of radio buttons. The stored report JSON is read from shared
 * preferences into dataJson. The buttons are built from the course keys of the PLModel passed in
 * the intent. Each selection calls selectType, which relabels the header columns and, when
 * dataJson has been parsed, builds a new adapter from the matching ReportDataUtils list.
 */
package com.galmetec.teacher.android.activity.report;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.report.CourseStudyAdapter;
import com.galmetec.teacher.android.model.PLModel;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseStudyActivity extends BaseActivity {

    @BindView(R.id.course_study_list_head_1_tv)
    TextView courseStudyListHead1Tv;
    @BindView(R.id.course_study_list_head_2_tv)
    TextView courseStudyListHead2Tv;
    @BindView(R.id.course_study_list_head_3_tv)
    TextView courseStudyListHead3Tv;
    @BindView(R.id.course_study_list_head_4_tv)
    TextView courseStudyListHead4Tv;

    @BindView(R.id.source_study_data_lv)
    ListView sourceStudyDataLv;

    /**
     * Each selection replaces this with a new list and a new adapter rather than refilling it.
     */
    private List<CourseStudyModel> mData;
    private CourseStudyAdapter mAdapter;
    private PLModel plModel;

    /**
     * Stays null when nothing is stored or parsing fails; selections then change only the headers.
     */
    private JSONObject dataJson;
    private SegmentedGroup segmented5;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // initData must run before initDataView: addButton ends by checking the first button,
        // which fires the checked listener and selectType, and that fills the table only if
        // dataJson is already set.
        setTitle(R.string.course_study);
        initData();
        segmented5 = findViewById(R.id.segmented5);
        plModel = getIntent().getParcelableExtra("plModel");

        initDataView();


    }

    /**
     * Keeps only the four known keys, in the order plModel lists them; any other key gets no
     * button. Returns with no buttons when the model or its course list is missing.
     */
    private void initDataView() {
        if (plModel == null || plModel.getCourse() == null) {
            return;
        }
        List<String> temp = new ArrayList<>();
        for (String item : plModel.getCourse()) {
            if (StringUtils.equals("work", item) || StringUtils.equals("review", item) || StringUtils.equals("prepare", item) || StringUtils.equals("checkin", item)) {
                temp.add(item);
            }
        }
        addButton(temp);
    }

    /**
     * Each key becomes an inflated radio button with a fixed label, and both listeners map the
     * label back to a type number: checkin 0, work 1, prepare 2, review 3. For example, a "review"
     * key gets the review label, and tapping it calls selectType(3).
     */
    private void addButton(List<String> list) {
        for (String key : list) {
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
            if (key.equals("work")) {
                radioButton.setText("作业");
            } else if (key.equals("prepare")) {
                radioButton.setText("预习");
            } else if (key.equals("review")) {
                radioButton.setText("复习");
            } else if (key.equals("checkin")) {
                radioButton.setText("出勤");
            }

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is chosen from the label text, so these strings must match the
                    // labels set above exactly.
                    String text = ((TextView) view).getText().toString();
                    if (text.equals("作业")) {
                        selectType(1);
                    } else if (text.equals("预习")) {
                        selectType(2);
                    } else if (text.equals("复习")) {
                        selectType(3);
                    } else if (text.equals("出勤")) {
                        selectType(0);
                    }
                }
            });
            segmented5.addView(radioButton);
            // Called after each add so the segmented styling also covers the new child.
            segmented5.updateBackground();
        }
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // i is the checked button's view ID; the label of that view picks the type with
                // the same mapping as the click listener.
                String text = ((TextView) findViewById(i)).getText().toString();
                if (text.equals("作业")) {
                    selectType(1);
                } else if (text.equals("预习")) {
                    selectType(2);
                } else if (text.equals("复习")) {
                    selectType(3);
                } else if (text.equals("出勤")) {
                    selectType(0);
                }
            }
        });
        // Checking the first child selects the first listed key on open, through the
        // checked-change listener.
        RadioButton rb = (RadioButton) segmented5.getChildAt(0);
        rb.setChecked(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the stored JSON on every resume, but the shown table is rebuilt only at the
        // next selectType.
        initData();
    }

    private void initData() {
        // A missing or empty stored string leaves dataJson at its previous value.
        String reportData = SPUtils.getInstance().getString("reportData");
        if (!StringUtils.isEmpty(reportData)) {
            try {
                dataJson = new JSONObject(reportData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void selectType(int type) {
        courseStudyListHead1Tv.setText(getString(R.string.name));
        // Only work (1) shows the fourth column, labelled with the correct rate; the other types
        // hide it. Cases 2 and 3 share the same headers.
        switch (type) {
            case 0:
                courseStudyListHead2Tv.setText(getString(R.string.attendance_count));
                courseStudyListHead3Tv.setText(getString(R.string.rate_attendance));
                courseStudyListHead4Tv.setVisibility(View.GONE);
                break;
            case 1:
                courseStudyListHead2Tv.setText(getString(R.string.commit_count));
                courseStudyListHead3Tv.setText(getString(R.string.rate_commit));
                courseStudyListHead4Tv.setText(getString(R.string.rate_right));
                courseStudyListHead4Tv.setVisibility(View.VISIBLE);
                break;
            case 2:
                courseStudyListHead2Tv.setText(getString(R.string.complete_count));
                courseStudyListHead3Tv.setText(getString(R.string.rate_complete));
                courseStudyListHead4Tv.setVisibility(View.GONE);
                break;
            case 3:
                courseStudyListHead2Tv.setText(getString(R.string.complete_count));
                courseStudyListHead3Tv.setText(getString(R.string.rate_complete));
                courseStudyListHead4Tv.setVisibility(View.GONE);
                break;
        }

        if (dataJson != null) {
            initData(type);
        }
    }

    /**
     * Builds a fresh list and adapter on each call; a type outside 0 to 3 leaves the list empty.
     */
    private void initData(int type) {
        mData = new ArrayList<>();
        switch (type) {
            case 0:
                mData = ReportDataUtils.getAttendanceList(dataJson);
                break;
            case 1:
                mData = ReportDataUtils.getWorkList(dataJson);
                break;
            case 2:
                mData = ReportDataUtils.getPrepareList(dataJson);
                break;
            case 3:
                mData = ReportDataUtils.getReviewList(dataJson);
                break;
        }
        // The third argument is false only for work, the one type whose fourth header column is
        // shown; type 0, for example, passes true.
        mAdapter = new CourseStudyAdapter(this, mData, type == 1 ? false : true);
        sourceStudyDataLv.setAdapter(mAdapter);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_course_study;
    }


}
