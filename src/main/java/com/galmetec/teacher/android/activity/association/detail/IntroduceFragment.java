/*
 * Shows one association's details as read-only fields. On activity creation it binds the views,
 * registers with EventBus and reads the Association held by the hosting AssociationActivity, then
 * fills the views. Each AssociationEvent triggers a fresh GET of the team. A successful response
 * replaces both this fragment's copy and the activity's copy, then re-renders. The EventBus
 * registration lasts from onActivityCreated until onDestroyView.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.event.AssociationEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntroduceFragment extends Fragment {

    private View mainView;
    /**
     * The view fields are package-private so that IntroduceFragment_ViewBinding, in the same
     * package, can assign them directly.
     */
    EditText fragment_club_briefing_club_briefing_et;
    TextView fragment_club_briefing_club_type_tv;
    TextView fragment_club_briefing_createTime_tv;
    EditText fragment_club_briefing_name_et;
    EditText fragment_club_briefing_president_et;
    ImageView fragment_club_briefing_edit_iv;
    TextView fragment_club_briefing_join_tv;
    /**
     * This is the same object the activity holds. updateData swaps in a new instance on both
     * sides, so the two copies stay the same reference.
     */
    private Association association;
    private AssociationActivity associationActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_association_introduce, null);

        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding has to happen before initView, because initView and initData dereference every
        // bound field.
        ButterKnife.bind(this, mainView);
        EventBus.getDefault().register(this);
        if (getActivity() != null) {
            associationActivity = (AssociationActivity) getActivity();
            association = associationActivity.association;
        }
        // With no association nothing is rendered, and the views keep whatever the layout gives
        // them.
        if (association == null) return;
        initView();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initView() {
        // All data fields are disabled, so the screen is display-only. Neither the edit icon nor
        // the join label is touched.
        setClickable(false);
        // The join type selects the label: 2 means only teachers can add members, 3 means only
        // students can join, and any other value means both are allowed.
        switch (association.getJoinType()) {
            case 2:
                fragment_club_briefing_join_tv.setText("仅支持教师添加");
                break;
            case 3:
                fragment_club_briefing_join_tv.setText("仅支持学生加入");
                break;
            default:
                fragment_club_briefing_join_tv.setText("支持学生加入和教师添加");
                break;
        }
        initData();
    }

    private void initData() {
        fragment_club_briefing_club_briefing_et.setText(association.getDescription());
        fragment_club_briefing_club_type_tv.setText(codeToName(association.getSubject()));
        // The creation time arrives as a string and is parsed with Long.valueOf. A null or
        // non-numeric value throws NumberFormatException here.
        fragment_club_briefing_createTime_tv.setText(StampToDateUtils.stampToDateLong2Year(Long.valueOf(association.getC())));
        fragment_club_briefing_name_et.setText(association.getTitle());
        fragment_club_briefing_president_et.setText(association.getC_name());
    }

    private String codeToName(String subject) {
        // Only the exact code "mu" maps to the music label. Any other value, null included, falls
        // through to the art label, because StringUtils.equals compares without throwing on null.
        return StringUtils.equals(subject, "mu") ? getString(R.string.music) : getString(R.string.art);
    }

    private void setClickable(boolean clickable) {
        fragment_club_briefing_club_briefing_et.setEnabled(clickable);

        fragment_club_briefing_club_type_tv.setEnabled(clickable);
        fragment_club_briefing_createTime_tv.setEnabled(clickable);

        fragment_club_briefing_name_et.setEnabled(clickable);
        fragment_club_briefing_president_et.setEnabled(clickable);
    }

    private void updateData() {
        // This issues a GET to /v2/teams/ followed by the association id, for example
        // /v2/teams/abc when get_id() returns "abc".
        ENet.get(Constants.URL("/v2/teams") + "/" + association.get_id(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response can arrive after the fragment has been detached. Bailing out avoids
                // touching views and resources of a fragment that is no longer added.
                if (!IntroduceFragment.this.isAdded()) return;
                // Any status other than 200 leaves the current data and views unchanged.
                if (response.code() != 200) return;
                association = new Gson().fromJson(response.body(), Association.class);
                // The activity's field is updated as well, so that anything else reading
                // associationActivity.association sees the refreshed team.
                associationActivity.association = association;
                initView();
            }
        }, getActivity());
    }

    /**
     * Events are delivered on the main thread, whichever thread posted them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AssociationEvent event) {
        updateData();
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register call in onActivityCreated. The check keeps it from
        // unregistering a subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();

    }
}
