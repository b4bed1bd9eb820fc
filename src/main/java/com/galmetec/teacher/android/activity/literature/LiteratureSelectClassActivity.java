/*
 * Lets the user pick a year or a term to filter the art performance list, and hands the choice
 * back to the caller. The stored ISTERM flag decides the labels and the rows: with 1 every
 * year-and-term group from the server is listed, otherwise only the first group of each year.
 * After a successful load the list begins with an empty entry that means no limit. Tapping a row
 * only moves the highlight, and onViewClicked packs the selection into a result with code 1 and
 * closes.
 */
package com.galmetec.teacher.android.activity.literature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.SelectYearAndTermAdapter;
import com.galmetec.teacher.android.bean.YearAndTermBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.FixedListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文艺活动-选择学期
 */
public class LiteratureSelectClassActivity extends BaseActivity {

    TextView tvTerm;
    FixedListView lvTerm;

    /**
     * Adapter position of the highlighted row, where 0 is the no-limit entry; starts from the
     * caller's value, -1 when none.
     */
    private int selectTerm = -1;
    private SelectYearAndTermAdapter yearAndTermAdapter;
    private List<YearAndTermBean> yearAndTermBeans = new ArrayList<>();


    @Override
    public void initBindView(Bundle savedInstanceState) {

        if (1 == SPUtils.getInstance().getInt("ISTERM")) {
            setTitle("学期选择");
            tvTerm.setText("学期");
        } else {
            setTitle("学年选择");
            tvTerm.setText("学年");
        }
        initData();
    }

    private void initData() {
        selectTerm = getIntent().getIntExtra("selectTerm", -1);
        // Starts the asynchronous load; the adapter created next is given the same list instance
        // that the callback fills.
        initYearAndTerm();
        yearAndTermAdapter = new SelectYearAndTermAdapter(this, R.layout.item_select_term_year, yearAndTermBeans);
        lvTerm.setAdapter(yearAndTermAdapter);
        yearAndTermAdapter.setSelectTerm(selectTerm);
        lvTerm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records and highlights the position only; the result is built in
                // onViewClicked.
                selectTerm = position;
                yearAndTermAdapter.setSelectTerm(selectTerm);
            }
        });
    }

    public void onViewClicked() {
        Intent intent = new Intent();
        // Position 0, the no-limit entry, is left out along with negative and out-of-range values,
        // so only selectTerm is returned and the caller falls back to -1; position 2 instead sends
        // the year and term of the third bean.
        if (selectTerm > 0 && selectTerm < yearAndTermBeans.size()) {
            intent.putExtra("year", yearAndTermBeans.get(selectTerm).get_id().getYear());
            intent.putExtra("term", yearAndTermBeans.get(selectTerm).get_id().getTerm());
        }
        intent.putExtra("selectTerm", selectTerm);
        // Result code 1 is the value LiteratureListActivity checks before applying the filter.
        setResult(1, intent);
        finish();
    }

    private void initYearAndTerm() {
        Map<String, String> map = new HashMap<>();
        map.put("aId", HttpUtils.getAId());
        map.put("type", HttpUtils.getId());
        map.put("subject", HttpUtils.getSubject());
        yearAndTermBeans.clear();
        ENet.get(Constants.URL("/v2/artperformance/aggregateByYearAndTerm"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (200 == response.code()) {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        // Both the HTTP status and the code field of the JSON body must be 200
                        // before the data field is parsed with Gson into a list of
                        // YearAndTermBean.
                        if (200 == json.optInt("code")) {
                            List<YearAndTermBean> tempYearAndTermBeans = new Gson().fromJson(
                                    json.optString("data"), new TypeToken<List<YearAndTermBean>>() {
                                    }.getType()
                            );
                            //首项为空，代表不限学年学期
                            yearAndTermBeans.add(new YearAndTermBean());
                            // With a null parsed list, only the no-limit entry is left.
                            if (null != tempYearAndTermBeans) {
                                if (1 != SPUtils.getInstance().getInt("ISTERM")) {
                                    moveOhterData(tempYearAndTermBeans);
                                } else {
                                    yearAndTermBeans.addAll(tempYearAndTermBeans);
                                }
                            }
                            // Re-applies the current selection once rows exist, so the caller's
                            // row can be highlighted.
                            yearAndTermAdapter.setSelectTerm(selectTerm);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, this);
    }

    /**
     * Year mode keeps the first bean seen for each year and drops later ones, in server order;
     * groups year 1 term 1, year 1 term 2, year 2 term 1 become the first and the third.
     */
    private void moveOhterData(List<YearAndTermBean> tempYearAndTermBeans) {
        List<Integer> tempList = new ArrayList<>();
        for (YearAndTermBean bean : tempYearAndTermBeans) {
            // contains compares boxed Integers with equals, so years match by value.
            if (!tempList.contains(bean.get_id().getYear())) {

                tempList.add(bean.get_id().getYear());
                yearAndTermBeans.add(bean);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_literature_select_class;
    }
}
