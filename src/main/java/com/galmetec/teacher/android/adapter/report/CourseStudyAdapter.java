/*
 * Lists per-student course study rows for a report, with one item_course_study row per
 * CourseStudyModel holding a name and up to three values. Rows are recycled through a holder in
 * the view tag, and tapping a name opens PersonalAchievementActivity for that student's sId. The
 * isThree flag, fixed at construction, decides whether the fourth column shows.
 */
package com.galmetec.teacher.android.adapter.report;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.report.PersonalAchievementActivity;
import com.galmetec.teacher.android.model.SchoolReport.CourseStudyModel;

import java.util.List;

public class CourseStudyAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseStudyModel> mData;
    /**
     * When true, rows use three columns and the last text view is hidden.
     */
    private boolean isThree;

    public CourseStudyAdapter(Context context, List<CourseStudyModel> data, boolean isThree){
        mContext = context;
        mData = data;
        this.isThree = isThree;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        CourseStudyHolder holder ;
        final CourseStudyModel data = (CourseStudyModel) getItem(position);
        View v;
        if (convertView == null) {
            holder = new CourseStudyHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_course_study, null);
            holder.tvName =  v.findViewById(R.id.item_course_study_name);
            holder.tvText2 =  v.findViewById(R.id.item_course_study_text2);
            holder.tvText3 =  v.findViewById(R.id.item_course_study_text3);
            holder.tvText4 =  v.findViewById(R.id.item_course_study_text4);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (CourseStudyHolder) v.getTag();
        }
        // The listener is replaced on every bind so that it captures this position's data; without
        // this, a recycled row would open the student it showed before.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalAchievementActivity.class);
                intent.putExtra("sId", data.getsId());
                mContext.startActivity(intent);
            }
        });
        // Visibility is set in both branches, because a recycled row keeps the state from its last
        // use.
        if (isThree){
            holder.tvText4.setVisibility(View.GONE);
        }else {
            holder.tvText4.setVisibility(View.VISIBLE);
        }

        holder.tvName.setText(data.getName());
        // The holder fields are offset by one from the getters: tvText2 shows getText1, tvText3
        // shows getText2 and tvText4 shows getText3.
        holder.tvText2.setText(data.getText1());
        holder.tvText3.setText(data.getText2());
        holder.tvText4.setText(data.getText3());

        return v;
    }

    class CourseStudyHolder {
        private TextView tvName ;
        private TextView tvText2;
        private TextView tvText3;
        private TextView tvText4;
    }

}
