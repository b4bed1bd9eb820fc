/*
 * Renders a list of answer options from a JSON array. Each row shows either text or an image
 * loaded through GlideUtils, plus a checkbox whose state comes from a parallel list of
 * CheckboxCheckBean. The row count follows optionJsonArray, and getView indexes mDatas by the same
 * position, so mDatas needs at least as many entries as the options shown. When the public
 * selectedJsonArray holds a position index, getView forces that row's checkbox on and writes the
 * check back into mDatas, so the preselection stays in the bean list. JSON errors are printed, and
 * the row is returned as far as it was filled.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.CheckboxCheckBean;
import com.galmetec.teacher.android.utils.GlideUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private JSONArray optionJsonArray;
    /**
     * Indices of preselected options, for example [0, 2], set from outside; when it is null, only
     * mDatas decides the checked state.
     */
    public JSONArray selectedJsonArray;
    /**
     * Checked state per option, indexed like optionJsonArray; getView reads each entry and can
     * also set it to true.
     */
    List<CheckboxCheckBean> mDatas;


    public ExerciseAdapter(Context context, JSONArray optionJsonArray, List<CheckboxCheckBean> mDatas) {
        this.optionJsonArray = optionJsonArray;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return optionJsonArray.length();
    }

    @Override
    public Object getItem(int position) {

         // Stays null when the index holds no JSONObject, since the exception is only printed.
         JSONObject jsonObject = null;
        try {
            jsonObject = optionJsonArray.getJSONObject(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        try {

            // Read before any row is inflated; if this throws, convertView is returned as it came
            // in, which is null for a fresh row.
            JSONObject jsonObject = optionJsonArray.getJSONObject(position);


            // Reuses the holder stored in the tag, so findViewById runs only once per inflated
            // row.
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.activity_answer_item, null);
                holder = new ViewHolder();

                holder.tvAnswer = convertView.findViewById(R.id.tv_answer_text);
                holder.cbChoice = convertView.findViewById(R.id.cb_choice);
                holder.imageView = convertView.findViewById(R.id.iv_answer_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (jsonObject != null) {
                // A missing or JSON-null type leaves the row's text and image as the recycled view
                // had them.
                if (!jsonObject.isNull("type")) {

                    if (jsonObject.getString("type").equals("text")) {

                        if (!jsonObject.isNull("text")) {

                            // Both visibilities are set each time because a recycled row may have
                            // shown the other kind of option.
                            holder.imageView.setVisibility(View.GONE);
                            holder.tvAnswer.setVisibility(View.VISIBLE);

                            String text = jsonObject.getString("text");

                            holder.tvAnswer.setText(text);

                        }
                    } else if (jsonObject.getString("type").equals("image")) {
                        if (!jsonObject.isNull("url")) {

                            holder.imageView.setVisibility(View.VISIBLE);
                            holder.tvAnswer.setVisibility(View.GONE);

                            String url = jsonObject.getString("url");

                            GlideUtils.getInstance().load(mContext, url, holder.imageView);

                        }
                    }
                }


                // Positions 0 to 3 each get their own checkbox background drawable; the four
                // branches differ only in the index and the drawable.
                if (position == 0) {

                    // Syncs the checkbox with the bean first, so a recycled row does not carry
                    // another option's check.
                    if (mDatas.get(position).isChecked()) {
                        holder.cbChoice.setChecked(true);
                    } else {
                        holder.cbChoice.setChecked(false);
                    }

                    // A match in selectedJsonArray overrides the bean: for example,
                    // selectedJsonArray [0] checks row 0 and sets mDatas[0] to true even if it was
                    // false.
                    if (selectedJsonArray != null && checkJsonArray(selectedJsonArray, 0)) {
                        holder.cbChoice.setChecked(true);
                        mDatas.get(position).setChecked(true);
                    }

                    holder.cbChoice.setBackgroundResource(R.drawable.choiceselector1);

                } else if (position == 1) {


                    if (mDatas.get(position).isChecked()) {
                        holder.cbChoice.setChecked(true);
                    } else {
                        holder.cbChoice.setChecked(false);
                    }

                    if (selectedJsonArray != null && checkJsonArray(selectedJsonArray, 1)) {
                        holder.cbChoice.setChecked(true);
                        mDatas.get(position).setChecked(true);
                    }

                    holder.cbChoice.setBackgroundResource(R.drawable.choiceselector2);

                } else if (position == 2) {


                    if (mDatas.get(position).isChecked()) {
                        holder.cbChoice.setChecked(true);
                    } else {
                        holder.cbChoice.setChecked(false);
                    }

                    if (selectedJsonArray != null && checkJsonArray(selectedJsonArray, 2)) {
                        holder.cbChoice.setChecked(true);
                        mDatas.get(position).setChecked(true);
                    }

                    holder.cbChoice.setBackgroundResource(R.drawable.choiceselector3);

                } else if (position == 3) {


                    if (mDatas.get(position).isChecked()) {
                        holder.cbChoice.setChecked(true);
                    } else {
                        holder.cbChoice.setChecked(false);
                    }

                    if (selectedJsonArray != null && checkJsonArray(selectedJsonArray, 3)) {
                        holder.cbChoice.setChecked(true);
                        mDatas.get(position).setChecked(true);
                    }

                    holder.cbChoice.setBackgroundResource(R.drawable.choiceselector4);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return convertView;
    }

    /**
     * Scans linearly and returns true as soon as an element equals i as an int. For example, [1,
     * 3] with i 3 returns true and with i 2 returns false; an empty array returns false. getInt
     * throws JSONException for an element that is not numeric.
     */
    public boolean checkJsonArray(JSONArray jatemp, int i) throws JSONException {
        for (int j = 0; j < jatemp.length(); j++) {
            if (jatemp.getInt(j) == i) {
                return true;

            }
        }
        return false;
    }

    private static final String TAG = "lsw";

    /**
     * Caches the three child views of a row layout.
     */
    public class ViewHolder {

        private TextView tvAnswer;
        private CheckBox cbChoice;
        private ImageView imageView;

    }

}
