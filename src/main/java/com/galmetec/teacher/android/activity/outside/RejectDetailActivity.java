/*
 * Collects a reason and rejects the item whose id arrives as the outsideId extra. Typing updates a
 * length counter. The confirm view calls showDialog, which blocks an empty reason and asks for
 * confirmation, and only then does onViewClicked send the rejection and close the screen on
 * success.
 */
package com.galmetec.teacher.android.activity.outside;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.event.OutSideRejectEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RejectDetailActivity extends BaseActivity {

    /**
     * Assigned by RejectDetailActivity_ViewBinding; tvConfirm is the view whose click opens
     * showDialog.
     */
    EditText etContent;
    TextView tvNumber;
    TextView tvConfirm;

    /**
     * Id of the item being rejected, placed in the request path by onViewClicked.
     */
    String outsideId;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setTitle("驳回原因");
        outsideId = getIntent().getStringExtra("outsideId");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 60, so a 12-character reason reads "12/60"; the
                // text itself is not cut here.
                tvNumber.setText(s.length() + "/60");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sends the rejection as a PUT to /v2/moments/{outsideId}/reject, with passed set to 0 and the
     * typed reason. Called only from the dialog's confirm button, after showDialog has checked the
     * reason.
     */
    public void onViewClicked() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("/v2/moments").append("/").append(outsideId).append("/reject");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("passed", 0);
            jsonObject.put("reason", etContent.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity is passed so that onDestroy can cancel this request through
        // ENet.cancelRequest.
        ENet.put(Constants.URL(stringBuilder.toString()), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 posts OutSideRejectEvent for other screens and closes; any other code
                // keeps this screen open and says the request failed.
                if (response.code() == 200) {
                    EventBus.getDefault().post(new OutSideRejectEvent());
                    MyToastUtil.showToast("审核成功");
                    finish();
                } else {
                    MyToastUtil.showToast("请求失败，请重试");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures are logged and reported to the user.
                LogUtils.i("dev", "请求失败");
                MyToastUtil.showToast("请求失败，请重试");
            }
        }, this);
    }

    public void showDialog() {
        // Stops before the dialog when the reason is empty, so onViewClicked is never reached
        // without text.
        if (StringUtils.isEmpty(etContent.getText().toString())) {
            MyToastUtil.showToast("请填写驳回理由");
            return;
        }
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确认驳回该活动吗？");
        dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The request starts before the dialog is dismissed; its response arrives later on
                // the callback.
                onViewClicked();
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_reject_detail;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, including a pending rejection.
        ENet.cancelRequest(this);
    }
}
