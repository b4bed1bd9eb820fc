/*
 * Posts a new association notice with a title and body typed by the user. The association id comes
 * from the intent; tapping the create view runs submit(), which validates both fields through
 * checkout() before sending.
 */
package com.galmetec.teacher.android.activity.association;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateNoticeActivity extends BaseActivity {

    private String associationId;
    @BindView(R.id.create_notice_create_tv) TextView create_notice_create_tv;
    @BindView(R.id.create_notice_detail_et) EditText create_notice_detail_et;//内容
    @BindView(R.id.create_notice_name_et) EditText create_notice_name_et;//主题
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_create_notice;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(R.string.notice);
        initData();
    }

    private void initData() {
        associationId = getIntent().getStringExtra("associationId");
    }

    /**
     * Sends title, info and type 1 to the teamnews URL ending in associationId; only HTTP 200
     * closes the screen, and any other status shows the failure toast.
     */
    @OnClick(R.id.create_notice_create_tv) public void submit() {
        if (!checkout()) return;
        JSONObject obj = new JSONObject();
        try {
            obj.put("title" , create_notice_name_et.getText().toString());
            obj.put("info" , create_notice_detail_et.getText().toString());
            obj.put("type", 1);
        } catch (JSONException e) { e.printStackTrace(); }
        ENet.post(Constants.URL("/v2/teamnews/")+associationId, obj, new StringCallback() {
            @Override public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    showToast(getString(R.string.issue_success));
                    finish();
                }else showToast(getString(R.string.issue_fail));
            }
        },this);
    }

    private boolean checkout() {
        // Only an exactly empty string fails, so whitespace-only text passes; content is checked
        // before the title, so only the first missing field is reported.
        if ("".equals(create_notice_detail_et.getText().toString())) {
            showToast(getString(R.string.notice_content_not_empty));
            return false;
        }else if ("".equals(create_notice_name_et.getText().toString())){
            showToast(getString(R.string.notice_theme_not_empty));
            return false;
        }
        return true;
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Cancels requests registered under this activity, the object passed last to ENet.post in
        // submit().
        ENet.cancelRequest(this);
    }
}
