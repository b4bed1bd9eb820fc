/*
 * Shows the final exam entries from one student's achievement detail, one
 * item_personal_achievement_exam row per FinalexamBean. Each row is labelled by its 1-based index
 * and shows the score, and a score of -1 is treated as no result.
 */
package com.galmetec.teacher.android.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SchoolReport.PersonalAchievementModel;

import java.util.List;

public class ExamAdaper extends BaseAdapter {

    private Context mContext;
    private List<PersonalAchievementModel.DetailBean.FinalexamBean> datas;

    public ExamAdaper(Context context, List<PersonalAchievementModel.DetailBean.FinalexamBean> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExamAdaperHolder holder;
        View v;
        if (convertView == null) {
            holder = new ExamAdaperHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_personal_achievement_exam, null);
            holder.exam_name_tv = v.findViewById(R.id.exam_name_tv);
            holder.exam_score_tv = v.findViewById(R.id.exam_score_tv);
            holder.tv_score_text = v.findViewById(R.id.tv_score_text);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ExamAdaperHolder) v.getTag();

        }
        PersonalAchievementModel.DetailBean.FinalexamBean bean = datas.get(position);

        // The label is the ce_yan string followed by position + 1, so the first row ends in 1 and
        // the third ends in 3.
        holder.exam_name_tv.setText(mContext.getString(R.string.ce_yan) + (position + 1));
        // The score text must parse as a number. A value equal to -1.0, such as "-1" or "-1.0",
        // displays as "-", and anything else, such as "85", is shown unchanged.
        holder.exam_score_tv.setText(-1.0 == Double.valueOf(bean.getScore()) ?
                "-" : bean.getScore());

        // The suffix view is hidden for a missing score and shown again otherwise, because
        // recycled rows keep their old visibility.
        if(-1.0 == Double.valueOf(bean.getScore())){
            holder.tv_score_text.setVisibility(View.GONE);
        }else{
            holder.tv_score_text.setVisibility(View.VISIBLE);
        }
        return v;
    }

    class ExamAdaperHolder {
        TextView exam_name_tv;
        TextView exam_score_tv;
        TextView tv_score_text;
    }

}
