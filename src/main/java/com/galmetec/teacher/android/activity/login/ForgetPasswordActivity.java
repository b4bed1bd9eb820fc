/*
 * Lets a user who has forgotten the password request a verification code and set a new password
 * for the login name passed in the intent. Three text watchers keep the submit button enabled only
 * while all three fields hold 6 to 18 characters. getValid starts a 60-second resend countdown and
 * then posts the code request. The countdown's remaining time is saved on pause and recomputed on
 * resume, so it carries on while the activity is away from the foreground. On a successful reset
 * the new password and the returned user data are stored, and the main screen replaces this one.
 */
package com.galmetec.teacher.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.PKUtil;

import org.json.JSONObject;

public class ForgetPasswordActivity extends BaseActivity {
    public TextView forget_password_get_tv;
    public EditText forget_password_code_et;
    public EditText forget_password_et;
    public EditText forget_password_confirm_et;
    public TextView forget_password_submit_tv;
    /**
     * Sent as login_name in both requests; it is filled from the teacherNumber extra and is null
     * if the intent lacks that extra.
     */
    private String loginName = "";
    private CountDownTimer timer;
    /**
     * Milliseconds left at the last tick, persisted by onPause; it lags the true remaining time by
     * up to a second.
     */
    private long remain = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.forget_password);
        loginName = getIntent().getStringExtra("teacherNumber");
        initView();
    }

    private void initView() {
        // Disabling long press and supplying the callback that refuses to create an action mode
        // keeps the copy and paste menu off both password fields.
        forget_password_et.setLongClickable(false);
        forget_password_et.setCustomSelectionActionModeCallback(callback);
        forget_password_confirm_et.setLongClickable(false);
        forget_password_confirm_et.setCustomSelectionActionModeCallback(callback);
        // Any edit in any of the three fields re-runs renderLoginBtn, so the button state always
        // matches the current text.
        forget_password_code_et.addTextChangedListener(textWatcher);
        forget_password_et.addTextChangedListener(textWatcher);
        forget_password_confirm_et.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            renderLoginBtn();
        }
    };

    private void renderLoginBtn(){
        // Every field must be 6 to 18 characters inclusive, counted without trimming; for example,
        // a 5-character code or a 19-character password disables the button even when the other
        // two fields are valid.
        if(forget_password_code_et.getText()!=null&&!StringUtils.isEmpty(forget_password_code_et.getText().toString())&&forget_password_code_et.getText().toString().length()>=6&&forget_password_code_et.getText().toString().length()<=18&&
                forget_password_confirm_et.getText()!=null&&!StringUtils.isEmpty(forget_password_confirm_et.getText().toString())&&forget_password_confirm_et.getText().toString().length()>=6&&forget_password_confirm_et.getText().toString().length()<=18
                &&forget_password_et.getText()!=null&&!StringUtils.isEmpty(forget_password_et.getText().toString())&&forget_password_et.getText().toString().length()>=6&&forget_password_et.getText().toString().length()<=18){
            forget_password_submit_tv.setEnabled(true);
        }else {
            forget_password_submit_tv.setEnabled(false);
        }
    }

    private void initTimer(long time) {
        // A non-positive time, such as a saved countdown that ran out while the screen was paused,
        // starts nothing and leaves the button as it is.
        if (time <= 0) {
            return;
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // These null checks guard against ticks that arrive after unbinding has cleared
                // the view fields.
                if (forget_password_get_tv != null) {
                    remain = millisUntilFinished;
                    // Whole seconds are truncated, so 42500 ms left shows as 42s.
                    forget_password_get_tv.setText(ForgetPasswordActivity.this.getString(R.string.repeat_send) + "("
                            + millisUntilFinished / 1000 + "s)");
                    forget_password_get_tv.setBackgroundColor(ContextCompat.getColor(ForgetPasswordActivity.this, R.color.btn_dark_color));
                    forget_password_get_tv.setEnabled(false);
                }

            }

            @Override
            public void onFinish() {
                if (forget_password_get_tv != null) {
                    forget_password_get_tv.setText(ForgetPasswordActivity.this.getString(R.string.get_verification_code));
                    // Restores the enabled state and the background that onTick replaced with a
                    // flat dark color.
                    forget_password_get_tv.setBackground(ContextCompat.getDrawable(ForgetPasswordActivity.this, R.drawable.custom_btn));
                    forget_password_get_tv.setEnabled(true);
                }

            }
        };
        timer.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Long time = SPUtils.getInstance().getLong("timer_key", 0);
        Long ctime = SPUtils.getInstance().getLong("timer_value", 0);
        if (0 != time && 0 != ctime) {
            // Subtracts the time spent away from the saved remainder; for example, 30000 ms saved
            // 12000 ms ago restarts the countdown at 18000 ms.
            time = time - (System.currentTimeMillis() - ctime);
            initTimer(time);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a started timer is saved. The countdown is stopped here because onResume builds a
        // fresh one from the stored values.
        if (timer != null) {
            timer.cancel();
            SPUtils.getInstance().put("timer_key", remain);
            SPUtils.getInstance().put("timer_value", System.currentTimeMillis());
        }

    }

    public void getValid(View view) {
        try {
            if (timer != null) {
                // Cancelling first avoids two countdowns driving the same button.
                timer.cancel();
            }
            // When offline, no countdown starts and the button stays usable, but the request below
            // is still posted.
            if (NetworkUtils.isConnected()) {
                initTimer(60000);
            }

            JSONObject object = new JSONObject();
            object.put("login_name", loginName);
            // Type 1 is sent with both the code request and the reset request.
            object.put("type", 1);
            ENet.post(Constants.URL("/v2/sessions/validcode"), object, new StringCallback() {

                @Override
                public void onSuccess(Response<String> response) {

                }

                @Override
                public void onError(Response<String> response) {
                    // Only failures give feedback; the response body is shown as the toast text.
                    super.onError(response);
                    showToast(response.body());
                }
            }, this);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void submit(View view) {
        // The nested checks run in the order code, password, confirmation, and the first field
        // that is empty after trimming decides which toast is shown.
        if (forget_password_code_et.getText() != null && !StringUtils.isEmpty(forget_password_code_et.getText().toString().trim())) {
            if (forget_password_et.getText() != null && !StringUtils.isEmpty(forget_password_et.getText().toString().trim())) {
                if (forget_password_confirm_et.getText() != null && !StringUtils.isEmpty(forget_password_confirm_et.getText().toString().trim())) {
                    String password = forget_password_et.getText().toString();

                    //验证输入的密码是否相同
                    if (!StringUtils.equals(password, forget_password_confirm_et.getText().toString())) {
                        showToast(getString(R.string.enter_different_pwd));
                        return;
                    }
                    if (password.length() < 6) {
                        showToast(getString(R.string.pwd_too_short));
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("type", 1);
                        object.put("login_name", loginName);
                        object.put("password", password);
                        object.put("auth_code", forget_password_code_et.getText().toString());
                        object.put("deviceId", PKUtil.getM2(this));
                        ENet.post(Constants.URL("/v2/sessions/password"), object, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                try {
                                    // A 200 response means the password changed: the password is
                                    // stored, HttpUtils.initUser receives the response body and
                                    // the request JSON, and MainActivity opens while this screen
                                    // finishes.
                                    if (200 == response.code()) {
                                        SPUtils.getInstance().put("user_pwd", password);
                                        HttpUtils.initUser(ForgetPasswordActivity.this, response.body().toString(), object.toString());//保存用户信息
                                        Intent intent = new Intent(ForgetPasswordActivity.this, MainActivity.class);
                                        startActivity(intent);

                                        finish();
                                    } else if (400 == response.code()) {
                                        // A 400 body is parsed for error_code; 300007 gets the
                                        // wrong-code message, and any other code gets the generic
                                        // failure message.
                                        JSONObject object = new JSONObject(response.body());
                                        int code = object.getInt("error_code");
                                        if (300007 == code) {
                                            showToast(getString(R.string.enter_verification_code_wrong));
                                        } else {
                                            showToast(getString(R.string.change_pwd_fail));
                                        }
                                    } else {
                                        showToast(getString(R.string.change_pwd_fail));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast(getString(R.string.change_pwd_fail));
                                }
                            }
                        }, this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showToast(getString(R.string.confirm_password_wrong));
                }
            } else {
                showToast(getString(R.string.enter_password_wrong));
            }
        } else {
            showToast(getString(R.string.enter_verification_code_wrong));
        }
    }



    /**
     * Returning false from onCreateActionMode cancels the text-selection action mode before any
     * menu appears.
     */
    private ActionMode.Callback callback = new ActionMode.Callback() {


        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }


    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests that were posted with this activity as their last argument.
        ENet.cancelRequest(this);
    }
}
