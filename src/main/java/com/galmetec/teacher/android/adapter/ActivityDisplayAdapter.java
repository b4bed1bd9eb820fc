/*
 * Renders a ListView of activity posts and lets the viewer pass or reject each one. getView reuses
 * rows through a tagged ViewHolder and fills the author header, date, text, optional summary,
 * image grid and comment lines. It also wires three actions: a throttled avatar tap that opens the
 * author's profile, a comment tap passed to SendCommentListener, and a review icon. The review
 * icon goes through checkOutside, which asks for confirmation only when rejecting, then postCheck.
 * On a 200 reply postCheck writes the new state into the shared list and calls
 * notifyDataSetChanged, so getView redraws the icon from that state.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.activities.PersonalActivity;
import com.galmetec.teacher.android.bean.ActivitiesDisplayItemBean;
import com.galmetec.teacher.android.bean.OutsideCommentBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.listener.SendCommentListener;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.utils.ScreenUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.NoScrollGridView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDisplayAdapter extends BaseAdapter {
    /**
     * Held as given, not copied; getCount and getView read it and postCheck writes passed and
     * checked into its items.
     */
    private List<ActivitiesDisplayItemBean> mActivitiesDisplayItemBeanList;
    /**
     * Grade names indexed by grade minus one in getClassInf.
     */
    private String[] allGradeList;
    private Context mContext;
    private SendCommentListener sendCommentListener;

    public ActivityDisplayAdapter(Context mContext, List<ActivitiesDisplayItemBean> mActivitiesDisplayItemBeanList, SendCommentListener sendCommentListener) {
        this.mContext = mContext;
        this.mActivitiesDisplayItemBeanList = mActivitiesDisplayItemBeanList;
        this.sendCommentListener = sendCommentListener;
        allGradeList = Constants.GRADES_ARRAY;
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder{
        ImageView ivActivityHead;
        TextView tvActivityPublishName;
        TextView tvActivityPublishClass;
        TextView tvActivityAddress;
        TextView tvActivityContent;
        TextView tvActivityMood;
        NoScrollGridView picDisplayGv;
        RelativeLayout rlActivitiesPersonInf;
        TextView tvActivityTime;
        LinearLayout ll_outside_comment;
        LinearLayout ll_comment_list;
        TextView tv_stu_num;
        ImageView ivType;
    }

    @Override
    public int getCount() {
        return mActivitiesDisplayItemBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivitiesDisplayItemBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row is inflated and its holder stored as the tag; a recycled row gets its holder
        // back from that tag.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ll_activities_display_item, null);
            viewHolder.ivActivityHead = (ImageView) convertView.findViewById(R.id.iv_activity_head_iv);
            viewHolder.tvActivityPublishName = (TextView) convertView.findViewById(R.id.tv_activity_publish_name);
            viewHolder.tvActivityPublishClass = (TextView) convertView.findViewById(R.id.tv_activity_publish_class);
            viewHolder.tvActivityAddress = (TextView) convertView.findViewById(R.id.tv_activity_address);
            viewHolder.tvActivityContent = (TextView) convertView.findViewById(R.id.tv_activity_content);
            viewHolder.tvActivityMood = (TextView) convertView.findViewById(R.id.tv_activity_mood);
            viewHolder.picDisplayGv = (NoScrollGridView) convertView.findViewById(R.id.gv_activity_display);
            viewHolder.rlActivitiesPersonInf = (RelativeLayout) convertView.findViewById(R.id.rl_activities_personal_info);
            viewHolder.tvActivityTime = (TextView) convertView.findViewById(R.id.tv_activity_time);
            viewHolder.ll_outside_comment = (LinearLayout) convertView.findViewById(R.id.ll_outside_comment);
            viewHolder.ll_comment_list = (LinearLayout) convertView.findViewById(R.id.ll_comment_list);
            viewHolder.tv_stu_num = (TextView) convertView.findViewById(R.id.tv_stu_num);
            viewHolder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        final ActivitiesDisplayItemBean activitiesDisplayItemBean = mActivitiesDisplayItemBeanList.get(position);
        // A null comment list hides the block; an empty list shows it with no lines once
        // renderCommentList has cleared it.
        if(activitiesDisplayItemBean.comments!=null){
            viewHolder.ll_comment_list.setVisibility(View.VISIBLE);
            renderCommentList(activitiesDisplayItemBean.comments,viewHolder.ll_comment_list);
        }else{
            viewHolder.ll_comment_list.setVisibility(View.GONE);
        }

        viewHolder.rlActivitiesPersonInf.setVisibility(View.VISIBLE);
        viewHolder.tvActivityPublishName.setText(activitiesDisplayItemBean.userInfs.name);
        viewHolder.tvActivityPublishClass.setText(getClassInf(
                activitiesDisplayItemBean.userInfs.grade,activitiesDisplayItemBean.userInfs.klass));
        viewHolder.tvActivityAddress.setText(activitiesDisplayItemBean.where);
        viewHolder.tv_stu_num.setText(activitiesDisplayItemBean.userInfs.sn);
        // Without a portrait URL the avatar falls back by gender: 0 loads student_0, any other
        // value loads student_1.
        if(!TextUtils.isEmpty(activitiesDisplayItemBean.userInfs.portrait)){
            GlideUtils.getInstance().load(mContext,activitiesDisplayItemBean.userInfs.portrait, viewHolder.ivActivityHead,GlideOpitionUtils.getWrongCircleOptions(mContext));
        }else{
            if (activitiesDisplayItemBean.userInfs.gender == 0){
                GlideUtils.getInstance().load(mContext,R.drawable.student_0, viewHolder.ivActivityHead, GlideOpitionUtils.getWrongCircleOptions(mContext));
            }else{
                GlideUtils.getInstance().load(mContext,R.drawable.student_1, viewHolder.ivActivityHead,GlideOpitionUtils.getWrongCircleOptions(mContext));
            }
        }

        Date walkingTime = new Date();
        // when is taken as epoch milliseconds and shown by day only, in the year-month-day
        // pattern.
        walkingTime.setTime(activitiesDisplayItemBean.when);
        String timeFormat = "yyyy年MM月dd日";
        String timeToShow = TimeUtils.date2String(walkingTime,new SimpleDateFormat(timeFormat));
        viewHolder.tvActivityTime.setText(timeToShow);
        viewHolder.tvActivityContent.setText(activitiesDisplayItemBean.content);

        // Only null hides the summary; an empty string still leaves the view visible.
        if (activitiesDisplayItemBean.summary != null){
            viewHolder.tvActivityMood.setVisibility(View.VISIBLE);
            viewHolder.tvActivityMood.setText(activitiesDisplayItemBean.summary);
        }else{
            viewHolder.tvActivityMood.setVisibility(View.GONE);
        }

        // A new grid adapter is built on every bind over the asset URLs in order.
        ImageGridAdapter imgGvAdapter = new ImageGridAdapter(mContext
                ,getImgList(activitiesDisplayItemBean.activitiesAssets),2);
        viewHolder.picDisplayGv.setAdapter(imgGvAdapter);

        viewHolder.picDisplayGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The URL list is rebuilt on click; the tapped position indexes the same order the
                // grid shows.
                new ImagePreview(mContext,position,getImgList(activitiesDisplayItemBean.activitiesAssets)).show();
            }
        });

        // throttleFirst passes the first tap in each 2-second window and drops the rest, so
        // repeated taps open the profile only once.
        RxView.clicks(viewHolder.ivActivityHead)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if(NetworkUtils.isNetworkAvailable(mContext)){
                            Intent intent = new Intent(mContext, PersonalActivity.class);
                            intent.putExtra("id", activitiesDisplayItemBean.userInfs.stuId);
                            // A missing portrait is sent as an empty string, so the profile screen
                            // always receives a non-null icon extra.
                            if(activitiesDisplayItemBean.userInfs.portrait==null){
                                intent.putExtra("icon", "");
                            }else{
                                intent.putExtra("icon", activitiesDisplayItemBean.userInfs.portrait);
                            }
                            intent.putExtra("name", activitiesDisplayItemBean.userInfs.name);
                            intent.putExtra("sn",  activitiesDisplayItemBean.userInfs.sn);
                            intent.putExtra("gender", activitiesDisplayItemBean.userInfs.gender);
                            intent.putExtra("classInf",getClassInf(
                                    activitiesDisplayItemBean.userInfs.grade,activitiesDisplayItemBean.userInfs.klass));
                            mContext.startActivity(intent);

                        }else{
                            MyToastUtil.showToast(mContext.getString(R.string.net_error));
                        }
                    }
                });

        viewHolder.ll_outside_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row position with the activity id so the listener can tie the comment
                // to this row.
                if(sendCommentListener!=null){
                    sendCommentListener.sendComment(position,activitiesDisplayItemBean.activitiesId);
                }
            }
        });

        // A click toggles the review state: passed items are set to 0, others to 1
        int isPassed = 0;

        if(activitiesDisplayItemBean.passed==1){
            rendImgbyRes(R.drawable.outside_press,viewHolder.ivType);
            isPassed = 0;
        }else{
            rendImgbyRes(R.drawable.outside_un_press,viewHolder.ivType);
            isPassed = 1;
        }

        // A final copy is needed so the anonymous click listener can capture the value.
        final int result = isPassed;

        viewHolder.ivType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkOutside(activitiesDisplayItemBean.activitiesId,result,position);
            }
        });

        return convertView;
    }

    /**
     * pass 0 means reject and needs confirmation first; pass 1 is sent straight away. E.g. tapping
     * a row whose passed is 1 gives pass 0 and shows the dialog.
     */
    public void checkOutside(final String checkUrl,final int pass,final int posi){
        if(pass==0){
            final CustomDialog dialog = new CustomDialog(mContext);
            dialog.setMessage("您确定该活动内容审核不通过吗？");
            dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    // The dialog is dismissed before the request starts, so the reply arrives with
                    // no dialog open.
                    dialog.dismiss();
                    postCheck(checkUrl,pass,posi);
                }
            });
            dialog.show();
        }else{
            postCheck(checkUrl,pass,posi);
        }
    }

    /**
     * Sends PUT /v2/moments/<id>/checked with {"passed": pass}. Only a 200 reply updates the item
     * at posi and refreshes the list; errors are only logged, and the row keeps its old state.
     */
    public void postCheck(final String checkUrl,final int pass,final int posi){
        StringBuilder sb = new StringBuilder();
        sb.append("/v2")
                .append("/moments")
                .append("/")
                .append(checkUrl)
                .append("/checked");// URL

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("passed",pass);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ENet.put(Constants.URL(sb.toString()), jsonObject, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    mActivitiesDisplayItemBeanList.get(posi).passed = pass;
                    mActivitiesDisplayItemBeanList.get(posi).checked = 1;
                    MyToastUtil.showToast("审核成功");
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.i("lsw", "请求失败");
            }
        },mContext);
    }

    /**
     * Clears the container, then adds one 13sp TextView per comment, in list order, with 5dp right
     * and bottom padding. Each line has its name prefix in one color and the comment text in
     * another.
     */
    private void renderCommentList(List<OutsideCommentBean> outsideCommentBeanList,LinearLayout LlCommentList){
        LlCommentList.removeAllViews();
        for (int i = 0;i < outsideCommentBeanList.size();i++){
            OutsideCommentBean outsideCommentBean = outsideCommentBeanList.get(i);
            TextView textView = new TextView(mContext);
            textView.setPadding(0,0,ScreenUtil.dip2px(mContext,5),ScreenUtil.dip2px(mContext,5));
            textView.setTextSize(13);
            // 3 matches the length of the fallback prefix "未知:". With a name such as "Li", start
            // becomes 3 and the first color covers "Li:" at characters 0 to 3.
            int start = 3;
            String commentText = "未知:" + outsideCommentBean.comment;
            if(outsideCommentBean.name!=null){
                start = outsideCommentBean.name.length() + 1;
                commentText = outsideCommentBean.name + ":" + outsideCommentBean.comment;
            }
            Spannable  messageSpan = new SpannableStringBuilder(commentText);
            messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#2F7AAB")),
                    0,start,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")),
                    start, commentText.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(messageSpan);
            LlCommentList.addView(textView);
        }
    }

    /**
     * Returns the grade name, the class number in parentheses and the classes string; e.g. grade
     * 1, class 2 gives allGradeList[0] + "(2)" + that string. A grade index of 0 or below gives
     * "", and the index must not go past the array length.
     */
    public String getClassInf(int gradeIndex,int klassIndex){
        String classInf = "";
        if (gradeIndex <= 0){
            return "";
        }
        classInf = allGradeList[gradeIndex - 1]+ "(" + klassIndex + ")" + mContext.getString(R.string.classes);
        return classInf;
    }

    /**
     * A null asset list gives an empty list; otherwise each asset's url is taken in order.
     */
    public List<String> getImgList(List<ActivitiesDisplayItemBean.Assests> assests){
        List<String> imgList = new ArrayList<>();
        if (assests == null){
            return imgList;
        }
        for (int i = 0;i < assests.size();i++){
            imgList.add(assests.get(i).url);
        }
        return imgList;
    }

    /**
     * Drawable resources are also loaded through Glide, the same path as URL images.
     */
    public void rendImgbyRes(int imgId , ImageView imageView){
        GlideUtils.getInstance().load(mContext,imgId,imageView);
    }
}
