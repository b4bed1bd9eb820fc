/*
 * Lists Unit items by name and highlights one selected position with accent text and a selection
 * background. All other rows get black text and no background. The selected index starts at 0 and
 * changes through setSelectPosition without refreshing the list.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Unit;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskUnitAdapter extends CommonAdapter<Unit> {

    private Context context;
    private  int select = 0;

    public TaskUnitAdapter(Context context, int layoutId, List<Unit> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, Unit item, int position) {
        if(item!=null&&!StringUtils.isEmpty(item.getName())){
            viewHolder.setText(R.id.unit_item_tv, item.getName());
        }
        TextView unit_item_tv = viewHolder.getView(R.id.unit_item_tv);
        unit_item_tv.setText(item.getName());
        // Both branches set the text color and the background, so a recycled row never keeps the
        // look of a previously selected one.
        if(position == select){
            unit_item_tv.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
            viewHolder.getConvertView().setBackground(ContextCompat.getDrawable(context,R.drawable.select_unit_select));
        } else {
            unit_item_tv.setTextColor(ContextCompat.getColor(context,R.color.black));
            viewHolder.getConvertView().setBackground(null);
        }
    }

    /**
     * Takes effect only when rows are bound again, so the caller refreshes the adapter afterwards.
     */
    public void setSelectPosition(int position){
        this.select = position;
    }
}
