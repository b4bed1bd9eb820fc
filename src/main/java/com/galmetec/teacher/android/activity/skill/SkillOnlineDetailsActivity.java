/*
 * Pages through the students of one remote exam, loaded from the studentScore endpoint using the
 * intent's eId, aId, klass and grade. One response feeds two lists: listStudent, a per-student
 * summary in server order, and allData, the pager order. Outside history mode, students the
 * logged-in teacher (the stored teacherPhone) has already scored come first. Page changes write
 * the shown student's class label and id into IArtApplication statics. EventBus events either jump
 * to a chosen student or record a new score on the current page. Finishing counts unscored
 * students, asks for confirmation, posts to checked and closes on success.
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
import com.galmetec.teacher.android.activity.skill.adapter.SkillOnlinePageAdapter;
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

public class SkillOnlineDetailsActivity extends BaseActivity implements SkillMorePopup.SkillPopClickListener {

    /**
     * Assigned by SkillOnlineDetailsActivity_ViewBinding and nulled by its unbind.
     */
    ViewPager vpContent;

    /**
     * Stays null until the studentScore response arrives; index i is pager page i.
     */
    private List<SkillLiveDetailsModel.DataBean> allData;

    private SkillOnlinePageAdapter noLoginAdapter;

    /**
     * Read only inside the load callback, before the two methods that compare score entries
     * against it.
     */
    private String tecPhone;

    private static String term;

    /**
     * History mode keeps the server order, moves to the page given by the "pos" extra, and shows a
     * filter text button instead of the more icon.
     */
    private boolean isHis;

    private int hisPos;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_skill_live_details;
    }


    /**
     * One summary per student in server order, not pager order. It is shared with both popups, and
     * setInteger marks entries scored.
     */
    private List<SkillStudentModel> listStudent;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // Registered before loading so events can arrive. onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitle("远程测评内容");
        term = getIntent().getStringExtra("term");
        isHis = getIntent().getBooleanExtra("isHis",false);
        hisPos = getIntent().getIntExtra("pos",0);
        initLiveData();

        // The tip popup appears only on the first visit, because the flag is stored before it is
        // shown.
        if (!SPUtils.getInstance().getBoolean("skillStip",false)){
            SPUtils.getInstance().put("skillStip",true);
            SkillStipPopup stipPopup = new SkillStipPopup(SkillOnlineDetailsActivity.this);
            stipPopup.showPopupWindow();
        }
        if (isHis)
            setRightText("筛选");
        else
            setRightIcon(R.drawable.more);
    }


    /**
     * 获取直播详情数据
     */
    private void initLiveData() {
        // The query values come straight from intent extras; a missing extra is sent as a null
        // value.
        Map<String,String> map = new HashMap<>();
        map.put("eId",getIntent().getStringExtra("eId"));
        map.put("aId",getIntent().getStringExtra("aId"));
        map.put("klass",getIntent().getStringExtra("klass"));
        map.put("grade",getIntent().getStringExtra("grade"));

        ENet.get(Constants.URL("/v2/skillExams/studentScore"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 with a body is parsed. onError just defers to the superclass,
                // so a failed load leaves the pager empty.
                if (response.code() == 200 && response.body() != null) {
                    SkillLiveDetailsModel models = JSON.parseObject(response.body(), SkillLiveDetailsModel.class);
                    List<SkillLiveDetailsModel.DataBean> data = models.getData();
                    // This read must come before iniMapData and initVpOrder, which both call
                    // tecPhone.equals.
                    tecPhone = SPUtils.getInstance().getString("teacherPhone");
                    iniMapData(data);
                    initVpOrder(data);
                    // The history page is applied after initVpOrder, replacing whatever page it
                    // chose.
                    if (isHis){
                        vpContent.setCurrentItem(hisPos);
                    }
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, this);

    }

    /**
     * For grade 3, klass 2 the label is "3_2". The state becomes 1 when any score entry's phone
     * equals tecPhone; otherwise it keeps the model's default.
     */
    private void iniMapData(List<SkillLiveDetailsModel.DataBean> dataBeans) {
        listStudent = new ArrayList<>();
        for (int i = 0; i < dataBeans.size(); i++) {
            SkillStudentModel model = new SkillStudentModel();
            model.setGradeKlass(dataBeans.get(i).getGrade() + "_" + dataBeans.get(i).getKlass());
            model.setName(dataBeans.get(i).getName());
            model.setsId(dataBeans.get(i).get_id());
            SkillLiveDetailsModel.DataBean.DetailsBean details = dataBeans.get(i).getDetails();
            if( details != null &&details.getScoreDetails() != null && details.getScoreDetails().size() > 0){
                for (int j = 0; j < details.getScoreDetails().size(); j++) {
                    if (tecPhone.equals(details.getScoreDetails().get(j).getPhone())) {
                        model.setState(1);
                    }
                }
            }
            listStudent.add(model);
        }
    }

    /**
     * 设置viewpagr
     *
     * @param data
     */
    private void initVpOrder(List<SkillLiveDetailsModel.DataBean> data) {
        List<SkillLiveDetailsModel.DataBean> dataBeans = new ArrayList<>();
        List<SkillLiveDetailsModel.DataBean> beans = new ArrayList<>();
         allData = new ArrayList<>();
         // In history mode allData is the response list itself, in server order.
         if (isHis){
             allData = data;
         }else {
             // Marks each student who has at least one score entry from this teacher; the break
             // stops at the first match.
             for (int i = 0; i < data.size(); i++) {
                 SkillLiveDetailsModel.DataBean.DetailsBean details = data.get(i).getDetails();
                 if( details != null &&details.getScoreDetails() != null && details.getScoreDetails().size() > 0){
                     for (int d = 0; d < details.getScoreDetails().size(); d++) {
                         if (tecPhone.equals(details.getScoreDetails().get(d).getPhone())) {
                             data.get(i).setScore(true);
                             break;
                         }
                     }
                 }

             }

             // A stable split of the list: scored students first, then unscored, each group in
             // server order. Server order [A unscored, B scored, C unscored] becomes [B, A, C].
             for (int i = 0; i < data.size(); i++) {
                 if (data.get(i).isScore()) {
                     beans.add(data.get(i));
                 } else {
                     dataBeans.add(data.get(i));
                 }
             }
             allData.addAll(beans);
             allData.addAll(dataBeans);
         }


        noLoginAdapter = new SkillOnlinePageAdapter(getSupportFragmentManager(), 2, getIntent().getStringExtra("eId"), getIntent().getStringExtra("ac1"), getIntent().getStringExtra("ac2"), getIntent().getStringExtra("subject"), getIntent().getStringExtra("aId"), getIntent().getStringExtra("sIds"), getIntent().getStringExtra("grade"), allData,getIntent().getBooleanExtra("isHis",false));
        vpContent.setAdapter(noLoginAdapter);
        // Fills the globals for the first page, because the listener is added only below. A later
        // move to another page overwrites them. The grade is 1-based: grade 1 with klass 2 gives
        // GRADES_ARRAY[0] + "2班".
        if (allData.size() > 0){
            int grade = allData.get(0).getGrade();
            int klass = allData.get(0).getKlass();
            IArtApplication.gradeKlass = Constants.GRADES_ARRAY[grade-1] + klass + "班";
            IArtApplication.sId = allData.get(0).get_id();
        }
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                int grade = allData.get(i).getGrade();
                int klass = allData.get(i).getKlass();
                IArtApplication.gradeKlass = Constants.GRADES_ARRAY[grade-1] + klass + "班";
                IArtApplication.sId = allData.get(i).get_id();

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Opens on the first unscored student, which sits at index beans.size(). With 3 scored and
        // 2 unscored students that is page 3. If every student is scored, it opens on the last
        // one. In history mode both lists stay empty, and the load callback then moves to hisPos.
        if (dataBeans.size() > 0) {
            vpContent.setCurrentItem(beans.size());
        } else {
            vpContent.setCurrentItem(beans.size() - 1);
        }
    }

    /**
     * 切换到选中学生所在的页面
     *
     * @param model
     */

    @Subscribe
    public void onEvent(SkillStudentModel model){
        // Matches on the student id without breaking, so if ids repeat the last match wins; no
        // match leaves the page unchanged.
        for (int i = 0; i < allData.size(); i++) {
            if (allData.get(i).get_id().equals(model.getsId())){
                vpContent.setCurrentItem(i);
            }
        }
    }

    /**
     * 点完成按钮转换状态,准备提交
     */
    @Override
    public void onFinishLive() {

        // Called from the more popup, which receives this activity as its click listener in
        // onRightIconClick.
        getUnScore();
    }

    /**
     * 筛选学生
     */
    @Override
    public void onSlectStu() {

    }


    /**
     * Adds the teacher's phone to the load parameters. The reply's data field is the number of
     * students this teacher has not scored: 0 opens the plain confirmation, anything else opens a
     * dialog stating the count. A non-200 reply or unparsable body does nothing.
     */
    private void getUnScore() {
        Map<String,String> map = new HashMap<>();
        map.put("eId",getIntent().getStringExtra("eId"));
        map.put("aId",getIntent().getStringExtra("aId"));
        map.put("klass",getIntent().getStringExtra("klass"));
        map.put("grade",getIntent().getStringExtra("grade"));
        map.put("phone",SPUtils.getInstance().getString("teacherPhone"));
        ENet.get(Constants.URL("/v2/skillExams/noScoreSum"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // Both the HTTP status and the code field in the body must be 200.
                        if(object.optInt("code") == 200){
                            if (object.optInt("data") == 0){
                                showScoreDialog();

                            }else {
                                showAlertDialog(object.optInt("data"));
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },this);
    }

    /**
     * 无未评分数弹框
     */
    private void showScoreDialog() {

        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.is_over));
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
     * 有未评分页的弹框提示
     *
     * @param data
     */
    private void showAlertDialog(int data) {

        CustomDialog dialog = new CustomDialog(this);
        // The count sits between two string resources, so for 4 it reads now_has + "4" +
        // not_score_stu.
        dialog.setMessage(getString(R.string.now_has) + data + getString(R.string.not_score_stu));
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
     * 汇总完成评分,更新状态
     */
    private  void submit(){
        // A failed put is only logged; the request is still sent with whatever fields were set.
        JSONObject object = new JSONObject();
        try {
            object.put("eId",getIntent().getStringExtra("eId"));
            object.put("phone",SPUtils.getInstance().getString("teacherPhone"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ENet.post(Constants.URL("/v2/skillExams/checked"), object, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200){
                    try {
                        JSONObject object = new JSONObject(response.body());
                        // The server's msg is shown either way; only a success code closes the
                        // screen.
                        if(object.optInt("code") == 200){
                            MyToastUtil.showToast(object.optString("msg"));
                            finish();
                        }else {
                            MyToastUtil.showToast(object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        },this);
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();

        // Passes the shared student list to the popup and registers this activity so the popup's
        // finish and filter actions call back here.
        SkillMorePopup morePopup = new SkillMorePopup(SkillOnlineDetailsActivity.this,listStudent,getIntent().getStringExtra("klass"),getIntent().getStringExtra("grade"));
        morePopup.showPopupWindow(rightIcon);
        morePopup.setClickListener(this);

    }

    @Override
    public void onRightTextClick() {
        super.onRightTextClick();
        // The filter popup opens only in history mode, where the text button is shown.
        if (isHis){
            SkillStudentSelectPopup popup = new SkillStudentSelectPopup(SkillOnlineDetailsActivity.this,listStudent,getIntent().getStringExtra("klass"),getIntent().getStringExtra("grade"));
            popup.setNeedPopupFade(true);
            popup.showPopupWindow();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, which is passed as the last argument of
        // each ENet call.
        ENet.cancelRequest(SkillOnlineDetailsActivity.this);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * 接收点评系统返回的数据
     *
     * @param model 包含学生得分数据
     */
    @Subscribe
    public void setInteger(ScoreDataEvent model) {
        // Builds a details object holding only this teacher's entry and replaces the current
        // page's details with it. The page is chosen by the pager position, but the listStudent
        // entry is matched by the event's sId. notifyDataSetChanged then refreshes the pages.
        List<SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean> list = new ArrayList<>();
        SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean bean = new SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean();
        bean.setName(SPUtils.getInstance().getString("teacherName"));
        bean.setPhone(SPUtils.getInstance().getString("teacherPhone"));
        bean.setScoreSum(model.getScore());
        bean.setDetails(model.getScoreList());
        list.add(bean);
        SkillLiveDetailsModel.DataBean.DetailsBean detailsBean = new SkillLiveDetailsModel.DataBean.DetailsBean();
        detailsBean.setScoreDetails(list);
        detailsBean.setC_type(model.getcType());

        noLoginAdapter.dataBean.get(vpContent.getCurrentItem()).setScore(true);
        noLoginAdapter.dataBean.get(vpContent.getCurrentItem()).setDetails(detailsBean);
        for (int i = 0; i < listStudent.size(); i++) {
            if (listStudent.get(i).getsId().equals(model.getsId())){
                listStudent.get(i).setState(1);
            }
        }
        noLoginAdapter.notifyDataSetChanged();
    }


}
