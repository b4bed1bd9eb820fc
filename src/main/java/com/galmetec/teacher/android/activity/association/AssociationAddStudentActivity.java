/*
 * Lets a teacher pick students from one grade and class and add them to a team. Start-up fetches
 * the school's grade-to-class structure and picks the lowest grade and its lowest class. It then
 * asks the server whether that class's results were already submitted for the subject, and only
 * when they were not, or the check fails, loads the class's students minus those already listed in
 * the intent's idsList. Grid taps and the title's select-all button keep the shared ids list and
 * selectCount in step with each Student's select flag. The add button posts ids with the intent's
 * teamId, fires refresh events and closes the screen; onDestroy cancels the requests tagged with
 * this activity.
 */
package com.galmetec.teacher.android.activity.association;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.AssociationAddStudentAdapter;
import com.galmetec.teacher.android.event.AssociationAddListEvent;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AllClassInfo;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.popupwindow.AssociationClassListPopup;
import com.galmetec.teacher.android.view.popupwindow.AssociationGradeListPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class AssociationAddStudentActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Running total shown on the add button; like ids it is not reset when initMemberData replaces
     * studentList, so it keeps counting across loads.
     */
    public int selectCount;
    @BindView(R.id.student_name_gv)
    public GridView studentNameGv;
    @BindView(R.id.select_grade_tv)
    public TextView selectGradeTv;
    @BindView(R.id.select_student_tv)
    public TextView selectStudentTv;
    @BindView(R.id.select_class_tv)
    public TextView selectClassTv;
    /**
     * Class numbers of the current grade, read from structures; sorted ascending before the first
     * one is used.
     */
    public List<Integer> classRoomList;
    /**
     * Students shown in the grid after existing members are filtered out; null until the first
     * student load succeeds, which the tap and select-all handlers check.
     */
    public ArrayList<Student> studentList;
    public AssociationAddStudentAdapter mAdapter;
    private AssociationActivity associationActivity;
    /**
     * Student ids sent by the add request; created empty in initData and kept in step with the
     * selections by onItemClick and setSelect.
     */
    public List<String> ids;
    @BindView(R.id.select_class_fl)
    public FrameLayout selectClassfl;
    @BindView(R.id.select_grade_fl)
    public FrameLayout selectGradefl;
    private String type;
    public List<String> gradeList;
    public String grade;
    public String classRoom;
    /**
     * Maps a grade key, a numeric string, to its class numbers; null until the authorities request
     * succeeds.
     */
    private Map<String, List<Integer>> structures;
    private ArrayList<Student> members;
    private int allSelectCount = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_add_student;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("添加成员");
        setOnNewRightText(getString(R.string.all_check));
        studentNameGv.setOnItemClickListener(this);
        initData();
    }

    private void initData(){
        // Starts the label at zero so it matches the empty ids list created next.
        selectStudentTv.setText("添加(已选0人)");
        ids = new ArrayList<>();
        initSchoolData();
    }

    /**
     * Opens the grade popup under the grade frame and greys the class label and arrow, so only the
     * grade control looks active while it is open.
     */
    private void selectKlass() {
        AssociationGradeListPopup popup = new AssociationGradeListPopup(this);
        popup.showPopupWindow(selectGradefl);
        selectClassTv.setTextColor(getResources().getColor(R.color.Grey_600));
        Drawable right = getResources().getDrawable(R.drawable.add_stu_gray);
        selectClassTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
        popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void initSchoolData() {
        // Only a 200 reply with a parseable body moves on to initGradeListData; otherwise the
        // screen stays empty and grade stays null.
        ENet.get(Constants.URL("/v2/authorities") + "/" + HttpUtils.getAId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    AllClassInfo info = JSON.parseObject(response.body(), AllClassInfo.class);
                    if (info == null) return;
                    structures = info.getStructure();
                    initGradeListData();
                }
            }
        }, this);
    }

    // 初始化年级数据
    private void initGradeListData() {
        // Without any structure grade stays null, so a class tap only shows the choose-grade
        // toast.
        if (structures == null || structures.size() == 0) return;
        //排序
        gradeList = new ArrayList<>();
        gradeList.addAll(structures.keySet());
        // Orders keys by integer value, e.g. ["3","1","10"] becomes ["1","3","10"], where a string
        // sort would put "10" before "3"; a non-numeric key makes Integer.valueOf throw
        // NumberFormatException.
        Collections.sort(this.gradeList, new Comparator<String>() {
            public int compare(String object1, String object2) {
                int result;
                if (Integer.valueOf(object1) < Integer.valueOf(object2)) {
                    result = -1;
                } else if (Integer.valueOf(object1) == Integer.valueOf(object2)) {
                    result = 0;
                } else {
                    if (Integer.valueOf(object1) > Integer.valueOf(object2))
                        result = 1;
                    else
                        result = 0;
                }
                return result;
            }
        });
        if (gradeList == null || gradeList.size() <= 0) return;
        grade = gradeList.get(0);
        // Grade keys start at 1, so grade "1" reads GRADES_ARRAY[0].
        selectGradeTv.setText(Constants.GRADES_ARRAY[Integer.valueOf(grade).intValue() - 1]);
        //获取班级列表
        initClassRoomList();
        if (classRoomList == null || classRoomList.size() <= 0) return;
        // After sorting, e.g. [3,1,2] becomes [1,2,3] and class 1 is shown, checked and loaded.
        Collections.sort(classRoomList);
        // The last argument is a label built from the class number, e.g. 2 gives "2班".
        String className = CommonUtils.filterKlassName(Integer.parseInt(grade),
                classRoomList.get(0), String.valueOf(classRoomList.get(0)) + "班");
        selectClassTv.setText(className);
        String subject = getIntent().getStringExtra("subject");
        Map<String, String> map = new HashMap<String, String>();
        //年级
        map.put("grade", grade);
        //班级
        map.put("klass", classRoomList.get(0).toString());
        //学科
        map.put("subject", subject);
        //模块
        map.put("code", "teams");
        // Asks whether this grade, class and subject already have a submission for the "teams"
        // module; a non-empty data object means they do, and members from this class cannot be
        // added.
        ENet.get(Constants.URL("/v2/students/approvalTasks/submit/info"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    //判断code返回码
                    if (200 == jsonObject.optInt("code")) {
                        //网络请求code返回码为200, 判断data是否为空
                        if (jsonObject.optJSONObject("data") == null || jsonObject.optJSONObject("data").length() == 0) {
                            //判断为空
                            initMemberData(classRoomList.get(0));
                        } else {
                            //不为空,弹窗,返回选择页
                            CustomDialog dialog= new CustomDialog(AssociationAddStudentActivity.this);
                            // The dialog cannot be closed by back or an outside tap, so it ends
                            // only through its buttons, and both close the screen.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setTitle("无法选择这个班级");
                            dialog.setMessage("班级本学期成绩已被提报，无法添加此班级新成员到社团中，请撤回填报后再尝试");
                            dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.setNoOnclickListener("取消", new CustomDialog.onNoOnclickListener() {
                                @Override
                                public void onNoClick() {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        //网络请求code返回码不为200, 请求success
                        initMemberData(classRoomList.get(0));
                    }
                } catch (JSONException e) {
                    // A malformed body is treated like no submission and the students load anyway,
                    // as happens for a non-200 code above and a failed request below.
                    e.printStackTrace();
                    initMemberData(classRoomList.get(0));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                //网络请求失败, 依旧按照之前的方式处理
                initMemberData(classRoomList.get(0));
            }
        }, this);
    }

    @OnClick({R.id.select_class_fl, R.id.select_student_tv, R.id.select_grade_fl})
    public void onViewClicked(View view) {
        // One handler for the three bound controls; the binding class routes their clicks here.
        switch (view.getId()) {
            case R.id.select_class_fl:
                // grade is set only after structures is loaded and non-empty, so this check also
                // keeps initClassRoomList away from a null map.
                if (grade == null) {
                    MyToastUtil.showToast("请先选择年级");
                    return;
                } else {
                    // 获取班级列表
                    initClassRoomList();
                    AssociationClassListPopup popup = new AssociationClassListPopup(this);
                    popup.showPopupWindow(selectClassfl);
                    // The popup gets the same member ids and subject extras used here for
                    // filtering and for the submission check.
                    ArrayList<String> members = getIntent().getStringArrayListExtra("idsList");
                    String subject = getIntent().getStringExtra("subject");
                    popup.getAssociationMembers(members);
                    popup.getAssociationSubject(subject);
                    // Greys the grade label while the class popup is open, the mirror of
                    // selectKlass.
                    selectGradeTv.setTextColor(getResources().getColor(R.color.Grey_600));
                    Drawable right = getResources().getDrawable(R.drawable.add_stu_gray);
                    selectGradeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                    popup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                        }
                    });
                    break;
                }
            case R.id.select_grade_fl:
                // Highlights the grade label in blue; selectKlass then greys the class label.
                selectGradeTv.setTextColor(getResources().getColor(R.color.main_color));
                Drawable right = getResources().getDrawable(R.drawable.add_stu_blue);
                selectGradeTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
                selectKlass();
                break;
            case R.id.select_student_tv:
                // With nothing selected no request is sent.
                if (ids.size() == 0){
                    MyToastUtil.showToast("请添加成员！");
                    return;
                }else{
                    String teamId = getIntent().getStringExtra("teamId");
                    // Without a teamId extra the tap does nothing and the screen stays open.
                    if (teamId == null){
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("teamId",teamId);
                        // Body takes the form {"teamId": ..., "sIds": [...]}, with the ids in the
                        // order they were selected.
                        JSONArray jsonArray = new JSONArray(ids);
                        jsonObject.put("sIds",jsonArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ENet.post(Constants.URL("/v2/teams/addMember"), jsonObject, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // Only a 200 reply with a parseable body shows the server's msg and
                            // posts both events so the team screens reload; any other reply shows
                            // the failure toast. A failed request never reaches onSuccess, so the
                            // screen stays open.
                            if (response.code() == 200){
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body());
                                    MyToastUtil.showToast(jsonObject.optString("msg"));
                                    EventBus.getDefault().post(new AssociationAddListEvent());
                                    //添加成员后,刷新课程信息页数据
                                    EventBus.getDefault().post(new AssociationDetailEvent());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    MyToastUtil.showToast("添加失败！");
                                }
                            }else{
                                MyToastUtil.showToast("添加失败！");
                            }
                            // Closed once the reply is in: onDestroy cancels this screen's requests.
                            finish();
                        }
                    },this);
                    break;
                }
        }
    }

    // 班级列表
    private void initClassRoomList() {
        // Reads the classes for the current grade and marks the class control active; structures
        // must already be loaded, and the result is null for a grade with no entry.
        classRoomList = structures.get(grade);
        selectClassTv.setTextColor(getResources().getColor(R.color.main_color));
        Drawable right = getResources().getDrawable(R.drawable.add_stu_blue);
        selectClassTv.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every ENet call here passes this activity as its tag, so late replies are dropped
        // instead of touching the finished screen.
        ENet.cancelRequest(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps before the first student load are ignored.
        if (studentList == null) return;
        // Flips the flag first and refreshes the adapter, so the branch below reads the new state.
        studentList.get(position).setSelect(!studentList.get(position).isSelect());
        mAdapter.setDates(studentList);

        // E.g. tapping an unselected student adds its id and raises selectCount from 2 to 3;
        // tapping it again removes that id and lowers the count back to 2.
        if (studentList.get(position).isSelect()) {
            ids.add(studentList.get(position).getId());
            //添加成员的选择数量加
            selectCount++;
        } else {
            ids.remove(studentList.get(position).getId());
            //添加成员的选择数量减
            selectCount--;
        }
        selectStudentTv.setText("添加(已选" + selectCount + "人)");
    }

    /**
     * 标题右侧按钮点击回调方法
     */
    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        if (null == studentList) {
            showToast(getString(R.string.literature_please_select));
            return;
        }
        // Counting what is already selected lets the totals below change only by the difference,
        // not double-count.
        int allChecked = 0;
        //统计已选数量
        for (Student chapter : studentList) {
            if (chapter.isSelect()) {
                allChecked++;
            }
        }

        // The button's label decides the mode, and each press swaps the label.
        if (getNewRightText().endsWith(getString(R.string.all_check))) {
            setSelect(studentList, true);
            setOnNewRightText(getString(R.string.all_check_no));
            // E.g. 10 students with 3 selected and selectCount 3 gives 3 + 10 - 3 = 10; ids chosen
            // in earlier loads stay counted.
            selectCount = selectCount + studentList.size() - allChecked;
        } else {
            setSelect(studentList, false);
            setOnNewRightText(getString(R.string.all_check));
            // Subtracts only this list's selected students, e.g. 10 - 10 = 0.
            selectCount = selectCount - allChecked;
        }

        selectStudentTv.setText("添加(已选" + selectCount + "人)");
    }

    /**
     * The contains check keeps ids free of duplicates when some students were already chosen; ids
     * are read from studentList at the same index, which matches list because the only caller
     * passes studentList.
     */
    public void setSelect(List<Student> list, boolean select) {
        for (int i = 0; i < list.size(); i++) {
            String id = studentList.get(i).getId();
            if (select) {
                if (!ids.contains(id))
                    ids.add(id);
                list.get(i).setSelect(true);
            } else {
                ids.remove(id);
                list.get(i).setSelect(false);
            }
        }
        mAdapter.setDates(list);
    }

    // 根据班级初始化学生
    private void initMemberData(int room) {
        // Requests the students of the account's given grade and class.
        ENet.get(Constants.URL("/v2/students") + "?aId=" + HttpUtils.getAId() + "&grade=" + grade + "&klass=" + room, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                studentList = JsonHelper.parserJson2List(response.body(), new TypeToken<ArrayList<Student>>() {}.getType());
                // A null parse result stops here, leaving the grid as it was.
                if (studentList == null) return;
                // Students whose id appears in idsList are dropped, so existing members cannot be
                // picked again.
                ArrayList<String> strings = getIntent().getStringArrayListExtra("idsList");
                for (Iterator<Student> iterator = studentList.iterator(); iterator.hasNext(); ) {
                    //使用迭代器移除,避免ConcurrentModificationException
                    Student cc = iterator.next();
                    for (int i = 0; i < strings.size(); i++) {
                        if (cc.getId().equals(strings.get(i))) {
                            //从数据源中移除
                            iterator.remove();
                        }
                    }
                }
                // A new adapter on every load shows fresh, unselected Student objects.
                mAdapter = new AssociationAddStudentAdapter(AssociationAddStudentActivity.this, R.layout.item_class_details, studentList);
                // The placeholder is added to the grid's parent and registered, so it shows when
                // the filtered list is empty, e.g. when every student is already a member.
                View emptyView = getEmptyView();
                ((ViewGroup) studentNameGv.getParent()).addView(emptyView);
                studentNameGv.setEmptyView(emptyView);
                studentNameGv.setAdapter(mAdapter);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, this);
    }

    private View getEmptyView() {
        // Full-size container that centres the empty-state image.
        RelativeLayout linearLayout = new RelativeLayout(this);
        linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setGravity(Gravity.CENTER);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.view_empty);
        linearLayout.addView(imageView);
        return linearLayout;
    }

}
