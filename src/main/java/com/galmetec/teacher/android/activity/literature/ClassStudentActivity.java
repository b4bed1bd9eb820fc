/*
 * Shows one class's students, picked by the grade and klass intent extras, lets the user toggle
 * them, and returns the shared allStudentMap with this screen's selectCount. The class list comes
 * from the passed-in map when it is already there, otherwise from the /v2/students request. After
 * the request, dataContrast marks the students found in artListModel's members and the list is
 * stored back into the map. A student is counted while its select flag is false.
 */
package com.galmetec.teacher.android.activity.literature;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.adapter.AddStudentAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ArtListModel;
import com.galmetec.teacher.android.model.Student;
import com.galmetec.teacher.android.utils.CommonUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JsonHelper;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassStudentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    GridView studentNameGv;
    TextView selectStudentTv;

    public Map<String, List<Student>> allStudentMap;
    public AddStudentAdapter mAdapter;
    public ArrayList<Student> studentList;
    private int selectCount = 0;
    public ArtListModel artListModel;
    private String grade;
    private String klass;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_class_student;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        selectStudentTv.setOnClickListener(this);
        // The right-title text starts as the all_check_no string, which onNewRightTitle checks to
        // choose the toggle direction.
        setOnNewRightText(getString(R.string.all_check_no));
        initAdapter();
    }

    private void initAdapter() {
        initData();
        studentNameGv.setOnItemClickListener(this);
    }

    private void initData() {
        allStudentMap = (Map<String, List<Student>>) getIntent().getSerializableExtra("studentMap");
        if (allStudentMap == null) {
            allStudentMap = new HashMap<>();
        }
        artListModel = getIntent().getParcelableExtra("artListModel");
        grade = getIntent().getStringExtra("grade");
        klass = getIntent().getStringExtra("klass");
        // grade and klass must be numeric strings, or Integer.valueOf throws. The title indexes
        // GRADES_ARRAY at grade - 1, so grade 3 uses the third entry.
        String trim = CommonUtils.filterKlassName(Integer.valueOf(grade), Integer.valueOf(klass), klass+"班");
        setTitle(Constants.GRADES_ARRAY[Integer.valueOf(grade)-1] + trim);
        // A cached list is reused as is, and its students with a false flag give the starting
        // count.
        if (allStudentMap.containsKey(grade+"_"+ klass)) {
            mAdapter = new AddStudentAdapter(this, R.layout.item_class_details, allStudentMap.get(grade+"_"+ klass));
            studentList = (ArrayList<Student>)allStudentMap.get(grade+"_"+ klass);
            for (Student student:studentList){
                if(!student.isSelect()){
                    selectCount ++;
                }
            }
            selectStudentTv.setText("已选" +selectCount+"人，提交");
            studentNameGv.setAdapter(mAdapter);
        }else {
            initAllStu(grade,klass);
        }
    }
    private void initAllStu(final String grade, final String klass){
        // aId, grade and klass are added as query parameters.
        String url =Constants.URL("/v2/students") + "?aId=" + HttpUtils.getAId()+"&grade="+grade+"&klass="+klass;
        ENet.get(url, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Type key = new TypeToken<ArrayList<Student>>() {
                }.getType();
                studentList =  (ArrayList<Student> )JsonHelper.parserJson2List(response.body(), key);
                dataContrast(klass,grade);
                // The fetched list is stored under grade_klass, so it is part of the map returned
                // with the result.
                allStudentMap.put(grade+"_"+ klass,studentList);
                mAdapter = new AddStudentAdapter(ClassStudentActivity.this, R.layout.item_class_details, studentList);
                selectStudentTv.setText("已选" +selectCount+"人，提交");
                studentNameGv.setAdapter(mAdapter);
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        },this);
    }

    private void dataContrast(String klass, String grade) {
        // Without artListModel, every fetched student is counted, and the flags stay as they were
        // parsed.
        if(artListModel == null){
            selectCount = studentList.size();
            return;
        }
        List<ArtListModel.MembersBeanX> members = artListModel.getMembers();
        // Only member groups whose grade_klass matches this class are used. Each student ends with
        // a false flag and is counted if its id equals some member's sId; otherwise it ends true.
        // Example: students A and B with members [B] make A true and B false, adding 1.
        for (int i = 0; i < members.size(); i++) {
            if ((members.get(i).getGrade()+"_"+ members.get(i).getKlass()).equals(grade+"_"+ klass) ){
                for (int j = 0; j <studentList.size() ; j++) {
                    for (int k = 0; k < members.get(i).getMembers().size() ; k ++) {
                        if(studentList.get(j).getId().equals(members.get(i).getMembers().get(k).getSId())){
                            selectCount++;
                            studentList.get(j).setSelect(false);
                            break;
                        }else {
                            studentList.get(j).setSelect(true);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("studentMap",(Serializable)allStudentMap);
        intent.putExtra("selectCount",selectCount);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list comes from allStudentMap under grade_klass, the same list the adapter shows
        // once loading is done.
        List<Student> list = allStudentMap.get(grade + "_" + klass);
        list.get(position).setSelect(!list.get(position).isSelect());
        mAdapter.setDates(list);
        if (!list.get(position).isSelect()) {
            selectCount++;
        } else {
            selectCount--;
        }
        selectStudentTv.setText("已选" +selectCount+"人，提交");
    }

    @Override
    public void onNewRightTitle() {
        super.onNewRightTitle();
        // Nothing happens until a list has been loaded.
        if(studentList == null){
            return;
        }
        // Depending on the current label, this either sets every flag true and the count to 0, or
        // sets every flag false and the count to the list size. The label then switches so the
        // next tap goes the other way.
        if (getNewRightText().endsWith("全不选")) {
            setSelect(studentList, true);
            setOnNewRightText("全选");
            selectCount = 0;
        } else {
            setSelect(studentList, false);
            setOnNewRightText("全不选");
            selectCount =studentList.size();
        }
        selectStudentTv.setText("已选" +selectCount+"人，提交");
    }
    /**
     * Sets the same flag on every student in the list and refreshes the adapter with it.
     */
    public void setSelect(List<Student> list,boolean isSelect){
        for (int i = 0; i < list.size(); i++) {
            if(isSelect){
                list.get(i).setSelect(true);
            }else {
                list.get(i).setSelect(false);
            }
        }
        mAdapter.setDates(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ENet.cancelRequest(this);
    }
}
