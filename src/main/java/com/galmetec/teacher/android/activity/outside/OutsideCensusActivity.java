/*
 * Shows per-class counts of outside activity submissions, filtered by grade, class, school year
 * and term. The filter state lives in grade, klass, year, term and selectTerm. The filter screen
 * opens from the title bar's right text or icon, and its result updates that state and the header
 * labels, then clears the list and reloads. initData builds the query from this state, falling
 * back to the stored current year and term. It refills censusBeans in place for the adapter built
 * once in setView, and tapping a row opens the class detail screen with that row and the same
 * period.
 */
package com.galmetec.teacher.android.activity.outside;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.OutsideCensusBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校外活动统计
 */
public class OutsideCensusActivity extends BaseActivity {
    /**
     * Package-private so the binding class in this package can assign them; they are null until
     * binding and again after unbind.
     */
    TextView tvGrade;
    TextView tvKlass;
    ListView lvData;

    CommonAdapter<OutsideCensusBean> adapter;
    /**
     * 0 means "all"; any other value is the number parsed from the filter screen's result string.
     */
    private int grade;
    private int klass;

    /**
     * -1 means no period was chosen, so the stored current year and term are used instead;
     * selectTerm is only carried back to the filter screen.
     */
    int year = -1;
    int term = -1;
    int selectTerm = -1;

    /**
     * The adapter wraps this exact list, so it is cleared and refilled rather than reassigned.
     */
    List<OutsideCensusBean> censusBeans = new ArrayList<>();


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_outside_census;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setTitle("校外活动统计");
        setRightText("筛选");
        getRightText().setTextSize(14);
        setRightIcon(R.drawable.outside_shaixuan);
        setView();
    }

    /**
     * Reloads every time the screen comes back to the foreground, including on return from the
     * detail or filter screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("subject", HttpUtils.getSubject());
        map.put("aId", HttpUtils.getAId());
        map.put("subject", HttpUtils.getSubject());
        // Class is sent only together with a grade: grade=3, klass=0 sends grade=3 alone, and
        // grade=0 sends neither.
        if (grade != 0) {
            map.put("grade", grade + "");
            if (klass != 0) {
                map.put("klass", klass + "");
            }
        }

        // Without a chosen year, the stored current year is sent, plus the stored current term
        // when ISTERM is 1.
        if (year > 0) {
            map.put("year", year + "");
        } else {
            map.put("year", SPUtils.getInstance().getInt("current_year") + "");
            if (SPUtils.getInstance().getInt("ISTERM") == 1) {
                map.put("term", SPUtils.getInstance().getInt("current_term") + "");
            }
        }

        // A chosen term overrides any stored one: year=-1, term=2 and ISTERM=1 sends the current
        // year with term=2.
        if (term > 0) {
            if (SPUtils.getInstance().getInt("ISTERM") == 1) {
                map.put("term", term + "");
            }
        }

        // The request is tagged with this activity so onDestroy can cancel it.
        ENet.get(Constants.URL("/v2/moments/aggregateByKlass"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Both the HTTP status and the body's own code must be 200; a body code other than
                // 200 shows its msg as a toast.
                if (200 == response.code()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (200 == jsonObject.optInt("code")) {
                            String data = jsonObject.optString("data");
                            List<OutsideCensusBean> beans = JSON.parseArray(data, OutsideCensusBean.class);
                            censusBeans.clear();
                            censusBeans.addAll(beans);
                            adapter.notifyDataSetChanged();
                        } else {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a non-200 HTTP status or a JSONException too, so the spinner is
                // hidden in those cases as well.
                dismissProgress();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgress();
            }
        },this);
    }

    private void setView() {
        // Builds the adapter and click listener only once; later reloads just notify the adapter.
        if (adapter == null) {
            adapter = new CommonAdapter<OutsideCensusBean>(OutsideCensusActivity.this, R.layout.item_outside_census, censusBeans) {
                @Override
                protected void convert(ViewHolder viewHolder, OutsideCensusBean item, int position) {
                    // Row label is the grade name at index grade-1 (grade 1 gives index 0) plus
                    // the class name from CommonUtils, defaulting to the number followed by 班.
                    String klass = CommonUtils.filterKlassName(item.getGrade(), item.getKlass(), item.getKlass() + "班");
                    viewHolder.setText(R.id.tv_klass, Constants.GRADES_ARRAY[item.getGrade() - 1] + klass);
                    viewHolder.setText(R.id.tv_submit_count, item.getCommit_number() + "");
                    viewHolder.setText(R.id.tv_total_count, item.getCount() + "");
                    viewHolder.setText(R.id.tv_agree_count, item.getPassed_number() + "");
                    // The submit count is shown in two views.
                    viewHolder.setText(R.id.tv_total_submit_count, item.getCommit_number() + "");
                }
            };
            lvData.setAdapter(adapter);
            lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(OutsideCensusActivity.this, OutSideClassActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes censusBeans directly.
                    bundle.putSerializable("bean", censusBeans.get(position));

                    // Same year and term choice as initData, so the detail screen covers the same
                    // period; no term key is set when ISTERM is not 1.
                    if (year > 0) {
                        bundle.putInt("year", year);
                    } else {
                        bundle.putInt("year", SPUtils.getInstance().getInt("current_year"));
                        if (SPUtils.getInstance().getInt("ISTERM") == 1) {
                            bundle.putInt("term", SPUtils.getInstance().getInt("current_term"));
                        }
                    }

                    if (term > 0) {
                        if (SPUtils.getInstance().getInt("ISTERM") == 1) {
                            bundle.putInt("term", term);
                        }
                    }

                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onRightTextClick() {
        selectGrade();
    }

    @Override
    public void onRightIconClick() {
        selectGrade();
    }

    /**
     * Sends grade and class as strings, with 全部 for 0, the same form onActivityResult parses back;
     * request code 1 identifies the reply.
     */
    private void selectGrade() {
        Intent intent = new Intent(this, OutSideSelectClassActivity.class);
        intent.putExtra("from", "outside");
        intent.putExtra("selectTerm", selectTerm);
        if (grade == 0) {
            intent.putExtra("grade", "全部");
        } else {
            intent.putExtra("grade", grade + "");
        }
        if (klass == 0) {
            intent.putExtra("klass", "全部");
        } else {
            intent.putExtra("klass", klass + "");
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 on request 1 changes the filters; any other result leaves them as
        // they were.
        if (requestCode == 1 && resultCode == 1) {
            String mGrade = data.getStringExtra("grade");
            String mClass = data.getStringExtra("class");

            year = data.getIntExtra("year", -1);
            term = data.getIntExtra("term", -1);
            selectTerm = data.getIntExtra("selectTerm", 0);
            StringBuffer time = new StringBuffer();
            if (year > 0) {
                time.append(year + "-" + (year + 1) + "学年");
            }
            if (term > 0) {
                if (1 == SPUtils.getInstance().getInt("ISTERM")) {
                    time.append(1 == term ? "上学期" : "下学期");
                }
            }

            if (!StringUtils.isEmpty(mGrade)) {
                if (mGrade.equals("全部")) {
                    grade = 0;
                    tvGrade.setText("全部");
                } else {
                    grade = Integer.parseInt(mGrade);
                    // The label uses index grade-1 again, so the grade must be 1 or higher.
                    tvGrade.setText(Constants.GRADES_ARRAY[grade - 1]);
                }
            }

            if (!StringUtils.isEmpty(mClass)) {
                if (mClass.equals("全部")) {
                    klass = 0;
                    tvKlass.setText("全部");
                } else {
                    klass = Integer.parseInt(mClass);
                    String klass_name = CommonUtils.filterKlassName(grade, klass, klass + "班");
                    tvKlass.setText(klass_name);
                }
            } else {
                klass = 0;
                tvKlass.setText("全部");
            }
        }
        // Runs for every result, even one that changed nothing, so the list is emptied and
        // reloaded.
        censusBeans.clear();
        adapter.notifyDataSetChanged();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this activity's tag so no callback reaches a
        // destroyed screen.
        ENet.cancelRequest(this);
    }
}
