/*
 * Lists the teacher's notices for the current subject and links to the create and detail screens.
 * initData GETs the list with the subject parameter, refills mData in place, refreshes the adapter
 * and switches between the list and an empty-state image. It runs at creation and again in every
 * onResume, so the list is fetched again whenever the screen returns, for example after a notice
 * is created or revoked. The activity registers on EventBus for NoticeBean events and unregisters
 * in onDestroy.
 */
package com.galmetec.teacher.android.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.notice.NoticeAdapter;
import com.galmetec.teacher.android.bean.NoticeBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeListActivity extends BaseActivity {

    ListView lvData;
    ImageView ivNoNotice;
    /**
     * The same list instance is handed to NoticeAdapter, so updates clear and refill it rather
     * than replace it.
     */
    private List<NoticeBean> mData = new ArrayList<>();
    private NoticeAdapter mAdapter;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notice_list;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
        initData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        mAdapter = new NoticeAdapter(this, mData);
        lvData.setAdapter(mAdapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped bean is passed as Serializable under "data", the key
                // NoticeDetailActivity reads.
                bundle.putSerializable("data", mData.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        setTitle("通知");
        setRightText("发通知");
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        ActivityUtils.startActivity(NoticeCreateActivity.class);
    }

    private void initData() {
        Map<String, String> parms = new HashMap<>();
        parms.put("subject", HttpUtils.getSubject());
        ENet.get(Constants.URL("/v2/users/notificationList"), parms, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    if (200 == jsonObject.optInt("code")) {
                        // The list is replaced only on code 200; otherwise the old contents stay
                        // and the server's msg is toasted.
                        mData.clear();
                        mData.addAll(JSON.parseArray(jsonObject.optString("data"), NoticeBean.class));
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToastUtil.showToast(jsonObject.optString("msg"));
                    }
                    // Visibility follows mData even after an error reply, so a failed first load
                    // shows the empty-state image.
                    if (mData.size() == 0) {
                        ivNoNotice.setVisibility(View.VISIBLE);
                        lvData.setVisibility(View.GONE);
                    } else {
                        ivNoNotice.setVisibility(View.GONE);
                        lvData.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the list again each time the activity comes back to the foreground.
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteNotice(NoticeBean bean) {
    }
}
