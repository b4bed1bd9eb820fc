/*
 * Renders a list of class names as chips and highlights the ones in a selection list that the
 * caller sets.
 */
package com.galmetec.teacher.android.adapter.notice;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.galmetec.teacher.android.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeClassAdapter extends CommonAdapter<String> {
    private Context context;
    private List<String> listKlass = new ArrayList<>();
    public NoticeClassAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, String s, int position) {
        // "全部" is shown as it is, and any other name gets "班" appended, so "3" appears as "3班".
        // Items must be non-null, because equals is called on them.
        holder.setText(R.id.item_attendance_class_tv,
                s.equals("全部") ? s : (s + "班"));
        // Once "全部" is in the selection, every chip is drawn highlighted whatever its own name.
        if (listKlass.contains(s) || listKlass.contains("全部")) {
            holder.setTextColor(R.id.item_attendance_class_tv, ContextCompat.getColor(context, R.color.white));
            holder.setBackgroundRes(R.id.item_attendance_class_tv, R.drawable.shape_blue_4dp);

        } else {
            holder.setTextColor(R.id.item_attendance_class_tv, ContextCompat.getColor(context, R.color.main_color));
            holder.setBackgroundRes(R.id.item_attendance_class_tv, R.drawable.shape_blue_b0defd_4dp);
        }
    }
    /**
     * Returns the live selection list, so a caller's edits change the highlighting on the next
     * redraw.
     */
    public List<String> getKlass() {
        return listKlass;
    }

    public void setKlass(List<String> listKlass) {
        this.listKlass = listKlass;
    }

}
