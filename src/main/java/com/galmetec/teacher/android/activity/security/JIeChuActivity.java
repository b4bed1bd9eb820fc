/*
 * Runs the verification-code step for three flows chosen by the "type" extra. Type 0 unbinds the
 * stored phone, type 1 binds a new phone passed in, and type 2 continues password recovery. On
 * start it sets up the screen for the flow and requests a code for phone right away. A successful
 * request stores the server's identityCode and starts a 60-second resend countdown on tvCount. The
 * next button then dispatches on type to unbind, rebind or open EditPwdActivity, and onDestroy
 * cancels both tagged requests and the timer.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JIeChuActivity extends BaseActivity {
    TextView tvTips;
    EditText etEnter;
    TextView tvCount;
    RelativeLayout rlShuru;
    TextView tvNext;

    /**
     * The number codes are sent to: read from SharedPreferences for type 0 and from the intent
     * otherwise.
     */
    private String phone;
    /**
     * The account _id found by GengHuanActivity; it is set only for type 2.
     */
    private String id;
    /**
     * The code returned by the last successful getIdentityCode call. It stays null until then, so
     * both local comparisons fail before the first response arrives.
     */
    private String identityCode;
    /**
     * Defaults to 0, so a missing extra means the unbind flow.
     */
    private int type = 0;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_jie_chu;

    }

    @Override
    protected void onDestroy() {
        ENet.cancelRequest(this);
        super.onDestroy();
        // Cancelling the timer stops onTick from writing to tvCount after the activity is gone.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * Holds the single running countdown; daoJiShi replaces it on each resend.
     */
    CountDownTimer timer;

    /**
     * Both bound views share this handler, so the view id picks the action: tv_count resends the
     * code and tv_next runs the current flow.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_count:
                sendYan();
                break;
            case R.id.tv_next:
                // A type other than 0, 1 or 2 makes the next button do nothing.
                switch (type) {
                    case 0:
                        jieChu();
                        break;
                    case 1:
                        gengHuan();
                        break;
                    case 2:
                        if (!StringUtils.isEmpty(etEnter.getText().toString())) {
                          // Type 2 compares the typed code with the stored identityCode locally.
                          // On a match it hands phone, id and code to EditPwdActivity with type 0;
                          // no request is made here.
                          if(StringUtils.equals(identityCode,etEnter.getText().toString())){
                                startActivity(new Intent(this,EditPwdActivity.class).putExtra("type",0).putExtra("phone",phone).putExtra("id",id).putExtra("identityCode",identityCode));
                            }else{
                                MyToastUtil.showToast("验证码错误，请重新输入");
                            }
                        } else {
                            MyToastUtil.showToast("请输入验证码");
                        }
                        break;
                }
                break;
        }
    }

    private void initView() {
        // Read first, because every branch below and every later click depends on it.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                setTitle("解除绑定");
                phone = SPUtils.getInstance().getString("user_phone", "");
                etEnter.setHint("请输入验证码");
                break;
            case 1:
                phone = getIntent().getStringExtra("phone");
                setTitle("绑定手机号");
                etEnter.setHint("请输入验证码");
                tvNext.setText("绑定手机号");
                break;
            case 2:
              phone=getIntent().getStringExtra("phone");
              id=getIntent().getStringExtra("id");
                setTitle("找回密码");
                etEnter.setHint("请输入验证码");
                tvNext.setText("下一步");

                break;
        }
        // The tips line shows whichever phone the branch above chose.
        tvTips.setText("验证码已发送至手机号\n" + phone);
        // The first code is requested as soon as the screen opens, without a tap.
        sendYan();
    }

    private void sendYan() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type 2 is sent for every flow here, whatever this activity's own type is.
            jsonObject.put("type", 2);
            jsonObject.put("phone", phone);
            jsonObject.put("userType", "teacher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/users/getIdentityCode"), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response.code()==200){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        if(jsonObject.optInt("code")==200){
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                            // The returned code is kept for local comparison, and the countdown
                            // starts only after a successful response.
                            identityCode=jsonObject.optJSONObject("data").optString("identityCode");
                            daoJiShi();
                        }else{
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Transport errors show the response's own message.
                MyToastUtil.showToast(response.message());
            }
        },this);
    }


    private void daoJiShi() {
        //开始倒计时
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        tvCount.setVisibility(View.VISIBLE);
        // tvCount stays disabled during the countdown, so taps on it cannot request another code
        // until onFinish.
        tvCount.setEnabled(false);
        tvCount.setTextColor(getResources().getColor(R.color.count_timer));
        tvCount.setBackground(getResources().getDrawable(R.drawable.shape_blue_20dp));
        // 1 * 60 * 1000 = 60000 ms with 1000 ms ticks. The shown seconds use integer division, so
        // 59999 ms displays as 59.
        timer = new CountDownTimer(1 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCount.setText("重新发送(" + millisUntilFinished / 1000 + ")");

            }

            @Override
            public void onFinish() {
                // Enabling tvCount again lets the next tap call sendYan.
                tvCount.setEnabled(true);
                tvCount.setText("重新发送");
                tvCount.setTextColor(getResources().getColor(R.color.white));
                tvCount.setBackground(getResources().getDrawable(R.drawable.shape_blue_20dp));
            }
        };
        timer.start();

    }

    private void jieChu() {
        if (StringUtils.isEmpty(etEnter.getText().toString())) {
            MyToastUtil.showToast("请输入验证码");
            return;
        }
        // The typed code must equal the stored one before the request is sent; the server also
        // receives the typed code.
        if (!etEnter.getText().toString().equals(identityCode)) {
            MyToastUtil.showToast("验证码错误，请重新输入");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("identityCode", etEnter.getText().toString());
            jsonObject.put("userType", "teacher");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/users/unBindingPhone"), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response.code()==200){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        if(jsonObject.optInt("code")==200){
                            MyToastUtil.showToast("解绑手机成功");
                            // On success the stored phone is removed, and both BangDingActivity
                            // and this screen close.
                            SPUtils.getInstance().remove("user_phone");
                            ActivityUtils.finishActivity(BangDingActivity.class);
                            JIeChuActivity.this.finish();
                        }else{
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        },this);
    }

    /**
     * Only checks that a code was typed; unlike jieChu and type 2, the comparison is left to the
     * server.
     */
    private void gengHuan() {
        if (StringUtils.isEmpty(etEnter.getText().toString())) {
            MyToastUtil.showToast("请输入验证码");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Here phone is the new number passed in by GengHuanActivity.
            jsonObject.put("newPhone", phone);
            jsonObject.put("userType", "teacher");
            jsonObject.put("identityCode", etEnter.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(Constants.URL("/v2/users/updateBindingPhone"), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if(response.code()==200){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        if(jsonObject.optInt("code")==200){
                            MyToastUtil.showToast("修改绑定手机成功");
                            // The new number replaces the stored one, then BangDingActivity,
                            // GengHuanActivity and this screen are all finished.
                            SPUtils.getInstance().put("user_phone",phone);
                            ActivityUtils.finishActivity(BangDingActivity.class);
                            ActivityUtils.finishActivity(GengHuanActivity.class);
                            JIeChuActivity.this.finish();
                        }else{
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
            }
        },this);
    }
}
