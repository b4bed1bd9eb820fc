/*
 * Shows each string as a grid cell with the grade suffix from string resources appended, and marks
 * one position as selected. The selected cell shows its indicator and accent-colored text; every
 * other cell hides the indicator and uses black text. The selected index starts at 0 and changes
 * only through setSelectPosition.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskGrideAdapter extends CommonAdapter<String> {

    private Context context;
    private int select = 0;

    public TaskGrideAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {

        viewHolder.setText(R.id.homework_item_tv, item+mContext.getString(R.string.grade));
        TextView homework_item_tv = viewHolder.getView(R.id.homework_item_tv);
        if(position==select){
            viewHolder.getView(R.id.homework_item_select).setVisibility(View.VISIBLE);
            homework_item_tv.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        }else {
            // INVISIBLE rather than GONE keeps the indicator's space, so selected and unselected
            // cells keep the same layout.
            viewHolder.getView(R.id.homework_item_select).setVisibility(View.INVISIBLE);
            homework_item_tv.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
    }

    /**
     * Only stores the index; the highlight moves on the next bind, so the caller must refresh the
     * adapter for it to show.
     */
    public  void setSelectPosition(int select){
        this.select = select;
    }
}
