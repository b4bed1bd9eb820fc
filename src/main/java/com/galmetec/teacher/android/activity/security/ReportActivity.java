/*
 * Sets the report screen's layout and title, and on destroy cancels any requests tagged with this
 * activity.
 */
package com.galmetec.teacher.android.activity.security;

import android.os.Bundle;
import android.widget.TextView;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;

public class ReportActivity extends BaseActivity {

    private TextView tvPhone;
    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("举报");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before super.onDestroy so their callbacks do not reach an
        // activity that is shutting down.
        ENet.cancelRequest(this);
        super.onDestroy();
    }
}
