/*
 * Shows the news list of the association held by the host AssociationActivity, loading it in pages
 * of 20 from the team-news endpoint into a RecyclerView. onActivityCreated reads the association,
 * builds the list and sends the first request. The success callback fills the shared list, posts
 * an AssocitionNoDataEvent saying whether that page was empty, and switches between the list and
 * the empty image. EventBus subscribers, registered in onStart and dropped in onStop, change the
 * page counter or the association and send a new request. The list field is the object handed to
 * the adapter, so it is only cleared and appended, never reassigned.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.readystatesoftware.chuck.internal.support.DividerItemDecoration;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.adapter.AssociationContentAdapter;
import com.galmetec.teacher.android.event.AssociationRefreshEvent;
import com.galmetec.teacher.android.event.AssocitionNoDataEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.model.AssociationDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 内容中心
 */

public class ContentFragment extends Fragment {
    /**
     * Root view inflated in onCreateView and reused by initView and the ButterKnife bind, since
     * onActivityCreated receives no view.
     */
    private View mainView;
    private RecyclerView fragment_association_content_rv;
    /**
     * Its id ends the request URL; taken from the host activity and replaced when a
     * ContentSendAssociationEvent arrives.
     */
    private Association association;
    /**
     * Zero-based page index; the request offset is page * 20, so page 2 asks for items starting at
     * 40.
     */
    private int page = 0;
    /**
     * Backing list shared with the adapter; notifyDataSetChanged in renderContent works only
     * because this is the same instance the adapter holds.
     */
    List<AssociationDetail> list = new ArrayList<>();
    private AssociationContentAdapter adapter;
    /**
     * Set only when onActivityCreated gets past the null-association check, which is why
     * onDestroyView tests it for null.
     */
    Unbinder unbinder;
    /**
     * Bound by ButterKnife only after initView has run, so it is still null inside initView, while
     * renderContent, reached later from the network callback, uses it after binding.
     */
    @BindView(R.id.emptyView)
    ImageView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not resolved
        // against container.
        mainView = inflater.inflate(R.layout.fragment_association_content, null);
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast requires the host to be an AssociationActivity; any other host throws
        // ClassCastException here.
        if (getActivity() != null){
            association = ((AssociationActivity) getActivity()).association;
        }

        // Without an association there is no id for the URL, so the list is not built, views are
        // not bound and no request is made.
        if (association == null){
            return;
        }

        initView(mainView);
        initData();

        // Binding comes after initView and initData; the request callback cannot run before this
        // line because it is delivered later.
        unbinder = ButterKnife.bind(this, mainView);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so subscribers run only while the fragment is
        // started; a sticky ContentRefreshStickyEvent posted earlier is delivered at this
        // registration.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        fragment_association_content_rv = view.findViewById(R.id.fragment_association_content_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        fragment_association_content_rv.setLayoutManager(linearLayoutManager);
        fragment_association_content_rv.setItemAnimator(new DefaultItemAnimator());
        fragment_association_content_rv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL_LIST));
        fragment_association_content_rv.setNestedScrollingEnabled(false);
        //设置空页面
        fragment_association_content_rv.setVisibility(View.VISIBLE);
        if (emptyView != null){
            emptyView.setVisibility(View.GONE);
        }

        // The adapter keeps the list reference, so later changes to list show up after
        // notifyDataSetChanged.
        adapter = new AssociationContentAdapter(getActivity(),R.layout.item_association_content, list);
        adapter.setAssociation(association);

        fragment_association_content_rv.setAdapter(adapter);

    }

    /**
     * 加载数据
     */
    private void initData(){
        // One page request: empty author and type filters, then offset and limit for 20 items.
        Map<String ,String> params = new HashMap<>();
        params.put("author","");
        params.put("type","");
        // Offset as a string, e.g. page 1 gives "20".
        params.put("offset",page * 20 + "");
        params.put("limit","20");

        // The activity passed as the last argument is the same one handed to ENet.cancelRequest in
        // onDestroy.
        ENet.get(Constants.URL("/v2/teamnews/") + association.get_id(), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Drops responses that arrive after the fragment was detached, when its activity
                // and views may be gone.
                if (!isAdded()) return;
                // Page 0 means a fresh load, so old items are discarded before the new ones are
                // added; later pages append.
                if (page == 0){
                    fragment_association_content_rv.removeAllViews();
                    list.clear();
                }

                List<AssociationDetail> items = AssociationDetail.arrayAssociationDetailFromData(response.body());
                // Decided from this page alone: a null or empty result posts true, anything else
                // false, so an empty later page also posts true.
                if (items != null && items.size() > 0){
                    EventBus.getDefault().post(new AssocitionNoDataEvent(false));
                }else{
                    EventBus.getDefault().post(new AssocitionNoDataEvent(true));
                }

                if (items != null){
                    list.addAll(items);
                }
                // Runs even when items is null so a fresh load with nothing returned still shows
                // the empty image.
                renderContent();
            }
        }, getActivity());

    }

    private void renderContent(){
        // An empty list hides the RecyclerView and shows the empty image; otherwise the reverse,
        // followed by a full adapter refresh.
        if (list == null || list.size() == 0){
            fragment_association_content_rv.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        fragment_association_content_rv.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * 社团切换 刷新数据
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAssociation(ContentSendAssociationEvent event){
        // A new association restarts at the first page, and the page-0 branch in onSuccess clears
        // the previous association's items.
        page = 0;
        association = event.association;
        initData();
    }

    /**
     * 分页刷新：page 非 0 时加载下一页，否则从第一页重新加载
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAssociation(ContentRefreshEvent event){
        // Any non-zero page in the event advances one page and zero restarts; e.g. at page 3 an
        // event with page 1 requests offset 80.
        if (event.getPage() != 0){
            page ++;
        }else{
            page = 0;
        }
        // The page counter has already changed even when no association is known, but no request
        // is sent.
        if (association == null){
            return;
        }
        initData();

    }
    /**
     * Sticky: an event posted before registration is still delivered when onStart registers,
     * reloading from page 0.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void refreshAssociation(ContentRefreshStickyEvent event){
        page = 0;
        if (association == null){
            return;
        }
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshEvent(AssociationRefreshEvent event){
        // Resets the page counter but sends no request; it only redraws the items already in the
        // list.
        page = 0;
        if (adapter == null){
            return;
        }
        adapter.notifyDataSetChanged();
    }
    @Override
    public void onStop() {
        super.onStop();
        // Checked first so a stop without a matching registration does not try to unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tied to the host activity, matching the last argument given to
        // ENet.get.
        ENet.cancelRequest(getActivity());
    }
}
