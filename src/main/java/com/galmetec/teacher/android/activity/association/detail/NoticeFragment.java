/*
 * Views are built in onCreateView, and the association comes from the host AssociationActivity in
 * onActivityCreated. Each onResume then fetches the first page of notices into the list that the
 * adapter also reads. Deleting a row sends a DELETE for that notice's id; on HTTP 200 the notice
 * is removed locally, the view is redrawn if still attached, and a ContentRefreshEvent is posted.
 * renderContent switches between the empty image and the list.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.adapter.AssociationNoticeAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.model.AssociationDetail;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 社团公告：列出社团的公告（type 1），可删除。
 * 新建公告后没有事件通知，所以每次 onResume 重新加载。
 */
public class NoticeFragment extends Fragment {

    private View mainView;
    private RecyclerView fragment_association_notice_rv;
    private ImageView emptyView;
    private Association association;
    private List<AssociationDetail> list = new ArrayList<>();
    private AssociationNoticeAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_association_notice, null);
        fragment_association_notice_rv = mainView.findViewById(R.id.fragment_association_notice_rv);
        emptyView = mainView.findViewById(R.id.fragment_association_notice_empty_iv);
        fragment_association_notice_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets this same list instance, so changes to list show up after
        // notifyDataSetChanged.
        adapter = new AssociationNoticeAdapter(getActivity(), R.layout.item_association_notice, list);
        adapter.setDeleteListener(new AssociationNoticeAdapter.associationNoticeDeleteListener() {
            @Override
            public void onDelete(int position) {
                // The position indexes list, the adapter's own data.
                deleteNotice(list.get(position));
            }
        });
        fragment_association_notice_rv.setAdapter(adapter);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {
            // The host must be an AssociationActivity, or the cast throws; with no activity,
            // association stays null and onResume loads nothing.
            association = ((AssociationActivity) getActivity()).association;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (association != null) {
            initData();
        }
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        // Only offset 0 with limit 20 is requested, so at most the first 20 notices are listed.
        params.put("author", "");
        params.put("type", "1");
        params.put("offset", "0");
        params.put("limit", "20");
        ENet.get(Constants.URL("/v2/teamnews/") + association.get_id(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the fragment is detached; its views are then left
                // alone.
                if (!isAdded()) return;
                // Clearing first makes a reload replace the list instead of appending to it; a
                // null parse result leaves the list empty, which shows the empty image.
                list.clear();
                List<AssociationDetail> notices = AssociationDetail.arrayAssociationDetailFromData(response.body());
                if (notices != null) {
                    list.addAll(notices);
                }
                renderContent();
            }
        }, getActivity());
    }

    private void renderContent() {
        emptyView.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        fragment_association_notice_rv.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void deleteNotice(final AssociationDetail notice) {
        ENet.delete(Constants.URL("/v2/teamnews/") + notice.id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only status 200 counts as deleted; any other code changes nothing.
                if (200 == response.code()) {
                    MyToastUtil.showToast(R.string.delete_success);
                    // The notice object is removed rather than the tapped position, which a reload
                    // could have changed while the request ran; the refresh event is posted even
                    // when the fragment is detached.
                    list.remove(notice);
                    if (isAdded()) {
                        renderContent();
                    }
                    // The feed shows notices too, so it reloads its first page.
                    EventBus.getDefault().post(new ContentRefreshEvent());
                }
            }
        }, getActivity());
    }
}
