/*
 * Builds each process-exam row at bind time: a LinearLayout from item_process_exam is cleared and
 * then filled with a clickable name cell followed by one cell per score of the
 * ProceduralExamModel. In skill mode, set through setSkill, only the first score is shown. All
 * cells share one weighted layout, so they split the row width equally.
 */
package com.galmetec.teacher.android.adapter.report;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.report.PersonalAchievementActivity;
import com.galmetec.teacher.android.model.SchoolReport.ProceduralExamModel;
import com.galmetec.teacher.android.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ProceduraExamAdapter extends BaseAdapter {

    private List<ProceduralExamModel> mData;
    private Context mContext;
    /**
     * Read on every getView, so after setSkill the rows change only when they are next bound.
     */
    private boolean isSkill = false;

    public ProceduraExamAdapter(List<ProceduralExamModel> data, Context context) {
        mData = data;
        mContext = context;
    }

    public void setSkill(boolean skill) {
        isSkill = skill;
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
        ProceduraHolder holder;
        View v;
        if (convertView == null) {
            holder = new ProceduraHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            v = inflater.inflate(R.layout.item_process_exam, null);
            holder.processExamMainLl = v.findViewById(R.id.process_exam_main_ll);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ProceduraHolder) v.getTag();
        }
        // A recycled row still holds the cells from its last item, and clearing it stops cells
        // from piling up.
        holder.processExamMainLl.removeAllViews();

        final ProceduralExamModel data = mData.get(position);
        List<ProceduralExamModel.ScoreBean> mScores = new ArrayList<>();

        // Skill mode keeps at most the first score, so an empty score list leaves only the name
        // cell.
        if (isSkill) {
            if (data.getScores().size() > 0) {
                mScores.add(data.getScores().get(0));
            }
        } else {
            mScores = data.getScores();
        }

        //添加姓名
        TextView mtvName = new TextView(mContext);
        // A width of 0 with weight 1 gives every cell an equal share. With 5 scores the row is
        // split into 6 cells of one sixth each, and each cell is 40dp tall.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(0,
                DensityUtil.dip2px(mContext, 40), 1);

        mtvName.setGravity(Gravity.CENTER);
        mtvName.setTextColor(mContext.getResources().getColor(R.color.main_color));
        mtvName.setText(data.getName());
        mtvName.setTextSize(13);
        mtvName.setSingleLine();

        // More than 4 score cells leave less width, so the name is cut to 3 ems with a trailing
        // ellipsis; otherwise it may take up to 7 ems.
        if (mScores.size() > 4) {
            mtvName.setEllipsize(TextUtils.TruncateAt.END);
            mtvName.setMaxEms(3);
        } else {
            mtvName.setMaxEms(7);
        }


        holder.processExamMainLl.addView(mtvName, p);
        mtvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PersonalAchievementActivity.class);
                intent.putExtra("sId", data.getsId());
                mContext.startActivity(intent);
            }
        });
        /**添加分数**/
        for (int i = 0; i < mScores.size(); i++) {
            TextView mScore = new TextView(mContext);
            mScore.setGravity(Gravity.CENTER);
            mScore.setTextSize(13);
            mScore.setTextColor(mContext.getResources().getColor(R.color.color_text_important));
            // Each score text must parse as a number; -1 displays as "-" and other values are
            // shown as given.
            mScore.setText(-1.0 == Double.valueOf(mScores.get(i).getScore()) ?
                    "-" : mScores.get(i).getScore());
            holder.processExamMainLl.addView(mScore, p);
        }

        return v;
    }

    class ProceduraHolder {
        LinearLayout processExamMainLl;
    }
}
