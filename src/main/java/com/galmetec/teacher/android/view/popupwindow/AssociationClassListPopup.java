/*
 * Lets a teacher pick a class of the chosen grade and then loads that class's students into an
 * AssociationAddStudentActivity. That activity owns all shared state that this popup reads and
 * writes: grade, classRoomList, studentList, ids, mAdapter and the label views. The constructor
 * builds the list once from the activity's grade and class list. A tap first asks the server
 * whether the class's term results are already submitted and, unless they are, calls initData.
 * initData fetches the students, drops those whose ids are in memberids and marks those in the
 * activity's ids as selected; getAssociationMembers and getAssociationSubject must be called
 * before a class is tapped, since the tap and the student response read those fields.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.AssociationAddStudentActivity;
import com.galmetec.teacher.android.adapter.ActClassListAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class AssociationClassListPopup extends BasePopupWindow implements View.OnClickListener {
    private AssociationAddStudentActivity addStudentActivity;
    private ListView classLv;
    /**
     * Raw list of existing member ids; each fetched student whose id matches an entry by equals is
     * removed from the loaded list.
     */
    private ArrayList memberids;
    /**
     * Sent as the subject parameter of the submission check; getAssociationSubject is its only
     * writer.
     */
    private String subject;
    public AssociationClassListPopup(AssociationAddStudentActivity activity) {
        super(activity);
        addStudentActivity = activity;
        classLv = (ListView) findViewById(R.id.grade_lv);
        initEvent();

    }
    public void getAssociationMembers(ArrayList memberids){
        this.memberids = memberids;

    }
    public void getAssociationSubject(String subject ){
        this.subject = subject;
    }
    private void initEvent() {
        // grade must be a decimal integer string, or parseInt throws NumberFormatException and the
        // popup is never set up.
        int nj = Integer.parseInt(addStudentActivity.grade);
        ActClassListAdapter gradeListAdapter = new ActClassListAdapter(addStudentActivity, R.layout.item_grade, addStudentActivity.classRoomList, nj);
        LogUtils.e(gradeListAdapter + "");
        classLv.setAdapter(gradeListAdapter);
        classLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The button text, the class label and the dismissal all happen before the check
                // request returns, so the popup is already closed when the dialog appears.
                addStudentActivity.setOnNewRightText("全选");
                addStudentActivity.selectClassTv.setText(((TextView) view).getText().toString());
                dismiss();
                Map<String, String> map = new HashMap<>();

                map.put("grade", addStudentActivity.grade);

                // The class is converted with toString here, while the later initData calls use
                // the same list element with +"", so both requests name the same class.
                map.put("klass", addStudentActivity.classRoomList.get(position).toString());

                map.put("subject", subject);

                map.put("code", "teams");
                // Checks whether this class's grades were already submitted before loading its students
                ENet.get(Constants.URL("/v2/students/approvalTasks/submit/info"), map, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            // optInt gives 0 when "code" is missing, so such a body takes the else
                            // branch and the students load.
                            int code = jsonObject.optInt("code");
                            if (200 == code) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                int length = data == null ? 0 : data.length();
                                // Example: {"code":200,"data":{}} or a reply with no data object
                                // gives length 0 and the class loads; {"code":200,"data":{"x":1}}
                                // gives length 1 and the blocking dialog is shown instead.
                                if (0 == length) {
                                    initData(addStudentActivity.classRoomList.get(position)+"");
                                } else {
                                    CustomDialog dialog = new CustomDialog(getContext());
                                    // Back press and outside touches cannot close the dialog; both
                                    // buttons only close it, so the class label stays set but no
                                    // students are loaded.
                                    dialog.setCancelable(false);
                                    dialog.setCanceledOnTouchOutside(false);
                                    dialog.setTitle("无法选择这个班级");
                                    dialog.setMessage("班级本学期成绩已被提报，无法添加此班级新成员到社团中，请撤回填报后再尝试");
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
                                // Any code other than 200 is treated as not submitted and the
                                // students load.
                                initData(addStudentActivity.classRoomList.get(position)+"");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not valid JSON also falls through to loading the
                            // students.
                            initData(addStudentActivity.classRoomList.get(position)+"");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A failed check request does not block the pick either; the students load
                        // anyway.
                        initData(addStudentActivity.classRoomList.get(position)+"");
                    }
                }, getContext());
            }
        });

    }
    /**
     * Records klass on the activity before the request, so classRoom reflects the pick even when
     * the fetch fails; on error nothing else is updated beyond the base callback.
     */
    public void initData(String klass) {
        addStudentActivity.classRoom = klass;
        // Values are appended as they are, e.g. grade 3 and klass 2 give
        // /v2/students?aId=...&grade=3&klass=2.
        String url = Constants.URL("/v2/students") + "?" + "aId=" + HttpUtils.getAId() + "&grade=" + addStudentActivity.grade + "&klass=" + klass;
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // The parsed list replaces the activity's studentList outright, so flags from a
                // previously shown class are not carried over.
                addStudentActivity.studentList = JsonHelper.parserJson2List(response.body(), new TypeToken<ArrayList<Student>>() {
                }.getType());
                // Drop students who are already members
                for (Iterator<Student>it=addStudentActivity.studentList.iterator();it.hasNext();){
                    // Each student is compared with every entry of memberids, and removal goes
                    // through the iterator so the list can shrink while it is walked.
                    Student next = it.next();
                    for (int i=0;i<memberids.size();i++){
                        if (next.getId().equals(memberids.get(i))){
                            it.remove();
                        }
                    }
                }
                // Runs on the filtered list, so only non-members can be marked selected.
                dataContrast();
                if (addStudentActivity.studentList == null) {
                    return;
                }

                // The label shows the activity's selectCount, which this method does not change.
                addStudentActivity.selectStudentTv.setText("添加(已选" + addStudentActivity.selectCount + "人)");
                // Without an adapter only studentList is updated.
                if (addStudentActivity.mAdapter != null) {
                    addStudentActivity.mAdapter.setDates(addStudentActivity.studentList);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, addStudentActivity);
    }

    private void dataContrast() {
        // Only ever sets flags to true; a student whose id is absent from ids keeps the flag the
        // parser gave it.
        for (Student student : addStudentActivity.studentList) {
            if (addStudentActivity.ids.contains(student.getId())) {
                student.setSelect(true);
            }
        }
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_class_list);

    }

    @Override
    public View initAnimaView() {
        // The class list itself is the view the popup animates.
        return findViewById(R.id.grade_lv);
    }

    @Override
    public View getClickToDismissView() {
        // Returns the root popup view as the view whose click closes the popup.
        return getPopupWindowView();
    }

    @Override
    protected Animation initShowAnimation() {
        // Null supplies no show animation.
        return null;
    }

    @Override
    public void onClick(View v) {

    }
}
