/*
 * Lets a teacher pick a class of the current grade for an AddStudentActivity and shows that
 * class's students in the activity's grid. Per-class student lists are kept in the activity's
 * allStudentMap, so revisiting a class reuses the same list and its selection flags. A tap closes
 * the popup, asks the server whether the class's term results were already submitted, and either
 * shows a blocking dialog or calls initData. initData serves a cached list or fetches one;
 * dataContrast then sets selection flags from the activity's artListModel members or, when there
 * is no model, adds the class size to selectCount. All state lives on the activity, and this class
 * holds only the activity and its list view.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.literature.AddStudentActivity;
import com.galmetec.teacher.android.adapter.ActClassListAdapter;
import com.galmetec.teacher.android.adapter.AddStudentAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class ClassListPopup extends BasePopupWindow implements View.OnClickListener {
    private AddStudentActivity addStudentActivity;
    private ListView classLv;
    public ClassListPopup(AddStudentActivity activity) {
        super(activity);
        addStudentActivity = activity;
        classLv = (ListView) findViewById(R.id.grade_lv);
        initEvent();

    }

    /**
     * Builds a full-size RelativeLayout with the view_empty image centered, used as the grid's
     * placeholder when its adapter has no rows.
     */
    private View getEmptyView(){
        View  emptyView =  new RelativeLayout(addStudentActivity);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT
        ));
        ((RelativeLayout)emptyView).setGravity(Gravity.CENTER);

        ImageView iv =new ImageView(addStudentActivity);
        iv.setImageResource(R.drawable.view_empty);
        ((RelativeLayout)emptyView).addView(iv);
        return emptyView;
    }

    private void initEvent() {
        // Sorts the activity's classRoomList in place, so the adapter and the callbacks' position
        // lookups both use sorted order; the elements must be mutually Comparable or the sort
        // throws.
        Collections.sort(addStudentActivity.classRoomList);
        // grade must parse as a decimal integer, else the constructor throws
        // NumberFormatException.
        int nj = Integer.parseInt(addStudentActivity.grade);
        ActClassListAdapter gradeListAdapter = new ActClassListAdapter(addStudentActivity
                , R.layout.item_grade, addStudentActivity.classRoomList, nj);
        LogUtils.e(gradeListAdapter + "");
        classLv.setAdapter(gradeListAdapter);
        classLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid label and button text are updated and the popup closed before the check
                // request returns.
                addStudentActivity.selectClassTv.setText(((TextView) view).getText().toString());
                addStudentActivity.setOnNewRightText(addStudentActivity.getString(R.string.all_check_no));
                dismiss();
                Map<String, String> map = new HashMap<>();

                map.put("grade", addStudentActivity.grade);

                map.put("klass", addStudentActivity.classRoomList.get(position).toString());

                // The subject comes from HttpUtils and the check is made under the code "art".
                map.put("subject", HttpUtils.getSubject());

                map.put("code", "art");
                // Checks whether this class's grades were already submitted before loading its students
                ENet.get(Constants.URL("/v2/students/approvalTasks/submit/info"), map, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            int code = jsonObject.optInt("code");
                            if (200 == code) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int length = data == null ? 0 : data.length();
                                // Only a 200 reply whose data object has at least one key blocks
                                // the class; a 200 with no data, any other code, a parse error or
                                // a failed request all go on to initData.
                                if (0 == length) {
                                    initData(addStudentActivity.classRoomList.get(position)+"");
                                } else {
                                    CustomDialog dialog = new CustomDialog(getContext());
                                    // The dialog closes only through its buttons, and no students
                                    // are loaded for the blocked class.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setTitle("无法选择这个班级");
                                    dialog.setMessage("班级本学期成绩已被提报，无法添加此班级新成员到活动中，请撤回填报后再尝试");
                                    dialog.setYesOnclickListener("确定", new CustomDialog.onYesOnclickListener() {
                                        @Override
                                        public void onYesClick() {
                                            dialog.dismiss();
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
                            } else {
                                initData(addStudentActivity.classRoomList.get(position)+"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            initData(addStudentActivity.classRoomList.get(position)+"");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        initData(addStudentActivity.classRoomList.get(position)+"");
                    }
                }, getContext());
            }
        });

    }
    /**
     * Cache keys join grade and class with an underscore, e.g. grade 3 and class 2 give "3_2".
     */
    private void initData(String klass) {
        addStudentActivity.classRoom = klass;
        // Reuse the cached student list for this grade and class if present
        if (addStudentActivity.allStudentMap.containsKey(addStudentActivity.grade + "_" + klass)) {
            // Builds a fresh adapter over the same list object cached earlier, so selection flags
            // set in it persist, and skips dataContrast so selectCount is not added to again; e.g.
            // from selectCount 0, a first fetch of a 30-student class with no artListModel makes
            // it 30, and returning to that class from the cache leaves it at 30.
            addStudentActivity.mAdapter = new AddStudentAdapter(addStudentActivity, R.layout.item_class_details, addStudentActivity.allStudentMap.get(addStudentActivity.grade + "_" + klass));
            addStudentActivity.selectStudentTv.setText("已选" + addStudentActivity.selectCount + "人，提交");
            addStudentActivity.studentNameGv.setAdapter(addStudentActivity.mAdapter);
            // The cast is needed because the map's value type is a List; the stored value is the
            // studentList assigned in the fetch branch.
            addStudentActivity.studentList = (ArrayList<Student>) addStudentActivity.allStudentMap.get(addStudentActivity.grade + "_" + klass);
            // The cached branch keeps whatever empty view the grid already has.
            return;
        }
        String url = Constants.URL("/v2/students") + "?" + "aId=" + HttpUtils.getAId() + "&grade=" + addStudentActivity.grade + "&klass=" + klass;
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                    // The parsed list becomes both the activity's current studentList and, below,
                    // the cached value for this key.
                    addStudentActivity.studentList = JsonHelper.parserJson2List(response.body(), new TypeToken<ArrayList<Student>>() {
                    }.getType());

                    dataContrast(klass,addStudentActivity.grade);
                    // The entry is written before the null check, so a null parse result is cached
                    // too and a later pick of the same class takes the cached branch.
                    addStudentActivity.allStudentMap.put(addStudentActivity.grade + "_" + klass, addStudentActivity.studentList);
                    if (addStudentActivity.studentList == null) {
                        return;
                    }
                    addStudentActivity.mAdapter = new AddStudentAdapter(addStudentActivity, R.layout.item_class_details, addStudentActivity.studentList);
                    addStudentActivity.selectStudentTv.setText("已选" + addStudentActivity.selectCount + "人，提交");
                    // Any earlier placeholder is taken off its parent first, so repeated loads
                    // leave a single empty view beside the grid.
                    View oldEmptyView = addStudentActivity.studentNameGv.getEmptyView();
                    if (oldEmptyView != null && oldEmptyView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) oldEmptyView.getParent()).removeView(oldEmptyView);
                    }
                    // The placeholder is added to the grid's parent, which must be a ViewGroup for
                    // the cast, and setEmptyView makes the grid show it whenever the adapter is
                    // empty.
                    View emptyView = getEmptyView();
                    ((ViewGroup)addStudentActivity.studentNameGv.getParent()).addView(emptyView);
                    addStudentActivity.studentNameGv.setEmptyView(emptyView);
                    addStudentActivity.studentNameGv.setAdapter(addStudentActivity.mAdapter);

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, addStudentActivity);
    }

    // Marks students of the given class against the existing activity members
    private void dataContrast(String klass , String grade) {
        // Nothing is compared when there is no activity or the list failed to parse.
        if (addStudentActivity == null || addStudentActivity.studentList == null) {
            return;
        }

        // Without an artListModel no flags change and every fetched student is added to
        // selectCount, e.g. 25 students raise it from 10 to 35.
        if (addStudentActivity.artListModel == null) {

            addStudentActivity.selectCount = addStudentActivity.selectCount + addStudentActivity.studentList.size();
            return;
        }
        // With a model, flags are set but selectCount is left unchanged.
        List<ArtListModel.MembersBeanX> members = addStudentActivity.artListModel.getMembers();
        for (int i = 0; i < members.size(); i++) {
            // Only member groups whose grade_klass key equals the fetched one are compared; if
            // several match, the last one decides each student's flag.
            if ((members.get(i).getGrade()+"_"+members.get(i).getKlass()).equals(grade+"_"+klass)) {
                for (int j = 0; j < addStudentActivity.studentList.size(); j++) {
                    // Each mismatch sets the flag true and a match sets it false and stops, so an
                    // existing member ends false and anyone else true; e.g. with sIds [a, b],
                    // student b goes true at a then false at b, and student c ends true. A group
                    // with no members leaves the parsed flags.
                    for (int k = 0; k < members.get(i).getMembers().size(); k++) {
                        if (addStudentActivity.studentList.get(j).getId().equals(members.get(i).getMembers().get(k).getSId())) {
                            addStudentActivity.studentList.get(j).setSelect(false);
                            break;
                        } else {
                            addStudentActivity.studentList.get(j).setSelect(true);
                        }
                    }
                }
            }


        }


    }


    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_class_list);

    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.grade_lv);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
