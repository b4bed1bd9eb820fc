/*
 * Lists former members of a team grouped by graduation year. initData reads the team id from the
 * "id" extra, fetches the available years into a horizontal row of year tabs, then calls getMember
 * for the tab at index select. Clicking a tab changes select, redraws the tabs and calls getMember
 * again, which fetches that year's members into a ListView and keeps only entries whose role is
 * missing, zero or negative. The id field set in initData is reused by every later request, so
 * getMember depends on initData having run.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社团  历史成员
 */
public class HistoryMemberActivity extends BaseActivity {

    @BindView(R.id.rv_data)
    RecyclerView rvData;
    /**
     * Year tabs over list; the tab at index select is drawn filled with white text, the others
     * outlined with the main color.
     */
    com.zhy.adapter.recyclerview.CommonAdapter<Integer> adapterTitle;
    @BindView(R.id.source_study_data_lv)
    ListView sourceStudyDataLv;
    private String id;
    /**
     * Years in the order the server returned them; index select picks the one sent by getMember.
     */
    private List<Integer> list = new ArrayList<>();
    // 选中的年级
    int select = 0;
    /**
     * Shared with adapterStudent, so it is cleared and refilled in place rather than reassigned.
     */
    List<Association.MembersBean> membersBeans = new ArrayList<>();
    CommonAdapter<Association.MembersBean> adapterStudent;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
        initData();
    }

    private void initView() {
        setTitle("历史成员");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvData.setLayoutManager(linearLayoutManager);

        adapterTitle = new com.zhy.adapter.recyclerview.CommonAdapter<Integer>(this,
                R.layout.item_history_member_title, list) {

            @Override
            protected void convert(ViewHolder holder, Integer classReport, int position) {
                TextView tvName = holder.getView(R.id.tv_name);
                // Compares position with select to mark the current tab; notifyDataSetChanged
                // after a click rebinds every tab so the previous one loses its highlight.
                if (select == position){
                    tvName.setBackground(getResources().getDrawable(R.drawable.shape_blue_4dp));
                    tvName.setTextColor(getResources().getColor(R.color.white));
                }else{
                    tvName.setBackground(getResources().getDrawable(R.drawable.shape_blue_line_4dp));
                    tvName.setTextColor(getResources().getColor(R.color.main_color));
                }
                // For example year 2019 is shown as "2019年毕业".
                holder.setText(R.id.tv_name, classReport + "年毕业");

            }
        };
        rvData.setAdapter(adapterTitle);

        adapterTitle.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Set before getMember, which reads the year at this index and records it to drop
                // stale responses.
                select = position;
                adapterTitle.notifyDataSetChanged();
                getMember();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        adapterStudent = new CommonAdapter<Association.MembersBean>(this, R.layout.item_course_study, membersBeans) {

            @Override
            protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, Association.MembersBean data, int position) {
                // Hides the fourth column and shows student number, name and class, e.g. klass 3
                // shows as "3班".
                viewHolder.getView(R.id.item_course_study_text4).setVisibility(View.GONE);
                viewHolder.setText(R.id.item_course_study_name, data.getSn());
                viewHolder.setText(R.id.item_course_study_text2, data.getName());
                viewHolder.setText(R.id.item_course_study_text3, data.getKlass() + "班");
            }

        };
        sourceStudyDataLv.setAdapter(adapterStudent);
    }

    private void initData() {
        // Kept in a field because getMember sends it again with each year request.
        id = getIntent().getStringExtra("id");

        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "2");

        ENet.get(Constants.URL("/v2/teams/aggregateStudents"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only HTTP 200 is parsed, and the JSON code field must also be 200; any other
                // JSON code shows msg as a toast.
                if (200 == response.code()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        Log.e("社团成员", jsonObject.toString());

                        if (200 == jsonObject.optInt("code")) {
                            JSONArray jsonArray = jsonObject.optJSONArray("data");
                            // Each element holds its year inside the _id object, e.g.
                            // {"_id":{"year":2019}} adds 2019; a missing year is read as 0 by
                            // optInt.
                            for(int i = 0; i < jsonArray.length(); i++) {
                                JSONObject json = jsonArray.optJSONObject(i).optJSONObject("_id");
                                list.add(json.optInt("year"));
                            }
                            adapterTitle.notifyDataSetChanged();
                            // select is still 0 here, so the first year returned is loaded first.
                            getMember();
                        } else {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    private void getMember() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", "2");
        // With no years loaded, the year parameter is left out and the request goes without it.
        if (select < list.size()) {
            params.put("year", list.get(select) + "");
        }
        // Cleared before sending and again when the response of the selected year arrives.
        membersBeans.clear();
        adapterStudent.notifyDataSetChanged();
        // Captures the tab index of this request so its callback can tell whether another tab was
        // picked meanwhile.
        final int requested = select;
        ENet.get(Constants.URL("/v2/teams/getMembers"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A reply for a tab that is no longer selected is ignored, so a slow earlier
                // request cannot overwrite the current year; e.g. tapping index 1 then 2 makes the
                // index-1 reply see 1 against 2 and return.
                if (requested != select) {
                    return;
                }
                if (200 == response.code()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        JSONArray jsonArray = jsonObject.optJSONArray("members");
                        membersBeans.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.optJSONObject(i);
                            // optInt defaults a missing role to 0, so members without a role are
                            // kept and only positive roles are skipped.
                            if (json.optInt("role", 0) <= 0) {// 跳过 role 大于 0 的成员
                                // Each kept element is mapped onto MembersBean by Gson from its
                                // JSON text.
                                Association.MembersBean membersBean = new Gson().fromJson(json.toString(), Association.MembersBean.class);
                                membersBeans.add(membersBean);
                            }
                        }
                        adapterStudent.notifyDataSetChanged();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_history_member;
    }
}
