/*
 * Renders each Material as its name in a list row. The row whose position equals the stored
 * selection is colored with the accent color, and every other row is black. setSelectPosition only
 * stores the index, so the caller must refresh the list to repaint.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Material;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class MaterialAdapter extends CommonAdapter<Material> {
    private Context context;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int select = -1;

    public MaterialAdapter(Context context, int layoutId, List<Material> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, final Material item, final int position) {

        holder.setText(R.id.homework_item_tv, item.getName());
        TextView textView = (TextView) holder.getView(R.id.homework_item_tv);
        // Both branches set a color, so a reused row view does not keep the accent from its
        // previous position.
        if (position == select) {
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            textView.setTextColor(ContextCompat.getColor(context, R.color.black));

        }
    }

    public void setSelectPosition(int position) {
        select = position;
    }
}
