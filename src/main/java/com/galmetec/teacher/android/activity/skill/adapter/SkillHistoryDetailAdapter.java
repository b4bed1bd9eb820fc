/*
 * Fills a list of students for one evaluation. Each row shows the student number, name, grade and
 * class, and the score the current teacher gave. It uses the view holder pattern: a row view is
 * inflated once, its four text views are found and kept in a CourseStudyHolder set as the view's
 * tag, and recycled views reuse that holder. The teacher is matched by the phone stored under
 * "teacherPhone" in SPUtils.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;

import java.util.List;

public class SkillHistoryDetailAdapter extends BaseAdapter {


    private Context mContext;
    private List<SkillLiveDetailsModel.DataBean> mData;


    public SkillHistoryDetailAdapter(Context mContext, List<SkillLiveDetailsModel.DataBean> list) {
        this.mContext = mContext;
        this.mData = list;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseStudyHolder holder;
        // convertView is null only when the list has no recycled row to hand back, so findViewById
        // runs once per row view rather than on every bind.
        if (convertView == null) {
            holder = new CourseStudyHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_skill_history_detail, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_course_study_name);
            holder.tvText2 = (TextView) convertView.findViewById(R.id.item_course_study_text2);
            holder.tvText3 = (TextView) convertView.findViewById(R.id.item_course_study_text3);
            holder.tvText4 = (TextView) convertView.findViewById(R.id.item_course_study_text4);
            convertView.setTag(holder);
        } else {
            holder = (CourseStudyHolder) convertView.getTag();
        }
        // Visibility, color and the "- -" text are reset on every bind because a recycled view
        // still carries the previous student's values.
        holder.tvText4.setVisibility(View.VISIBLE);
        holder.tvText4.setTextColor(mContext.getResources().getColor(R.color.red));
        SkillLiveDetailsModel.DataBean dataBean = mData.get(position);

        // A number longer than six characters is split after its sixth character: "ABCDEFGH"
        // becomes "ABCDEF\nGH", and six or fewer characters stay on one line. getSn must not
        // return null, since the StringBuffer constructor throws on it.
        StringBuffer stringBuffer = new StringBuffer(dataBean.getSn());
        if (stringBuffer.length() > 6) {
            stringBuffer.insert(6, "\n");
        }

        holder.tvName.setText(stringBuffer.toString());
        holder.tvText2.setText(dataBean.getName());
        // The grade is 1-based because the array index is the grade minus 1; the class and the
        // classes string follow it.
        holder.tvText3.setText(Constants.GRADES_ARRAY[dataBean.getGrade() - 1] + dataBean.getKlass() + mContext.getString(R.string.classes));

        // The text stays "- -" when there are no details, no score details or no entry for this
        // teacher.
        holder.tvText4.setText("- -");
        if (dataBean.getDetails() != null) {

            List<SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean> scoreDetails = dataBean.getDetails().getScoreDetails();
            if (scoreDetails != null) {
                // Every entry is checked, so a later matching entry overwrites an earlier one; an
                // entry with a null phone throws.
                for (SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean scoreDetail : scoreDetails) {
                    if (scoreDetail.getPhone().equals(SPUtils.getInstance().getString("teacherPhone"))) {
                        holder.tvText4.setText("" + scoreDetail.getScoreSum());
                    }
                }
            }


        }
        return convertView;
    }

    /**
     * Caches the four text views of one row view so they are looked up only once.
     */
    class CourseStudyHolder {
        private TextView tvName;
        private TextView tvText2;
        private TextView tvText3;
        private TextView tvText4;
    }

}
