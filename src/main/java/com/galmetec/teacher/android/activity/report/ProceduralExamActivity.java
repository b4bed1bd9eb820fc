/*
 * Shows a per-student table of exam scores, read from the cached report JSON, with tabs built at
 * start-up to switch between categories. onResume reads the "reportData" string from SPUtils into
 * dataJson and calls changeType with the tab index held in select. changeType records that index,
 * and getData refills the shared mData list from ReportDataUtils. initListData then turns mData
 * into rows of strings, and initListView draws them in llData with a LockTableView. Tab clicks and
 * check changes go through the same changeType path, so select, mData and width are state shared
 * by every reload.
 */
package com.galmetec.teacher.android.activity.report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rmondjone.locktableview.LockTableView;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.report.ProceduraExamAdapter;
import com.galmetec.teacher.android.model.PLModel;
import com.galmetec.teacher.android.model.SchoolReport.ProceduralExamModel;
import com.galmetec.teacher.android.utils.report.ReportDataUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProceduralExamActivity extends BaseActivity {


    @BindView(R.id.procedural_exam_data_lv)
    ListView proceduralExamDataLv;
    @BindView(R.id.procedural_exam_list_tab_ll)
    LinearLayout proceduralExamListTabLl;
    @BindView(R.id.procedural_exam_no_data_rl)
    RelativeLayout proceduralExamNoDataRl;

    @BindView(R.id.ll_data)
    LinearLayout llData;

    private ProceduraExamAdapter adapter;
    /**
     * Passed to the adapter in initView; getData clears and refills this same instance rather than
     * assigning a new list.
     */
    private List<ProceduralExamModel> mData = new ArrayList<>();

    private boolean hasSkill = false;
    private SegmentedGroup segmented5;
    private boolean isSkill;
    /**
     * Tab index: 0 and 1 are the two tabs added for a "testing" course, and 2 is the skill tab. It
     * is kept across onResume, so returning to the screen reloads the same category.
     */
    private int select = 0;
    /**
     * Column width in pixels, set by calWidthAndHeight or by the skill branch of initListData, and
     * read by initListView after conversion to dp.
     */
    private int width;

    /**
     * Stays null until a cache string parses, and keeps its last value if a later parse fails.
     */
    private JSONObject dataJson;

    private PLModel plModel;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_procedural_exam;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume re-reads the cache each time the screen returns, and shows the
        // checked tab's list again.
        initData();
    }

    private void initView() {
        setTitle(R.string.peacetime_evaluation);
        adapter = new ProceduraExamAdapter(mData, this);
        proceduralExamDataLv.setAdapter(adapter);

        segmented5 = findViewById(R.id.segmented5);
        // The course list and skill flag arrive as Intent extras; without a plModel or a course
        // list, no tabs are added.
        plModel = getIntent().getParcelableExtra("plModel");
        isSkill = getIntent().getBooleanExtra("isSkill", false);
        initDataView();

    }

    private void initDataView() {
        if (plModel != null && plModel.getCourse() != null) {
            addButton(plModel.getCourse());
        }
    }

    /**
     * Adds two tabs for each "testing" entry in courseList and one skill tab when isSkill is set.
     * It then checks the first child so that a category is chosen at once.
     */
    private void addButton(List<String> courseList) {
        for (String course : courseList) {
            if (course.equals("testing")) {
                // Inflated without a parent so the button can be attached to segmented5 with
                // addView.
                RadioButton normalSelect = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
                normalSelect.setText("普通测验");
                segmented5.addView(normalSelect);
                RadioButton finalSelect = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
                finalSelect.setText("抽考/统考");
                segmented5.addView(finalSelect);

                normalSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeType(0);
                    }
                });
                finalSelect.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeType(1);
                    }
                });
            }

        }
        if (isSkill) {
            RadioButton skillTest = (RadioButton) getLayoutInflater().inflate(R.layout.item_radio_button, null);
            skillTest.setText("技能测评");
            skillTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeType(2);
                }
            });
            segmented5.addView(skillTest);
        }
        // Restyles the group once all buttons have been added, before the first one is checked.
        segmented5.updateBackground();
        segmented5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = findViewById(checkedId);
                String text = radioButton.getText().toString();
                if (text.equals("普通测验")) {
                    changeType(0);
                } else if (text.equals("抽考/统考")) {
                    changeType(1);
                } else if (text.equals("技能测评")) {
                    changeType(2);
                }
            }
        });
        // The listener is installed before this line, so checking the first button fires it and
        // loads that tab's data.
        RadioButton first = (RadioButton) segmented5.getChildAt(0);
        first.setChecked(true);
    }


    @Override
    public void onLeftIconClick() {
        finish();
    }

    /**
     * Single entry point for a category switch: it records the index so onResume reloads the same
     * tab, then rebuilds the table.
     */
    private void changeType(int select) {
        this.select = select;
        getData(select);
    }

    private void initData() {
        // An empty or missing cache string skips parsing and leaves dataJson as it was.
        String reportData = SPUtils.getInstance().getString("reportData");
        if (!StringUtils.isEmpty(reportData)) {
            try {
                dataJson = new JSONObject(reportData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        changeType(select);
    }

    /**
     * Clears mData first so each switch shows only the chosen category. An index outside 0 to 2
     * leaves mData empty, and initListData then shows the no-data view.
     */
    private void getData(int select) {

        mData.clear();
        switch (select) {
            case 0://普通
                adapter.setSkill(false);
                mData.addAll(ReportDataUtils.getNormalexamList(dataJson));
                break;
            case 1://抽考
                adapter.setSkill(false);
                mData.addAll(ReportDataUtils.getFinalexamList(dataJson));
                break;
            case 2://技能
                adapter.setSkill(false);
                mData.addAll(ReportDataUtils.getSkillexamList(dataJson));
                break;
        }
        initListData();
    }

    private void setView() {
        proceduralExamListTabLl.removeAllViews();
        if (mData != null && mData.size() > 0) {
            List<ProceduralExamModel.ScoreBean> scores = mData.get(0).getScores();
            if (scores.size() == 0) {
                proceduralExamNoDataRl.setVisibility(View.VISIBLE);
            } else {
                proceduralExamNoDataRl.setVisibility(View.GONE);

                if (select != 2) {
                    for (int i = 0; i < scores.size() + 1; i++) {
                        TextView topTv = new TextView(this);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        topTv.setGravity(Gravity.CENTER);
                        topTv.setTextSize(14);
                        if (i == 0) {
                            topTv.setTextColor(getResources().getColor(R.color.color_text_important));
                            topTv.setText(getString(R.string.name));
                        } else {
                            topTv.setTextColor(getResources().getColor(R.color.color_text_important));
                            topTv.setText(getString(R.string.ce_yan) + i);
                        }

                        proceduralExamListTabLl.addView(topTv, layoutParams);
                    }
                    adapter.setSkill(false);
                    adapter.notifyDataSetChanged();
                } else {
                    TextView topTv = new TextView(this);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    topTv.setGravity(Gravity.CENTER);
                    topTv.setTextSize(14);
                    topTv.setTextColor(getResources().getColor(R.color.color_text_important));
                    topTv.setText(getString(R.string.name));
                    proceduralExamListTabLl.addView(topTv, layoutParams);

                    TextView topTvScore = new TextView(this);
                    LinearLayout.LayoutParams layoutParamsScore = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    topTvScore.setGravity(Gravity.CENTER);
                    topTvScore.setTextSize(13);
                    topTvScore.setTextColor(getResources().getColor(R.color.color_text_important));
                    topTvScore.setText(getString(R.string.get_score));
                    proceduralExamListTabLl.addView(topTvScore, layoutParamsScore);
                    adapter.setSkill(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            proceduralExamNoDataRl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 数据初始化
     */
    private void initListData() {
        // When there are rows, the table container is shown and the no-data view hidden; otherwise
        // the reverse.
        if (mData != null && mData.size() > 0) {
            llData.setVisibility(View.VISIBLE);
            proceduralExamNoDataRl.setVisibility(View.GONE);
            // Holds one list of strings per table row, with the header row rows1 first.
            ArrayList<ArrayList<String>> tableData = new ArrayList<>();
            ArrayList<String> rows1 = new ArrayList<>();

            // Score tabs get one column per score; the skill tab gets a fixed pair of name and
            // score columns.
            if (2 != select) {
                calWidthAndHeight();
                // Header columns follow the first student's score count. With 3 scores, the header
                // is the name label, then R.string.ce_yan followed by 1, 2 and 3.
                List<ProceduralExamModel.ScoreBean> scores = mData.get(0).getScores();
                rows1.add("姓名");
                for (int i = 0; i < scores.size(); i++) {
                    rows1.add(getString(R.string.ce_yan) + (i + 1));
                }
                tableData.add(rows1);
                for (ProceduralExamModel proceduralExamModel : mData) {
                    ArrayList<String> rows = new ArrayList<>();
                    rows.add(proceduralExamModel.getName());
                    List<ProceduralExamModel.ScoreBean> score = proceduralExamModel.getScores();
                    for (ProceduralExamModel.ScoreBean scoreBean : score) {
                       // A score that parses to -1 is shown as "-". For example, "-1" or "-1.0"
                       // becomes "-", while "85" is shown as it is.
                       rows.add(-1D == Double.valueOf(scoreBean.getScore())?"-":scoreBean.getScore());

                    }
                    tableData.add(rows);
                }
            } else {
                // Two equal columns across the screen width minus 34 dp. On a 1080 px screen at
                // density 3, (1080 - 102) / 2 = 489 px.
                width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34)) / 2;
                rows1.add("姓名");
                rows1.add("得分");
                tableData.add(rows1);
                for (ProceduralExamModel proceduralExamModel : mData) {
                    ArrayList<String> rows = new ArrayList<>();
                    rows.add(proceduralExamModel.getName());
                    List<ProceduralExamModel.ScoreBean> score = proceduralExamModel.getScores();
                    // Only the first score is shown per student; a student without scores shows "-".
                    rows.add(score.isEmpty() || -1D == Double.valueOf(score.get(0).getScore())?"-":score.get(0).getScore());
                    tableData.add(rows);
                }
            }
            initListView(tableData);
        }else {
            proceduralExamNoDataRl.setVisibility(View.VISIBLE);
            llData.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化表格数据
     */
    private void initListView(ArrayList<ArrayList<String>> tableData) {
        // A new LockTableView is built in llData on each reload. width is in pixels and is
        // converted with px2dp, so 489 px at density 3 gives 163 dp columns and a 173 dp first
        // column.
        LockTableView mLockTableView = new LockTableView(this, llData, tableData);
        mLockTableView.setLockFristColumn(true) //是否锁定第一列
                .setLockFristRow(true) //是否锁定第一行
                .setMaxColumnWidth(SizeUtils.px2dp(width)) //列最大宽度
                .setMinColumnWidth(SizeUtils.px2dp(width)) //列最小宽度
                .setColumnWidth(0, SizeUtils.px2dp(width) + 10)
                .setMinRowHeight(30) //行最小高度
                .setMaxRowHeight(40) //行最大高度
                .setTextViewSize(16) //单元格字体大小
                .setCellPadding(1) //设置单元格内边距(dp)
                .setFristRowBackGroudColor(R.color.course_study_list_tab) //表头背景色
                .setTableHeadTextColor(R.color.color_text_important) //表头字体颜色
                .setTableContentTextColor(R.color.main_color) //单元格字体颜色
                .setNullableString("N/A") //空值替换值
                .setTableViewListener(new LockTableView.OnTableViewListener() {
                    @Override
                    public void onTableViewScrollChange(int x, int y) {
                        //表格滑动监听
                    }
                })
                .setOnItemSeletor(R.color.white)
                .show();

        //禁止下拉刷新
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        //禁止加载更多
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }


    /**
     * 计算每列宽度
     */
    private void calWidthAndHeight() {
        // p is the usable width in pixels after 34 dp of margin. The final assignment sets width
        // to p / 5 whatever the branch before it chose, so 978 px gives 195 px per column.
        int p = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34);
        if (mData.get(0).getScores().size() > 4) {
            width = p / 5;
        } else {
            try {
                width = p / mData.get(0).getScores().size();
            } catch (Exception e) {
                width = p / 4;
            }
        }
        width = p / 5;

    }
}
