/*
 * Builds the same year/term labels as the outside picker from the bean's _id and the ISTERM,
 * current_year and current_term preferences, but picks the highlighted style differently. The
 * style is first set from selectTerm and the row position. The current-period row may then be
 * restyled after its label is chosen. setSelectTerm stores the position and repaints the list at
 * once.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.YearAndTermBean;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SelectYearAndTermAdapter extends CommonAdapter<YearAndTermBean> {
    Context context;
    /**
     * Defaults to 0. The value -1 is also handled: it highlights the current-term row in term
     * wording.
     */
    int selectTerm;

    public int getSelectTerm() {
        return selectTerm;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
        notifyDataSetChanged();
    }

    public SelectYearAndTermAdapter(Context context, int layoutId, List<YearAndTermBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, YearAndTermBean yearAndTermBean, int position) {
        // A selectTerm of 0 gives every row the highlighted style. Any other value highlights only
        // the row whose position matches; for example, selectTerm 2 marks the third row.
        if (selectTerm == 0) {
            holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
            holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
        } else {
            if (position == selectTerm) {
                holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
                holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
            } else {
                holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_b0defd_4dp);
                holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.grade_un_select));
            }
        }


        // A bean without an _id gets the fixed all-items label and skips the current-period
        // restyle below.
        if (yearAndTermBean.get_id() == null) {
            holder.setText(R.id.item_attendance_grade_tv, "全部");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            if (1 == SPUtils.getInstance().getInt("ISTERM")) {
                if (yearAndTermBean.get_id().getTerm() == SPUtils.getInstance().getInt("current_term")
                        && yearAndTermBean.get_id().getYear() == SPUtils.getInstance().getInt("current_year")) {
                    stringBuffer.append("本学期");
                    // With selectTerm -1, no position matched above, so this marks the current
                    // term as selected.
                    if (-1 == selectTerm) {
                        holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
                        holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    // The school-year suffix comes before the term suffix. For example, year 2019,
                    // term 1 yields "2019-2020", the school-year suffix, then the first-term
                    // suffix.
                    stringBuffer.append(yearAndTermBean.get_id().getYear() + "-" + (yearAndTermBean.get_id().getYear() + 1) + "学年");
                    if (1 == yearAndTermBean.get_id().getTerm()) {
                        stringBuffer.append("上学期");
                    } else if (2 == yearAndTermBean.get_id().getTerm()) {
                        stringBuffer.append("下学期");
                    }
                }
            } else {
                if (yearAndTermBean.get_id().getTerm() == SPUtils.getInstance().getInt("current_term")
                        && yearAndTermBean.get_id().getYear() == SPUtils.getInstance().getInt("current_year")) {
                    stringBuffer.append("本学年");
                    // Here selectTerm 0 already styled every row above, so this applies the same
                    // style again to the current school year.
                    if (0 == selectTerm) {
                        holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
                        holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
                    }
                } else {
                    stringBuffer.append(yearAndTermBean.get_id().getYear() + "-" + (yearAndTermBean.get_id().getYear() + 1) + "学年");
                }
            }
            holder.setText(R.id.item_attendance_grade_tv, stringBuffer.toString());
        }
    }
}
