/*
 * Shows feedback entries from a list of FeedbackDetailBean: a star rating, the author's name,
 * class and avatar, the comment text and the creation time. Rows reuse views through ViewHolder,
 * so getView resets the fields that can differ between entries, and renderFeedbackStar clears all
 * five stars before filling them. Anonymous entries hide the class and use a fixed avatar. Other
 * entries build the class label from the grade array and CommonUtils.filterKlassName, and load the
 * portrait with circular options.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.FeedbackDetailBean;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.util.List;

public class FeedbackTetailAdapter extends BaseAdapter {
    private Context mContext;
    private List<FeedbackDetailBean> feedbackDetailBeanList;

    public FeedbackTetailAdapter(Context mContext, List<FeedbackDetailBean> feedbackDetailBeanList) {
        this.mContext = mContext;
        this.feedbackDetailBeanList = feedbackDetailBeanList;
    }

    @Override
    public int getCount() {
        return feedbackDetailBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return feedbackDetailBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Fetched before the view is prepared; every field below is read from this bean.
        FeedbackDetailBean detailBean = feedbackDetailBeanList.get(position);

        ViewHolder viewHolder;


        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_detail, parent, false);

            viewHolder.iv_feedback_head_iv = convertView.findViewById(R.id.iv_feedback_head_iv);
            viewHolder.tv_feedback_publish_name = convertView.findViewById(R.id.tv_feedback_publish_name);
            viewHolder.tv_feedback_publish_class = convertView.findViewById(R.id.tv_feedback_publish_class);
            viewHolder.tv_feedback_pushlish_time = convertView.findViewById(R.id.tv_feedback_pushlish_time);

            viewHolder.iv_feedback_1 = convertView.findViewById(R.id.iv_feedback_1);
            viewHolder.iv_feedback_2 = convertView.findViewById(R.id.iv_feedback_2);
            viewHolder.iv_feedback_3 = convertView.findViewById(R.id.iv_feedback_3);
            viewHolder.iv_feedback_4 = convertView.findViewById(R.id.iv_feedback_4);
            viewHolder.iv_feedback_5 = convertView.findViewById(R.id.iv_feedback_5);


            viewHolder.tv_feedback = convertView.findViewById(R.id.tv_feedback);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The rating is cast to int, which truncates, so 3.7 renders 3 stars.
        renderFeedbackStar(viewHolder, (int) detailBean.rating);

        // An anonymous value of 1 selects the anonymous display; any other value shows the
        // student's details.
        if (detailBean.anonymous == 1) {
            viewHolder.tv_feedback_publish_name.setText(mContext.getString(R.string.anonymous));
            viewHolder.tv_feedback_publish_class.setVisibility(View.GONE);
            viewHolder.iv_feedback_head_iv.setImageResource(R.drawable.ic_anonymous);
        } else {
            viewHolder.tv_feedback_publish_class.setVisibility(View.VISIBLE);


            // The bean's grade is 1-based. When it is 0 or below, the class label is not set here
            // and keeps the text it already had.
            int grade = detailBean.grade - 1;
            if (grade >= 0) {
                String grades = Constants.GRADES_ARRAY[grade];
                // grade + 1 passes the original 1-based grade back, and the last argument is the
                // fallback label, klass followed by the 班 suffix.
                String klass = CommonUtils.filterKlassName(grade + 1, detailBean.klass, detailBean.klass + "班");
                viewHolder.tv_feedback_publish_class.setText(grades + klass);
            }
            // A null name clears the TextView's text.
            if (detailBean.s_name != null)
                viewHolder.tv_feedback_publish_name.setText(detailBean.s_name);
            else
                viewHolder.tv_feedback_publish_name.setText("");

            // A null or empty portrait loads the bundled default avatar drawable instead, with the
            // same circle options.
            if (detailBean.portrait != null && !detailBean.portrait.equals(""))
                GlideUtils.getInstance().load(mContext,
                        detailBean.portrait,
                        viewHolder.iv_feedback_head_iv,
                        GlideOpitionUtils.getWrongCircleOptions(mContext));
            else
                GlideUtils.getInstance().load(mContext, R.drawable.teacher_0, viewHolder.iv_feedback_head_iv, GlideOpitionUtils.getWrongCircleOptions(mContext));
        }

        // When comments is null, the text is not set here and the view keeps what it already
        // showed.
        if (detailBean.comments != null)
            viewHolder.tv_feedback.setText(detailBean.comments);

        // createTime is formatted through StampToDateUtils.stampToDateLong2Year for display.
        viewHolder.tv_feedback_pushlish_time.setText(StampToDateUtils.stampToDateLong2Year(detailBean.createTime));
        return convertView;
    }

    /**
     * Fills stars 1 to feedbackStar and clears the rest, since rows are reused. Zero or negative
     * fills none, and anything above 5 fills all five.
     */
    public void renderFeedbackStar(ViewHolder holder, int feedbackStar) {
        holder.iv_feedback_1.setImageDrawable(null);
        holder.iv_feedback_2.setImageDrawable(null);
        holder.iv_feedback_3.setImageDrawable(null);
        holder.iv_feedback_4.setImageDrawable(null);
        holder.iv_feedback_5.setImageDrawable(null);

        for (int i = 1; i <= feedbackStar; i++) {

            switch (i) {
                case 1:
                    holder.iv_feedback_1.setImageResource(R.drawable.star_ratingbar_full);
                    break;
                case 2:
                    holder.iv_feedback_2.setImageResource(R.drawable.star_ratingbar_full);
                    break;
                case 3:
                    holder.iv_feedback_3.setImageResource(R.drawable.star_ratingbar_full);
                    break;
                case 4:
                    holder.iv_feedback_4.setImageResource(R.drawable.star_ratingbar_full);
                    break;
                case 5:
                    holder.iv_feedback_5.setImageResource(R.drawable.star_ratingbar_full);
                    break;
            }

        }

    }

    /**
     * Holds the header views, the five star images in display order and the comment text.
     */
    public class ViewHolder {
        ImageView iv_feedback_head_iv;
        TextView tv_feedback_publish_name;
        TextView tv_feedback_publish_class;
        TextView tv_feedback_pushlish_time;

        ImageView iv_feedback_1;
        ImageView iv_feedback_2;
        ImageView iv_feedback_3;
        ImageView iv_feedback_4;
        ImageView iv_feedback_5;

        TextView tv_feedback;


    }
}
