/*
 * Lets a teacher bind a phone number to the account through a three-state screen held in type: 0
 * asks for a number, 1 asks for the SMS code sent to it, and 2 shows the number already bound.
 * initBindView picks state 0 or 2 from the "user_phone" preference, and initView shows or hides
 * the panels for the current state. In state 0 the next button runs yanzheng, which checks that
 * the number is free and then calls sendYan to request a code; a successful sendYan moves to state
 * 1 and starts the 60-second resend countdown. In state 1 the button runs confirmBangding, which
 * checks the typed code against the one returned by the server, sends the binding request and
 * stores the phone. onDestroy cancels pending requests and the timer.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机
 */

public class BangDingActivity extends BaseActivity {
    /**
     * These view fields are package-private so BangDingActivity_ViewBinding can assign them
     * directly, and they are null until that binding has run.
     */
    TextView tvTips;
    EditText etEnter;
    TextView tvCount;
    RelativeLayout rlShuru;
    TextView tvNext;
    RelativeLayout rlNoPhone;
    TextView tvPhone;
    TextView tvJiechu;
    TextView powEdit;

    /**
     * Holds the code from the getIdentityCode response; it stays null until sendYan succeeds, and
     * confirmBangding compares the user's input against it.
     */
    private String identityCode;
    /**
     * Starts as the stored bound number, or an empty string when there is none, and yanzheng
     * replaces it with the typed number; sendYan and confirmBangding send whatever it holds at the
     * time.
     */
    private String phone;
    private int type = 0;//0没有电话 1 输入电话获取验证码 2已经绑定电话
    RelativeLayout rlEditPhone;
    LinearLayout llHasphone;

    /**
     * Only one countdown is kept: daoJiShi cancels any running one before it starts another, and
     * onDestroy cancels it so onTick stops updating tvCount once the screen is destroyed.
     */
    CountDownTimer timer;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("绑定手机");
        // The empty default makes a missing preference behave the same as having no bound phone,
        // which gives state 0.
        phone = SPUtils.getInstance().getString("user_phone", "");
        if (StringUtils.isEmpty(phone)) {
            type = 0;
        } else {
            type = 2;
        }
        // initView must run after type is set, because type decides which panels it shows.
        initView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bang_ding;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The resend path sends another code to the current phone and starts the countdown at
            // once; a successful sendYan calls daoJiShi again, which cancels this timer and starts
            // a fresh 60-second one.
            case R.id.tv_count:
                sendYan();
                daoJiShi();
                break;
            case R.id.tv_next:
                // There is no case for state 2, so the next button does nothing once a phone is
                // bound.
                switch (type) {
                    case 0:
                        yanzheng();
                        break;
                    case 1:
                        confirmBangding();
                        break;
                }
                break;
            case R.id.tv_jiechu:
                startActivity(new Intent(this, JIeChuActivity.class).putExtra("type", 0));
                break;
            case R.id.rl_edit_phone:
                startActivity(new Intent(this, GengHuanActivity.class));
                break;
        }
    }

    /**
     * 验证是否已有账号
     */

    private void yanzheng() {
        // yanzheng: An empty field stops here and no request is sent; any non-empty text is
        // accepted as the phone number and replaces the phone field.
        if (StringUtils.isEmpty(etEnter.getText().toString())) {
            MyToastUtil.showToast("请输入手机号");
            return;
        }
        phone = etEnter.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("userType", "teacher");
        // Asks the server whether a teacher account already uses this phone; the request is tagged
        // with this activity so onDestroy can cancel it.
        ENet.get(Constants.URL("/v2/users/exist"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // HTTP statuses other than 200 and unparseable bodies end with no message; for a
                // 200 status, only the JSON code field decides between the success path and
                // showing msg.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (200 == jsonObject.optInt("code")) {
                            // A null data object, or data with no _id, means no account uses the
                            // number, so a code is sent; for example {"code":200,"data":null}
                            // calls sendYan, while {"code":200,"data":{"_id":"x"}} shows the
                            // already-bound toast.
                            if (jsonObject.isNull("data") || jsonObject.optJSONObject("data").isNull("_id")) {
                                sendYan();
                            } else {
                                MyToastUtil.showToast("该手机号已绑定账号");
                            }
                        } else {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToastUtil.showToast("网络错误");
            }
        }, this);
    }

    /**
     * sendYan sends a PUT for an SMS code with phone, type 2 and userType teacher. When the body
     * code is 200 it stores the returned identityCode, switches to state 1, redraws the view and
     * restarts the countdown. There is no onError override, so a failed request gets only
     * StringCallback's default handling.
     */
    private void sendYan() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("type", 2);
            jsonObject.put("userType", "teacher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/users/getIdentityCode"), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("code") == 200) {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                            identityCode = jsonObject.optJSONObject("data").optString("identityCode");
                            // type must be set before initView, because that call turns the input
                            // into the code field and sets the button to confirm.
                            type = 1;
                            initView();
                            daoJiShi();
                        } else {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    /**
     * State 0 hides the bound-phone panel and sets up the input only when phone is empty, which it
     * is when initBindView chooses state 0. State 1 reuses the same EditText and clears it so the
     * typed number is not taken as the code. State 2 hides the input panel and shows the stored
     * number.
     */
    private void initView() {
        switch (type) {
            case 0:
                llHasphone.setVisibility(View.GONE);
                rlNoPhone.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(phone)) {
                    tvTips.setVisibility(View.VISIBLE);
                    rlShuru.setVisibility(View.VISIBLE);
                    tvTips.setText("请输入需要绑定的手机号");
                    etEnter.setHint("请输入手机号");
                    tvCount.setVisibility(View.GONE);
                }
                break;
            case 1:
                tvTips.setText("验证码已发送至手机号\n" + phone);
                etEnter.setText("");
                etEnter.setHint("请输入验证码");
                tvNext.setText("确认绑定");
                break;
            case 2:
                rlNoPhone.setVisibility(View.GONE);
                llHasphone.setVisibility(View.VISIBLE);
                tvPhone.setText("当前绑定手机号:" + phone);
                break;
        }
    }

    /**
     * Disables the resend button and shows the seconds left over 60 s, updating every 1000 ms;
     * with 59 400 ms left the label ends in "(59)", because integer division drops the remainder.
     * onFinish enables the button again with white text.
     */
    private void daoJiShi() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvCount.setVisibility(View.VISIBLE);
        tvCount.setEnabled(false);
        tvCount.setTextColor(getResources().getColor(R.color.count_timer));
        tvCount.setBackground(getResources().getDrawable(R.drawable.shape_blue_20dp));

        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCount.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvCount.setEnabled(true);
                tvCount.setText("重新发送");
                tvCount.setTextColor(getResources().getColor(R.color.white));
                tvCount.setBackground(getResources().getDrawable(R.drawable.shape_blue_20dp));
            }
        }.start();
    }

    /**
     * The typed code is compared with identityCode by StringUtils.equals, which is false while
     * identityCode is still null. On a match the phone and code are sent by PUT to bindingPhone.
     * When the body code is 200, the phone is saved under "user_phone", the same key initBindView
     * reads, and the screen closes.
     */
    private void confirmBangding() {
        if (StringUtils.isEmpty(etEnter.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        if (StringUtils.equals(identityCode, etEnter.getText().toString())) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("phone", phone);
                jsonObject.put("identityCode", identityCode);
                jsonObject.put("userType", "teacher");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ENet.put(Constants.URL("/v2/users/bindingPhone"), jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response.code() == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (jsonObject.optInt("code") == 200) {
                                MyToastUtil.showToast("绑定手机成功");
                                SPUtils.getInstance().put("user_phone", phone);
                                finish();
                            } else {
                                MyToastUtil.showToast(jsonObject.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, this);
        } else {
            MyToastUtil.showToast("验证码错误，请重新输入");
        }
    }

    @Override
    protected void onDestroy() {
        // Requests were sent with this activity as their tag, so cancelling by that tag stops any
        // that are still pending before the activity is torn down.
        ENet.cancelRequest(this);
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
