/*
 * Shows one student's certificates as a list filtered by three tabs, with the student's avatar,
 * name and grade taken from the launching intent. initBindView builds the list and header, then
 * selects the first tab. Each tab change stores its status in selectPage and calls initHonor,
 * which requests the list for that status and either fills the adapter or shows the empty panel.
 * onResume repeats the request for the current tab, and tapping a row opens HonorDetailActivity
 * with that row as JSON.
 */
package com.galmetec.teacher.android.activity.outside;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.PersonalBonusAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.BonusPointModel;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.ItemDecoration.SpaceItemDecoration;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonHonorActivity extends BaseActivity {

    /**
     * These view fields are not private because PersonHonorActivity_ViewBinding assigns them from
     * the layout and clears them in unbind; the three text views also serve as the tab buttons.
     */
    public TextView student_honor_to_tv;
    public TextView student_honor_yes_tv;
    public TextView student_honor_no_tv;
    public RecyclerView student_honor_lv;
    public RelativeLayout activity_student_no_rl;

    /**
     * Header views, also filled by the view binding and set once in initView.
     */
    ImageView studentHeadIv;
    TextView studentNameTv;
    TextView studentGradeTv;

    private PersonalBonusAdapter adapter;
    /**
     * Review status sent with each request: 0, 1 or -1, one per tab; setTVStatus is the only
     * writer.
     */
    private int selectPage = 0;

    /**
     * Copied from the launching intent in initView; stuId is then sent as sId with every list
     * request.
     */
    private int grade, klass;
    private String stuName, headUrl, stuId;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // initView must run first: it creates the adapter and reads stuId, and setTVStatus(0)
        // needs both because it ends by calling initHonor.
        initView();
        setTVStatus(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list again whenever the screen returns to the front, using whichever tab is
        // selected at that moment.
        initHonor();
    }

    private void initView() {
        adapter = new PersonalBonusAdapter(R.layout.item_personal_honor_data, this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PersonHonorActivity.this, HonorDetailActivity.class);
                // Passes the clicked row to the detail screen as a fastjson string under the
                // "data" extra.
                intent.putExtra("data", JSON.toJSON(adapter.getData().get(position)).toString());
                startActivity(intent);
            }
        });
        student_honor_lv.setLayoutManager(new LinearLayoutManager(this));
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(20);
        student_honor_lv.addItemDecoration(spaceItemDecoration);
        student_honor_lv.setAdapter(adapter);

        grade = getIntent().getIntExtra("grade", 0);
        klass = getIntent().getIntExtra("klass", 0);
        stuName = getIntent().getStringExtra("stuName");
        headUrl = getIntent().getStringExtra("headUrl");
        stuId = getIntent().getStringExtra("stuId");

        setTitle(stuName);
        GlideUtils.getInstance().load(this, headUrl, studentHeadIv, GlideOpitionUtils.getWrongCircleHeadOptions(this, 1));
        studentNameTv.setText(stuName);
        // grade is 1-based against GRADES_ARRAY: with grade 3 and klass 2 this shows
        // GRADES_ARRAY[2] + "(2)" followed by the classes string.
        studentGradeTv.setText(Constants.GRADES_ARRAY[grade - 1] + "(" + klass + ")" + getString(R.string.classes));
    }

    private void initHonor() {
        Map<String, String> params = new HashMap<>();
        params.put("sId", stuId);
        params.put("subject", HttpUtils.getSubject());
        // selectPage becomes the reviewStatus query value, so the selected tab decides which
        // certificates come back.
        params.put("reviewStatus", String.valueOf(selectPage));
        ENet.get(Constants.URL("/v2/extra/teachers/certificate"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 updates the screen; any other code leaves the list and the empty
                // panel as they were.
                if (response.code() == 200) {
                    try {
                        JSONObject result = new JSONObject(response.body());
                        JSONArray data = result.optJSONArray("data");
                        // A missing, non-array or empty data field shows the empty panel;
                        // otherwise the same field is parsed again by fastjson into
                        // BonusPointModel rows, which replace the adapter's data.
                        if (data != null && data.length() > 0) {
                            showHonor(true);
                            adapter.setNewData(JSON.parseArray(result.optString("data"), BonusPointModel.class));
                        } else {
                            showHonor(false);
                        }
                    } catch (Exception e) {
                        showHonor(false);
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    /**
     * Switches between the list and the empty panel, so exactly one of the two is visible after
     * each call.
     */
    private void showHonor(boolean isShow) {
        if (isShow) {
            activity_student_no_rl.setVisibility(View.GONE);
            student_honor_lv.setVisibility(View.VISIBLE);
        } else {
            activity_student_no_rl.setVisibility(View.VISIBLE);
            student_honor_lv.setVisibility(View.GONE);
        }
    }

    /**
     * Click targets for the three tabs, wired by the view binding; each maps its tab to a status
     * value.
     */
    public void studentHonorTo() {
        setTVStatus(0);
    }

    public void studentHonorYes() {
        setTVStatus(1);
    }

    public void studentHonorNo() {
        setTVStatus(-1);
    }

    /**
     * Resets all tabs, highlights the chosen one, records its status and reloads. The parameter
     * shadows the field, hence the this.selectPage writes. A value other than 0, 1 or -1 leaves
     * every tab unhighlighted and reloads with the previous status.
     */
    private void setTVStatus(int selectPage) {
        clearTVStatus();
        switch (selectPage) {
            case 0:
                this.selectPage = 0;
                student_honor_to_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.my_honor_left_select_bg));
                student_honor_to_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case 1:
                this.selectPage = 1;
                student_honor_yes_tv.setBackground(ContextCompat.getDrawable(this, R.color.main_color));
                student_honor_yes_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case -1:
                this.selectPage = -1;
                student_honor_no_tv.setBackground(ContextCompat.getDrawable(this, R.drawable.my_honor_right_select_bg));
                student_honor_no_tv.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
        initHonor();
    }

    /**
     * Restores the unselected background and main-colour text on all three tabs, so only the tab
     * set afterwards looks selected.
     */
    private void clearTVStatus() {
        student_honor_to_tv.setBackground(getResources().getDrawable(R.drawable.my_honor_left_unselect_bg));
        student_honor_to_tv.setTextColor(getResources().getColor(R.color.main_color));
        student_honor_yes_tv.setBackground(getResources().getDrawable(R.drawable.my_honor_center_unselect_bg));
        student_honor_yes_tv.setTextColor(getResources().getColor(R.color.main_color));
        student_honor_no_tv.setBackground(getResources().getDrawable(R.drawable.my_honor_right_unselect_bg));
        student_honor_no_tv.setTextColor(getResources().getColor(R.color.main_color));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_person_honor;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, the same object passed as the last
        // argument of ENet.get in initHonor.
        ENet.cancelRequest(this);
    }
}
