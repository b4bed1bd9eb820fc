/*
 * Lists exercises from ExerciseListBean objects, each row showing grade and classes, content,
 * start time and deadline, submission counts and a status label, with a delete action. The delete
 * icon opens a CustomDialog. Confirming sends an HTTP DELETE through ENet, and when the response
 * JSON has code 200 it posts the DeleteExanEvent on the default EventBus, carrying the exercise id
 * and row position for a subscriber. The adapter itself does not remove the row from exerciselist.
 */
package com.galmetec.teacher.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.bean.DeleteExanEvent;
import com.galmetec.teacher.android.bean.ExerciseListBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.StringUtils;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseListAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<ExerciseListBean> exerciselist;
    /**
     * Grade names indexed from zero, while bean grade numbers start at 1.
     */
    private String[] allGradeList = Constants.GRADES_ARRAY;

    public ExerciseListAdapter(Context mContext, ArrayList<ExerciseListBean> exerciselist) {
        this.mContext = mContext;
        this.exerciselist = exerciselist;
    }

    @Override
    public int getCount() {
        return exerciselist.size();
    }

    @Override
    public Object getItem(int position) {
        return exerciselist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.ll_exercise_list_item, null);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_exercise_list_class);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_exercise_list_content);
            holder.tvDeadline = (TextView) convertView.findViewById(R.id.tv_exercise_list_deadline);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.ivCheck = (TextView) convertView.findViewById(R.id.iv_exercise_check);
            holder.tvSubmitNum = (TextView) convertView.findViewById(R.id.tv_exercise_list_finish_num);
            holder.tvAllNum = (TextView) convertView.findViewById(R.id.tv_exercise_list_sum);
            holder.tvStartTime = (TextView) convertView.findViewById(R.id.start_time_tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        StringBuilder gradeBuilder = new StringBuilder();
        // When classList is null, the grade prefix stays empty and the row shows only the classes
        // suffix string.
        List<String> classList = exerciselist.get(position).getClassInf();

        if (classList != null) {
            // Converts the 1-based grade to an array index, and grade 0 or below clamps to index
            // 0. For example, grade 3 gives allGradeList[2]. A grade beyond the array length
            // throws.
            int position1 = exerciselist.get(position).getGradeInf() - 1;
            if (position1 < 0) {
                position1 = 0;
            }
            gradeBuilder.append(allGradeList[position1]);
            for (int i = 0; i < classList.size(); i++) {
                // Each class is wrapped in parentheses after the grade name, so classes "1" and
                // "2" append (1)(2).
                gradeBuilder.append("(").append("" + classList.get(i)).append(")");
            }
        }

        holder.tvStartTime.setText(mContext.getString(R.string.assignment_training_time) + ":" +
                StringUtils.formatTime(exerciselist.get(position).getStartTime()));

        holder.tvClass.setText(gradeBuilder.toString() + mContext.getString(R.string.classes));
        holder.tvContent.setText(exerciselist.get(position).getExerciseContent());
        holder.tvDeadline.setText(mContext.getString(R.string.stop_time) + ":" + StringUtils.formatTime(exerciselist.get(position).getDeadline()));
        // Checked exercises get a gray label and always hide delete; unchecked ones show delete
        // only before the deadline.
        if (exerciselist.get(position).getIsCheck()) {
            holder.ivCheck.setBackgroundResource(R.drawable.shape_gray_line_4dp);
            holder.ivCheck.setTextColor(mContext.getResources().getColor(R.color.Grey_400));
            holder.ivCheck.setText(mContext.getString(R.string.checked));
            holder.ivDelete.setVisibility(View.GONE);
        } else {
            // The deadline is a string of epoch milliseconds; a non-numeric value throws
            // NumberFormatException here.
            if (Long.parseLong(exerciselist.get(position).getDeadline()) < System.currentTimeMillis()) {
                holder.ivDelete.setVisibility(View.GONE);

            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            // A checkedStatus of "1" shows the outlined not-started label, and any other value
            // shows the filled not-checked label. A null checkedStatus throws.
            if (exerciselist.get(position).getCheckedStatus().equals("1")) {
                holder.ivCheck.setBackgroundResource(R.drawable.shape_blue_line_4dp);
                holder.ivCheck.setTextColor(mContext.getResources().getColor(R.color.main_color));
                holder.ivCheck.setText(mContext.getString(R.string.no_start));
            } else {
                holder.ivCheck.setBackgroundResource(R.drawable.shape_blue_4dp);
                holder.ivCheck.setTextColor(mContext.getResources().getColor(R.color.white));
                holder.ivCheck.setText(mContext.getString(R.string.no_check));
            }

        }
        holder.tvSubmitNum.setText("" + exerciselist.get(position).getSubmitNum());
        holder.tvAllNum.setText("" + exerciselist.get(position).getAllNum());

        // The listener is set again on every bind, so a recycled row deletes the exercise at its
        // current position, captured through the final parameter.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showDialog(new DeleteExanEvent(exerciselist.get(position).getId(), position));
            }
        });

        return convertView;
    }


    public class ViewHolder {
        private TextView tvClass;
        private TextView tvContent;
        private TextView tvDeadline;
        private ImageView ivDelete;
        private TextView ivCheck;
        private TextView tvSubmitNum;
        private TextView tvAllNum;
        private TextView tvStartTime;
    }

    /**
     * Builds and shows the confirmation dialog; the no button only dismisses it.
     */
    private void showDialog(DeleteExanEvent deleteExanEvent) {
        CustomDialog dialog = new CustomDialog(mContext);
        dialog.setMessage("您确认删除本次作业吗？删除后作业将无法恢复");

        dialog.setYesOnclickListener("确认", new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Dismisses before the request starts, so the dialog is gone whatever the
                // response.
                dialog.dismiss();
                // The exercise id is appended to the unitExams path.
                ENet.delete(Constants.URL("/v2/exams/unitExams/") + deleteExanEvent.getId(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // The server's msg is shown for any code, so failures are reported
                            // too; a body that does not parse is only printed.
                            MyToastUtil.showToast(jsonObject.optString("msg"));
                            if (200 == jsonObject.optInt("code")) {
                                // Only code 200 announces the deletion, and any other code leaves
                                // the list as it was.
                                EventBus.getDefault().post(deleteExanEvent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, mContext);
            }
        });

        dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
