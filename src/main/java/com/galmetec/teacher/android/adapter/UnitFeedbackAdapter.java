/*
 * Renders a flat list of UnitFeedbackBean entries as either term header rows or unit rows, chosen
 * by each bean's isTerm flag. getItemViewType and getViewTypeCount let the ListView recycle each
 * kind separately, so a convertView handed to getView always carries the holder built for its own
 * layout. Header rows show unit2TermName. Unit rows show that name plus either a feedback icon or
 * a no-feedback label, based on havaFeedback.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.UnitFeedbackBean;

import java.util.List;

public class UnitFeedbackAdapter extends BaseAdapter {

    /**
     * Type values must lie in 0..getViewTypeCount()-1, which is why they are 0 and 1.
     */
    private static final int TYPE_OF_TITLE = 0;
    private static final int TYPE_OF_ITEM = 1;
    private Context mContext;
    private List<UnitFeedbackBean> unitFeedbackBeanList;

    public UnitFeedbackAdapter(Context mContext, List<UnitFeedbackBean> unitFeedbackBeanList) {
        this.mContext = mContext;
        this.unitFeedbackBeanList = unitFeedbackBeanList;
    }

    @Override
    public int getCount() {
        return unitFeedbackBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return unitFeedbackBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // One holder class serves both layouts; only the fields belonging to the inflated layout
        // are filled, and the others stay null.
        ViewHolder holder = null;
        UnitFeedbackBean bean = unitFeedbackBeanList.get(position);
        // Because recycling is split by type, the cast of the tag below always matches the branch
        // taken.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_OF_TITLE:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_term, parent, false);
                    holder.tv_feedback_term = (TextView) convertView.findViewById(R.id.tv_feedback_term);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                holder.tv_feedback_term.setText(bean.unit2TermName);
                break;
            case TYPE_OF_ITEM:
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_unit, parent, false);
                    holder.tv_unit_name = convertView.findViewById(R.id.tv_unit_name);
                    holder.iv_hava_feedback = convertView.findViewById(R.id.iv_hava_feedback);
                    holder.tv_no_feedback = convertView.findViewById(R.id.tv_no_feedback);
                    holder.rl_unit_feedback = convertView.findViewById(R.id.rl_unit_feedback);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The name is written only when it is non-null; otherwise a recycled row keeps its
                // earlier text.
                if(bean.unit2TermName!=null){
                    holder.tv_unit_name.setText(bean.unit2TermName);
                }
                // One of the icon and the label is GONE while the other is VISIBLE, so exactly one
                // occupies the slot for every unit row.
                if(bean.havaFeedback){
                    holder.iv_hava_feedback.setVisibility(View.VISIBLE);
                    holder.tv_no_feedback.setVisibility(View.GONE);
                }else{
                    holder.iv_hava_feedback.setVisibility(View.GONE);
                    holder.tv_no_feedback.setVisibility(View.VISIBLE);
                }

                break;
        }
        return convertView;
    }

    public class ViewHolder {
        TextView tv_feedback_term;
        TextView tv_unit_name;
        ImageView iv_hava_feedback;
        TextView tv_no_feedback;
        RelativeLayout rl_unit_feedback;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Beans with isTerm set become header rows; all others become unit rows.
        return unitFeedbackBeanList.get(position).isTerm ? TYPE_OF_TITLE : TYPE_OF_ITEM;
    }
}
