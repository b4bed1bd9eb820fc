/*
 * Shows an on-site skill-exam scoring screen: it loads each student's score record for the exam,
 * class and grade passed in the Intent, then builds a student navigation list and a ViewPager with
 * one page per student. The navigation list (listStudent) and the page data (allData) are both
 * built from the same response in initLiveData's success callback, so both stay null until that
 * request returns. EventBus events keep them in step. A selected SkillStudentModel moves the pager
 * to that student, and a ScoreDataEvent records the teacher's new score on the current page and
 * marks the student. Finishing first asks the server how many students are unscored, then asks for
 * confirmation, posts the check request and closes the screen on success.
 */
package com.galmetec.teacher.android.activity.skill;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.IArtApplication;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.adapter.SkillLivePageAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ScoreDataEvent;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;
import com.galmetec.teacher.android.model.SkillStudentModel;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.popupwindow.SkillMorePopup;
import com.galmetec.teacher.android.view.popupwindow.SkillStipPopup;
import com.galmetec.teacher.android.view.popupwindow.SkillStudentSelectPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the more-menu callbacks from SkillMorePopup: onSlectStu does nothing, and onFinishLive
 * starts the finish flow.
 */
public class SkillLiveDetailsActivity extends BaseActivity  implements SkillMorePopup.SkillPopClickListener {


    ViewPager vpContent;
    private String tecPhone;
    private SkillLivePageAdapter noLoginAdapter;
    List<SkillStudentModel> listStudent;
    /**
     * Pages in display order. Page index equals list index, which onPageSelected and onEvent rely
     * on.
     */
    private List<SkillLiveDetailsModel.DataBean> allData;
    private boolean isHis;
    /**
     * Static, so it can be read without this instance; initData sets it from the Intent, and each
     * new instance overwrites it.
     */
    public static String term;
    /**
     * Page to open in history mode, from the Intent extra "pos" (default 0).
     */
    private int hisPos;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_live_details;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle("现场测评内容");
        // Registered here and unregistered in onDestroy; the subscriber methods below use allData
        // and listStudent, which stay null until the load succeeds.
        EventBus.getDefault().register(this);
        //首次进入时显示提示
        if (!SPUtils.getInstance().getBoolean("skillStip", false)) {
            SPUtils.getInstance().put("skillStip",true);
            new SkillStipPopup(SkillLiveDetailsActivity.this).showPopupWindow();
        }
        isHis = getIntent().getBooleanExtra("isHis", false);
        hisPos = getIntent().getIntExtra("pos", 0);
        // History mode gets a filter text button; normal mode gets the more icon, whose popup
        // offers finishing the session.
        if (isHis) {
            setRightText("筛选");
        } else {
            setRightIcon(R.drawable.more);
        }
        initData();
        initLiveData();
    }

    private void initData() {
        term = getIntent().getStringExtra("term");
    }

    /**
     * 获取学生打分详情
     */
    private void initLiveData() {
        // Kept in a field because iniMapData and initVpOrder compare each score entry's phone
        // against it.
        tecPhone = SPUtils.getInstance().getString("teacherPhone");
        Map<String, String> map = new HashMap<>();
        map.put("eId", getIntent().getStringExtra("eId"));
        map.put("aId", getIntent().getStringExtra("aId"));
        map.put("klass", getIntent().getStringExtra("klass"));
        map.put("grade", getIntent().getStringExtra("grade"));
        map.put("phone", tecPhone);
        ENet.get(Constants.URL("/v2/skillExams/studentScore"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A non-200 status or a null body leaves the pager without an adapter and both
                // lists null.
                if (response.code() == 200 && response.body() != null) {
                    // Both builders read the same list, and initVpOrder may set the score flag on
                    // its items.
                    List<SkillLiveDetailsModel.DataBean> data = JSON.parseObject(response.body(), SkillLiveDetailsModel.class).getData();
                    //左侧导航数据
                    iniMapData(data);
                    //vp数据
                    initVpOrder(data);

                    // Runs after initVpOrder, so hisPos replaces that method's default page
                    // choice.
                    if (isHis) {
                        vpContent.setCurrentItem(hisPos);
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        } ,this);
    }

    /**
     * Builds one navigation entry per student, keyed by student id, with a label joined by an
     * underscore, e.g. grade 3 class 2 gives "3_2". State 1 means at least one score entry carries
     * this teacher's phone; otherwise the state keeps the model's default.
     */
    private void iniMapData(List<SkillLiveDetailsModel.DataBean> data) {
        listStudent = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            SkillStudentModel skillStudentModel = new SkillStudentModel();
            skillStudentModel.setGradeKlass(data.get(i).getGrade() + "_" + data.get(i).getKlass());
            skillStudentModel.setName(data.get(i).getName());
            skillStudentModel.setsId(data.get(i).get_id());
            //得到老师打的分数
            SkillLiveDetailsModel.DataBean.DetailsBean details = data.get(i).getDetails();
            if (details != null && details.getScoreDetails() != null && details.getScoreDetails().size() > 0){
                for (int a= 0;a < details.getScoreDetails().size();a++){
                    if (tecPhone.equals(details.getScoreDetails().get(a).getPhone())){
                        skillStudentModel.setState(1);
                    }
                }
            }
            listStudent.add(skillStudentModel);
        }
    }

    /**
     * In normal mode, moves the students this teacher has already scored to the front, keeping
     * server order within each group. For example, scored flags [no, yes, no] give the order [2nd,
     * 1st, 3rd], and the pager opens at index 1, the first unscored student. It also publishes the
     * first page's class label and student id through IArtApplication statics.
     */
    private void initVpOrder(List<SkillLiveDetailsModel.DataBean> data) {
        //展示的总数据
        List<SkillLiveDetailsModel.DataBean> allDataNo = new ArrayList<>();
        List<SkillLiveDetailsModel.DataBean> allDataYes = new ArrayList<>();
        allData = new ArrayList<>();
        // History mode keeps the server order, so both group lists stay empty; the success
        // callback then applies hisPos.
        if (isHis) {
            allData = data;
        } else {
            for (int i = 0; i < data.size(); i++) {
                //已打分的
                SkillLiveDetailsModel.DataBean.DetailsBean details = data.get(i).getDetails();
                if (details != null && details.getScoreDetails() != null && details.getScoreDetails().size() > 0){
                    for (int a = 0; a < details.getScoreDetails().size(); a++){
                        if (tecPhone.equals(details.getScoreDetails().get(a).getPhone())){
                            // The flag is set on the item itself, which allData later holds by
                            // reference. break stops at the first matching entry.
                            data.get(i).setScore(true);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isScore()) {
                    allDataYes.add(data.get(i));
                }else {
                    allDataNo.add(data.get(i));
                }
            }
            allData.addAll(allDataYes);
            allData.addAll(allDataNo);
        }

        // The adapter receives allData and most Intent extras. setInteger later indexes its
        // dataBean by the current pager position.
        noLoginAdapter = new SkillLivePageAdapter(getSupportFragmentManager(),2, getIntent().getStringExtra("eId"), getIntent().getStringExtra("ac1"), getIntent().getStringExtra("ac2"), getIntent().getStringExtra("subject"), getIntent().getStringExtra("aId"), getIntent().getStringExtra("sIds"), getIntent().getStringExtra("grade"), allData, getIntent().getBooleanExtra("isHis", false));
        vpContent.setAdapter(noLoginAdapter);
        if (allData.size() > 0) {
            int grade = allData.get(0).getGrade();
            int klass = allData.get(0).getKlass();
            // Grade is 1-based: grade 3, class 2 gives GRADES_ARRAY[2] followed by "2班".
            IArtApplication.gradeKlass = Constants.GRADES_ARRAY[grade-1] + klass + "班";

            IArtApplication.sId = allData.get(0).get_id();
        }

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the global class label and student id pointing at the page on screen,
                // using the same index into allData.
                int grade = allData.get(position).getGrade();
                int klass = allData.get(position).getKlass();
                IArtApplication.gradeKlass = Constants.GRADES_ARRAY[grade-1] + klass + "班";
                IArtApplication.sId = allData.get(position).get_id();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置跳转哪一个
        if (allDataNo.size() > 0) {
            vpContent.setCurrentItem(allDataYes.size());
        } else {
            vpContent.setCurrentItem(allDataYes.size() - 1);
        }
    }


    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        //导航
        SkillMorePopup popup = new SkillMorePopup(this, listStudent, getIntent().getStringExtra("klass"), getIntent().getStringExtra("grade"));
        popup.showPopupWindow(rightIcon);
        popup.setClickListener(this);
    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        //筛选
        if (isHis) {
            SkillStudentSelectPopup popup = new SkillStudentSelectPopup(this, listStudent,getIntent().getStringExtra("klass"),getIntent().getStringExtra("grade"));
            popup.setNeedPopupFade(true);
            popup.showPopupWindow();
        }
    }

    @Override
    public void onSlectStu() {
    }

    @Override
    public void onFinishLive() {
        getUnScore();

    }

    /**
     * Asks the server how many students are unscored. A data value of 0 leads to the plain
     * confirmation, and any other count leads to a dialog naming that count. A non-200 HTTP code,
     * a non-200 body code or a parse failure shows nothing.
     */
    private void getUnScore() {
        Map<String, String> map = new HashMap<>();
        map.put("eId", getIntent().getStringExtra("eId"));
        map.put("aId", getIntent().getStringExtra("aId"));
        map.put("klass", getIntent().getStringExtra("klass"));
        map.put("grade", getIntent().getStringExtra("grade"));
        ENet.get(Constants.URL("/v2/skillExams/noScoreSum"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (jsonObject.optInt("code") == 200) {
                            if (jsonObject.optInt("data") == 0) {
                                showScoreDialog();
                            } else {
                                showAlertDialog(jsonObject.optInt("data"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } ,this);
    }

    private void showScoreDialog() {
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.is_over));
        // Both confirmation dialogs end in the same submit call; the unscored count does not
        // change what is sent.
        dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                submit();

            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showAlertDialog(int i) {
        final CustomDialog dialog = new CustomDialog(this);
        // The message is two string resources around the count, e.g. a count of 3 gives now_has +
        // "3" + not_score_stu.
        dialog.setMessage(getString(R.string.now_has) + i + getString(R.string.not_score_stu));
        dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                submit();

            }
        });
        dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posts the exam id and teacher phone as JSON. On a body code of 200 it shows the server
     * message and closes the screen; otherwise it only shows the message. The phone is read from
     * preferences again rather than from tecPhone.
     */
    private void submit() {
        JSONObject object = new JSONObject();
        try {
            object.put("eId",getIntent().getStringExtra("eId"));
            object.put("phone", SPUtils.getInstance().getString("teacherPhone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.post(Constants.URL("/v2/skillExams/checked"), object, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        if (object.optInt("code") == 200) {
                            MyToastUtil.showToast(object.optString("msg"));
                            finish();
                        } else {
                            MyToastUtil.showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } ,this);
    }

    /**
     * Moves to the page whose student id matches the selected navigation entry. The loop does not
     * stop at a match, so with repeated ids the last one wins.
     */
    @Subscribe
    public void onEvent(SkillStudentModel model) {
        for (int i = 0 ; i < allData.size() ; i++){
            if (allData.get(i).get_id().equals(model.getsId())){
                vpContent.setCurrentItem(i);
            }
        }
    }



    /**
     * Records the teacher's new score locally without reloading. The current page's item gets its
     * score flag set and a new details object holding only this teacher's entry: name, phone, sum
     * and per-item list. The navigation entry is matched by the event's student id, not by the
     * current page, and then the adapter is refreshed.
     */
    @Subscribe
    public void setInteger(ScoreDataEvent event) {
        List<SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean> details = new ArrayList<>();
        SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean scoreDetailsBean = new SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean();
        scoreDetailsBean.setName(SPUtils.getInstance().getString("teacherName"));
        scoreDetailsBean.setPhone(SPUtils.getInstance().getString("teacherPhone"));
        scoreDetailsBean.setScoreSum(event.getScore());
        scoreDetailsBean.setDetails(event.getScoreList());
        details.add(scoreDetailsBean);
        SkillLiveDetailsModel.DataBean.DetailsBean liveDetails = new SkillLiveDetailsModel.DataBean.DetailsBean();
        liveDetails.setScoreDetails(details);
        liveDetails.setC_type(event.getcType());
        noLoginAdapter.dataBean.get(vpContent.getCurrentItem()).setScore(true);
        noLoginAdapter.dataBean.get(vpContent.getCurrentItem()).setDetails(liveDetails);

        //左侧进行变色
        for (int i = 0 ; i < listStudent.size() ; i++) {
            if (listStudent.get(i).getsId().equals(event.getsId())) {
                //改变状态
                listStudent.get(i).setState(1);
            }
        }
        noLoginAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, the last argument of ENet.get and ENet.post,
        // then stops receiving events.
        ENet.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }
}
