/*
 * Lets the user pick teachers for a team and submit them as deputies. initData reads the team id
 * from the "_id" extra, GETs the candidate list and, when the JSON code is 200, keeps it for
 * initView, which builds the list and toggles picks in the adapter's position-keyed map. Tapping
 * tv_add opens a confirm dialog whose yes button runs addDeputy, which POSTs each picked teacher's
 * id and name; a success posts a sticky AssociationDetailEvent and finishes. Both requests are
 * passed this activity so onDestroy can cancel them.
 */
package com.galmetec.teacher.android.activity.association;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.AddDeputyAdapter;
import com.galmetec.teacher.android.bean.TeacherBean;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddDeputyActivity extends BaseActivity {

    @BindView(R.id.lv_data)
    ListView lvData;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    /**
     * Team id from the "_id" extra; sent as teamId in both the list GET and the add POST.
     */
    String assoctionId;
    AddDeputyAdapter addDeputyAdapter;
    /**
     * Candidate teachers parsed from the list response; row positions index into it, so the
     * adapter's selection keys map straight onto its entries.
     */
    List<TeacherBean> mData;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_deputy;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("添加副社长");
        setLeftText("取消");
        initData();
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked() {
        // The dialog only confirms; the selection is checked inside addDeputy, so with nothing
        // picked the dialog still shows first and the 请先选择教师 toast follows the yes button.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确定添加副社长吗");
        dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                addDeputy();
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


    private void initData() {
        assoctionId = getIntent().getStringExtra("_id");
        Map<String, String> params = new HashMap<>();
        params.put("teamId", assoctionId);
        // The activity is passed along so the request can be cancelled in onDestroy.
        ENet.get(Constants.URL("/v2/teams/getDeputyProprieterLists"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // The JSON code field, not the HTTP status, decides success here; any other
                    // code shows the server's msg and closes the screen.
                    if (200 == jsonObject.optInt("code")) {
                        Gson gson = new Gson();
                        mData = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<TeacherBean>>() {
                        }.getType());
                        // An absent or empty data list closes the screen with a toast instead of
                        // showing an empty list.
                        if (mData == null || mData.size() == 0) {
                            MyToastUtil.showToast("暂无数据");
                            finish();
                        }
                    } else {
                        MyToastUtil.showToast(jsonObject.optString("msg"));
                        finish();
                    }
                    // initView runs after every parsed response; it returns early when mData is
                    // null, which is the case when no list was parsed.
                    initView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyToastUtil.showToast("网络错误");
                    finish();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToastUtil.showToast("网络错误");
                finish();
            }
        }, this);

    }

    private void initView() {
        if (mData == null) return;
        addDeputyAdapter = new AddDeputyAdapter(this, mData);
        lvData.setAdapter(addDeputyAdapter);
        // A tap flips selection for that row: the icon on the tapped row view is swapped directly,
        // and the position is added to or removed from the adapter's map. E.g. tapping row 2 twice
        // leaves the map without key 2 and the row showing un_selected.
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<Integer, TeacherBean> mapSelect = addDeputyAdapter.getMapSelect();
                if (mapSelect.get(position) != null) {
                    ((ImageView) view.findViewById(R.id.iv_state)).setImageResource(R.drawable.un_selected);
                    mapSelect.remove(position);
                } else {
                    ((ImageView) view.findViewById(R.id.iv_state)).setImageResource(R.drawable.selected);
                    mapSelect.put(position, mData.get(position));
                }
                addDeputyAdapter.setMapSelect(mapSelect);
            }
        });
    }

    private void addDeputy() {
        try {
            JSONArray jsonArray = new JSONArray();

            // Nothing is sent if the list never loaded, since the adapter is only created in
            // initView.
            if (addDeputyAdapter != null) {
                Map<Integer, TeacherBean> mapSelect = addDeputyAdapter.getMapSelect();
                if (mapSelect != null && mapSelect.size() > 0) {
                    // Each picked entry becomes an object with id and name; the array follows the
                    // iteration order of the adapter's map, not the list order.
                    for (Map.Entry<Integer, TeacherBean> te : mapSelect.entrySet()) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", te.getValue().get_id());
                        jsonObject.put("name", te.getValue().getName());
                        jsonArray.put(jsonObject);
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("teamId", assoctionId);
                    jsonObject.put("teachersInfo", jsonArray);
                    ENet.post(Constants.URL("/v2/teams/addDeputyProprieter"), jsonObject, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Success needs both HTTP 200 and a JSON code of 200; the server's msg
                            // is shown whenever the body parses, whether or not the code is 200.
                            if (200 == response.code()) {
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(response.body());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    MyToastUtil.showToast("添加失败");
                                    return;
                                }
                                MyToastUtil.showToast(jsonObject.optString("msg"));
                                if (200 == jsonObject.optInt("code")) {
                                    // Posted sticky so a subscriber that registers after this
                                    // activity finishes still receives it.
                                    EventBus.getDefault().postSticky(new AssociationDetailEvent());
                                    finish();
                                }
                            } else {
                                MyToastUtil.showToast("添加失败");
                            }
                        }
                    }, this);
                } else {
                    MyToastUtil.showToast("请先选择教师");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending GET or POST that was issued with this activity.
        ENet.cancelRequest(this);
    }
}
