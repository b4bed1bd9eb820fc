/*
 * Shows the per-student scores of one past exam as a paged list, driven by the extras the history
 * list put on the Intent. initData sends eId, aId, grade and klass to /v2/skillExams/studentScore
 * for limit rows at offset count * limit, and appends rows only when both the HTTP status and the
 * JSON code are 200. Refresh, load-more and the callbacks share count the same way the history
 * list does. Tapping a row opens the live or online details screen depending on the type extra,
 * passing the row position and the same exam identifiers.
 */
package com.galmetec.teacher.android.activity.skill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.SkillHistoryDetailAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillHistoryDetailActivity extends BaseActivity {

    @BindView(R.id.skill_history_sn_tv)
    TextView skillHistorySnTv;
    @BindView(R.id.skill_history_name_tv)
    TextView skillHistoryNameTv;
    @BindView(R.id.skill_history_class_tv)
    TextView skillHistoryClassTv;
    @BindView(R.id.skill_history_score_tv)
    TextView skillHistoryScoreTv;
    @BindView(R.id.skill_history_data_lv)
    ListView skillHistoryDataLv;
    @BindView(R.id.skill_history_data_srl)
    SmartRefreshLayout skillHistoryDataSrl;
    @BindView(R.id.skill_history_no_data_iv)
    ImageView skillHistoryNoDataIv;
    @BindView(R.id.skill_history_top_rl)
    LinearLayout skillHistoryTopRl;
    private String eId;
    private String grade;
    private List<SkillLiveDetailsModel.DataBean> datas;
    private SkillHistoryDetailAdapter adapter;
    /**
     * Page size; with count it gives the offset, e.g. count 2 asks for offset 40.
     */
    private int limit = 20;
    private int count = 0;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        eId = getIntent().getStringExtra("eId");
        // grade is kept as text because it is sent in the query and forwarded as a string extra; a
        // missing int extra becomes "0".
        grade = String.valueOf(getIntent().getIntExtra("grade", 0));
        setTitle(getIntent().getStringExtra("title"));
        initView();
        initData();
    }

    private void initView() {
        datas = new ArrayList<>();
        adapter = new SkillHistoryDetailAdapter(this, datas);
        skillHistoryDataLv.setAdapter(adapter);
        skillHistoryDataSrl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh empties the backing list and redraws before reloading page 0, so old
                // rows are not shown alongside new ones.
                count = 0;
                datas.clear();
                adapter.notifyDataSetChanged();
                initData();
            }
        });
        skillHistoryDataSrl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The request reads count, so it is advanced first; the callbacks undo this when
                // the page fails.
                count++;
                initData();
            }
        });
        skillHistoryDataLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the type value scene opens SkillLiveDetailsActivity; any other value opens
                // SkillOnlineDetailsActivity. Both get isHis true and the tapped position as pos.
                if (getIntent().getStringExtra("type").equals("scene")) {
                    startActivity(new Intent(SkillHistoryDetailActivity.this, SkillLiveDetailsActivity.class)
                            .putExtra("eId", eId)
                            .putExtra("grade", grade)
                            .putExtra("subject",getIntent().getStringExtra("subject"))
                            .putExtra("isHis", true)
                            .putExtra("pos", position)
                            .putExtra("klass",getIntent().getStringExtra("klass"))
                            .putExtra("aId",getIntent().getStringExtra("aId")));
                } else {
                    startActivity(new Intent(SkillHistoryDetailActivity.this, SkillOnlineDetailsActivity.class)
                            .putExtra("eId", eId)
                            .putExtra("grade", grade)
                            .putExtra("isHis", true)
                            .putExtra("pos", position)
                            .putExtra("subject", getIntent().getStringExtra("subject"))
                            .putExtra("klass",getIntent().getStringExtra("klass"))
                            .putExtra("aId",getIntent().getStringExtra("aId")) );
                }
            }
        });
    }

    /**
     * Reads aId and klass from the Intent on every call instead of caching them.
     */
    private void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("eId", eId);
        map.put("aId", getIntent().getStringExtra("aId"));
        map.put("grade", String.valueOf(grade));
        map.put("klass", getIntent().getStringExtra("klass"));
        map.put("limit", String.valueOf(limit));
        map.put("offset", String.valueOf(count*limit));
        ENet.get(Constants.URL("/v2/skillExams/studentScore"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        // The body is a JSON object whose own code must also be 200 before its
                        // data array is parsed into rows; a parse error is printed and leaves the
                        // list unchanged, but the visibility update below still runs.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (200 == jsonObject.optInt("code")) {
                            datas.addAll(JSON.parseArray(jsonObject.optString("data"),SkillLiveDetailsModel.DataBean.class));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (count > 0) {
                    count--;
                }
                // With no rows the header, the refresh layout and its list are hidden and the
                // no-data image is shown instead.
                if (datas.size() == 0){
                    skillHistoryTopRl.setVisibility(View.GONE);
                    skillHistoryNoDataIv.setVisibility(View.VISIBLE);
                    skillHistoryDataSrl.setVisibility(View.GONE);
                }else {
                    skillHistoryTopRl.setVisibility(View.VISIBLE);
                    skillHistoryNoDataIv.setVisibility(View.GONE);
                }
                // datas is the adapter's list, so appended rows appear only after this notify.
                adapter.notifyDataSetChanged();
                skillHistoryDataSrl.finishRefresh();
                skillHistoryDataSrl.finishLoadmore();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // On a network error no rows change and the adapter is not notified; only count is
                // rolled back and the spinners stopped.
                if (count > 0) {
                    count--;
                }
                skillHistoryDataSrl.finishRefresh();
                skillHistoryDataSrl.finishLoadmore();
                if (datas.size() == 0){
                    skillHistoryTopRl.setVisibility(View.GONE);
                    skillHistoryNoDataIv.setVisibility(View.VISIBLE);
                    skillHistoryDataSrl.setVisibility(View.GONE);
                }else {
                    skillHistoryTopRl.setVisibility(View.VISIBLE);
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests started with this activity as the last argument of ENet.get.
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_history_detail;
    }
}
