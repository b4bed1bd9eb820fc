/*
 * Shows one honor record for review and lets the reviewer pass or reject it. initView parses the
 * record from the "data" extra as JSON, fills the text rows and status icon, sets which bottom
 * buttons show for the current review status, and loads the certificate images into a grid that
 * opens a full preview on tap. A tap on either bottom button first checks that the record belongs
 * to the stored current term and year, then asks for confirmation and posts the new status through
 * verify. The screen finishes when the server answers with code 200, and pending requests are
 * cancelled in onDestroy.
 */
package com.galmetec.teacher.android.activity.outside;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.BonusPointModel;
import com.galmetec.teacher.android.utils.CodeUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.MyGridView;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HonorDetailActivity extends BaseActivity {

    TextView activity_upload_honor_line1_tv;
    TextView activity_upload_honor_line2_et;
    TextView activity_upload_honor_line3_tv;
    TextView activity_upload_honor_line4_tv;
    TextView activity_upload_honor_line5_tv;
    MyGridView activity_upload_honor_gv;
    LinearLayout uploadHonorMatchTypeRl;
    LinearLayout activityUploadHonorLine4Rl;
    TextView activityUploadHonorLine6Tv;
    LinearLayout mainView;
    ImageView activityUploadHonorStatusIv;
    RelativeLayout honorBottomRl;
    TextView honorBottomDisPassBt;
    TextView honorBottomPassBt;
    /**
     * 当前荣誉数据
     */
    private BonusPointModel data;
    /**
     * The grid adapter and ImagePreview read this same list, so a tapped position refers to the
     * same image in both.
     */
    private List<String> listPhoto = new ArrayList<>();

    @Override
    public void initBindView(Bundle savedInstanceState) {
        initTitle();
    }

    private void initTitle() {
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The extra must hold a BonusPointModel as JSON; every other method reads the parsed
        // record from data.
        data = JSON.parseObject(getIntent().getStringExtra("data"), BonusPointModel.class);
        setTitle(data.getName());
        // Review status 1 shows the passed stamp and 2 the un-passed stamp, the same values verify
        // sends for the pass and reject buttons; 0 hides the stamp, and any other value leaves the
        // icon as the layout set it.
        if (data.getReviewStatus() == 2) {
            activityUploadHonorStatusIv.setVisibility(View.VISIBLE);
            activityUploadHonorStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.honor_un_passed));
        }
        if (data.getReviewStatus() == 0) {
            activityUploadHonorStatusIv.setVisibility(View.GONE);
        }

        if (data.getReviewStatus() == 1) {
            activityUploadHonorStatusIv.setVisibility(View.VISIBLE);
            activityUploadHonorStatusIv.setImageDrawable(getResources().getDrawable(R.drawable.honor_passed));
        }
        // Numeric codes for subject, type and the two levels are turned into display text by
        // CodeUtils.
        activity_upload_honor_line1_tv.setText(CodeUtils.subject(data.getSubject()));
        activity_upload_honor_line2_et.setText(data.getTitle());
        activityUploadHonorLine6Tv.setText(CodeUtils.bonusType(data.getType()));
        activity_upload_honor_line3_tv.setText(CodeUtils.bonusSLv(data.getS_lv()));
        activity_upload_honor_line4_tv.setText(CodeUtils.bonusPLv(data.getP_lv()));
        // getGetTime is read as milliseconds since the epoch, as the Date constructor expects, and
        // formatted with Constants.ymdFormat.
        activity_upload_honor_line5_tv.setText(TimeUtils.date2String(new Date(data.getGetTime()), Constants.ymdFormat));
        // Types 0 and 1 hide the match-type row, and p_lv values 0 and 1 hide the fourth row.
        if (data.getType() == 0 || data.getType() ==1) {
            uploadHonorMatchTypeRl.setVisibility(View.GONE);
        }
        if (data.getP_lv() == 0 || data.getP_lv() == 1) {
            activityUploadHonorLine4Rl.setVisibility(View.GONE);
        }
        // The first text row must be made focusable in touch mode before requestFocus can move
        // focus onto it.
        activity_upload_honor_line1_tv.setFocusable(true);
        activity_upload_honor_line1_tv.setFocusableInTouchMode(true);
        activity_upload_honor_line1_tv.requestFocus();
        // Runs after data is set, since the buttons shown depend on its review status.
        inithonorBottomRl(data.getReviewStatus());
        renderGridView();
    }

    /**
     * Adjusts the two bottom buttons to the review status: for 1 only the reject button stays,
     * with white text (-1 is opaque white as an ARGB int) on the custom_btn background; for 2 only
     * the pass button stays; any other status, such as 0, keeps both as laid out.
     */
    private void inithonorBottomRl(int idx) {

        switch (idx) {
            case 1:
                honorBottomPassBt.setVisibility(View.GONE);
                honorBottomDisPassBt.setText("驳回");
                honorBottomDisPassBt.setTextColor(-1);
                honorBottomDisPassBt.setBackgroundResource(R.drawable.custom_btn);
                break;
            case 2:
                honorBottomPassBt.setText("审核通过");
                honorBottomDisPassBt.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 渲染证书图片列表
     */
    private void renderGridView() {
        if (listPhoto == null) {
            listPhoto = new ArrayList<>();
        }
        // Certificates are appended to the list rather than replacing it, and a null certificate
        // list leaves the grid empty.
        if (data.getCertificate() != null) {
            listPhoto.addAll(data.getCertificate());
        }
        CommonAdapter<String> adapter = new CommonAdapter<String>(this, R.layout.item_create_album_gv, listPhoto) {
            @Override
            protected void convert(ViewHolder viewHolder, String item, int position) {
                ImageView imageView = viewHolder.getView(R.id.item_create_album_iv);
                ImageView item_create_album_delete = viewHolder.getView(R.id.item_create_album_delete);
                // Hidden so the shared album cell shows no delete control on this screen.
                item_create_album_delete.setVisibility(View.GONE);
                GlideUtils.getInstance().load(HonorDetailActivity.this, item, imageView, GlideOpitionUtils.getOptions(HonorDetailActivity.this, 1, false));
            }
        };
        activity_upload_honor_gv.setAdapter(adapter);
        activity_upload_honor_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new ImagePreview(HonorDetailActivity.this, position, listPhoto).show();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Both bottom buttons land here; view identifies which one was tapped.
     */
    public void onViewClicked(View view) {
        // A record from another term or year cannot be changed: a one-button dialog says so and
        // the click ends without a request. The term and year are compared with the "current_term"
        // and "current_year" ints kept in SPUtils.
        if (data.getTerm() !=  SPUtils.getInstance().getInt("current_term") || data.getYear() != SPUtils.getInstance().getInt("current_year")) {
            final CustomDialog customDialog = new CustomDialog(this);
            customDialog.setMessage("修改失败\n只能修改当前学期审核结果");
            customDialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    customDialog.dismiss();
                }
            });
            customDialog.show();
            // The No button is read only after show() and may be null, so it is hidden just when
            // present.
            if (customDialog.getNo() != null) {
                customDialog.getNo().setVisibility(View.GONE);
            }
            return;
        }
        switch (view.getId()) {
            case R.id.honor_bottom_dis_pass_bt:
                final CustomDialog dialogNo = new CustomDialog(this);
                dialogNo.setMessage(getString(R.string.dis_pass_bouns));
                dialogNo.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialogNo.dismiss();
                    }
                });
                dialogNo.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // 2 marks the record rejected; the dialog closes right away while the
                        // request carries on.
                        verify(2);
                        dialogNo.dismiss();
                    }
                });
                dialogNo.show();
                Button no = dialogNo.getNo();
                no.setBackground(getResources().getDrawable(R.drawable.shape_gray_4dp));
                no.setTextColor(getResources().getColor(R.color.activity_upload_honor_left));
                break;
            case R.id.honor_bottom_pass_bt:
                final CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage(getString(R.string.pass_bouns));
                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        dialog.dismiss();
                    }
                });
                dialog.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // 1 marks the record passed.
                        verify(1);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                Button no1 = dialog.getNo();
                no1.setBackground(getResources().getDrawable(R.drawable.shape_gray_4dp));
                no1.setTextColor(getResources().getColor(R.color.activity_upload_honor_left));
                break;
            default:
                break;
        }
    }

    /**
     * Posts the new review status for this record to the review endpoint; idx is 1 to pass or 2 to
     * reject. The body carries the record id, the status, the ac1 and ac2 values from HttpUtils
     * and the record's subject.
     */
    private void verify(int idx) {
        String uri = Constants.URL("/v2/extra/teachers/reviewStatus");
        JSONObject json = new JSONObject();
        try {
            json.put("id", data.get_id());
            json.put("reviewStatus", idx);
            json.put("ac1", HttpUtils.getAc1());
            json.put("ac2", HttpUtils.getAc2());
            json.put("subject", data.getSubject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The activity is passed as the last argument, the same object onDestroy hands to
        // ENet.cancelRequest.
        ENet.post(uri, json, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 response is read; any non-empty msg is shown as a toast, and
                // the server's own code field must also be 200 for the screen to close. A body
                // that fails to parse is only logged, leaving the screen open.
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (!TextUtils.isEmpty(jsonObject.optString("msg"))) {
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                        }
                        if (jsonObject.optInt("code") == 200) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests ENet holds for this activity, such as a pending verify call.
        super.onDestroy();
        ENet.cancelRequest(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_honor_detail;
    }

}
