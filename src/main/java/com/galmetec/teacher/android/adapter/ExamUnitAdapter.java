/*
 * Lists units and marks one row with a visible indicator and accent-coloured text. select starts
 * at 0, so the first row is marked until setSelectPosition changes it. That method only stores the
 * index, so the caller must make the list redraw.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Unit;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ExamUnitAdapter extends CommonAdapter<Unit> {

    private int select = 0;
    private Context context;

    public ExamUnitAdapter(Context context, int layoutId, List<Unit> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Unit item, int position) {
        TextView name_tv = holder.getView(R.id.homework_item_tv);
        name_tv.setText(item.getName());
        // Both branches set the indicator and the text colour, so recycled rows do not keep a
        // stale mark.
        if (position == select) {
            holder.getView(R.id.homework_item_select).setVisibility(View.VISIBLE);
            name_tv.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so row layout does not shift
            // when the selection moves.
            holder.getView(R.id.homework_item_select).setVisibility(View.INVISIBLE);
            name_tv.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
    }

    public void setSelectPosition(int select) {
        this.select = select;
    }
}
