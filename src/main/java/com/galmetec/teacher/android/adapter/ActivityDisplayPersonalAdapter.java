/*
 * Binds a list of activity records to list rows: each row shows the term and date, content, an
 * optional summary, the location, an image grid, comments, rejection reasons and a review-state
 * icon. Whether a record is in the current term decides which icon variant is drawn and whether
 * tapping it does anything. Tapping it either opens RejectDetailActivity or, after a confirmation
 * dialog, sends a PUT through postCheck. A 200 response updates the bean at that position and
 * calls notifyDataSetChanged, so getView redraws the row. Taps on the comment area go to the
 * SendCommentListener with the row index and activity id.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.outside.RejectDetailActivity;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.FixedListView;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.NoScrollGridView;
import com.zhy.adapter.abslistview.CommonAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDisplayPersonalAdapter extends BaseAdapter {

    /**
     * The caller's list is kept by reference, and postCheck changes its items in place by
     * position.
     */
    private List<ActivitiesDisplayItemBean> mActivitiesDisplayItemBeanList;
    private Context mContext;
    /**
     * Read by getClassInf with a 1-based grade index.
     */
    private String[] allGradeList;
    /**
     * May be null; the comment click checks for this before calling it.
     */
    private SendCommentListener sendCommentListener;

    public ActivityDisplayPersonalAdapter(Context context, List<ActivitiesDisplayItemBean> list, SendCommentListener sendCommentListener) {
        mContext = context;
        mActivitiesDisplayItemBeanList = list;
        this.sendCommentListener = sendCommentListener;
        allGradeList = Constants.GRADES_ARRAY;
    }

    @Override
    public int getCount() {
        return mActivitiesDisplayItemBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return mActivitiesDisplayItemBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        // Rows are recycled, so every view below is set or reset on each bind; otherwise a reused
        // row would keep the previous item's visibility, text and listeners.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(mContext, R.layout.ll_activities_display_personal_item, null);
            holder.tvActivityContent = view.findViewById(R.id.tv_activity_content);
            holder.tvActivityMood = view.findViewById(R.id.tv_activity_mood);
            holder.picDisplayGv = view.findViewById(R.id.gv_activity_display);
            holder.tvActivityTime = view.findViewById(R.id.tv_activity_time);
            holder.ll_outside_comment = view.findViewById(R.id.ll_outside_comment);
            holder.ll_comment_list = view.findViewById(R.id.ll_comment_list);
            holder.ll_address = view.findViewById(R.id.ll_address);
            holder.tv_activity_address_detail = view.findViewById(R.id.tv_activity_address_detail);
            holder.ivType = view.findViewById(R.id.iv_type);
            holder.lvReason = view.findViewById(R.id.flv_bohui);
            holder.view_divide_reject = view.findViewById(R.id.view_divide_reject);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }
        final ActivitiesDisplayItemBean activitiesDisplayItemBean = mActivitiesDisplayItemBeanList.get(i);
        //设置学期字段
        int itemYear = activitiesDisplayItemBean.year;
        int itemTerm = activitiesDisplayItemBean.term;
        // A record counts as current only if its year matches current_year; the term is compared
        // only when ISTERM is 1. For example, a record from the stored year with term 2 is current
        // when ISTERM is 0, but not when ISTERM is 1 and current_term is 1.
        int cYear = SPUtils.getInstance().getInt("current_year");
        boolean hasTermFunction = 1 == SPUtils.getInstance().getInt("ISTERM");
        int cTerm = SPUtils.getInstance().getInt("current_term");//1 2
        boolean isCurrentTerm = (itemYear == cYear) && (!hasTermFunction || itemTerm == cTerm);

        // A null list hides the comment area. An empty list keeps it visible but empty, because
        // renderCommentList clears it and adds nothing.
        if (activitiesDisplayItemBean.comments != null) {
            holder.ll_comment_list.setVisibility(View.VISIBLE);
            //评论列表
            renderCommentList(activitiesDisplayItemBean.comments, holder.ll_comment_list);
        } else {
            holder.ll_comment_list.setVisibility(View.GONE);
        }

        holder.ll_address.setVisibility(View.VISIBLE);
        holder.tv_activity_address_detail.setText(activitiesDisplayItemBean.where);
        //when设置时间
        Date curDate = new Date();
        // when is used as epoch milliseconds, since Date.setTime takes milliseconds.
        curDate.setTime(activitiesDisplayItemBean.when);
        StringBuffer sdf = new StringBuffer();

        // Year N is shown as "N-(N+1)学年". A term other than 1 or 2 adds no term suffix, but the
        // "|" separator is still added.
        sdf.append(activitiesDisplayItemBean.year + "-" + (activitiesDisplayItemBean.year + 1) + "学年");

        if (activitiesDisplayItemBean.term == 1) {
            sdf.append("上学期");
        } else if (2 == activitiesDisplayItemBean.term) {
            sdf.append("下学期");
        }
        sdf.append("|");
        // The date follows the "|" in year, month and day form.
        sdf.append(TimeUtils.date2String(curDate, new SimpleDateFormat("yyyy年MM月dd日")));

        holder.tvActivityTime.setText(sdf);
        holder.tvActivityContent.setText(activitiesDisplayItemBean.content);
        if (activitiesDisplayItemBean.summary != null) {
            holder.tvActivityMood.setVisibility(View.VISIBLE);
            holder.tvActivityMood.setText(activitiesDisplayItemBean.summary);
        } else {
            holder.tvActivityMood.setVisibility(View.GONE);
        }
        // A new grid adapter is built on every bind; a null asset list gives an empty grid.
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(mContext, getImgList(activitiesDisplayItemBean.activitiesAssets), 2);
        holder.picDisplayGv.setAdapter(imageGridAdapter);
        holder.picDisplayGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The preview opens at the tapped image, with the URL list rebuilt from the bean
                // at click time.
                ImagePreview ip = new ImagePreview(mContext, position, getImgList(activitiesDisplayItemBean.activitiesAssets));
                ip.show();
            }
        });

        //发评论
        holder.ll_outside_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendCommentListener != null) {
                    // i is the row position captured when this row was bound.
                    sendCommentListener.sendComment(i, activitiesDisplayItemBean.activitiesId);
                }
            }
        });

        //活动的审核状态

        int state = 1;//点击后：1 确认通过，0 进入驳回页
        // There are four icon variants: current or not, times passed or not.
        if (isCurrentTerm) {
            if (activitiesDisplayItemBean.passed != 1) {//审核不通过
                rendImgbyRes(R.drawable.outside_un_press, holder.ivType);
            } else {//审核通过
                rendImgbyRes(R.drawable.outside_press, holder.ivType);
                // A passed record's click leads to the reject page, and any other record's click
                // leads to the confirm-pass dialog.
                state = 0;
            }
        } else {
            if (activitiesDisplayItemBean.passed != 1) {//审核不通过
                rendImgbyRes(R.drawable.outside_un_press_un_click, holder.ivType);
            } else {//审核通过
                rendImgbyRes(R.drawable.outside_press_unclick, holder.ivType);
                state = 0;
            }
        }
        if (isCurrentTerm) {
            // Copied to a final local so that the anonymous listener can capture it.
            final int result = state;

            holder.ivType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkOutside(activitiesDisplayItemBean.activitiesId, result, i);
                }
            });
        } else {
            //复用的视图可能带着上一项的点击事件
            holder.ivType.setOnClickListener(null);
        }


        // A null or empty reason list hides both the divider and the list.
        if (activitiesDisplayItemBean.reason != null && activitiesDisplayItemBean.reason.size() > 0) {
            holder.view_divide_reject.setVisibility(View.VISIBLE);
            holder.lvReason.setVisibility(View.VISIBLE);
            CommonAdapter<String> adapter = new CommonAdapter<String>(mContext, R.layout.item_outside_disagree_reason, activitiesDisplayItemBean.reason) {

                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, String o, int position) {
                    // Each reason line gets the rejection-reason label in front of it.
                    holder.setText(R.id.tv_reason, "驳回原因：" + o);
                }


            };
            holder.lvReason.setAdapter(adapter);
        } else {
            holder.view_divide_reject.setVisibility(View.GONE);
            holder.lvReason.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 渲染评论列表
     *
     * @param comments
     * @param ll_comment_list
     */
    private void renderCommentList(List<OutsideCommentBean> comments, LinearLayout ll_comment_list) {
        // The same LinearLayout is reused across rows, so old comment views are cleared first;
        // without this, comments from earlier items would pile up.
        ll_comment_list.removeAllViews();
        for (int j = 0; j < comments.size(); j++) {
            OutsideCommentBean outsideCommentBean = comments.get(j);
            TextView tv = new TextView(mContext);
            tv.setPadding(0, 0, ScreenUtil.dip2px(mContext, 5), ScreenUtil.dip2px(mContext, 5));
            tv.setTextSize(13);
            int start;
            String content;
            if (outsideCommentBean.name != null) {
                // start is the index just past the colon, so the name and colon are blue and the
                // rest is grey. For example, name "Li" gives "Li:ok" with start 3: "Li:" is blue
                // and "ok" is grey.
                start = outsideCommentBean.name.length() + 1;
                content = outsideCommentBean.name + ":" + outsideCommentBean.comment;
            } else {
                // The fallback label is two characters plus the colon, so start is 3.
                start = 3;
                content = "未知:" + outsideCommentBean.comment;
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(Color.parseColor("#2F7AAB"));//蓝色
            builder.setSpan(colorSpan1, 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#666666"));//灰色
            builder.setSpan(colorSpan, start, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
            ll_comment_list.addView(tv);
        }

    }

    /**
     * Caches the row's child views in the row's tag so that findViewById runs only when a row is
     * inflated.
     */
    public class ViewHolder {
        TextView tvActivityContent;
        TextView tvActivityMood;
        NoScrollGridView picDisplayGv;
        TextView tvActivityTime;
        LinearLayout ll_outside_comment;
        LinearLayout ll_comment_list;
        LinearLayout ll_address;
        TextView tv_activity_address_detail;
        ImageView ivType;
        FixedListView lvReason;
        View view_divide_reject;

    }

    /**
     * 获得班级信息的方法
     *
     * @param gradeId
     * @param classNo
     * @return
     */

    public String getClassInf(int gradeId, int classNo) {
        // gradeId is 1-based and must not exceed the grade array length; zero or negative returns
        // "". For example, gradeId 1 and classNo 3 give the first grade name followed by "(3)" and
        // the classes string.
        if (gradeId <= 0) {
            return "";
        }
        return allGradeList[gradeId - 1] + "(" + classNo + ")" + mContext.getString(R.string.classes);

    }

    /**
     * Returns the asset URLs in order in a new list; a null input gives an empty list, never null.
     */
    public List<String> getImgList(List<ActivitiesDisplayItemBean.Assests> assetsList) {
        List<String> imgList = new ArrayList<String>();
        if (null == assetsList) {
            return imgList;
        }
        for (int i = 0; i < assetsList.size(); i++) {
            String url = assetsList.get(i).url;
            imgList.add(url);
        }
        return imgList;
    }

    public void rendImgbyRes(int resId, ImageView img) {


        // Loads a drawable resource through GlideUtils rather than setting it directly.
        GlideUtils.getInstance().load(mContext, resId, img);
    }


    public void checkOutside(final String outsideId, final int passed, final int position) {
        // passed 0 opens the reject detail page with outsideId as an extra. Any other value asks
        // for confirmation, and only the Yes button posts.
        if (0 == passed) {//0表示不通过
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
                    // The dialog is closed before the request starts, and the result is shown
                    // later by toast and list refresh.
                    dialog.dismiss();
                    postCheck(outsideId, passed, position);
                }
            });
            dialog.show();
        }

    }

    public void postCheck(final String outsideId, final int passed, final int position) {
        // Sends PUT {"passed": passed} to the moments checked endpoint for this id.
        String url = "/v2/moments" + "/" + outsideId + "/checked";
        JSONObject json = new JSONObject();
        try {
            json.put("passed", passed);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ENet.put(Constants.URL(url), json, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 code updates the bean, marks it checked and redraws. Other codes
                // passed to onSuccess change nothing.
                if (response.code() == 200) {
                    // position is the index captured when the row was bound, used after the async
                    // reply.
                    mActivitiesDisplayItemBeanList.get(position).passed = passed;
                    mActivitiesDisplayItemBeanList.get(position).checked = 1;
                    notifyDataSetChanged();
                    MyToastUtil.showToast("审核成功");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A failure is only logged; the row and the list are left unchanged.
                super.onError(response);
                LogUtils.i("lsw", "请求失败");
            }
        }, mContext);
    }

}
