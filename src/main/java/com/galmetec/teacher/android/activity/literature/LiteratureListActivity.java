/*
 * Lists art performance activities fetched from the server, opens one in
 * CreateLiteratureActActivity for details, and lets the user narrow the list by year or term.
 * Filters start from values stored in SPUtils and are replaced by what
 * LiteratureSelectClassActivity returns for request code 1. Every reload goes through initData,
 * which builds the query and gives the parsed list to the adapter. A refresh or an EventBus
 * Integer event of 1 clears the shown data before reloading. The EventBus registration made in
 * initBindView is removed in onDestroy, where requests tagged with this activity are also
 * cancelled.
 */
package com.galmetec.teacher.android.activity.literature;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.LiteratureAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 文艺活动列表
 */
public class LiteratureListActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnRefreshListener, OnLoadmoreListener {

    public ListView literatureLv;
    /**
     * year and term at -1 mean no filter; initData sends only values above zero.
     */
    int year = -1;
    int term = -1;
    /**
     * Adapter position chosen in the selection screen, sent back to it so the same row starts
     * highlighted; -1 means none chosen yet.
     */
    int selectTerm = -1;//选择的学年还是学期
    ImageView emptyView;
    private LiteratureAdapter mAdapter;
    private List<ArtListModel> listModels;
    private int count;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.literature_title));
        initListData();
    }

    private void initListData() {
        if (Constants.IS_CLOSE_SELECT){
            getRightText().setVisibility(View.GONE);
        }else {
            setRightText("筛选");
            setRightIcon(R.drawable.outside_shaixuan);
        }
        literatureLv.setOnItemClickListener(this);
        listModels = new ArrayList<>();
        mAdapter = new LiteratureAdapter(this, R.layout.item_literature, listModels);
        literatureLv.setAdapter(mAdapter);

        // SPUtils returns -1 for a missing int key, so an unset year is left out by the year>0
        // check in initData.
        year = SPUtils.getInstance().getInt("current_year");
        // Term is read only when the stored ISTERM flag is 1; otherwise term stays -1 and the list
        // is filtered by year alone.
        if (1 == SPUtils.getInstance().getInt("ISTERM")) {
            term = SPUtils.getInstance().getInt("current_term");
        }

        initData();

    }

    private void initData() {
        final Map<String, String> map = new HashMap<>();
        map.put("type", "tId");
        map.put("subject", HttpUtils.getSubject());
        if (year>0) map.put("year", year + "");
        // term is sent only when it is positive and ISTERM is still 1, so a term returned by the
        // selection screen is ignored in year mode; leaving it out asks for all terms.
        if (term>0&&SPUtils.getInstance().getInt("ISTERM") == 1) map.put("term", term + "");//不传就是全选
        ENet.get(Constants.URL("/v2/artperformance"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only HTTP 200 replaces the data; a parse failure is printed and leaves the
                // previous list on screen.
                if (response.code() == 200) {
                    try {
                        listModels = JSON.parseArray(response.body(), ArtListModel.class);
                        mAdapter.setData(listModels);
                        // The empty view is attached only after a successful load, so the
                        // placeholder does not show while the first request is pending.
                        literatureLv.setEmptyView(emptyView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores clicks while the adapter holds no data; the clicked model goes out as a
        // Parcelable with isDetails true for the detail screen.
        if (mAdapter.getData().size() == 0) return;
        startActivity(new Intent(this, CreateLiteratureActActivity.class)
                .putExtra("actDetail", (Parcelable) mAdapter.getData().get(position))
                .putExtra("isDetails", true));
    }

    @Subscribe
    public void onEvent(Integer msg) {
        if ((int)msg == 1) {
            count = 0;
            mAdapter.getData().clear();
            initData();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * Bound to the create button; starts the same screen as onItemClick but without the actDetail
     * and isDetails extras.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, CreateLiteratureActActivity.class));
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        count += 1;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        count = 0;
        mAdapter.getData().clear();
        initData();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_literature_list;
    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    private void selectGrade() {
        Intent intent = new Intent(this, LiteratureSelectClassActivity.class);
        intent.putExtra("selectTerm",selectTerm);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 is what LiteratureSelectClassActivity sets; missing extras default to -1,
        // which drops that filter. Choosing the first, no-limit row returns only selectTerm 0, so
        // year and term both become -1 and initData requests everything.
        if (requestCode == 1 && resultCode == 1) {
            year = data.getIntExtra("year", -1);
            term = data.getIntExtra("term", -1);
            selectTerm = data.getIntExtra("selectTerm",-1);
            initData();
        }
    }
}
