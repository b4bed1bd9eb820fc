/*
 * Lets the teacher compose a notice and publish it to chosen classes of one grade. Tapping the
 * class row opens NoticeSelectClassActivity, and its result replaces grade and listKlass and
 * updates the summary label. Tapping publish runs send, which checks the class selection, title
 * and content, builds a JSON body with a grade-to-class-numbers map and the subject, and posts it.
 * The screen closes only when the server replies with code 200. A text watcher mirrors the content
 * length into a counter, and onDestroy cancels requests made with this activity.
 */
package com.galmetec.teacher.android.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCreateActivity extends BaseActivity {

    EditText activityCreateAlbumThemeEt;
    RelativeLayout activityCreateAlbumThemeRl;
    EditText activityCreateAlbumThinkContentEt;
    TextView tvCount;
    ScrollView svMain;
    TextView tvFabu;
    TextView activityCreateAlbumSubjectTv;
    /**
     * Class numbers chosen for the grade, kept as strings; the list may contain the "全部" (all)
     * marker, which is discounted in the label count and skipped when building the request.
     */
    ArrayList<String> listKlass = new ArrayList<>();
    /**
     * Grade number as a string, empty until a class selection returns; it is parsed as a 1-based
     * index into Constants.GRADES_ARRAY and used as the key of the gradeklass map.
     */
    String grade = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notice_create;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        setTitle("发通知");


        activityCreateAlbumThinkContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the length of the whole content after every edit, so typing "hello" sets
                // the counter to "5".
                tvCount.setText(s.toString().length() + "");
            }
        });

    }

    /**
     * Reached through the click listeners that NoticeCreateActivity_ViewBinding installs on the
     * class row and the publish button.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_create_album_subject_rl:
                Intent intent = new Intent(this, NoticeSelectClassActivity.class);
                // The current selection goes out under the keys "grade" and "klass"; the result
                // comes back under "grade" and "class".
                intent.putExtra("grade", grade);
                intent.putStringArrayListExtra("klass", listKlass);
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_fabu:
                send();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 is applied; any other result, such as RESULT_CANCELED
        // (0) from backing out, keeps the previous selection.
        if (requestCode == 1 && resultCode == 1) {
            grade = data.getStringExtra("grade");
            listKlass = data.getStringArrayListExtra("class");
            // Worked example: grade "3" with ["全部", "1", "2"] shows GRADES_ARRAY[2] followed by
            // "2个班", because the marker is not counted.
            if (listKlass.contains("全部")) {
                activityCreateAlbumSubjectTv.setText(Constants.GRADES_ARRAY[Integer.parseInt(grade) - 1] + (listKlass.size() - 1) + "个班");
            } else {
                if (listKlass.size() > 1) {
                    activityCreateAlbumSubjectTv.setText(Constants.GRADES_ARRAY[Integer.parseInt(grade) - 1] + listKlass.size() + "个班");
                } else {
                    // A single class shows the grade name, the class number and "班".
                    activityCreateAlbumSubjectTv.setText(Constants.GRADES_ARRAY[Integer.parseInt(grade) - 1] + (listKlass.get(0)) + "班");
                }
            }
        }
    }

    private void send() {
        String title = activityCreateAlbumThemeEt.getText().toString();
        String content = activityCreateAlbumThinkContentEt.getText().toString();

        // The checks run in order (classes, then title, then content), and the first missing value
        // is toasted with nothing sent.
        if(StringUtils.isEmpty(grade) || (listKlass == null|| listKlass.size() == 0)){
            MyToastUtil.showToast("请选择班级");
            return;
        }

        if(StringUtils.isEmpty(title)){
            MyToastUtil.showToast("请填写通知主题");
            return;
        }

        if(StringUtils.isEmpty(content)){
            MyToastUtil.showToast("请填写通知内容");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        JSONObject gradeklass = new JSONObject();
        try {
            JSONArray ja = new JSONArray();
            // Drops the marker and turns the rest into integers, so grade "3" with ["全部", "1",
            // "2"] produces gradeklass {"3": [1, 2]}.
            for (String s : listKlass) {
                if (!"全部".equals(s)) {
                    ja.put(Integer.valueOf(s));
                }
            }
            gradeklass.put(grade, ja);

            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("title", title);
            jsonObject.put("gradeklass", gradeklass);

            jsonObject.put("subject", HttpUtils.getSubject());
            // The activity passed as the last argument is the same object onDestroy hands to
            // ENet.cancelRequest.
            ENet.post(Constants.URL("/v2/users/notification"), jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jo = new JSONObject(response.body());
                        // The server's msg is toasted whatever the code; only code 200 closes the
                        // screen, so the form stays filled after a rejection.
                        MyToastUtil.showToast(jo.optString("msg"));
                        if (200 == jo.optInt("code")) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, NoticeCreateActivity.this);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLeftIconClick() {
        super.onLeftIconClick();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests started with this activity so no callback touches the closed screen.
        ENet.cancelRequest(this);
    }

}
