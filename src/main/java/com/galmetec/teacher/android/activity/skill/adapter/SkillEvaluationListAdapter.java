/*
 * Binds each evaluation in a SkillListModel list to a row: a title with a subject icon on the
 * left, the grade, a colored state label, a time range and an optional address. The skill status
 * picks the label, whether an arrow icon appears on the right of the title, and which pair of
 * times is shown. The page value given at construction only affects status 1. addData, cleanData
 * and getData work on the same list the rows are drawn from, and each change calls
 * notifyDataSetChanged so the list view redraws.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SkillListModel;
import com.galmetec.teacher.android.utils.StringUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SkillEvaluationListAdapter extends CommonAdapter<SkillListModel.DataBean> {


    /**
     * Set once in the constructor and read only in the status 1 branch of convert, where a value
     * of 1 leaves the right-hand icon off the title.
     */
    private int page;

    public SkillEvaluationListAdapter(Context context, int layoutId, List<SkillListModel.DataBean> datas, int page) {
        super(context, layoutId, datas);
        this.page = page;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SkillListModel.DataBean item, int position) {

        Drawable drawable_subject;
        // Only the exact subject "ar" gets meishu; a null subject or any other value falls back to
        // yinyue.
        if (item.getSubject() != null && item.getSubject().equals("ar")) {
            drawable_subject = mContext.getResources().getDrawable(R.drawable.meishu);
        } else {
            drawable_subject = mContext.getResources().getDrawable(R.drawable.yinyue);
        }
        Drawable drawable_time = mContext.getResources().getDrawable(R.drawable.right_back);
        /// 这一步必须要做,否则不会显示.
        drawable_subject.setBounds(0, 0, drawable_subject.getMinimumWidth(), drawable_subject.getMinimumHeight());
        // setCompoundDrawables draws each drawable at its own bounds, unlike the intrinsic-bounds
        // variant, so both are sized to their minimum width and height first.
        drawable_time.setBounds(0, 0, drawable_time.getMinimumWidth(), drawable_time.getMinimumHeight());

        final TextView title_tv = viewHolder.getView(R.id.title_tv);
        viewHolder.setText(R.id.title_tv, item.getTitle());
        // Grades are 1-based: grade 3 reads GRADES_ARRAY[2], so a grade must run from 1 to the
        // array length.
        viewHolder.setText(R.id.grade_tv, "年级：" + Constants.GRADES_ARRAY[item.getGrade() - 1]);

        TextView state_tv = viewHolder.getView(R.id.state_tv);
        // Status 2 and 1 show t0 to t1, and status 0 shows t_t0 to t_t1. For any other status none
        // of these branches runs, so the state text, time and title icons stay as they were on the
        // row view.
        if (item.getSkillStatus() == 2) {
            state_tv.setText("未开始");
            state_tv.setTextColor(Color.parseColor("#65d0fd"));
            title_tv.setCompoundDrawables(drawable_subject, null, null, null);// 给TextView设置图标
            viewHolder.setText(R.id.time_tv, "时间：" + StringUtils.formatTimeV2(String.valueOf(item.getT0())) + "-" + StringUtils.formatTimeV2(String.valueOf(item.getT1())));
        } else if (item.getSkillStatus() == 1) {
            if (page == 1) {
                title_tv.setCompoundDrawables(drawable_subject, null, null, null);// 给TextView设置图标
            } else {
                title_tv.setCompoundDrawables(drawable_subject, null, drawable_time, null);// 给TextView设置图标
            }
            state_tv.setText("测评中");
            state_tv.setTextColor(Color.parseColor("#ffac53"));
            viewHolder.setText(R.id.time_tv, "时间：" + StringUtils.formatTimeV2(String.valueOf(item.getT0())) + "-" + StringUtils.formatTimeV2(String.valueOf(item.getT1())));
        } else if (item.getSkillStatus() == 0) {
            state_tv.setText("阅卷中");
            title_tv.setCompoundDrawables(drawable_subject, null, drawable_time, null);// 给TextView设置图标
            state_tv.setTextColor(Color.parseColor("#FE7777"));
            viewHolder.setText(R.id.time_tv, "时间：" + StringUtils.formatTimeV2(String.valueOf(item.getT_t0())) + "-" + StringUtils.formatTimeV2(String.valueOf(item.getT_t1())));
        }
        // A null address hides the address view; an empty string still shows it, with only the
        // prefix.
        if (item.getAddress() != null) {
            viewHolder.setVisible(R.id.address_tv, true);
            viewHolder.setText(R.id.address_tv, "地点：" + item.getAddress());
        } else {
            viewHolder.setVisible(R.id.address_tv, false);
        }

    }


    /**
     * Appends rows to the end of the list and redraws; a null list throws from addAll.
     */
    public void addData(List<SkillListModel.DataBean> data) {
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    public void cleanData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so edits made through it show only after
     * notifyDataSetChanged.
     */
    public List<SkillListModel.DataBean> getData() {
        return mDatas;
    }

}
