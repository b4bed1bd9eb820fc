/*
 * Lists grade names and highlights one position with a visible indicator and the main colour;
 * every other row gets grey text and a hidden indicator. The highlight is decided inside getView
 * from selectedPosition. setSelectedPosition only stores the index, so the list changes only after
 * the caller makes it redraw.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

import java.util.ArrayList;

/**
 * 年级选择的适配器
 */
public class ChoiceGradeAdapter extends BaseAdapter {

    /**
     * -1 matches no position, so no row is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private ArrayList<String> mGradeList;
    private Context mContext;

    public ChoiceGradeAdapter(Context context, ArrayList<String> gradeList) {
        mContext = context;
        mGradeList = gradeList;
    }

    @Override
    public int getCount() {
        return mGradeList.size();
    }

    @Override
    public Object getItem(int i) {
        return mGradeList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        if (view == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.ll_grade_item, null);
            holder.tvGrade = (TextView) v.findViewById(R.id.tv_ll_grade_item);
            holder.viewSelect = v.findViewById(R.id.view_select);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }
        holder.tvGrade.setText(mGradeList.get(position));

        // Both branches set the indicator and the colour, because recycled rows may carry the
        // highlight of another position.
        if (position == selectedPosition) {
            holder.viewSelect.setVisibility(View.VISIBLE);
            holder.tvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
        } else {
            holder.viewSelect.setVisibility(View.GONE);
            holder.tvGrade.setTextColor(ContextCompat.getColor(mContext, R.color.Grey_700));
        }

        return v;
    }

    /**
     * Stores the index only, with no redraw and no range check. An index outside the list simply
     * highlights nothing.
     */
    public void setSelectedPosition(int index) {
        selectedPosition = index;
    }

    public class ViewHolder {
        TextView tvGrade;
        View viewSelect;
    }

}
