/*
 * Drives an expandable list from a JSON array of groups, each holding a "name" string and a
 * "tasks" array whose entries become the children. The group row shows the name plus an open or
 * closed arrow sized to the expanded state, or an end label instead of the arrow when the group
 * has no tasks. Child rows show a task's "title", a before-class or after-class label chosen from
 * "type", and its "commit_number". JSON lookup failures are printed and swallowed, so counts fall
 * back to 0, item getters fall back to an empty JSONObject, and views keep whatever text they
 * already held.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galmetec.teacher.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Each element is a group object with "name" and "tasks"; getGroupCount reads its length
     * directly, so a non-null array is expected.
     */
    private JSONArray dataArray;

    public TaskListAdapter(Context mContext, JSONArray mArray) {
        this.mContext = mContext;
        this.dataArray = mArray;
    }

    @Override
    public int getGroupCount() {
        return dataArray.length();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Stays 0 when the array is empty or when the group lacks a "tasks" array (the
        // JSONException is caught), so that group simply has no children.
        int  size=0;
        try {
            if(dataArray!=null && dataArray.length()>0){
                if(dataArray.getJSONObject(groupPosition)!=null){
                    JSONArray jsonArray = dataArray.getJSONObject(groupPosition).getJSONArray("tasks");
                    size = jsonArray.length();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Starts as an empty object, so a failed lookup still returns a non-null value to the
        // caller.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject = dataArray.getJSONObject(groupPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject=dataArray.getJSONObject(groupPosition).getJSONArray("tasks").getJSONObject(childPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group, so it is unique only inside one group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupHolder;
        // A layout is inflated and its views are looked up only for a new row; recycled rows reuse
        // the holder stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_group, parent, false);
            groupHolder = new GroupViewHolder();
            groupHolder.item_task_group_tv=convertView.findViewById(R.id.item_task_group_tv);
            groupHolder.item_task_group_end_tv=convertView.findViewById(R.id.item_task_group_end_tv);
            groupHolder.item_task_group_iv=convertView.findViewById(R.id.item_task_group_iv);
            convertView.setTag(groupHolder);
        }else{
            groupHolder = (GroupViewHolder) convertView.getTag();
        }
        // New params are built on every bind, so size changes never leak between recycled rows:
        // collapsed the arrow is 12×18 dp, expanded it is 18×12 dp, and it stays right-aligned and
        // vertically centred.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SizeUtils.dp2px(12f),SizeUtils.dp2px(18f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        if(isExpanded){
            params.width= SizeUtils.dp2px(18f);
            params.height= SizeUtils.dp2px(12f);
            groupHolder.item_task_group_iv.setBackgroundResource(R.drawable.task_open);
        }else {
            params.width=SizeUtils.dp2px(12f);
            params.height=SizeUtils.dp2px(18f);
            groupHolder.item_task_group_iv.setBackgroundResource(R.drawable.task_close);
        }
        groupHolder.item_task_group_iv.setLayoutParams(params);
        try {
            JSONObject jsonObject = dataArray.getJSONObject(groupPosition);
            JSONArray jsonArray = jsonObject.getJSONArray("tasks");
            groupHolder.item_task_group_tv.setText(jsonObject.getString("name"));
            // A group with an empty tasks array shows the end label and removes the arrow;
            // otherwise the arrow shows and the label is removed.
            if(jsonArray==null||jsonArray.length()<=0){
                groupHolder.item_task_group_end_tv.setVisibility(View.VISIBLE);
                groupHolder.item_task_group_iv.setVisibility(View.GONE);
            }else {
                groupHolder.item_task_group_end_tv.setVisibility(View.GONE);
                groupHolder.item_task_group_iv.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView==null) {
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_task_children, parent, false);
            childViewHolder=new ChildViewHolder();
            childViewHolder.item_task_children_name=convertView.findViewById(R.id.item_task_children_name);
            childViewHolder.item_task_children_desc=convertView.findViewById(R.id.item_task_children_desc);
            childViewHolder.item_task_children_num=convertView.findViewById(R.id.item_task_children_num);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        try {
            // Reads the same "tasks" path as getChild; a missing key or index throws and is caught
            // below, leaving the row's previous text.
            JSONObject jsonObject = dataArray.getJSONObject(groupPosition).getJSONArray("tasks").getJSONObject(childPosition);
            childViewHolder.item_task_children_name.setText(jsonObject.getString("title"));
            // A "type" of 1 shows the before-class label; any other value shows the after-class
            // label.
            childViewHolder.item_task_children_desc.setText(jsonObject.getInt("type")==1?mContext.getString(R.string.before_class):mContext.getString(R.string.after_class));
            // The count gets a "人" suffix, e.g. commit_number 5 shows "5人".
            childViewHolder.item_task_children_num.setText(jsonObject.getInt("commit_number")+"人");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 父目录
    class GroupViewHolder {
        /**
         * Views of one group row, cached through setTag so rebinding skips findViewById.
         */
        TextView item_task_group_tv;
        TextView item_task_group_end_tv;
        ImageView item_task_group_iv;
    }

    // 子目录
    class ChildViewHolder {
        /**
         * Views of one child row, cached the same way as the group holder.
         */
        TextView item_task_children_name;
        TextView item_task_children_desc;
        TextView item_task_children_num;
    }
}
