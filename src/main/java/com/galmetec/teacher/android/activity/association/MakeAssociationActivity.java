/*
 * Screen for creating a new association or editing an existing one on the server. The intent's
 * "flag" extra picks the mode. With "create" the form POSTs to /v2/teams. With any other value,
 * the record named by "associationId" is fetched first and later PUT back to its own URL. initView
 * runs from initBindView and sets up the mode, the labels, the name filter and the join-type row.
 * The create button, wired in the binding class, calls createAssociation, which validates the
 * input and sends the request. The fields joinType and url carry state between loading, the
 * join-type dialog and submission.
 */
package com.galmetec.teacher.android.activity.association;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.event.AssociationEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建社团
 */
public class MakeAssociationActivity extends BaseActivity implements View.OnClickListener {

    public EditText make_association_name_et;                 // 社团名称
    public TextView make_association_owner_tv;
    public TextView make_association_type_tv;
    public EditText make_association_introduce_et;
    TextView make_association_create_tv;
    RelativeLayout make_association_join_rl;
    TextView make_association_join_tv;

    /**
     * Join mode sent to the server, from 1 to 3, and used as items[joinType - 1]. 1 means both
     * student joining and teacher adding, 2 teacher adding only, and 3 student joining only.
     */
    private int joinType = 1;
    /**
     * Intent extra: "create" selects create mode, and any other value selects edit mode.
     */
    private String flag;
    private String assId;
    /**
     * Target of the submit request. Create mode sets it in initView; edit mode sets it only when
     * updateData's response arrives.
     */
    private String url;


    /**
     * Join-mode labels in joinType order, shown both in the join row and in the selection dialog.
     */
    private String[] items = {"支持学生加入和教师添加", "仅支持教师添加", "仅支持学生加入"};

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_make_association;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        flag = getIntent().getStringExtra("flag");
        if (flag.equals("create")) {
            try {
                String ac1 = HttpUtils.getUser().getString("ac1");
                String ac2 = HttpUtils.getUser().getString("ac2");
                // For these two fixed account values, a new association defaults to join mode 2
                // (teacher adding only). The same check below also locks the join row.
                if (StringUtils.equals(ac1, "320000") && StringUtils.equals(ac2, "320100")) {
                    joinType = 2;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            setTitle(getString(R.string.create_association));
            url = Constants.URL("/v2/teams");
            make_association_create_tv.setText(getString(R.string.create));
            // joinType is 1 or 2 at this point, so the label is items[0] or items[1].
            make_association_join_tv.setText(items[joinType - 1]);
        } else {
            setTitle(getString(R.string.revise_association));
            assId = getIntent().getStringExtra("associationId");

            make_association_create_tv.setText(getString(R.string.revise));
            // The form fields, url and joinType are filled in asynchronously when the GET returns.
            updateData();
        }
        make_association_owner_tv.setText(HttpUtils.getUserStringParam("name"));
        if (StringUtils.equals(HttpUtils.getSubject(), "mu")) {
            make_association_type_tv.setText(getString(R.string.music));
        } else {
            make_association_type_tv.setText(getString(R.string.art));
        }

        // Drops an inserted single space or newline and trims other input so the name stays at
        // most 12 characters. Example: with 10 characters present and none selected, pasting 5
        // gives 10 - 0 + 5 = 15 > 12, so only the first 12 - 10 + 0 = 2 are kept. Returning null
        // accepts the input unchanged.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(" ") || source.equals("\n")) {
                    return "";
                } else {
                    if (dest.length() - (dend - dstart) + source.length() > 12) {
                        return source.toString().substring(0, 12 - dest.length() + (dend - dstart));
                    }
                    return null;
                }
            }

        };

        // For the matching account values the join row is greyed and gets no click listener, so
        // onClick never opens and joinType keeps the value set above.
        try {
            String ac1 = HttpUtils.getUser().getString("ac1");
            String ac2 = HttpUtils.getUser().getString("ac2");
            if (StringUtils.equals(ac1, "320000") && StringUtils.equals(ac2, "320100")) {
                make_association_join_tv.setTextColor(Color.GRAY);
            } else {
                make_association_join_rl.setOnClickListener(this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the name field is filtered; the description gets no length or character limit here.
        make_association_name_et.setFilters(new InputFilter[]{filter});

    }

    /**
     * Called by the binding class's debounced click on the create button. The name and description
     * must both be non-empty; otherwise a toast is shown and nothing is sent.
     */
    public void createAssociation() {
        String name = make_association_name_et.getText().toString();
        if (StringUtils.isEmpty(name)) {
            showToast(getString(R.string.association_name_not_null));
            return;
        }
        if (StringUtils.isEmpty(make_association_introduce_et.getText().toString())) {
            showToast(getString(R.string.association_info_not_null));
            return;
        }

        try {
            showProgress();
            // Request body: the account id and subject from HttpUtils, the current joinType, and
            // the two text fields.
            JSONObject json = new JSONObject();
            json.put("aId", HttpUtils.getAId());
            json.put("subject", HttpUtils.getSubject());
            json.put("joinType", joinType);
            json.put("title", name);
            json.put("description", make_association_introduce_et.getText().toString());
            if (flag.equals("create")) {
                ENet.post(url, json, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgress();
                        try {
                            // Only status 200 counts as success: an AssociationEvent goes to
                            // EventBus subscribers and the screen closes. Any other status shows
                            // the server's "msg" field.
                            if (200 == response.code()) {
                                EventBus.getDefault().post(new AssociationEvent());
                                finish();
                            } else {
                                JSONObject object = new JSONObject(response.body());
                                MyToastUtil.showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        dismissProgress();
                        super.onError(response);
                    }
                }, this);
            } else {
                ENet.put(url, json, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissProgress();
                        try {
                            if (200 == response.code()) {
                                EventBus.getDefault().post(new AssociationEvent());
                                // Edit mode also returns RESULT_OK to a caller that started this
                                // screen for a result.
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                JSONObject object = new JSONObject(response.body());
                                MyToastUtil.showToast(object.optString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissProgress();
                    }
                }, this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLeftIconClick() {
        super.onLeftIconClick();
        finish();
    }

    // 获取社团信息
    private Association association;

    /**
     * Loads the existing association in edit mode. On status 200, Gson parses the body into
     * Association and its values are copied into the form. Other statuses are ignored, which
     * leaves the form empty and url unset.
     */
    private void updateData() {
        ENet.get(Constants.URL("/v2/teams") + "/" + assId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    Gson gson = new Gson();
                    association = gson.fromJson(response.body(), Association.class);
                    make_association_introduce_et.setText(association.getDescription());
                    make_association_name_et.setText(association.getTitle());
                    // The later PUT targets the id returned by the server, not the intent's
                    // associationId.
                    url = Constants.URL("/v2/teams") + "/" + association.get_id();
                    joinType = association.getJoinType();
                    // The server's joinType indexes items directly, so it must be 1 to 3.
                    make_association_join_tv.setText(items[joinType - 1]);
                }

            }
        }, MakeAssociationActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the ENet requests that were given this activity as their last argument.
        ENet.cancelRequest(this);
    }

    /**
     * Registered only on the join row, so each click opens the join-mode chooser with item
     * joinType - 1 preselected.
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("社团设置");
        builder.setSingleChoiceItems(items, joinType - 1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                make_association_join_tv.setText(items[which]);
                // Dialog positions 0 to 2 map back to join modes 1 to 3; for example, tapping the
                // third item stores 3.
                joinType = which + 1;
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
