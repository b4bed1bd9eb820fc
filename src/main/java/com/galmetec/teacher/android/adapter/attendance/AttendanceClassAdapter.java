/*
 * Shows class choices as tag buttons, where the entry "全部" stands for all classes and the other
 * entries are class numbers as strings. A numeric entry is combined with the grade through
 * CommonUtils.filterKlassName to build its label. An entry that fails to parse keeps its raw text.
 * The entry equal to klass is highlighted with white text on a blue shape; when klass is "全部",
 * every entry is highlighted.
 */
package com.galmetec.teacher.android.adapter.attendance;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class AttendanceClassAdapter extends CommonAdapter<String> {

    private Context context;
    /**
     * The selected entry, compared with each item through equals on every bind; setKlass changes
     * it without refreshing the list.
     */
    private String klass="";
    private String grade="";

    public AttendanceClassAdapter(Context context, int layoutId, List<String> datas,String grade) {
        super(context, layoutId, datas);
        this.context = context;
        this.grade = grade;
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        int klassNum=0;
        String name=item;
        try {
            // The all entry gets -1 so the parsing branch is skipped and its label stays as is.
            if(item.equals("全部")){
                klassNum=-1;
            }
            if(klassNum==-1){
                name = item;
            }else{
                // For item "3" the number is 3 and the base label passed on is "3班", together with
                // the parsed grade; a non-numeric item or grade throws NumberFormatException,
                // which is caught, leaving name equal to the item.
                klassNum=Integer.parseInt(item);
                name = CommonUtils.filterKlassName(Integer.parseInt(grade),klassNum,name+"班");
            }
        } catch (Exception e) {
            // not a number: show the raw label
        }
        viewHolder.setText(R.id.item_attendance_class_tv, item.equals("全部")?item:name);
        // With klass "全部", the condition holds for every row, so all entries are highlighted
        // together.
        if(klass.equals(item)||klass.equals("全部")){
            viewHolder.setTextColor(R.id.item_attendance_class_tv, ContextCompat.getColor(context,R.color.white));
            viewHolder.setBackgroundRes(R.id.item_attendance_class_tv,R.drawable.shape_blue_4dp);
        }else{
            viewHolder.setTextColor(R.id.item_attendance_class_tv,ContextCompat.getColor(context,R.color.main_color));
            viewHolder.setBackgroundRes(R.id.item_attendance_class_tv,R.drawable.shape_blue_b0defd_4dp);
        }
    }

    public String getKlass() {
        return klass;
    }

    public void setKlass(String klass) {
        this.klass = klass;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
