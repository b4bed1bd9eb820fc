/*
 * Binds a list of Klass items to single TextView rows through CommonAdapter's convert callback.
 * Each row shows the item's name followed by a string resource, and isChecked chooses between
 * selected and unselected background and text colour. Both branches set both values, so a recycled
 * row never keeps the previous item's styling.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.model.Klass;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class TaskClassAdapter extends CommonAdapter<Klass> {

    /**
     * Own copy of the context, used for colour lookups, while the label text uses the inherited
     * mContext.
     */
    private Context context;

    public TaskClassAdapter(Context context, int layoutId, List<Klass> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, Klass klass, int position) {
        holder.setText(R.id.item_task_class_tv, klass.getName()+mContext.getString(R.string.classes));
        TextView textView = holder.getView(R.id.item_task_class_tv);
        if(klass.isChecked()){
            textView.setBackgroundResource(R.drawable.homework_text_select_bg);
            textView.setTextColor(ContextCompat.getColor(context,R.color.white));
        }else{
            textView.setBackgroundResource(R.drawable.homework_text_unselect_bg);
            textView.setTextColor(ContextCompat.getColor(context,R.color.colorAccent));
        }
    }
}
