/*
 * Binds each evaluation to a history row: a subject icon and an arrow beside the title, the grade,
 * the evaluation time range, the grading time range shown in the address view, and whether the
 * evaluation was on site or remote. There are no status branches, so every row has the same layout
 * with the state label hidden. addData, cleanData and getData change or expose the list the rows
 * come from and refresh the list view.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.SkillListModel;
import com.galmetec.teacher.android.utils.StringUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SkillHistroyListAdapter extends CommonAdapter<SkillListModel.DataBean> {

    public SkillHistroyListAdapter(Context context, int layoutId, List<SkillListModel.DataBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SkillListModel.DataBean item, int position) {

        Drawable drawable_subject;
        // A null subject or any value other than "ar" uses yinyue.
        if (item.getSubject() != null && item.getSubject().equals("ar")) {
            drawable_subject = mContext.getResources().getDrawable(R.drawable.meishu);
        } else {
            drawable_subject = mContext.getResources().getDrawable(R.drawable.yinyue);
        }
        Drawable drawable_time = mContext.getResources().getDrawable(R.drawable.right_back);
        /// 这一步必须要做,否则不会显示.
        drawable_subject.setBounds(0, 0, drawable_subject.getMinimumWidth(), drawable_subject.getMinimumHeight());
        drawable_time.setBounds(0, 0, drawable_time.getMinimumWidth(), drawable_time.getMinimumHeight());

        final TextView title_tv = viewHolder.getView(R.id.title_tv);
        title_tv.setCompoundDrawables(drawable_subject, null, drawable_time, null);// 给TextView设置图标
        viewHolder.setText(R.id.title_tv, item.getTitle());
        // Grades are 1-based: grade 1 reads GRADES_ARRAY[0].
        viewHolder.setText(R.id.grade_tv, "年级：" + Constants.GRADES_ARRAY[item.getGrade() - 1]);
        viewHolder.setText(R.id.time_tv, "测评时间：" + StringUtils.formatTimeV2(item.getT0()) + "-" + StringUtils.formatTimeV2(item.getT1()));
        viewHolder.setText(R.id.address_tv, "阅卷时间：" + StringUtils.formatTimeV2(item.getT_t0()) + "-" + StringUtils.formatTimeV2(item.getT_t1()));
        // Only the exact type "scene" gives the on-site label; null or any other type gives
        // remote. Putting the constant first means equals cannot throw on null.
        viewHolder.setText(R.id.type_tv, "scene".equals(item.getType()) ? "测评方式：现场" : "测评方式：远程");

        TextView state_tv = viewHolder.getView(R.id.state_tv);
        // Both visibilities are set on every bind, so the row hides the state view and shows the
        // address view whatever a recycled view held before.
        state_tv.setVisibility(View.GONE);
        viewHolder.setVisible(R.id.address_tv, true);

    }


    /**
     * Appends rows and redraws; a null list throws from addAll.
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
     * Returns the list the adapter draws from, so edits made through it need notifyDataSetChanged.
     */
    public List<SkillListModel.DataBean> getData() {
        return mDatas;
    }

}
