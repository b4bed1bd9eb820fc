/*
 * Runs the SMS-code login for the skill-evaluation screens. Requesting a code posts the phone
 * number, and a success code in the reply body starts a 60-second countdown that disables the
 * request view. Login then posts the code, phone and a device id. On HTTP 200 it saves the phone
 * and name to SPUtils and replaces itself with SkillEvaluationListActivity, and
 * SkillLivePageFragment later matches score entries against that saved phone. Two checkboxes
 * persist their state as "1" or "0" under preference keys and are restored when the screen is
 * built.
 */
package com.galmetec.teacher.android.activity.skill;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.BaseDataModel;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.TeacherModel;
import com.galmetec.teacher.android.utils.PKUtil;

import org.json.JSONObject;

public class SkillLoginActivity extends BaseActivity {


    @BindView(R.id.btn_login)
    public TextView btn_login;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.back_login_tv)
    TextView backLoginTv;
    @BindView(R.id.forget_password_get_tv)
    TextView forgetPasswordGetTv;
    @BindView(R.id.et_ver_code)
    EditText etVerCode;


    /**
     * Countdown for the resend view; created on each successful code request and cancelled in
     * onDestroy.
     */
    private CountDownTimer timer;
    private long remain = 0;

    @BindView(R.id.auto_checkbox)
    public CheckBox autoCheckBox;
    @BindView(R.id.agree_pravicy_checkbox)
    public CheckBox agreePravicyBox;

    @BindView(R.id.agreement_touch_btn)
    public Button agreementTouchBtn;
    @BindView(R.id.pravicy_touch_btn)
    public Button pravicyTouchBtn;


    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        initData();
        initView();

        initAutoBtnAndAgreePracityState();
    }

    /**
     * Restores each checkbox from its preference before attaching its listener, so restoring does
     * not write the value back; any stored value other than "1" leaves the box unchecked.
     */
    public void initAutoBtnAndAgreePracityState() {
        if (SPUtils.getInstance().getString("autoLogin_v2").equals("1")) {
            autoCheckBox.setChecked(true);
        } else {
            autoCheckBox.setChecked(false);
        }

        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    SPUtils.getInstance().put("autoLogin_v2", "1");
                } else {
                    SPUtils.getInstance().put("autoLogin_v2", "0");
                }
            }
        });


        if (SPUtils.getInstance().getString("agreePravicy").equals("1")) {
            agreePravicyBox.setChecked(true);
        } else {
            agreePravicyBox.setChecked(false);
        }

        agreePravicyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == true) {
                    SPUtils.getInstance().put("agreePravicy", "1");
                } else {
                    SPUtils.getInstance().put("agreePravicy", "0");
                }

            }
        });


        // The two buttons open the agreement and privacy pages with an ACTION_VIEW intent, which
        // the system hands to whichever app handles the address.
        agreementTouchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.edu-vendor.example/user-agreement-teacher.html"));
                startActivity(intent);
            }
        });


        pravicyTouchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse("https://www.edu-vendor.example/privacy-policy-teacher.html"));
                startActivity(intent);


            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_login;
    }

    @OnClick({R.id.btn_login, R.id.forget_password_get_tv, R.id.back_login_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Both fields are trimmed; a blank phone or code shows a toast and sends nothing.
                if (etPhone.getText().toString().trim().length() == 0) {
                    showToast(getString(R.string.intput_phone) + "\uff01");
                    return;
                }
                if (etVerCode.getText().toString().trim().length() == 0) {
                    showToast(R.string.intput_ver_code);
                    return;
                }


                JSONObject object = new JSONObject();
                try {
                    // type 5: login with SMS verification code
                    object.put("type", 5);
                    object.put("code", etVerCode.getText().toString().trim());
                    object.put("login_name", etPhone.getText().toString().trim());
                    object.put("deviceId", PKUtil.getM2(SkillLoginActivity.this));
                    HttpHeaders headers = new HttpHeaders();
                    headers.put("platform", "13");
                    // The request is tagged with this activity so onDestroy can cancel it; an
                    // exception while building the body is caught and printed, and then no request
                    // is sent.
                    ENet.post(Constants.URL("/v2/sessions"), object, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // The body is parsed before the status is checked so a non-200
                                // reply can still show its error_msg; a body that fails to parse
                                // lands in the catch below. On 200 the trimmed phone is saved
                                // under "teacherPhone" before the next screen starts, and finish
                                // takes the login screen off the back stack.
                                TeacherModel model = JSON.parseObject(response.body(), TeacherModel.class);
                                if (200 == response.code()) {
                                    SPUtils.getInstance().put("teacherPhone", etPhone.getText().toString().trim());
                                    SPUtils.getInstance().put("teacherName", model.getName());

                                    startActivity(new Intent(SkillLoginActivity.this, SkillEvaluationListActivity.class).putExtra("phone", etPhone.getText().toString().trim()));
                                    finish();
                                } else if (model != null && model.getError_msg() != null) {
                                    showToast(model.getError_msg());
                                }
                                // Every outcome, including parse failures and network errors,
                                // leaves the login button enabled.
                                btn_login.setEnabled(true);
                            } catch (Exception e) {
                                btn_login.setEnabled(true);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            // Network or server errors show a fixed login-failed message instead
                            // of the body.
                            showToast(getString(R.string.login_wrong));
                            btn_login.setEnabled(true);
                        }
                    }, SkillLoginActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.forget_password_get_tv:
                getValid();
                break;
            case R.id.back_login_tv:
                finish();
                break;
        }
    }


    /**
     * Requests an SMS code for the entered phone, stopping with a toast when it is blank; any
     * running countdown is cancelled before the request goes out.
     */
    public void getValid() {
        try {
            if (etPhone.getText().toString().trim().length() == 0) {
                showToast(getString(R.string.intput_phone) + "\uff01");
                return;
            }

            if (timer != null) {
                timer.cancel();
            }
            JSONObject object = new JSONObject();
            object.put("phone", etPhone.getText().toString().trim());

            ENet.post(Constants.URL("/v2/sessions/msgcode"), object, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.body() == null) {
                        return;
                    }
                    BaseDataModel model = JSON.parseObject(response.body(), BaseDataModel.class);
                    // The countdown starts only when the body's own code field is 200, which is
                    // separate from the HTTP status, and the device reports a connection. Any
                    // error_msg in the body is shown whether or not that code succeeded.
                    if (model.getCode() == 200 && NetworkUtils.isConnected()) {
                        initTimer(60000);
                    }

                    if (model.getError_msg() != null) {
                        showToast(model.getError_msg());
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // On error the raw response body is used as the toast text.
                    showToast(response.body());
                }
            }, SkillLoginActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts a countdown that ticks once a second; a non-positive duration starts nothing.
     */
    private void initTimer(long millisInFuture) {
        if (0 >= millisInFuture) {
            return;
        }

        timer = new CountDownTimer(millisInFuture, 1000) {

            @Override
            public void onTick(long l) {
                // The label shows whole seconds left by integer division, so 42,900 ms remaining
                // reads 42s. The view stays disabled during the countdown, so no second request
                // can come from it.
                remain = l;
                forgetPasswordGetTv.setText(getString(R.string.repeat_send) + "(" + l / 1000 + "s)");
                forgetPasswordGetTv.setTextColor(ContextCompat.getColor(SkillLoginActivity.this, R.color.btn_dark_color));
                forgetPasswordGetTv.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the count ends, the get-code text, the main color and the enabled state are
                // restored.
                forgetPasswordGetTv.setText(getString(R.string.get_verification_code));
                forgetPasswordGetTv.setTextColor(ContextCompat.getColor(SkillLoginActivity.this, R.color.main_color));
                forgetPasswordGetTv.setEnabled(true);
            }
        }.start();
    }

    private void initData() {

    }

    private void initView() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops ticks from touching views after the activity is gone, and
        // cancelRequest drops any login or code request still tagged with this activity.
        if (timer != null) {
            timer.cancel();
        }
        ENet.cancelRequest(this);
    }
}
