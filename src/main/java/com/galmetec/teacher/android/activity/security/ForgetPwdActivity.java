/*
 * Shows the forgot-password screen. Its only action opens GengHuanActivity with a "from" extra,
 * which puts that screen into account-recovery mode. On destroy it cancels requests tagged with
 * this activity.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;

public class ForgetPwdActivity extends BaseActivity {


    private TextView tvPhone;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("忘记密码");
        tvPhone = findViewById(R.id.tv_phone);
    }

    /**
     * Invoked by the btn_login binding. GengHuanActivity checks only that "from" is present, so
     * the "forget" value itself is never read.
     */
    public void onViewClicked() {

        startActivity(new Intent(this, GengHuanActivity.class).putExtra("from","forget"));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void onDestroy() {
        ENet.cancelRequest(this);
        super.onDestroy();
    }
}
