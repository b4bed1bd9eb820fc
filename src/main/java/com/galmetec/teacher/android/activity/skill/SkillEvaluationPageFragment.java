/*
 * Shows one page of the skill evaluation list for the phone number in its arguments: page 0
 * requests "scene" exams and any other page requests "noscene". newInstance packs the page index
 * and phone, and onActivityCreated reads them and calls initData to build the list, adapter and
 * pull-to-refresh hooks. getListData fetches 20 rows per request at an offset taken from the
 * shared count field, appends them through the adapter, and switches between the list and an empty
 * image. Tapping a row opens the live or online details screen depending on the page, and tapping
 * the empty image restarts loading.
 */
package com.galmetec.teacher.android.activity.skill;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.SkillEvaluationListAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.SkillListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkillEvaluationPageFragment extends BaseFragmentV4 implements AdapterView.OnItemClickListener {

    /**
     * Argument key for the page index, which also decides the request type and is passed to the
     * adapter.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    ListView skipSkillList;
    Unbinder unbinder;
    SmartRefreshLayout activityRefreshLayout;
    ImageView emptyView;
    /**
     * Tab index from the arguments. 0 selects "scene" data and the live details screen, and 1 the
     * online details screen. Any other value loads "noscene" data but opens nothing on tap.
     */
    private int page;
    private List<SkillListModel.DataBean> listData;
    private SkillEvaluationListAdapter listAdapter;
    /**
     * Counts load-more pages fetched since the last refresh; the offset sent is count * 20. After
     * the second load-more, count is 2 and the offset sent is 40.
     */
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragement_skill_evaluatiom, null);
        // The view is bound here and the unbinder kept, so onDestroyView can release it.
        unbinder = ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The page value must be read before initData, because both the request type and the
        // adapter depend on it.
        page = getArguments().getInt(ARG_PAGE);

       initData();

    }

    private void initData() {
        // Each call creates a new list, including the retry from onViewClicked, so the adapter
        // made below wraps a new empty list.
        listData = new ArrayList<>();
        // The request goes out before listAdapter is created. Its callback, which uses
        // listAdapter, runs later when the response is delivered, after the lines below have run.
        getListData(0);
        listAdapter = new SkillEvaluationListAdapter(getContext(),R.layout.item_skill_live_evaluation_list,listData,page);
        skipSkillList.setAdapter(listAdapter);
        skipSkillList.setOnItemClickListener(this);
        activityRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh resets paging and empties the adapter before asking again from
                // offset 0, so rows are not duplicated.
                count = 0;
                listAdapter.cleanData();
                getListData(count);
            }
        });
        activityRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // count is raised before the request. A non-200 answer lowers it again in the
                // success callback, so the next load-more retries the same offset.
                count += 1;
                getListData(count * 20);
            }
        });
    }

    // 技能测评列表的分页请求
    private void getListData(final int offset) {
        String phone = getArguments().getString("phone");
        Map<String,String> params = new HashMap<>();
        params.put("phone",phone);
        // Page size 20 must match the multiplier in onLoadmore, or pages would overlap or leave
        // gaps.
        params.put("limit","20");
        params.put("offset",String.valueOf(offset));
        params.put("devType","app");
        params.put("type",page == 0 ? "scene" : "noscene");
        ENet.get(Constants.URL("/v2/skillExams"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A 200 with a body is parsed and appended. Any other code at a positive offset
                // undoes the count increment, and at offset 0 it changes nothing.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        SkillListModel listModel = JSON.parseObject(response.body(), SkillListModel.class);
                        listAdapter.addData(listModel.getData());

                    }
                } else if (offset > 0) {
                    count--;
                }

                // The response can arrive after onDestroyView has unbound the views, which leaves
                // them null. In that case the screen update is skipped, though the rows were
                // already appended above.
                if (activityRefreshLayout == null || emptyView == null)
                    return;
                // Visibility follows the adapter's total row count, not this response, so a
                // load-more that returns nothing keeps the list shown.
                if (listAdapter.getData().size() == 0){
                    activityRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }else {
                    activityRefreshLayout.setVisibility(View.VISIBLE);
                    skipSkillList.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                }
                // Both finish calls run whichever gesture started the request, so the refresh or
                // load-more spinner stops in either case.
                activityRefreshLayout.finishLoadmore();
                activityRefreshLayout.finishRefresh();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);

                // Skips the screen update when the views were already unbound.
                if (activityRefreshLayout == null) return;
                skipSkillList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                activityRefreshLayout.finishLoadmore();
                activityRefreshLayout.finishRefresh();

            }
        },getActivity());

    }


    /**
     * Arguments are kept when the fragment is re-created, which is why page and phone are stored
     * there rather than in fields.
     */
    public static SkillEvaluationPageFragment newInstance(int page,String phone) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("phone", phone);
        SkillEvaluationPageFragment fragment = new SkillEvaluationPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which the response callbacks test before touching the
        // screen. Requests started with the same activity argument are then cancelled through
        // ENet.
        unbinder.unbind();
        ENet.cancelRequest(getActivity());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

        // aId is the first entry of the row's AId list, and it is the key into klassmap. The class
        // ids found there are joined by getSids.
        int grade = listAdapter.getData().get(position).getGrade();
        String eId = listAdapter.getData().get(position).get_id();
        String aId = listAdapter.getData().get(position).getAId().get(0);
        List<Integer> li = listAdapter.getData().get(position).getKlassmap().get(aId);
        String ac1 = listAdapter.getData().get(position).getAc1();
        String ac2 = listAdapter.getData().get(position).getAc2();
        String subject = listAdapter.getData().get(position).getSubject();
        String term = String.valueOf(listAdapter.getData().get(position).getTerm());

        String sids = getSids(li);

        int skillStatus = listAdapter.getData().get(position).getSkillStatus();
        // skillStatus 2 blocks both pages, and status 1 blocks only page 1. For example, a
        // status-1 row on page 0 still opens the live details.
        if (skillStatus == 2){
            showToast("测评未开始");
            return;
        }else if (page == 1 && listAdapter.getData().get(position).getSkillStatus() == 1){
            showToast("阅卷未开始");
            return;
        }

        // grade and term are converted with String.valueOf, so every extra reaches the details
        // screen as a string.
        if (page == 0){
            startActivity(new Intent(getContext(),SkillLiveDetailsActivity.class)
                    .putExtra("grade",String.valueOf(grade))
                    .putExtra("eId",eId)
                    .putExtra("aId",aId)
                    .putExtra("ac1",ac1)
                    .putExtra("ac2",ac2)
                    .putExtra("term",term)
                    .putExtra("subject",subject)
                    .putExtra("klass",sids)
            );

        }else if (page == 1){
            startActivity(new Intent(getContext(),SkillOnlineDetailsActivity.class)
                    .putExtra("grade",String.valueOf(grade))
                    .putExtra("eId",eId)
                    .putExtra("aId",aId)
                    .putExtra("ac1",ac1)
                    .putExtra("ac2",ac2)
                    .putExtra("term",term)
                    .putExtra("subject",subject)
                    .putExtra("klass",sids)
            );
        }

    }

    /**
     * Joins the ids with commas and no spaces: [3, 7, 12] gives "3,7,12", and an empty list gives
     * an empty string.
     */
    private String getSids(List<Integer> li) {
        String sids = "";
        for (int i = 0; i < li.size(); i++) {
            if (i == 0){
                sids = "" + String.valueOf(li.get(i));
            }else {
                sids += "," + String.valueOf(li.get(i));
            }
        }
        return sids;
    }

    /**
     * Retry from the empty image: shows the list and resets paging. It then reruns initData, which
     * replaces listData and the adapter and registers the listeners again.
     */
    public void onViewClicked() {
        skipSkillList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        count = 0;
        initData();
    }
}
