/*
 * Shows teaching classes as checkbox rows labelled "(n)班", where n is the class number at that
 * position in mTeachClassJsonArray. The checked look of each row comes from the CheckboxCheckBean
 * at the same index, so that list must be kept in step with the JSON array and at least as long.
 * Class numbers that also appear in wrongClassArray are drawn with grey background and white text,
 * and their checked state is not read. Rows are reused through a ViewHolder stored as the view's
 * tag.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.CheckboxCheckBean;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class TaskChoiceClassAdapter extends BaseAdapter{

    private Context mContext;
    private JSONArray mTeachClassJsonArray=null;
    private List<CheckboxCheckBean> mCheckboxCheckBeenList=null;
    /**
     * Class numbers to show greyed out; hasAssignClass reads its length, so it must not be null.
     */
    private JSONArray wrongClassArray=null;

    public TaskChoiceClassAdapter(Context context, JSONArray teachClassJsonArray, List<CheckboxCheckBean> checkboxCheckBeenList, JSONArray wrongClazzList) {
        mContext = context;
        this.mTeachClassJsonArray = teachClassJsonArray;
        mCheckboxCheckBeenList = checkboxCheckBeenList;
        wrongClassArray = wrongClazzList;
    }

    //决定了listview有多少个条目
    @Override
    public int getCount() {
        return mTeachClassJsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the class number as a boxed Integer, or null if the entry is not an int.
        try {
            return mTeachClassJsonArray.getInt(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView==null){
            //没有找到缓存的view
            viewHolder=new ViewHolder();
            convertView= View.inflate(mContext, R.layout.item_task_class_choice,null);

            viewHolder.cbClassChoice = (CheckBox) convertView.findViewById(R.id.cb_class_choice);
            viewHolder.rl_checkbox_bg = (RelativeLayout) convertView.findViewById(R.id.rl_checkbox_bg);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        try {
            // A failed read here only skips the label; the rest of the row is still styled.
            viewHolder.cbClassChoice.setText("("+mTeachClassJsonArray.getInt(position)+")班");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A row is greyed when its class number is listed in wrongClassArray; otherwise the bean
        // decides between the white-on-selected and main-colour-on-unselected looks.
        if(!hasAssignClass(position)){
            if(mCheckboxCheckBeenList.get(position).isChecked()){
                viewHolder.cbClassChoice.setChecked(true);
                viewHolder.cbClassChoice.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                viewHolder.rl_checkbox_bg.setBackgroundResource(R.drawable.classselectbg);
            }else{
                viewHolder.cbClassChoice.setTextColor(ContextCompat.getColor(mContext,R.color.main_color));
                viewHolder.cbClassChoice.setChecked(false);
                viewHolder.rl_checkbox_bg.setBackgroundResource(R.drawable.classunselectbg);
            }
        }else{
            viewHolder.cbClassChoice.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            viewHolder.rl_checkbox_bg.setBackgroundColor(Color.parseColor("#b2b2b2"));
        }
        return convertView;
    }

    /**
     * Tells whether the class at this position appears in wrongClassArray by counting matches.
     * With teach classes [1,2,3] and wrong classes [2], position 1 counts one match and returns
     * true, while positions 0 and 2 count none and return false. An empty wrongClassArray or a
     * JSON read error gives false, so that row is drawn as selectable.
     */
    private boolean hasAssignClass(int position) {
        if(wrongClassArray.length() >0){
            try {
                int i = mTeachClassJsonArray.getInt(position);
                int clazz = 0;
                    for (int j = 0; j < wrongClassArray.length(); j++) {
                        if(wrongClassArray.getInt(j) == i){
                            clazz ++;
                        }
                    }
                if(clazz==0){
                    return false;
                }else{
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    private class ViewHolder{
        private CheckBox cbClassChoice;
        private RelativeLayout rl_checkbox_bg;
    }


}
