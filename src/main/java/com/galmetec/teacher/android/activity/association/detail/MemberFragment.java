/*
 * Shows the current members of an association in a list and lets the viewer change their posts or
 * remove them. Once the host activity exists, it reads the association held by
 * AssociationActivity, splits the members into two groups for the adapter, and subscribes to
 * EventBus so that a member event or an add-list event rebuilds the list. Tapping a row opens a
 * bottom popup whose buttons depend on the tapped member's type and role and on whether the viewer
 * is the association's creator. Each confirmed choice ends in a POST that, on success, posts
 * AssociationDetailEvent. The popup dims the activity window until it is dismissed, and a header
 * link checks for past members before opening HistoryMemberActivity.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.adapter.AssociationMemberAdapterV2;
import com.galmetec.teacher.android.event.AssociationAddListEvent;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.event.MemberAssociationEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by AssociationActivity, since onActivityCreated casts getActivity() to that type
 * and reads its association field.
 */
public class MemberFragment extends Fragment {
    private View mainView;
    @BindView(R.id.flv_member)
    RecyclerView flvMember;
    Unbinder unbinder;
    /**
     * Holds members of type 3 in the order read; initData uses it only as a staging list and
     * appends it to the end of createBeans.
     */
    public List<Association.MembersBean> membersBeans = new ArrayList<>();
    /**
     * The adapter's data list: non-type-3 members, then one blank bean with item type 1, then the
     * type-3 members. Click handling indexes into this same list by position.
     */
    public List<Association.MembersBean> createBeans = new ArrayList<>();
    private AssociationMemberAdapterV2 memberAdapterv2;
    private PopupWindow window;
    private AssociationActivity associationActivity;
    private Association association;
    /**
     * Set from the viewer's own member entry in onActivityCreated; it stays 0 when the viewer's id
     * is not among the members.
     */
    private int type;//1社长 2副社长 3成员
    /**
     * Sent as the subject parameter of the score-submission check made before a kick; it holds
     * whatever setSubject last gave, or null if setSubject was never called.
     */
    private String subject;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_association_member, null);
        // The Unbinder kept here is the one released in onDestroyView.
        unbinder = ButterKnife.bind(this, mainView);
        return mainView;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The association comes from the host activity rather than from fragment arguments, so the
        // activity must already hold it when this runs.
        if (getActivity() != null) {
            associationActivity = (AssociationActivity) getActivity();
            association = associationActivity.association;
        }
        // Without an association nothing else happens: the viewer type is not computed, EventBus
        // is not registered and the list is never built.
        if (association == null) return;
        // Each match overwrites type, so if the viewer's id appeared twice, the later entry would
        // win.
        for (int i = 0; i < association.getMembers().size(); i++) {
            if (HttpUtils.getId().equals(association.getMembers().get(i).get_id())) {
                type = association.getMembers().get(i).getType();
            }
        }
        // Pairs with unregister in onDestroyView; both refresh handlers are delivered on the main
        // thread because of their ThreadMode.
        EventBus.getDefault().register(this);

        // initData uses flvMember and getActivity(), so the list is built only while the fragment
        // is attached.
        if (isAdded()) {
            ButterKnife.bind(this, mainView);
            initData();
        }
    }

    /**
     * Rebuilds the whole list from association on every call: it clears both lists, filters and
     * groups the members, and creates a new adapter and header view for the RecyclerView. A member
     * is kept only if its status is not 2 and its graduate value is 0. Example: members A type 1,
     * B type 2, C type 3 and D type 3 with graduate 1 give createBeans [A(item 2), B(item 2),
     * blank(item 1), C(item 3)]; D is dropped.
     */
    private void initData() {
        // Clearing first keeps repeated calls from the refresh handlers from duplicating rows.
        membersBeans.clear();
        createBeans.clear();
        for (Association.MembersBean mbean : association.getMembers()) {
            if (2 != mbean.getStatus() && mbean.getGraduate() == 0) {
                if (mbean.getType() == 3) {
                    mbean.setItemType(3);
                    membersBeans.add(mbean);
                } else {
                    mbean.setItemType(2);
                    createBeans.add(mbean);
                }
            }
        }
        // The blank bean is added even when no member passes the filter, so createBeans always has
        // at least one row.
        Association.MembersBean bean = new Association.MembersBean();
        bean.setItemType(1);
        createBeans.add(bean);
        // The type-3 members are appended after the blank bean, which therefore sits between the
        // two groups.
        createBeans.addAll(membersBeans);
        memberAdapterv2 = new AssociationMemberAdapterV2(R.layout.item_association_member, createBeans, association);
        flvMember.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The header comes from the create layout, and only its history link is made visible;
        // tapping it runs getLastMember.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_association_create, null);
        View history = view.findViewById(R.id.history_member_tv);
        history.setVisibility(View.VISIBLE);
        history.setOnClickListener(v -> getLastMember());
        memberAdapterv2.addHeaderView(view);
        memberAdapterv2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local type shadows the field of the same name. Item type 1 (the blank bean)
                // does nothing. Item type 2 opens the popup only when the viewer is the creator,
                // and never on the creator's own row. Item type 3 opens it for any viewer.
                int type = createBeans.get(position).getItemType();
                switch (type) {
                    case 2:
                        if (StringUtils.equals(association.getCreator(), HttpUtils.getId()) && !StringUtils.equals(association.getCreator(), createBeans.get(position).get_id())) {
                            showUpdateMemberWindow(createBeans.get(position));
                        }
                        break;
                    case 3:
                        showUpdateMemberWindow(createBeans.get(position));
                        break;
                }
            }
        });

        flvMember.setAdapter(memberAdapterv2);
    }

    //刷新社团信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MemberAssociationEvent event) {
        // The event carries a complete replacement association, so the list is rebuilt from it
        // without a network call.
        association = event.getAssociation();
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(AssociationAddListEvent event) {
        // Ignores the event's content and re-reads the team by id. The result is stored both here
        // and on the activity, so the activity's copy matches the list.
        ENet.get(Constants.URL("/v2/teams") + "/" + association.get_id(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only HTTP 200 replaces the data; any other code leaves the current list and the
                // activity's copy unchanged.
                if (response.code() == 200) {
                    association = new Gson().fromJson(response.body(), Association.class);
                    associationActivity.association = association;
                    // With the view gone, the page builds from associationActivity.association
                    // when it comes back.
                    if (isAdded() && flvMember != null) {
                        initData();
                    }
                }
            }
        }, getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with unbind stops the refresh handlers from calling initData
        // after flvMember has been cleared.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    //更改,删除其他成员
    private void showUpdateMemberWindow(final Association.MembersBean entity) {
        // Builds and shows a bottom popup for one member. Example: the creator tapping a type-3
        // member gets the kick button relabelled in red with the name, plus set-president and
        // set-deputy buttons. Tapping a type-1 member gets only the remove-president button with
        // kick hidden. A type-2 member with role 5 gets no deputy button.
        setBackgroundAlpha(0.5f);
        LayoutInflater mLayoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View pPopView = mLayoutInflater.inflate(R.layout.association_popwindow, null);
        window = new PopupWindow(pPopView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (entity.getType() != 1) {
            TextView delete = pPopView.findViewById(R.id.association_popwindow_delete);
            delete.setText("踢出" + entity.getName());
            delete.setTextColor(Color.parseColor("#FF4141"));
        }

        if (entity.getType() != 1 && association.getCreator().equals(HttpUtils.getId())) {
            pPopView.findViewById(R.id.association_popwindow_president).setVisibility(View.VISIBLE);
        }

        if (entity.getType() == 1 && association.getCreator().equals(HttpUtils.getId())) {
            TextView president = pPopView.findViewById(R.id.association_popwindow_president);
            president.setText("解除社长");
            president.setVisibility(View.VISIBLE);
            pPopView.findViewById(R.id.association_popwindow_delete).setVisibility(View.GONE);
        }

        if (!(entity.getRole() == 5 && entity.getType() == 2) && entity.getType() != 1 && association.getCreator().equals(HttpUtils.getId())) {
            View deputyPresident = pPopView.findViewById(R.id.association_popwindow_DeputyPresident);
            deputyPresident.setVisibility(View.VISIBLE);
            if (entity.getType() == 2) {
                ((TextView) deputyPresident).setText("解除副社长");
            }
        }

        // Focusable together with a background drawable lets the popup take input and close on an
        // outside touch or the back key.
        window.setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0xB0000000);
        window.setBackgroundDrawable(colorDrawable);
        // Anchored to a view from the activity's layout; with Gravity.BOTTOM and zero offsets, it
        // sits at the bottom of the window.
        window.showAtLocation((View) getActivity().findViewById(R.id.association_header_iv), Gravity.BOTTOM, 0, 0);
        pPopView.findViewById(R.id.association_popwindow_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the check is sent, so the dialog that follows replaces
                // it.
                window.dismiss();
                Map<String, String> map = new HashMap<>();
                // The member's grade and class, together with this fragment's subject, select the
                // score submission to look up under the teams code.
                map.put("grade", String.valueOf(entity.getGrade()));
                map.put("klass", String.valueOf(entity.getKlass()));
                map.put("subject", subject);
                map.put("code", "teams");
                ENet.get(Constants.URL("/v2/students/approvalTasks/submit/info"), map, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject taskJson = new JSONObject(response.body());
                            // A kick is refused only when the body code is 200 and the data object
                            // is present and non-empty. A missing or empty data object, another
                            // code, an unparsable body or a request error all lead to the same
                            // kick confirmation.
                            if (200 == taskJson.optInt("code")) {
                                if (taskJson.optJSONObject("data") == null || taskJson.optJSONObject("data").length() == 0) {
                                    final CustomDialog dialog = new CustomDialog(getActivity());
                                    dialog.setMessage("确定踢出" + entity.getName() + "吗？");
                                    dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            deleteMember(entity);
                                            dialog.dismiss();

                                        }
                                    });
                                    dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();

                                } else {
                                    // Both buttons of this dialog only close it, and it cannot be
                                    // cancelled from outside; no request is made.
                                    final CustomDialog dialog = new CustomDialog(associationActivity);
                                    dialog.setCancelable(false);//点击外面不消失
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setTitle("无法踢出成员");
                                    dialog.setMessage("成员所在班级本学期成绩已被提报，无法从社团中踢出此成员，请撤回填报后再尝试");
                                    dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                                        @Override
                                        public void onNoClick() {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                }
                            } else {
                                final CustomDialog dialog = new CustomDialog(getActivity());
                                dialog.setMessage("确定踢出" + entity.getName() + "吗？");
                                dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        deleteMember(entity);
                                        dialog.dismiss();

                                    }
                                });
                                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            final CustomDialog dialog = new CustomDialog(getActivity());
                            dialog.setMessage("确定踢出" + entity.getName() + "吗？");
                            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    deleteMember(entity);
                                    dialog.dismiss();

                                }
                            });
                            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        final CustomDialog dialog = new CustomDialog(getActivity());
                        dialog.setMessage("确定踢出" + entity.getName() + "吗？");
                        dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                deleteMember(entity);
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                dialog.dismiss();
                            }
                        });
                        window.dismiss();
                        dialog.show();
                    }
                }, associationActivity);
            }
        });

        pPopView.findViewById(R.id.association_popwindow_president).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    final CustomDialog dialog = new CustomDialog(getActivity());
                    // The same test chooses both the dialog text and the action. A type-1 member
                    // other than the creator is removed as president; anyone else, including the
                    // creator's own entry, is set as president.
                    if (entity.getType() == 1 && !association.getCreator().equals(entity.get_id())) {
                        dialog.setMessage("解除后可重新设置新的社长");
                        dialog.setTitle("确定解除" + entity.getName() + "社长职务？");
                    } else {
                        dialog.setMessage("社团有且只有一个社长，设置后原社长将解除职务");
                        dialog.setTitle("确定设置" + entity.getName() + "为社长？");
                    }

                    dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            if (entity.getType() == 1 && !association.getCreator().equals(entity.get_id())) {
                                deletePresident(entity);
                            } else {
                                addPresident(entity);
                            }
                            dialog.dismiss();

                        }
                    });
                    dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    window.dismiss();
                    dialog.show();
                } catch (Exception e) {
                    // Any exception while building the dialog only closes the popup, and no
                    // request is made.
                    window.dismiss();
                }
            }
        });
        //添加或解除副社长
        pPopView.findViewById(R.id.association_popwindow_DeputyPresident).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types above 2 are promoted to deputy at once, with no confirmation; lower types
                // are set back to 3 only after the confirm dialog.
                if (entity.getType() > 2) {
                    addDeputyPresident(entity);
                } else {
                    final CustomDialog dialog = new CustomDialog(getActivity());
                    dialog.setMessage("解除后也可重新设置");
                    dialog.setTitle("解除" + entity.getName() + "的副社长？");
                    dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            deleteDeputyPresident(entity);
                            dialog.dismiss();

                        }
                    });
                    dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                // Runs on both branches after any dialog is shown, so the popup never stays open
                // beneath it.
                window.dismiss();
            }
        });


        //取消按钮
        pPopView.findViewById(R.id.association_popwindow_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Writes alpha into the activity window's attributes, so the change dims the whole
        // activity, not just this fragment.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 解除成员
     */
    private void deleteMember(final Association.MembersBean entity) {
        // Posts teamId and the member's id to kickMember. Whenever the body parses, the server's
        // msg is shown, and only a body code of 200 posts AssociationDetailEvent. A non-200 HTTP
        // code shows a failure toast, and nothing at all happens once the fragment is detached.
        JSONObject json = new JSONObject();
        try {
            json.put("teamId", association.get_id());
            json.put("id", entity.get_id());
            ENet.post(Constants.URL("/v2/teams/kickMember"), json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (isAdded()) {
                        if (response.code() == 200) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                MyToastUtil.showToast(json.optString("msg"));
                                if (200 == json.optInt("code")) {
                                    EventBus.getDefault().post(new AssociationDetailEvent());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToastUtil.showToast("踢出失败");
                        }
                    }
                }
            }, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by the four post-change helpers, with position as the target type. The single id is
     * sent under tIds when the member's role is 5 and under sIds otherwise. On a body code of 200,
     * two toasts follow: the server's msg, then a fixed success text.
     */
    private void setTeamPosition(Association.MembersBean entity, int position) {
        try {
            JSONObject json = new JSONObject();
            json.put("teamId", association.get_id());
            json.put("type", position);//1社长 2副社长 3成员
            List<String> list = new ArrayList<>();
            list.add(entity.get_id());
            JSONArray jsonArray = new JSONArray(list);
            if (entity.getRole() == 5) {
                json.put("tIds", jsonArray);
            } else {
                json.put("sIds", jsonArray);
            }
            ENet.post(Constants.URL("/v2/teams/setTeamPosition"), json, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (isAdded()) {
                        if (response.code() == 200) {
                            try {
                                JSONObject json = new JSONObject(response.body());
                                MyToastUtil.showToast(json.optString("msg"));
                                if (200 == json.optInt("code")) {
                                    EventBus.getDefault().post(new AssociationDetailEvent());
                                    MyToastUtil.showToast("操作成功");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            MyToastUtil.showToast("操作失败");
                        }
                    }
                }
            }, getActivity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 添加副社长
     */
    private void addDeputyPresident(Association.MembersBean entity) {
        setTeamPosition(entity, 2);
    }

    private void deleteDeputyPresident(Association.MembersBean entity) {
        // Moving a deputy back down means setting the member to type 3.
        setTeamPosition(entity, 3);
    }

    /**
     * 设置社长
     */
    private void addPresident(Association.MembersBean entity) {
        setTeamPosition(entity, 1);
    }

    /**
     * 解除社长
     */
    private void deletePresident(Association.MembersBean entity) {
        // The type after removal depends on the role. Example: a president with role 5 goes
        // through setTeamPosition(entity, 2), and a president with any other role through
        // setTeamPosition(entity, 3).
        if (entity.getRole() == 5) {
            setTeamPosition(entity, 2);
        } else {
            setTeamPosition(entity, 3);
        }
    }

    /**
     * Queries aggregateStudents with type 2 only to learn whether any records exist. The returned
     * data is not used, and HistoryMemberActivity receives just the team id. An empty or missing
     * array shows a no-data toast; a body code other than 200 shows the server's msg.
     */
    private void getLastMember() {
        Map<String, String> map = new HashMap<>();
        map.put("id", association.get_id());
        map.put("type", "2");
        ENet.get(Constants.URL("/v2/teams/aggregateStudents"), map, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                if (isAdded()) {
                    if (200 == response.code()) {
                        try {
                            JSONObject json = new JSONObject(response.body());
                            Log.e("社团成员", json.toString());
                            if (200 == json.optInt("code")) {
                                JSONArray jsonArray = json.optJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    ActivityUtils.startActivity(new Intent(getActivity(), HistoryMemberActivity.class)
                                            .putExtra("id", association.get_id()));
                                } else {
                                    MyToastUtil.showToast("暂无数据！");
                                }

                            } else {
                                MyToastUtil.showToast(json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }, getActivity());
    }
}
