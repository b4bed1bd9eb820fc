/*
 * Builds the labels for a year/term picker and highlights the row at the stored position. Each
 * row's text comes from the bean's _id plus three shared preferences. ISTERM chooses term or
 * school-year wording, and current_year with current_term marks the present period. setSelectTerm
 * stores the position and repaints the list at once.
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

public class OutSideSelectYearAndTermAdapter extends CommonAdapter<YearAndTermBean> {
    Context context;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is highlighted before any
     * selection is made.
     */
    int selectTerm;

    public int getSelectTerm() {
        return selectTerm;
    }

    public void setSelectTerm(int selectTerm) {
        this.selectTerm = selectTerm;
        notifyDataSetChanged();
    }

    public OutSideSelectYearAndTermAdapter(Context context, int layoutId, List<YearAndTermBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, YearAndTermBean yearAndTermBean, int position) {
        // A bean without an _id stands for the whole range and gets the fixed all-items label.
        if (yearAndTermBean.get_id() == null) {
            holder.setText(R.id.item_attendance_grade_tv, "全部");
        } else {
            StringBuffer stringBuffer = new StringBuffer();
            // ISTERM equal to 1 means term wording. For example, year 2019, term 2, when not
            // current, becomes "2019-2020" followed by the second-term suffix. A term other than 1
            // or 2 gets no suffix.
            if (1 == SPUtils.getInstance().getInt("ISTERM")) {
                if (yearAndTermBean.get_id().getTerm() == SPUtils.getInstance().getInt("current_term")
                        && yearAndTermBean.get_id().getYear() == SPUtils.getInstance().getInt("current_year")) {
                    stringBuffer.append("本学期");
                } else {
                    stringBuffer.append(yearAndTermBean.get_id().getYear() + "-" + (yearAndTermBean.get_id().getYear() + 1));
                    if (1 == yearAndTermBean.get_id().getTerm()) {
                        stringBuffer.append("上学期");
                    } else if (2 == yearAndTermBean.get_id().getTerm()) {
                        stringBuffer.append("下学期");
                    }
                }
            } else {
                // School-year wording: the current period gets its own label, and any other year
                // shows, for example, "2019-2020" plus the school-year suffix.
                if (yearAndTermBean.get_id().getTerm() == SPUtils.getInstance().getInt("current_term")
                        && yearAndTermBean.get_id().getYear() == SPUtils.getInstance().getInt("current_year")) {
                    stringBuffer.append("本学年");
                } else {
                    stringBuffer.append(yearAndTermBean.get_id().getYear() + "-" + (yearAndTermBean.get_id().getYear()
                            + 1) + "学年");
                }
            }
            holder.setText(R.id.item_attendance_grade_tv, stringBuffer.toString());
        }

        // Background and text color are both set in each branch, so a reused row view loses the
        // previous row's style.
        if (position == selectTerm) {
            holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_4dp);
            holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.white));
        } else {
            holder.setBackgroundRes(R.id.item_attendance_grade_tv, R.drawable.shape_blue_b0defd_4dp);
            holder.setTextColor(R.id.item_attendance_grade_tv, ContextCompat.getColor(context, R.color.grade_un_select));
        }
    }
}
