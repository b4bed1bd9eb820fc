/*
 * Fills a grid of class checkboxes from a ClassCheckBean list. Entry 0 is an all-classes entry
 * whose klass text is shown as is; the other entries show "(klass)班". Each row's checked look is
 * read from the beans on every getView call, so callers change isChecked and then ask the adapter
 * to redraw. Inflated rows are reused through a holder stored in the view tag.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.ClassCheckBean;

import java.util.List;

public class ChoiceClassAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Kept by reference rather than copied. It must not be empty, because getView reads index 0
     * for every row.
     */
    private List<ClassCheckBean> classCheckBeanList;

    public ChoiceClassAdapter(Context context, List<ClassCheckBean> classCheckBeanList) {
        mContext = context;
        this.classCheckBeanList = classCheckBeanList;
    }

    @Override
    public int getCount() {
        return classCheckBeanList.size();
    }

    @Override
    public Object getItem(int i) {
        return classCheckBeanList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        View v;
        // A null view means nothing is available to recycle, so a row is inflated and its holder
        // stored as the tag; otherwise the holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            v = View.inflate(mContext, R.layout.gv_class_item, null);
            holder.cbClass = (CheckBox) v.findViewById(R.id.cb_gv_class_item);
            holder.rlCheckBg = (RelativeLayout) v.findViewById(R.id.rl_checkbox_bg);
            v.setTag(holder);
        } else {
            v = view;
            holder = (ViewHolder) v.getTag();
        }

        // For example, klass "3" at position 2 shows "(3)班", while position 0 shows its klass text
        // unchanged.
        if (position == 0) {
            holder.cbClass.setText(classCheckBeanList.get(position).getKlass());
        } else {
            holder.cbClass.setText("(" + classCheckBeanList.get(position).getKlass() + ")班");
        }

        // the first entry checked means every class is selected
        if (classCheckBeanList.get(0).isChecked || classCheckBeanList.get(position).isChecked()) {
            // Both branches set the check state, text colour and background, so a recycled row
            // never keeps the look of the item it last showed.
            holder.cbClass.setChecked(true);
            holder.cbClass.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.rlCheckBg.setBackgroundResource(R.drawable.classselectbg);
        } else {
            holder.cbClass.setChecked(false);
            holder.cbClass.setTextColor(ContextCompat.getColor(mContext, R.color.main_color));
            holder.rlCheckBg.setBackgroundResource(R.drawable.classunselectbg);
        }
        return v;
    }

    public class ViewHolder {
        CheckBox cbClass;
        RelativeLayout rlCheckBg;
    }

}
