/*
 * Shows the teacher's associations as a paged list. initBindView wires pull-to-refresh and
 * load-more, builds the adapter over the shared list and fetches the first page. getAssociations
 * asks for 20 rows at offset count*20 and appends the parsed rows to list, which both the adapter
 * and the item-click handler read. Because rows are only ever appended, every reload path clears
 * list and resets count before fetching. An AssociationEvent delivered on the main thread reloads
 * from page 0, and onDestroy unregisters from the bus and cancels this activity's requests.
 */
package com.galmetec.teacher.android.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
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
import com.galmetec.teacher.android.event.AssociationEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AssociationListActivity extends BaseActivity {
    public ListView association_list_lv;
    ImageView emptyView;
    SmartRefreshLayout activityRefreshLayout;

    /**
     * Pages loaded beyond the first, which sets the request offset: count 0 asks for rows 0–19,
     * and count 2 asks for rows 40–59.
     */
    private int count;//上拉加载次数

    private CommonAdapter<Association> adapter;
    private ArrayList<Association> list;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.my_association));
        // Registration is needed for refresh(AssociationEvent) to receive events, and it is undone
        // in onDestroy.
        EventBus.getDefault().register(this);
        activityRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Offline, ENet.get calls back nothing, so no page is taken and the spinner is
                // closed here.
                if (!NetworkUtils.isConnected()) {
                    showToast(R.string.net_error);
                    refreshlayout.finishLoadmore();
                    return;
                }
                // The counter moves forward before the request, so the URL carries the next
                // offset; onError moves it back if that page fails.
                count++;
                getAssociations();
            }
        });
        activityRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Rows are dropped and the adapter is told at once, so stale rows vanish during
                // the refresh; without the clear, page 0 would be appended after the old rows.
                count = 0;
                list.clear();
                adapter.notifyDataSetChanged();
                getAssociations();
            }
        });

        // list must exist before getAssociations on the last line of this method, because its
        // success callback appends into it.
        list = new ArrayList<>();
        adapter = new CommonAdapter<Association>(this, R.layout.item_association_list, list) {
            @Override
            protected void convert(ViewHolder holder, Association item, int position) {
                //joinType 为 2 时隐藏标识
                if (item.getJoinType() == 2) {
                    holder.setVisible(R.id.joinType_iv, false);
                } else {
                    holder.setVisible(R.id.joinType_iv, true);
                }
                //社团名字
                holder.setText(R.id.item_association_title_tv, item.getTitle());
                //指导老师名字
                holder.setText(R.id.item_association_owner_tv, "指导老师：" + item.getC_name());
                //社团专业
                holder.setText(R.id.item_association_type_tv, getString(R.string.type) + (StringUtils.equals("mu", item.getSubject()) ? getString(R.string.music) : getString(R.string.art)));
                //社团人数
                holder.setText(R.id.item_association_number_tv, getString(R.string.people_number) + item.getNumber());
            }
        };
        association_list_lv.setAdapter(adapter);
        getAssociations();
    }

    /**
     * Runs on the main thread because it touches list, which the adapter also reads; it restarts
     * paging from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AssociationEvent event) {
        if (list != null) {
            list.clear();
        }
        count = 0;
        getAssociations();
    }

    private void getAssociations() {
        // Example: with count 3 the query ends in limit=20&offset=60&join=1, so 20 rows are
        // requested starting at row 61.
        String url = Constants.URL("/v2/teams") + "?tId=" + HttpUtils.getId() + "&limit=20&offset=" + (count * 20) + "&join=1";
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    //校验返回内容是否为数组
                    new JSONArray(response.body());
                    // If the body is not a JSON array, the line above throws, nothing is appended,
                    // and control still reaches the spinner handling below.
                    list.addAll(JSON.parseArray(response.body(), Association.class));
                    renderAssociation(list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both spinners are checked after every reply, including a failed parse; the null
                // checks cover a layout field that has been cleared to null.
                if (activityRefreshLayout != null && activityRefreshLayout.isRefreshing()) {
                    activityRefreshLayout.finishRefresh();
                }
                if (activityRefreshLayout != null && activityRefreshLayout.isLoading()) {
                    activityRefreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (activityRefreshLayout != null && activityRefreshLayout.isRefreshing()) {
                    activityRefreshLayout.finishRefresh();
                }
                if (activityRefreshLayout != null && activityRefreshLayout.isLoading()) {
                    // Undoing the earlier increment means the next load-more asks for the same
                    // offset again: if page 3 fails, count returns to 2 and the retry asks for
                    // offset 60.
                    count--;
                    activityRefreshLayout.finishLoadmore();
                }
            }
        }, this);
    }

    private void renderAssociation(final List<Association> list) {
        if (list == null) {
            return;
        }
        // The listener is set again after each successful page and reads list when clicked, so
        // position indexes the row that is currently shown.
        association_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AssociationListActivity.this, AssociationActivity.class);
                intent.putExtra("tId", list.get(position).get_id());
                startActivity(intent);
            }
        });
        // The ListView shows emptyView in place of the rows whenever the adapter holds no items.
        association_list_lv.setEmptyView(emptyView);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the editor in create mode; the "flag" extra is how MakeAssociationActivity receives
     * the value "create".
     */
    public void createAssociation() {
        Intent intent = new Intent(this, MakeAssociationActivity.class);
        intent.putExtra("flag", "create");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_association_list;
    }
}
