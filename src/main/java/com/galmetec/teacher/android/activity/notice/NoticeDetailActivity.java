/*
 * Shows one notice received as a Serializable NoticeBean under the "data" extra, with each
 * targeted class listed in a grid. The title bar's right text offers a revoke action behind a
 * confirmation dialog. Confirming sends a DELETE with the notice id. On code 200 the bean is
 * posted on EventBus and the screen closes. onDestroy cancels pending requests.
 */
package com.galmetec.teacher.android.activity.notice;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.NoticeBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeDetailActivity extends BaseActivity {

    GridView gvClass;
    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    private NoticeBean bean;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {

        initView();
    }

    private void initView() {
        setTitle("通知详情");
        setRightText("撤回");

        // The intent must carry extras; NoticeListActivity's item click supplies the bean under
        // "data".
        bean = (NoticeBean) getIntent().getExtras().getSerializable("data");
        if (bean != null) {
            Map<String, List<Integer>> gradeklass = bean.getGradeklass();
            List<String> listClass = new ArrayList<>();
            // Flattens the grade-to-classes map into labels, so {"2": [1, 3]} gives "2年级1班" and
            // "2年级3班", in the map's iteration order.
            for (Map.Entry<String, List<Integer>> entry : gradeklass.entrySet()) {
                for (int i : entry.getValue()) {
                    listClass.add(entry.getKey() + "年级" + i + "班");
                }
            }
            CommonAdapter adapter = new CommonAdapter<String>(this, R.layout.item_notice_detail_grade, listClass) {
                @Override
                protected void convert(ViewHolder viewHolder, String item, int position) {
                    viewHolder.setText(R.id.tv_grade, item);
                }
            };
            gvClass.setAdapter(adapter);

            tvTitle.setText(bean.getTitle());
            // getC is treated as epoch milliseconds and formatted as year, month, day, hour and
            // minute in the device's default time zone.
            tvTime.setText(TimeUtils.millis2String(bean.getC(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm")));
            tvContent.setText(bean.getContent());
        }

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // The dialog is referenced from both listeners, so they can dismiss it.
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage("您确认撤回本条通知吗？");
        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                // The revoke request is sent only after the user confirms, and the dialog is
                // dismissed first.
                chehui();
            }
        });
        dialog.show();

    }

    private void chehui() {
        // The notice id goes as the "id" query parameter of a DELETE on the same path that
        // NoticeCreateActivity posts to.
        ENet.delete(Constants.URL("/v2/users/notification") + "?id=" + bean.get_id(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    MyToastUtil.showToast(jsonObject.optString("msg"));
                    if (200 == jsonObject.optInt("code")) {
                        // Posts the revoked bean to EventBus subscribers of NoticeBean, such as
                        // NoticeListActivity.deleteNotice, before closing.
                        EventBus.getDefault().post(bean);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }
}
