/*
 * Sets or changes a teacher's password, in a mode chosen by the "type" intent extra. In mode 0 the
 * old-password row is hidden, and the new password is sent with the phone, id and identityCode
 * passed in by the caller; any other value, 1 by default, sends the old and new passwords to the
 * teacher password endpoint. editPwd checks the inputs, builds the JSON body and sends it with
 * callbackNew or callbackOld. On success both callbacks clear the stored password and login info,
 * open LoginActivity and finish all other activities.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPwdActivity extends BaseActivity {
    EditText pwdOldEt;
    EditText pwdNewEt;

    EditText pwdAgain;

    TextView tvForgetPassword;
    TextView subTv;
    LinearLayout llDivide;
    ImageView ivShowTypeNew;
    ImageView ivShowTypeNewConfirm;
    /**
     * Read once from the intent, and any value other than 0 takes the change-password path
     * everywhere it is tested.
     */
    private int type = 0;//0是设置新密码  1是修改密码

    /**
     * One flag for each new-password field tracks whether it shows plain text; both start false,
     * so the first tap on an icon switches that field to plain text.
     */
    private boolean isShowPwd = false;
    private boolean isShowPwdConfirm = false;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.edit_pwd);
        // The default of 1 means that starting the screen without the extra gives change-password
        // mode.
        type = getIntent().getIntExtra("type", 1);
        if (type == 0) {
            setTitle("设置新密码");
            pwdOldEt.setVisibility(View.GONE);
            llDivide.setVisibility(View.GONE);
            tvForgetPassword.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    /**
     * This no-argument overload submits the form; the View overload below handles only the
     * visibility icons.
     */
    public void onViewClicked() {
        editPwd();
    }

    private void editPwd() {
        // The old password is required only outside mode 0, because mode 0 hides its field.
        if (0 == pwdOldEt.getText().toString().trim().length() && type != 0) {
            showToast(R.string.not_null_old_pwd);
            return;
        }
        if (0 == pwdNewEt.getText().toString().trim().length() || 0 == pwdAgain.getText().toString().trim().length()) {
            showToast(R.string.not_null_new_pwd);
            return;
        }
        // Both fields need at least 10 characters after trimming; a nine-character entry such as
        // "abcdefghi" is rejected before the two fields are compared.
        if (pwdNewEt.getText().toString().trim().length() < 10 || pwdAgain.getText().toString().trim().length() < 10) {
            showToast(R.string.edit_new_pwd_hit);
            return;
        }
        // The fields are compared after trimming, and the trimmed pwdAgain is what gets sent, so
        // leading and trailing spaces are never part of the password.
        if (!pwdNewEt.getText().toString().trim().equals(pwdAgain.getText().toString().trim())) {
            showToast(R.string.nnconsistent_password);
            return;
        }
        JSONObject datas = new JSONObject();
        try {
            if (type == 0) {
                datas.put("newPassword", pwdAgain.getText().toString().trim());
                // These values come from the launching intent. A missing extra gives null, and
                // JSONObject.put with a null value removes the key, so that field is left out of
                // the body.
                datas.put("phone", getIntent().getStringExtra("phone"));
                datas.put("_id", getIntent().getStringExtra("id"));
                datas.put("identityCode", getIntent().getStringExtra("identityCode"));
                datas.put("userType", "teacher");
            } else {
                datas.put("newPassword", pwdAgain.getText().toString().trim());
                datas.put("oldPassword", pwdOldEt.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (type == 0) {
            ENet.put(Constants.URL("/v2/users/updateStuPassword"), datas, callbackNew, this);
        } else {
            ENet.put(Constants.URL("/v2/teachers/password"), datas, callbackOld, this);
        }
    }

    /**
     * 修改密码
     */
    StringCallback callbackOld = new StringCallback() {
        // callbackOld treats HTTP status 200 alone as success. On any other status it parses the
        // body to read error_msg and falls back to "修改异常"; if the body is not JSON, it shows
        // change_pwd_fail. A null response or body shows a fixed message.
        @Override
        public void onSuccess(Response<String> response) {
            if (response != null && response.body() != null) {
                if (response.code() == 200) {
                    showToast(R.string.edit_pwd_success);
                    // finish() only schedules the close, so the rest of this block still runs.
                    // finishOtherActivities then closes every activity except LoginActivity, which
                    // leaves the user on the login screen.
                    finish();
                    SPUtils.getInstance().remove("user_pwd");
                    Intent in = new Intent();
                    in.setClass(EditPwdActivity.this, LoginActivity.class);
                    startActivity(in);
                    HttpUtils.removeLoginInfo();
                    ActivityUtils.finishOtherActivities(LoginActivity.class);
                } else {
                    try {
                        JSONObject json = new JSONObject(response.body());
                        String errorMsg = json.optString("error_msg", "修改异常");
                        showToast(errorMsg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.change_pwd_fail));
                    }
                }
            } else {
                showToast("修改异常！");
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            showToast(getString(R.string.change_pwd_fail));
        }
    };

    /**
     * 设置新密码
     */
    StringCallback callbackNew = new StringCallback() {
        // callbackNew needs both HTTP 200 and a body field Constants.RESPOSE_CODE equal to 200.
        // For example, HTTP 200 with a body code of 400 shows the body's RESPOSE_MESSAGE, or
        // change_pwd_fail when it is absent, instead of logging the user out.
        @Override
        public void onSuccess(Response<String> response) {
            if (response != null && response.body() != null) {
                if (response.code() == 200) {
                    try {
                        String body = response.body();
                        JSONObject json = new JSONObject(body);
                        int code = json.optInt(Constants.RESPOSE_CODE);
                        if (code == 200) {
                            showToast(R.string.edit_pwd_success);
                            finish();
                            SPUtils.getInstance().remove("user_pwd");
                            Intent in = new Intent(EditPwdActivity.this, LoginActivity.class);
                            startActivity(in);
                            HttpUtils.removeLoginInfo();
                            ActivityUtils.finishOtherActivities(LoginActivity.class);
                        } else {
                            String errorMsg = json.optString(Constants.RESPOSE_MESSAGE, getString(R.string.change_pwd_fail));
                            showToast(errorMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast(getString(R.string.change_pwd_fail));
                    }
                } else {
                    showToast(getString(R.string.change_pwd_fail));
                }
            } else {
                showToast("修改异常！");
            }
        }

        @Override
        public void onError(Response<String> response) {
            super.onError(response);
            showToast(getString(R.string.change_pwd_fail));
        }
    };

    public void forgetPwd() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * Each eye icon flips its own flag, then sets the transformation method and icon for its
     * field. Only the new and confirm fields are handled here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_show_type_new:
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    pwdNewEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowTypeNew.setImageDrawable(getResources().getDrawable(R.drawable.kejian));
                } else {
                    pwdNewEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowTypeNew.setImageDrawable(getResources().getDrawable(R.drawable.bikejian));
                }
                break;
            case R.id.iv_show_type_new_confirm:
                isShowPwdConfirm = !isShowPwdConfirm;
                if (isShowPwdConfirm) {
                    pwdAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ivShowTypeNewConfirm.setImageDrawable(getResources().getDrawable(R.drawable.kejian));
                } else {
                    pwdAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ivShowTypeNewConfirm.setImageDrawable(getResources().getDrawable(R.drawable.bikejian));
                }
                break;
        }
    }
}
