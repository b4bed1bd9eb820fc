/*
 * Binds each outing post to a RecyclerView row through CommonAdapter's convert callback: author
 * header, date, text, image grid, comments, rejection reasons, review icon and a "new" marker. A
 * post counts as current when its year, and its term if the "ISTERM" preference is 1, match the
 * stored preferences. Only current posts get a clickable review icon. Clicking it either opens the
 * reject-detail screen for an approved post, or asks for confirmation and then sends a PUT to
 * /v2/moments/{id}/checked, posting OutSideRejectEvent on HTTP 200. setLastMill changes the
 * threshold for the "new" marker, but only rows bound after the call see the new value.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.activities.PersonalActivity;
import com.galmetec.teacher.android.activity.outside.RejectDetailActivity;
import com.galmetec.teacher.android.adapter.ImageGridAdapter;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.event.OutSideRejectEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.FixedListView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.NoScrollGridView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDisplayRecyleAdapter extends CommonAdapter<ActivitiesDisplayItemBean> {


    private Context mContext;
    private List<ActivitiesDisplayItemBean> mActivitiesDisplayItemBeanList;
    /**
     * May be null; the comment click checks for null before calling it.
     */
    private SendCommentListener sendCommentListener;

    /**
     * Posts whose c field is strictly greater than this value show iv_new. With the default of 0,
     * every post with a positive c is marked.
     */
    private long lastMill = 0;

    public ActivityDisplayRecyleAdapter(Context context, int layoutId, List<ActivitiesDisplayItemBean> datas, SendCommentListener sendCommentListener) {
        super(context, layoutId, datas);
        this.mContext = context;
        mActivitiesDisplayItemBeanList = datas;
        this.sendCommentListener = sendCommentListener;
    }

    public void setLastMill(long lastMill) {
        this.lastMill = lastMill;
    }

    @Override
    protected void convert(ViewHolder holder, final ActivitiesDisplayItemBean activitiesDisplayItemBean, final int position) {
        // If "ISTERM" is not 1, only the year has to match. Example: the post's year equals
        // current_year, ISTERM is 1, the post's term is 2 and current_term is 1, so isCurrent is
        // false.
        boolean isCurrent = activitiesDisplayItemBean.year == SPUtils.getInstance().getInt("current_year") && (!(1 == SPUtils.getInstance().getInt("ISTERM")) || activitiesDisplayItemBean.term == SPUtils.getInstance().getInt("current_term"));

        ImageView headIv = holder.getView(R.id.iv_activity_head_iv);
        TextView publishName = holder.getView(R.id.tv_activity_publish_name);
        TextView publishClass = holder.getView(R.id.tv_activity_publish_class);
        TextView address = holder.getView(R.id.tv_activity_address);
        TextView content = holder.getView(R.id.tv_activity_content);
        TextView mood = holder.getView(R.id.tv_activity_mood);
        NoScrollGridView gridView = holder.getView(R.id.gv_activity_display);
        RelativeLayout personalInfo = holder.getView(R.id.rl_activities_personal_info);
        TextView publishTime = holder.getView(R.id.tv_activity_time);
        LinearLayout ll_outside_comment = holder.getView(R.id.ll_outside_comment);
        LinearLayout ll_comment_list = holder.getView(R.id.ll_comment_list);//评论

        final TextView stu_numTv = holder.getView(R.id.tv_stu_num);
        final ImageView typeIv = holder.getView(R.id.iv_type);

        // A null list hides the block. An empty list leaves it visible with no children, because
        // renderCommentList clears it first.
        if (null != activitiesDisplayItemBean.comments) {
            ll_comment_list.setVisibility(View.VISIBLE);
            renderCommentList(activitiesDisplayItemBean.comments, ll_comment_list);
        } else {
            ll_comment_list.setVisibility(View.GONE);
        }

        // userInfs is dereferenced below without a null check, so every post must carry one.
        personalInfo.setVisibility(View.VISIBLE);

        publishName.setText(activitiesDisplayItemBean.userInfs.name);
        publishClass.setText(getClassInf(activitiesDisplayItemBean.userInfs.grade, activitiesDisplayItemBean.userInfs.klass));
        address.setText(activitiesDisplayItemBean.where);
        stu_numTv.setText(activitiesDisplayItemBean.userInfs.sn);
        // A null or empty portrait falls back to a bundled avatar: gender 0 gets student_0 and any
        // other value gets student_1.
        if (!TextUtils.isEmpty(activitiesDisplayItemBean.userInfs.portrait)) {
            GlideUtils.getInstance().load(mContext, activitiesDisplayItemBean.userInfs.portrait, headIv, GlideOpitionUtils.getWrongCircleOptions(mContext));
        } else {
            if(activitiesDisplayItemBean.userInfs.gender == 0){
                GlideUtils.getInstance().load(mContext, R.drawable.student_0, headIv, GlideOpitionUtils.getWrongCircleOptions(mContext));
            }else {
                GlideUtils.getInstance().load(mContext, R.drawable.student_1, headIv, GlideOpitionUtils.getWrongCircleOptions(mContext));}
        }

        // when is read as epoch milliseconds and formatted as a year-month-day date with Chinese
        // unit characters.
        final Date date = new Date();
        date.setTime(activitiesDisplayItemBean.when);
        String createTime = TimeUtils.date2String(date, new SimpleDateFormat("yyyy年MM月dd日"));
        publishTime.setText(createTime);

        content.setText(activitiesDisplayItemBean.content);

        // Only null hides the summary; an empty string still shows an empty view.
        if (null != activitiesDisplayItemBean.summary) {
            mood.setVisibility(View.VISIBLE);
            mood.setText(activitiesDisplayItemBean.summary);
        } else {
            mood.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind. getImgList returns an empty list for null
        // assets, so the grid just shows nothing.
        gridView.setAdapter(new ImageGridAdapter(mContext, getImgList(activitiesDisplayItemBean.activitiesAssets), 2));
        //查看大图
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This position is the tapped grid cell, not the row position. It becomes the
                // preview's starting index.
                new ImagePreview(mContext, position, getImgList(activitiesDisplayItemBean.activitiesAssets)).show();
            }
        });

        //查看名片
        RxView.clicks(headIv).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // throttleFirst keeps only the first tap in any 2-second window, so quick double
                // taps open the profile once. Without a network only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, PersonalActivity.class);
                    intent.putExtra("id", activitiesDisplayItemBean.userInfs.stuId);
                    // A null portrait is sent as an empty string, so the profile screen always
                    // receives a non-null icon extra.
                    if (activitiesDisplayItemBean.userInfs.portrait == null) {
                        intent.putExtra("icon", "");
                    } else {
                        intent.putExtra("icon", activitiesDisplayItemBean.userInfs.portrait);
                    }
                    intent.putExtra("name", activitiesDisplayItemBean.userInfs.name);
                    intent.putExtra("sn", activitiesDisplayItemBean.userInfs.sn);
                    intent.putExtra("gender", activitiesDisplayItemBean.userInfs.gender);
                    intent.putExtra("classInf", getClassInf(activitiesDisplayItemBean.userInfs.grade, activitiesDisplayItemBean.userInfs.klass));
                    mContext.startActivity(intent);
                } else {
                    MyToastUtil.showToast(mContext.getString(R.string.net_error));
                }
            }
        });

        // The row position and post id are captured at bind time and handed to the listener.
        ll_outside_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendCommentListener != null) {
                    sendCommentListener.sendComment(position, activitiesDisplayItemBean.activitiesId);
                }
            }
        });

        // resultState is 0 for an approved post (passed == 1) and 1 otherwise. checkOutside uses
        // it to choose its path, and postCheck sends it as the passed value. Posts that are not
        // current get greyed icon variants.
        final int resultState;
        if (isCurrent) {
            if (activitiesDisplayItemBean.passed == 1) {
                rendImgbyRes(R.drawable.outside_press, typeIv);
                resultState = 0;
            } else {
                rendImgbyRes(R.drawable.outside_un_press, typeIv);
                resultState = 1;
            }
        } else {
            if (activitiesDisplayItemBean.passed == 1) {
                rendImgbyRes(R.drawable.outside_press_unclick, typeIv);
                resultState = 0;
            } else {
                rendImgbyRes(R.drawable.outside_un_press_un_click, typeIv);
                resultState = 1;
            }
        }

        // The null listener is needed because rows are recycled. Without it, a row once bound to a
        // current post would stay clickable.
        if (isCurrent) {
            typeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkOutside(activitiesDisplayItemBean.activitiesId, resultState, position);
                }
            });
        } else {
            typeIv.setOnClickListener(null);
        }

        //外出驳回
        if (activitiesDisplayItemBean.reason != null && activitiesDisplayItemBean.reason.size() > 0) {
            holder.getView(R.id.view_divide_reject).setVisibility(View.VISIBLE);
            com.zhy.adapter.abslistview.CommonAdapter flvAdapter = new com.zhy.adapter.abslistview.CommonAdapter<String>(mContext, R.layout.item_outside_disagree_reason, activitiesDisplayItemBean.reason) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String item, int position) {
                    // Each reason is shown with a fixed "rejection reason:" prefix.
                    holder.setText(R.id.tv_reason, "驳回原因：" + item);
                }
            };
            FixedListView flv = holder.getView(R.id.flv_bohui);
            flv.setAdapter(flvAdapter);
        } else {
            holder.getView(R.id.view_divide_reject).setVisibility(View.GONE);
        }

        // The comparison is strict: a post whose c equals lastMill is not marked new.
        if (activitiesDisplayItemBean.c > lastMill) {
            holder.getView(R.id.iv_new).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_new).setVisibility(View.GONE);
        }

    }

    /**
     * 循环插入评论
     */
    private void renderCommentList(List<OutsideCommentBean> datas, LinearLayout ll_comment_list) {
        // Clearing first is required because rows are recycled; otherwise comments from earlier
        // binds would pile up.
        ll_comment_list.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            OutsideCommentBean outsideCommentBean = datas.get(i);
            //布置每个子view
            TextView textView = new TextView(mContext);
            // Each comment gets 5dp right and bottom padding and 13sp text.
            textView.setPadding(0, 0, ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 5));
            textView.setTextSize(13);

            // l is the length of the blue prefix, including the colon. Example: name "Tom" gives l
            // = 4, so "Tom:" is blue and the rest is grey. A null name uses a two-character
            // placeholder, hence 3. A null comment is rendered as the text "null".
            int l = 3;
            String content = "";

            if (outsideCommentBean.name != null) {
                l = outsideCommentBean.name.length() + 1;
                content = outsideCommentBean.name + ":" + outsideCommentBean.comment;
            } else {
                l = 3;
                content = "未知:" + outsideCommentBean.comment;
            }

            Spannable sp = new SpannableStringBuilder(content);    //分段设置textView颜色
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#2F7AAB")), 0, l, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), l, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textView.setText(sp);
            ll_comment_list.addView(textView);
        }
    }

    /**
     * 根据gradeNo 和klass 组拼出来年级和班级cinf
     */
    public String getClassInf(int gradeNo, int klass) {
        // A gradeNo of 0 or less yields an empty string. Otherwise gradeNo indexes GRADES_ARRAY
        // from 1, so gradeNo 3 reads index 2. A gradeNo beyond the array length throws
        // ArrayIndexOutOfBoundsException.
        String classInf = "";
        if (gradeNo <= 0) {
            return classInf;
        }
        String gradeName = Constants.GRADES_ARRAY[gradeNo - 1];  //获取年级名称
        String klassName = klass + "班";  //获取班级名称
        // The "<klass>班" name is passed through CommonUtils.filterKlassName, which may replace it.
        klassName = CommonUtils.filterKlassName(gradeNo, klass, klassName);
        classInf = gradeName + klassName;
        return classInf;
    }

    /**
     * 获取动态的图片集
     */
    public List<String> getImgList(List<ActivitiesDisplayItemBean.Assests> assests) {
        // Returns a new list on every call, with asset urls in order; null assets give an empty
        // list. The list is built again at click time for the preview.
        List<String> imgList = new ArrayList<>();

        if (assests == null) return imgList;
        for (int i = 0; i < assests.size(); i++) {
            imgList.add(assests.get(i).url);
        }

        return imgList;
    }

    public void rendImgbyRes(int id, ImageView img) {
        // Loads a drawable resource through GlideUtils with no options given here.
        GlideUtils.getInstance().load(mContext, id, img);
    }

    public void checkOutside(final String outsideId, final int passed, final int position) {
        // passed is resultState: 0 means the post is already approved, so only the reject detail
        // is opened. Any other value asks for confirmation before approving.
        if (passed == 0) {
            ActivityUtils.startActivity(new Intent(mContext, RejectDetailActivity.class).putExtra("outsideId", outsideId));
        } else {
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setMessage("您确认审核通过该活动吗？");
            dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The dialog is dismissed before the request goes out. Cancelling sends
                    // nothing.
                    dialog.dismiss();
                    postCheck(outsideId, passed, position);
                }
            });
            dialog.show();
        }
    }

    public void postCheck(String outsideId, int passed, int position) {
        // The post id is placed straight into the path, which Constants.URL turns into the full
        // address.
        String url = Constants.URL("/v2/moments" + "/" + outsideId + "/checked");
        JSONObject jo = new JSONObject();
        try {
            jo.put("passed", passed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.put(url, jo, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only HTTP 200 shows the toast and posts OutSideRejectEvent; other codes that
                // reach onSuccess do nothing visible.
                if (response.code() == 200) {
                    MyToastUtil.showToast("审核成功");
                    EventBus.getDefault().post(new OutSideRejectEvent());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Failures are only logged here, beyond whatever the base callback does.
                LogUtils.i("lsw", "请求失败");
            }
        }, mContext);
    }
}
