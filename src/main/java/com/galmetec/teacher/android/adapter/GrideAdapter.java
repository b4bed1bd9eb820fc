/*
 * Renders string items with one selected position highlighted. The selected row shows its marker
 * view and accent-colored text, while every other row hides the marker and uses black text. select
 * starts at 0, so the first item is highlighted until setSelectPosition changes it.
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

public class GrideAdapter extends CommonAdapter<String> {
    private int select = 0;
    private Context context;

    public GrideAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        holder.setText(R.id.homework_item_tv,s);
        TextView textView = holder.getView(R.id.homework_item_tv);
        if (position == select){
            holder.getView(R.id.homework_item_select).setVisibility(View.VISIBLE);
            textView.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        }else {
            holder.getView(R.id.homework_item_select).setVisibility(View.INVISIBLE);
           textView.setTextColor(ContextCompat.getColor(context,R.color.black));
        }
    }

    /**
     * Only stores the position; rows redraw when the caller calls notifyDataSetChanged.
     */
    public void setSelectPosition(int position) {
        this.select = position;
    }
}
