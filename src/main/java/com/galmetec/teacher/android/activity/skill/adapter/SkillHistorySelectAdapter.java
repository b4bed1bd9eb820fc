/*
 * Draws a list of strings as selectable rows. The row whose position equals select gets white text
 * on main_color, and every other row gets text_black_1 on video_bg. Both colors are set in each
 * branch, so a recycled row never keeps the highlight of its earlier position.
 */
package com.galmetec.teacher.android.activity.skill.adapter;

import android.content.Context;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SkillHistorySelectAdapter extends CommonAdapter {


    private Context mContext;
    private List<String> datas;

    public SkillHistorySelectAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.datas = datas;
    }


    /**
     * Starts at 0, so the first row is highlighted until setSelect is called.
     */
    private int select;

    /**
     * Only stores the position; the rows change once the caller calls notifyDataSetChanged. A
     * value outside the list range leaves every row unhighlighted.
     */
    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Object item, int position) {


        TextView text = viewHolder.getView(R.id.text);

        text.setText(item.toString());
        if (select == position) {
            text.setTextColor(mContext.getResources().getColor(R.color.white));
            text.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        } else {
            text.setTextColor(mContext.getResources().getColor(R.color.text_black_1));
            text.setBackgroundColor(mContext.getResources().getColor(R.color.video_bg));
        }
    }
}
