/*
 * Backs a list of one exercise's sub-questions, held as JSON objects in mSuiteJsonArray, with one
 * inflated row per object. getView reuses recycled rows through the ViewHolder tag, numbers each
 * question from the exercise index and the row index, and hands the row's options plus either the
 * stored answers or one selected value to ExerciseAnswerView. Item and id are both just the row
 * position.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.ExerciseAnswerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuiteDisplayAdapter extends BaseAdapter{

    private Context mContext;
    private JSONArray mSuiteJsonArray=null;
    /**
     * Zero-based index of the parent exercise, used only as the first part of each question's
     * number.
     */
    private int exercisePosition;
    /**
     * Optional per-row values; when non-null it replaces the "answer" array, so it must have an
     * int at every row position.
     */
    JSONArray selectJsonArray;
    public SuiteDisplayAdapter(Context context, JSONArray suiteJsonArray, int exercisePosition,JSONArray selectJsonArray) {
        //布局填充器的来源：上下文对象
        mContext = context;
        mSuiteJsonArray = suiteJsonArray;
        this.exercisePosition = exercisePosition;
        this.selectJsonArray = selectJsonArray;
    }


    //决定了listview有多少个条目
    @Override
    public int getCount() {
        return mSuiteJsonArray.length();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if(convertView==null){
            //没有找到缓存的view
            viewHolder=new ViewHolder();
            convertView= View.inflate(mContext, R.layout.lv_suite_item,null);

            viewHolder.tvQuestion = (TextView) convertView.findViewById(R.id.tv_suite_item_question);
            viewHolder.exerciseAnswerView = (ExerciseAnswerView) convertView.findViewById(R.id.exerciseAnswerView_suite_item_answer);

            convertView.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder) convertView.getTag();
        }

        // Any JSONException stops the binding for this row and leaves the views as they were set
        // before, which may be another row's content on a recycled view.
        try {
            JSONObject jsonObject = mSuiteJsonArray.getJSONObject(position);
            if(jsonObject != null && !jsonObject.isNull("question")){
                JSONObject questionObj = jsonObject.getJSONObject("question");
                if(questionObj!=null && !questionObj.isNull("text")){
                    // Both indexes are shifted to one-based, e.g. exercisePosition 2 and position
                    // 0 give the prefix "3.1 ".
                    viewHolder.tvQuestion.setText((exercisePosition+1)+"."+(position+1)+" " + questionObj.getString("text"));
                }
                // getJSONArray throws when a key is absent, so both "o1" and "answer" must be
                // present even when selectJsonArray is used.
                JSONArray optionArray = jsonObject.getJSONArray("o1");
                JSONArray answerArray = jsonObject.getJSONArray("answer");
                if(selectJsonArray != null){
                    // Wraps the single selected int for this row in a new one-element array so it
                    // can go where the answer array would otherwise be passed.
                    JSONArray select = new JSONArray();
                    select.put(selectJsonArray.getInt(position));
                    viewHolder.exerciseAnswerView.initData(optionArray, select);
                }else if(optionArray != null && answerArray != null){
                    viewHolder.exerciseAnswerView.initData(optionArray, answerArray);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }

    private class ViewHolder{
        TextView tvQuestion;
        ExerciseAnswerView exerciseAnswerView;
    }


}
