/*
 * Lists each student's overall process-exam result as an item_process_exam_total row with an
 * avatar, a name and a score. getView reuses rows through a holder in the view tag. It then loads
 * the head image through GlideUtils with options chosen from the student's gender, and writes the
 * name and score.
 */
package com.galmetec.teacher.android.adapter.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SchoolReport.ProcessExamTotalModel;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.List;

public class ProcessExamTotalAdapter extends BaseAdapter {

    private Context mContext;
    private List<ProcessExamTotalModel> mData;

    public ProcessExamTotalAdapter(Context context, List<ProcessExamTotalModel> data){
        mContext = context;
        mData = data;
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
        ProcessExamTotalHolder holder ;
        View v;
        if (convertView == null) {
            holder = new ProcessExamTotalHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_process_exam_total, null);
            holder.ivHead =  v.findViewById(R.id.procedural_exam_head_iv);
            holder.tvName =  v.findViewById(R.id.procedural_exam_name_tv);
            holder.tvScore =  v.findViewById(R.id.procedural_exam_score_tv);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ProcessExamTotalHolder) v.getTag();
        }
        // The data is read fresh on each bind, so a recycled row's image, name and score are all
        // overwritten.
        ProcessExamTotalModel data = mData.get(position);

        // The image options are built for each row from data.getGender(), so two rows with the
        // same head value can still get different options.
        GlideUtils.getInstance().load(mContext, data.getHead(), holder.ivHead,
                GlideOpitionUtils.getWrongCircleHeadOptions(
                        mContext, data.getGender()));
        holder.tvName.setText(data.getName());
        // Converting with String.valueOf makes sure setText gets text, never the int overload that
        // TextView treats as a resource id.
        holder.tvScore.setText(String.valueOf(data.getSocre()));
        return v;
    }

    class ProcessExamTotalHolder {
        private ImageView ivHead;
        private TextView tvName;
        private TextView tvScore;
    }

}
