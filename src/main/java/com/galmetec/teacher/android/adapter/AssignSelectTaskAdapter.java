/*
 * Fills a list of task choices, each row showing a task's title and content and a radio button
 * checked from the bean's selection flag. getView reuses a recycled row with its cached holder
 * when one is given, otherwise it inflates ll_task_select_item and stores the looked-up views in
 * the tag. The list is held by reference, and this adapter attaches no listener, so the radio
 * state only reflects the beans.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.TaskSelectBean;

import java.util.ArrayList;

public class AssignSelectTaskAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<TaskSelectBean> taskArrayList;

    public AssignSelectTaskAdapter(Context mContext, ArrayList<TaskSelectBean> taskArrayList) {
        this.mContext = mContext;
        this.taskArrayList = taskArrayList;
    }

    @Override
    public int getCount() {
        return taskArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return taskArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the slot, not the task, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A null convertView means there is no row to recycle. The holder stored as the tag here
        // is what the else branch reads back.
        if(convertView == null) {
            holder = new ViewHolder();
            view= View.inflate(mContext, R.layout.ll_task_select_item, null);
            holder.tvTaskTitle=(TextView)view.findViewById(R.id.tv_task_title);
            holder.tvTaskContent=(TextView)view.findViewById(R.id.tv_task_content);
            holder.rbTask=(RadioButton)view.findViewById(R.id.rb_task_select);

            view.setTag(holder);
        }else
        {
            view=convertView;
            holder=(ViewHolder)view.getTag();
        }
        holder.tvTaskTitle.setText(taskArrayList.get(position).getTaskTitle());
        holder.tvTaskContent.setText(taskArrayList.get(position).getTaskContent());
        // Checked and unchecked are both set explicitly because a recycled view still carries the
        // previous row's radio state.
        if(taskArrayList.get(position).getIsCbTaskSelect()){
            holder.rbTask.setChecked(true);
        }else {
            holder.rbTask.setChecked(false);
        }
        return view;
    }

    private class ViewHolder {
        TextView tvTaskTitle;
        TextView tvTaskContent;
        RadioButton rbTask;
    }

}
