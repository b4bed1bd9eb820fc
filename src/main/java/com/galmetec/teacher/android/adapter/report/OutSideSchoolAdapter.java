/*
 * Lists per-student out-of-school report rows from CourseStudyModel items, reusing the
 * item_course_study layout with its fourth column always hidden. Which of the two value columns
 * show depends first on tabSize and then on the monents list, which overrides it when given.
 * Tapping a name opens PersonalAchievementActivity with the student's sId.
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

public class OutSideSchoolAdapter extends BaseAdapter {

    private Context mContext;
    private List<CourseStudyModel> mData;
    private int tabSize;
    /**
     * An optional column switch: "moments" in the list shows the second value column and "teams"
     * shows the first, while null leaves tabSize in charge.
     */
    private List<String> monents;

    public OutSideSchoolAdapter(Context context, List<CourseStudyModel> data, int tabSize, List<String> monents) {
        mContext = context;
        mData = data;
        this.tabSize = tabSize;
        this.monents = monents;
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
    public View getView(int position, View convertView, final ViewGroup parent) {
        OutSideSchoolHolder holder;
        View v;
        if (convertView == null) {
            holder = new OutSideSchoolHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_course_study, null);
            holder.tvName = v.findViewById(R.id.item_course_study_name);
            holder.tvText2 = v.findViewById(R.id.item_course_study_text2);
            holder.tvText3 = v.findViewById(R.id.item_course_study_text3);
            holder.tvText4 = v.findViewById(R.id.item_course_study_text4);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (OutSideSchoolHolder) v.getTag();
        }
        holder.tvText4.setVisibility(View.GONE);
        final CourseStudyModel data = (CourseStudyModel) getItem(position);
        // Recreated on each bind so that the captured data matches the row currently shown.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalAchievementActivity.class);
                intent.putExtra("sId", data.getsId());
                mContext.startActivity(intent);
            }
        });

        // With tabSize 2 the second value column is hidden; any other size shows it.
        if (tabSize == 2) {
            holder.tvText3.setVisibility(View.GONE);
        } else {
            holder.tvText3.setVisibility(View.VISIBLE);
        }

        // Runs after the tabSize check, so its choice wins. With tabSize 2 and monents
        // ["moments"], tvText3 is still shown, and tvText2 is hidden because "teams" is absent.
        if (monents != null) {
            if (monents.contains("moments")) {
                holder.tvText3.setVisibility(View.VISIBLE);
            } else {
                holder.tvText3.setVisibility(View.GONE);
            }

            if (monents.contains("teams")) {
                holder.tvText2.setVisibility(View.VISIBLE);
            } else {
                holder.tvText2.setVisibility(View.GONE);
            }
        }

        // Only getText1 and getText2 are displayed, in tvText2 and tvText3.
        holder.tvName.setText(data.getName());
        holder.tvText2.setText(data.getText1());
        holder.tvText3.setText(data.getText2());
        return v;
    }

    class OutSideSchoolHolder {
        private TextView tvName;
        private TextView tvText2;
        private TextView tvText3;
        private TextView tvText4;
    }

}
