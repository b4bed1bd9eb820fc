/*
 * Shows a teacher's past skill exams as a paged list with pull-to-refresh, load-more and a filter
 * popup. Every load goes through getListData, which asks /v2/skillExams for 20 rows at an offset,
 * appends them to the adapter and switches between the list and a no-data image. The page index
 * count is shared by refresh, load-more, filter confirmation and the request callbacks, which roll
 * it back when a later page fails. Tapping a row opens the detail screen with that exam's
 * identifiers and its class ids as a comma-joined string.
 */
package com.galmetec.teacher.android.activity.skill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.SkillHistroyListAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.SkillListModel;
import com.galmetec.teacher.android.view.popupwindow.SkillHistorySelectPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener, SkillHistorySelectPopup.ConfirmListener {

    @BindView(R.id.skip_skill_list)
    ListView skipSkillList;
    @BindView(R.id.activity_refreshLayout)
    SmartRefreshLayout activityRefreshLayout;
    @BindView(R.id.no_data_iv)
    ImageView noDataIv;
    private SkillHistroyListAdapter listAdapter;
    /**
     * Backing list handed to the adapter; rows are added and cleared through the adapter (addData,
     * cleanData) rather than through this field.
     */
    private List<SkillListModel.DataBean> listData;
    private SkillHistorySelectPopup popup;
    private int page;
    /**
     * Index of the last requested page of 20; the offset sent is count * 20, and it is reset to 0
     * on refresh and on filter confirmation.
     */
    private int count = 0;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("历史测评");
        setRightText("筛选");
        initData();
    }

    private void initData() {
        popup = new SkillHistorySelectPopup(this);
        // The popup reports the chosen filters back through confirm, which reloads the list.
        popup.setListener(this);
        listData = new ArrayList();
        getListData(0);
        listAdapter = new SkillHistroyListAdapter(this, R.layout.item_skill_live_evaluation_list, listData);
        skipSkillList.setAdapter(listAdapter);
        skipSkillList.setOnItemClickListener(this);
        activityRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh clears the adapter and starts again from offset 0.
                count = 0;
                listAdapter.cleanData();
                getListData(count);
            }
        });
        activityRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances the page before requesting it, e.g. the second load-more turns count
                // from 1 to 2 and asks for offset 40; the callbacks undo the increment if that
                // page fails.
                count++;
                getListData(count * 20);
            }
        });
    }

    /**
     * Builds the query from the phone stored under teacherPhone, a fixed page size of 20, the
     * offset and the current filters, then appends the parsed rows to the adapter. Unset filters
     * are left out: an empty or null subject, a grade of 0 and a time of 0 are not sent, while
     * type is always sent.
     */
    private void getListData(final int offset) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", SPUtils.getInstance().getString("teacherPhone"));
        map.put("limit", "20");
        map.put("exam", "history");
        map.put("offset", String.valueOf(offset));
        map.put("type", type);
        if (!StringUtils.isEmpty(subject)) {
            map.put("subject", subject);
        }
        if (grade != 0) {
            map.put("grade", String.valueOf(grade));
        }
        if (time != 0) {
            map.put("timeStr", String.valueOf(time));
        }
        ENet.get(Constants.URL("/v2/skillExams"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 with a body adds rows; any other status leaves the list as it
                // is.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        SkillListModel skillListModel = JSON.parseObject(response.body(), SkillListModel.class);
                        listAdapter.addData(skillListModel.getData());
                    }
                } else if (offset > 0) {
                    count--;
                }
                // The no-data image replaces the whole refresh layout whenever the adapter holds
                // no rows after this response.
                if (listAdapter.getData().size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    activityRefreshLayout.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    activityRefreshLayout.setVisibility(View.VISIBLE);
                }
                // Both finish calls are made because the same callback serves refresh and
                // load-more, and either spinner may be running.
                activityRefreshLayout.finishLoadmore();
                activityRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Same rollback as a non-200 response, so an error while loading the page at
                // offset 40 leaves count at 1.
                if (offset > 0) {
                    count--;
                }
                if (listAdapter.getData().size() == 0) {
                    noDataIv.setVisibility(View.VISIBLE);
                    activityRefreshLayout.setVisibility(View.GONE);
                } else {
                    noDataIv.setVisibility(View.GONE);
                    activityRefreshLayout.setVisibility(View.VISIBLE);
                }
                activityRefreshLayout.finishLoadmore();
                activityRefreshLayout.finishRefresh();
            }
        }, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, SkillHistoryDetailActivity.class);
        // All extras come from the tapped row; aId is the first entry of the row's aId list, and
        // klass is built from the class ids the row's klass map holds for that same aId, so the
        // row needs at least one aId.
        intent.putExtra("eId", listAdapter.getData().get(position).get_id());
        intent.putExtra("grade", listAdapter.getData().get(position).getGrade());
        intent.putExtra("title", listAdapter.getData().get(position).getTitle());
        intent.putExtra("type", listAdapter.getData().get(position).getType());
        intent.putExtra("aId", (listAdapter.getData().get(position).getAId().get(0)));
        intent.putExtra("subject", listAdapter.getData().get(position).getSubject());
        //获取对应的班级
        intent.putExtra("klass", getSids(listAdapter.getData().get(position).getKlassmap().get(listAdapter.getData().get(position).getAId().get(0))));
        startActivity(intent);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // The popup's confirm callback reloads the list with the chosen filters.
        popup.showPopupWindow();
    }

    /**
     * Joins the class ids with commas, e.g. [3, 7, 9] gives "3,7,9"; an empty list gives an empty
     * string.
     */
    private String getSids(List<Integer> klass) {
        String sIds = "";
        for (int j = 0; j < klass.size(); j++) {
            if (j == 0) {
                sIds = "" + klass.get(j);
            } else {
                sIds = sIds + "," + String.valueOf(klass.get(j));
            }
        }
        return sIds;
    }

    /**
     * Filter state written by confirm and read by getListData; type starts as all, while grade and
     * time start at 0, which getListData treats as unset.
     */
    private String type = "all";
    private String subject;
    private int grade;
    private int time;

    @Override
    public void confirm(int index, int gradenum, int timeIndex, int typeIndex) {
        listAdapter.cleanData();
        switch (index) {
            case 0:
                subject = "";
                break;
            case 1:
                subject = "ar";
                break;
            case 2:
                subject = "mu";
                break;

        }
        switch (typeIndex) {
            case 0:
                type = "all";
                break;
            case 1:
                type = "scene";
                break;
            case 2:
                type = "noscene";
                break;
        }
        grade = gradenum;
        time = timeIndex;
        count = 0;
        getListData(count * 20);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests started with this activity as the last argument of ENet.get.
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_histroy;
    }
}
