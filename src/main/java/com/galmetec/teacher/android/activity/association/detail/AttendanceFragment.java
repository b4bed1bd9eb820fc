/*
 * Fragment that lists attendance check-ins for the association held by its host
 * AssociationActivity. onCreateView inflates and binds the views; onActivityCreated reads the
 * association from the host and wires the RecyclerView, adapter and item click handler; onResume
 * then reloads data whenever an association is known. initData sends a GET to
 * /v2/students/team/checkins with aId, subject and teamId, parses the body into AttendanceBean
 * items and switches between the list header and an empty-state image. Tapping a row opens
 * AssAttendanceDetailActivity with that bean and the team id.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssAttendanceDetailActivity;
import com.galmetec.teacher.android.activity.association.AssociationActivity;
import com.galmetec.teacher.android.adapter.AssociationAttendanceAdapter;
import com.galmetec.teacher.android.bean.AttendanceBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AttendanceFragment extends Fragment {

    /**
     * These three views are assigned by AttendanceFragment_ViewBinding when ButterKnife.bind runs,
     * and set back to null by unbind.
     */
    RecyclerView attendanceList;
    ImageView emptyIv;
    LinearLayout headLL;
    Unbinder unbinder;
    private View mainView;
    /**
     * Latest parsed result; the click handler indexes into it, so it must hold the same items that
     * were given to the adapter.
     */
    private ArrayList<AttendanceBean> attendanceAssModels;

    private AssociationAttendanceAdapter attendanceAcapter;
    private Association association;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from XML are not applied against
        // the container.
        mainView = inflater.inflate(R.layout.fragment_ass_attendance, null);
        unbinder = ButterKnife.bind(this, mainView);

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading is skipped when no association was obtained from the host; otherwise data
        // reloads on every resume, including the return from the detail screen.
        if (association == null) {
            return;
        } else {
            // 初始化 数据
            initData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity is cast to AssociationActivity, so hosting this fragment in any other
        // activity throws ClassCastException here.
        if (getActivity() != null) {
            emptyIv.setVisibility(View.GONE);
            association = ((AssociationActivity) getActivity()).association;
        } else {
            emptyIv.setVisibility(View.VISIBLE);
            headLL.setVisibility(View.GONE);
        }

        attendanceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        attendanceAcapter = new AssociationAttendanceAdapter(R.layout.item_ass_attendance);
        // The click listener is registered before the adapter is attached; the adapter starts
        // empty until initData fills it.
        clickItem();
        attendanceList.setAdapter(attendanceAcapter);
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("aId", HttpUtils.getAId());
        //    subject String 是 a2集合学科
        params.put("subject", HttpUtils.getSubject());
        //    teamId String 是 关联群
        params.put("teamId", association.get_id());

        String url = Constants.URL("/v2/students/team/checkins");
        ENet.get(url, params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    attendanceAssModels = JsonHelper.parserJson2List(response.body(), new TypeToken<ArrayList<AttendanceBean>>() {
                    }.getType());
                    // A null or empty result clears the adapter, shows the empty image and hides
                    // the column header.
                    if (null == attendanceAssModels || attendanceAssModels.size() <= 0) {
                        attendanceAcapter.setNewData(new ArrayList<>());
                        emptyIv.setVisibility(View.VISIBLE);
                        headLL.setVisibility(View.GONE);
                    } else {
                        attendanceAcapter.setNewData(attendanceAssModels);
                        emptyIv.setVisibility(View.GONE);
                        headLL.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    emptyIv.setVisibility(View.VISIBLE);
                    headLL.setVisibility(View.GONE);
                }
            }

            // Network errors only get the default handling, and the current views are left as they
            // are.
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, getActivity());
    }

    private void clickItem() {
        attendanceAcapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), AssAttendanceDetailActivity.class);
                Bundle bundle = new Bundle();
                // The bean is passed under "data" and the team id under "teamId"; the cast to
                // Serializable lets it travel in the Bundle.
                bundle.putSerializable("data", (Serializable) attendanceAssModels.get(position));
                bundle.putString("teamId", association.get_id());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which sets the view fields to null when the view is
        // destroyed.
        unbinder.unbind();
    }

}
