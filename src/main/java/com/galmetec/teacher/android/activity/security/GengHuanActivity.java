/*
 * Takes a phone number, asks the server whether a teacher account already uses it, and opens
 * JIeChuActivity for the code step. The "from" extra chooses the mode. Without it, the screen
 * changes the bound phone and needs a number that no account owns. With it, the screen recovers a
 * password and needs a number that an account does own. The request is tagged with this activity
 * and cancelled in onDestroy.
 */
package com.galmetec.teacher.android.activity.security;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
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

public class GengHuanActivity extends BaseActivity {
    EditText etEnter;
    TextView tvNext;
    TextView tvTips;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        // Only the presence of "from" is tested; its value is ignored.
        if(getIntent().hasExtra("from")){
            setTitle("找回密码");
            tvTips.setText("请输入已绑定的手机号");
        }else{
            setTitle("更换手机号");
        }
    }

    public void onViewClicked() {
        if (StringUtils.isEmpty(etEnter.getText().toString())) {
            MyToastUtil.showToast("请输入手机号");
            return;
        }
        // In change mode, a number equal to the one stored under "user_phone" is rejected before
        // any request. In recovery mode the same number is allowed.
        if (StringUtils.equals(SPUtils.getInstance().getString("user_phone"), etEnter.getText().toString())&&!getIntent().hasExtra("from")) {
            MyToastUtil.showToast("请输入新的手机号");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", etEnter.getText().toString());
        map.put("userType", "teacher");
        showProgress();
        // The trailing this is the request tag that onDestroy cancels.
        ENet.get(Constants.URL("/v2/users/exist"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgress();
                // Only an HTTP 200 reply is parsed; any other code returns with the spinner
                // already dismissed and no message.
                if(response.code()==200){
                    try {
                        JSONObject jsonObject=new JSONObject(response.body());
                        // The body carries its own code field. Any value other than 200 shows the
                        // server's msg.
                        if(jsonObject.optInt("code")==200){
                            if(!getIntent().hasExtra("from")) {
                                // A non-null data object with a non-null _id means an account owns
                                // the number. Change mode continues only when there is no owner,
                                // and passes type 1 so JIeChuActivity binds the number.
                                if (!jsonObject.isNull("data")&&!jsonObject
                                        .optJSONObject("data")
                                        .isNull("_id")) {
                                  MyToastUtil.showToast("该手机号已绑定其他账号");
                                } else {
                                    Intent intent = new Intent(GengHuanActivity.this, JIeChuActivity.class);
                                    intent.putExtra("phone", etEnter.getText().toString());
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                }
                            }else{
                                // Recovery mode needs an owner. Its _id goes along with type 2, so
                                // the later screens know which account to reset.
                                if (!jsonObject.isNull("data")&&!jsonObject
                                        .optJSONObject("data")
                                        .isNull("_id")) {
                                    Intent intent = new Intent(GengHuanActivity.this, JIeChuActivity.class);
                                    intent.putExtra("phone", etEnter.getText().toString());
                                    intent.putExtra("id", jsonObject.optJSONObject("data").optString("_id"));
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }else{
                                    MyToastUtil.showToast("该手机号未绑定账号");
                                }
                            }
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
                // Transport errors also dismiss the spinner so it does not stay on screen.
                super.onError(response);
                dismissProgress();
                MyToastUtil.showToast("网络错误");
            }
        } ,this);

    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_geng_huan;
    }

    @Override
    protected void onDestroy() {
        ENet.cancelRequest(this);
        super.onDestroy();
    }
}
