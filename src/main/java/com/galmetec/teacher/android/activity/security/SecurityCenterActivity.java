/*
 * Shows the signed-in user's security screen: the stored phone number, a password-change row, a
 * binding row and a logout action. The companion binding class fills the view fields and sends
 * every click on the three rows to onViewClicked, which branches on the view id. Logout runs only
 * after the confirmation dialog's yes button. It then clears several preference keys and the login
 * state, and leaves the login screen as the destination.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.view.CustomDialog;

public class SecurityCenterActivity extends BaseActivity {


    TextView powEdit;
    TextView outLogin;
    TextView tvPhone;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.security_center));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_security_center;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The number is read again on every resume, not once at creation, so a number changed on
        // another screen shows on return. A missing key gives an empty label.
        tvPhone.setText(SPUtils.getInstance().getString("user_phone", ""));
    }

    /**
     * Only the three ids below are handled; any other id does nothing. powEdit is bound but has no
     * case here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.out_login:
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage(getString(R.string.sure_exit_account));
                dialog.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // The login screen is started first. finishOtherActivities then closes
                        // every other activity, this one included.
                        Intent intent = new Intent(SecurityCenterActivity.this, LoginActivity.class);
                        startActivity(intent);

                        // Removes three cached preference entries. The keys are used as they
                        // stand.
                        SPUtils.getInstance().remove("isSubjects");
                        SPUtils.getInstance().remove("save_ar");
                        SPUtils.getInstance().remove("save_mu");

                        ActivityUtils.finishOtherActivities(LoginActivity.class);
                        HttpUtils.removeLoginInfo();
                        // Both flags are stored as the string "0" rather than removed, so a later
                        // read finds an explicit value instead of falling back to a default.
                        SPUtils.getInstance().put("agreePravicy", "0");
                        SPUtils.getInstance().put("autoLogin_v2", "0");
                    }
                });
                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.rl_edit_password:
                // The extra "type" is passed as the int 1 for EditPwdActivity to read.
                startActivity(new Intent(this, EditPwdActivity.class).putExtra("type",1));
                break;
            case R.id.rl_bangding:
                startActivity(new Intent(this, BangDingActivity.class));
                break;
        }
    }


}
