/*
 * Shows each member's name in a text cell with a grey outline and grey text. Every cell gets the
 * same style whatever its position.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.ArtListModel;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DetailStudentAdapter extends CommonAdapter<ArtListModel.MembersBeanX.MembersBean> {

    private Context context;

    public DetailStudentAdapter(Context context, int layoutId, List<ArtListModel.MembersBeanX.MembersBean> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, ArtListModel.MembersBeanX.MembersBean item, int position) {
        TextView students_tv = holder.getView(R.id.students_name_tv);
        // The style is applied on every bind, so a recycled cell styled elsewhere in the same
        // layout is reset.
        students_tv.setBackgroundResource(R.drawable.shape_gray_line_4dp);
        students_tv.setTextColor(context.getResources().getColor(R.color.Grey_500));
        students_tv.setText(item.getName());
    }

}
