/*
 * A bottom popup where a teacher scores one student's skill exam: the teacher picks one of three
 * categories, each with four criteria, and sets a score for each criterion. The constructor parses
 * the category JSON string and fills the titles, criterion names and "最高N分" maximum labels. It
 * seeds each score field with half its maximum, or restores the saved category when the student
 * already has a score. Changing the radio selection calls setType to reload the criteria, the plus
 * and minus buttons step a score by 2 within 0 and the maximum, and a TextWatcher keeps the
 * running total. Confirming sends a SkillScorePostModel to /v2/skillExams, using PUT when a score
 * exists and POST otherwise. On success it posts a ScoreDataEvent on EventBus and updates the
 * fragment's score label.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.SkillLiveDetailsActivity;
import com.galmetec.teacher.android.activity.skill.SkillLivePageFragment;
import com.galmetec.teacher.android.bean.BaseDataModel;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ScoreDataEvent;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;
import com.galmetec.teacher.android.model.SkillScorePostModel;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

public class SkillScoreLivePopup extends BasePopupWindow implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private Context context;

    public interface OnSelectEditMenuClickListener {
        void onEdit();

        void onDelete();
    }

    private OnSelectEditMenuClickListener listener;
    private TextView type0, type1, type2;

    /**
     * Id of the category tab currently drawn as selected; onClick greys this tab out before
     * highlighting a new one, so it must always name one of type0, type1 or type2.
     */
    private int oldId = R.id.type0;
    private SkillLiveDetailsModel.DataBean liveDetailsModel;
    /**
     * Parsed category list, kept so setType can reload any category by index; it needs at least
     * three entries, each with a "title" and a "target" array of at least four {name, score}
     * objects.
     */
    private JSONArray array;

    /**
     * All view lookups happen before the JSON fill because the fill writes into those views. The
     * tw watcher is a field initializer, so it is already assigned when it is attached here, and
     * the initial setText calls below already update the total label. arrString, subject, eId and
     * the fragment are the only inputs besides the details model.
     */
    public SkillScoreLivePopup(Context context, String arrString, boolean mMyselfSkill, SkillLiveDetailsModel.DataBean liveDetailsModel,
                               String subject, String eId, boolean isAll, SkillLivePageFragment fragment) {
        super(context);

        this.context = context;
        this.liveDetailsModel = liveDetailsModel;
        initScoreList();
        type0 = findViewById(R.id.type0);
        type1 = findViewById(R.id.type1);
        type2 = findViewById(R.id.type2);
        scoreOk = findViewById(R.id.score_ok);
        desc1 = findViewById(R.id.desc1);
        desc2 = findViewById(R.id.desc2);
        desc3 = findViewById(R.id.desc3);
        desc4 = findViewById(R.id.desc4);
        score1 = findViewById(R.id.score1);
        score2 = findViewById(R.id.score2);
        score3 = findViewById(R.id.score3);
        score4 = findViewById(R.id.score4);
        allScoreTc = findViewById(R.id.all_score_tv);
        group = findViewById(R.id.rg);
        group.setOnCheckedChangeListener(this);
        add1 = findViewById(R.id.add1);
        add2 = findViewById(R.id.add2);
        add3 = findViewById(R.id.add3);
        add4 = findViewById(R.id.add4);
        score1Et = findViewById(R.id.score1_et);
        score2Et = findViewById(R.id.score2_et);
        score3Et = findViewById(R.id.score3_et);
        score4Et = findViewById(R.id.score4_et);
        score1Et.addTextChangedListener(tw);
        score2Et.addTextChangedListener(tw);
        score3Et.addTextChangedListener(tw);
        score4Et.addTextChangedListener(tw);
        delete1 = findViewById(R.id.delete1);
        delete2 = findViewById(R.id.delete2);
        delete3 = findViewById(R.id.delete3);
        delete4 = findViewById(R.id.delete4);
        this.eId = eId;
        this.subject = subject;
        this.fragment = fragment;
        // A JSONException stops the fill at the failing step and is only printed, so views set
        // before that point keep their values and later ones stay as the layout left them.
        try {
            array = new JSONArray(arrString);
            JSONObject jsonObject = array.getJSONObject(0);
            cType = jsonObject.getString("title");
            String title = jsonObject.getString("title");
            type0.setText(title);
            String title1 = array.getJSONObject(1).getString("title");
            type1.setText(title1);
            String title2 = array.getJSONObject(2).getString("title");
            type2.setText(title2);
            JSONArray jsonArray = jsonObject.getJSONArray("target");
            JSONObject jsonObject0 = jsonArray.getJSONObject(0);
            desc1.setText(jsonObject0.getString("name"));
            score1.setText("最高" + jsonObject0.getInt("score") + "分");
            JSONObject jsonObject1 = jsonArray.getJSONObject(1);
            desc2.setText(jsonObject1.getString("name"));
            score2.setText("最高" + jsonObject1.getInt("score") + "分");
            JSONObject jsonObject2 = jsonArray.getJSONObject(2);
            desc3.setText(jsonObject2.getString("name"));
            score3.setText("最高" + jsonObject2.getInt("score") + "分");
            JSONObject jsonObject3 = jsonArray.getJSONObject(3);
            desc4.setText(jsonObject3.getString("name"));
            score4.setText("最高" + jsonObject3.getInt("score") + "分");
            heightInt = jsonObject0.getInt("score");
            heightInt2 = jsonObject1.getInt("score");
            heightInt3 = jsonObject2.getInt("score");
            heightInt4 = jsonObject3.getInt("score");

            // The starting value is half the maximum with integer division, e.g. a maximum of 15
            // shows 7.
            score1Et.setText(heightInt / 2 + "");
            score2Et.setText(heightInt2 / 2 + "");
            score3Et.setText(heightInt3 / 2 + "");
            score4Et.setText(heightInt4 / 2 + "");
            // For an already scored student, the saved c_type is compared with each of the three
            // titles, and the matching tab is highlighted and loaded through setType so the saved
            // scores replace the defaults. If no title matches, no tab is highlighted and category
            // 0's defaults remain.
            if (liveDetailsModel.isScore() && liveDetailsModel.getDetails() != null) {
                if (liveDetailsModel.getDetails().getC_type().equals(title)) {
                    type0.setTextColor(context.getResources().getColor(R.color.white));
                    type0.setBackgroundResource(R.color.main_color);
                    oldId = type0.getId();
                    setType(0);
                } else if (liveDetailsModel.getDetails().getC_type().equals(title1)) {
                    type1.setTextColor(context.getResources().getColor(R.color.white));
                    type1.setBackgroundResource(R.color.main_color);
                    oldId = type1.getId();
                    setType(1);
                } else if (liveDetailsModel.getDetails().getC_type().equals(title2)) {
                    type2.setTextColor(context.getResources().getColor(R.color.white));
                    type2.setBackgroundResource(R.color.main_color);
                    oldId = type2.getId();
                    setType(2);
                }
            } else {
                // With no saved score, only the look of the tab changes, because category 0 was
                // already loaded above and oldId already defaults to type0.
                type0.setTextColor(context.getResources().getColor(R.color.white));
                type0.setBackgroundResource(R.color.main_color);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        cancelTv = findViewById(R.id.cancel_tv);
        // Every clickable control shares this class's onClick, which dispatches on the view id.
        ViewUtil.setViewsClickListener(this,cancelTv, type0, type1, type2, add1, add2, add3, add4, delete1, delete2, delete3, delete4, scoreOk);
    }

    /**
     * Maximum scores of the four criteria in the current category, overwritten by setType;
     * postScore sums them as total_score.
     */
    private int heightInt, heightInt2, heightInt3, heightInt4;
    private List<Integer> scoreList1 = new ArrayList<>();
    private List<Integer> scoreList2 = new ArrayList<>();
    private List<Integer> scoreList3 = new ArrayList<>();

    private List<Integer> oldScores;

    /**
     * Fills each of the three lists with four identical values: 6, 10 and 8 respectively.
     */
    private void initScoreList() {
        for (int i = 0; i < 4; i++) {
            scoreList1.add(6);
            scoreList2.add(10);
            scoreList3.add(8);
        }
    }


    /**
     * Rebuilds the list on each call from the stored "teacherPhone" preference. Every scoreDetails
     * entry whose phone matches appends its details, so with one match the list holds that
     * teacher's four criterion scores in order. When the student is unscored or has no details,
     * the list comes back empty.
     */
    public List<Integer> getOldScore() {
        String phone = SPUtils.getInstance().getString("teacherPhone");
        oldScores = new ArrayList<>();
        if (liveDetailsModel.isScore() && liveDetailsModel.getDetails() != null) {
            List<SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean> scoreDetails = liveDetailsModel.getDetails().getScoreDetails();
            for (int i = 0; i < scoreDetails.size(); i++) {
                if (scoreDetails.get(i).getPhone().equals(phone)) {
                    oldScores.addAll(scoreDetails.get(i).getDetails());
                }
            }
        }
        return oldScores;
    }

    /**
     * Reloads the four criteria for the category at position. It first resets each field to half
     * its maximum, then restores this teacher's saved scores only when the category title equals
     * the saved c_type, so switching to a different category shows defaults. A non-empty saved
     * list is expected to hold at least four entries.
     */
    private void setType(int position) {
        try {
            JSONObject jsonObject = array.getJSONObject(position);
            cType = jsonObject.getString("title");
            JSONArray jsonArray = jsonObject.getJSONArray("target");
            JSONObject jsonObject0 = jsonArray.getJSONObject(0);
            desc1.setText(jsonObject0.getString("name"));
            heightInt = jsonObject0.getInt("score");
            score1.setText("最高" + heightInt + "分");
            JSONObject jsonObject1 = jsonArray.getJSONObject(1);
            desc2.setText(jsonObject1.getString("name"));
            heightInt2 = jsonObject1.getInt("score");
            score2.setText("最高" + heightInt2 + "分");
            JSONObject jsonObject2 = jsonArray.getJSONObject(2);
            desc3.setText(jsonObject2.getString("name"));
            heightInt3 = jsonObject2.getInt("score");
            score3.setText("最高" + heightInt3 + "分");
            JSONObject jsonObject3 = jsonArray.getJSONObject(3);
            desc4.setText(jsonObject3.getString("name"));
            heightInt4 = jsonObject3.getInt("score");
            score4.setText("最高" + heightInt4 + "分");

            score1Et.setText(heightInt / 2 + "");
            score2Et.setText(heightInt2 / 2 + "");
            score3Et.setText(heightInt3 / 2 + "");
            score4Et.setText(heightInt4 / 2 + "");
            List<Integer> oldScore = getOldScore();
            if (oldScore.size() > 0
                && liveDetailsModel.getDetails() != null) {
                if(cType.equals(liveDetailsModel.getDetails().getC_type())){
                    score1Et.setText(oldScore.get(0) + "");
                    score2Et.setText(oldScore.get(1) + "");
                    score3Et.setText(oldScore.get(2) + "");
                    score4Et.setText(oldScore.get(3) + "");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Animation initShowAnimation() {
        // The exit animation reverses these offsets, so the popup leaves the way it came in.
        return getTranslateAnimation(1700, 0, 300);
    }

    @Override
    protected Animation initExitAnimation() {
        return getTranslateAnimation(0, 1700, 300);
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_skill_live_score);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }


    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SkillScoreLivePopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener onSelectPhotoMenuClickListener) {
        this.listener = onSelectPhotoMenuClickListener;
        return this;
    }

    private TextView desc1, desc2, desc3, desc4;
    private TextView score1, score2, score3, score4;
    private TextView allScoreTc;
    private RadioGroup group;
    private TextView add1, add2, add3, add4;
    private EditText score1Et, score2Et, score3Et, score4Et;
    private TextView delete1, delete2, delete3, delete4;
    private TextView scoreOk;
    private TextView cancelTv;
    private String eId;
    private int totalScore;
    private String subject;
    private String cType;
    private int scoreSum;
    private SkillLivePageFragment fragment;


    /**
     * The three tab branches only change colours and oldId; loading a category's criteria happens
     * in onCheckedChanged. The cancel check is a separate if, so it runs independently of the
     * chain above.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.type0 == id) {
            // Skipping the greying step when the same tab is clicked again keeps it highlighted.
            if (id != oldId) {
                ((TextView) findViewById(oldId)).setTextColor(context.getResources().getColor(R.color.text_black_1));
                ((TextView) findViewById(oldId)).setBackgroundResource(R.color.Grey_200);
            }
            ((TextView) findViewById(id)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView) findViewById(id)).setBackgroundResource(R.color.main_color);
            oldId = id;

        } else if (R.id.type1 == id) {
            if (id != oldId) {
                ((TextView) findViewById(oldId)).setTextColor(context.getResources().getColor(R.color.text_black_1));
                ((TextView) findViewById(oldId)).setBackgroundResource(R.color.Grey_200);
            }
            ((TextView) findViewById(id)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView) findViewById(id)).setBackgroundResource(R.color.main_color);
            oldId = id;
        } else if (R.id.type2 == id) {
            if (id != oldId) {
                ((TextView) findViewById(oldId)).setTextColor(context.getResources().getColor(R.color.text_black_1));
                ((TextView) findViewById(oldId)).setBackgroundResource(R.color.Grey_200);
            }
            ((TextView) findViewById(id)).setTextColor(context.getResources().getColor(R.color.white));
            ((TextView) findViewById(id)).setBackgroundResource(R.color.main_color);
            oldId = id;
        } else if (R.id.add1 == id) {
            setMaxScore(findViewById(R.id.score1_et), findViewById(R.id.score1));
        }else if (R.id.add2 == id) {
            setMaxScore(findViewById(R.id.score2_et), findViewById(R.id.score2));
        }else if (R.id.add3 == id) {
            setMaxScore(findViewById(R.id.score3_et), findViewById(R.id.score3));
        }else if (R.id.add4 == id) {
            setMaxScore(findViewById(R.id.score4_et), findViewById(R.id.score4));
        }else if (R.id.delete1 == id) {
            setMinScore(findViewById(R.id.score1_et));
        }else if (R.id.delete2 == id) {
            setMinScore(findViewById(R.id.score2_et));
        }else if (R.id.delete3 == id) {
            setMinScore(findViewById(R.id.score3_et));
        }else if (R.id.delete4 == id) {
            setMinScore(findViewById(R.id.score4_et));
        }else if (R.id.score_ok == id) {
            postScore();
        }

        if (R.id.cancel_tv == id) {
            dismiss();
        }
    }

    private void postScore() {
        // Blank fields become "0" before parsing, because Integer.valueOf would throw on an empty
        // string; each setText also fires tw, so the total label shows the zeros.
        if (score1Et.getText().toString().trim().length() == 0) {
            score1Et.setText("0");
        }
        if (score2Et.getText().toString().trim().length() == 0) {
            score2Et.setText("0");
        }
        if (score3Et.getText().toString().trim().length() == 0) {
            score3Et.setText("0");
        }
        if (score4Et.getText().toString().trim().length() == 0) {
            score4Et.setText("0");
        }

        SkillScorePostModel model = new SkillScorePostModel();
        // total_score is the sum of the category maxima, not of the entered scores, e.g. maxima
        // 10, 10, 10 and 20 give "50".
        totalScore = heightInt + heightInt2 + heightInt3 + heightInt4;
        model.setTotal_score(String.valueOf(totalScore));
        model.setAc3(liveDetailsModel.getAuthorities().getAc3());
        model.setSId(liveDetailsModel.get_id());
        model.setC_type(cType);
        model.setTerm(SkillLiveDetailsActivity.term);
        model.setAc2(liveDetailsModel.getAuthorities().getAc2());
        model.setSubject(subject);
        model.setAc1(liveDetailsModel.getAuthorities().getAc1());

        List<SkillScorePostModel.ScoreDetailsBean> list = new ArrayList<>();
        SkillScorePostModel.ScoreDetailsBean scoreDetailsBean = new SkillScorePostModel.ScoreDetailsBean();
        scoreDetailsBean.setPhone(SPUtils.getInstance().getString("teacherPhone"));
        List<Integer> listDet = new ArrayList<>();
        // Entered scores go into the list in criterion order; listDet is captured by both
        // callbacks and later carried by the ScoreDataEvent.
        listDet.add(Integer.valueOf(score1Et.getText().toString()));
        listDet.add(Integer.valueOf(score2Et.getText().toString()));
        listDet.add(Integer.valueOf(score3Et.getText().toString()));
        listDet.add(Integer.valueOf(score4Et.getText().toString()));
        scoreDetailsBean.setDetails(listDet);
        scoreDetailsBean.setName(SPUtils.getInstance().getString("teacherName"));
        // The entered sum, e.g. 5 + 6 + 7 + 8 = 26, is stored in scoreSum for the success event
        // and the fragment label.
        scoreDetailsBean.setScoreSum(Integer.valueOf(score1Et.getText().toString())
                + Integer.valueOf(score2Et.getText().toString())
                + Integer.valueOf(score3Et.getText().toString())
                + Integer.valueOf(score4Et.getText().toString()));
        scoreSum = scoreDetailsBean.getScoreSum();
        list.add(scoreDetailsBean);
        model.setScoreDetails(list);
        model.setEId(eId);
        SkillScorePostModel.SinfoBean sinfoBean = new SkillScorePostModel.SinfoBean();
        sinfoBean.setGrade(liveDetailsModel.getGrade());
        sinfoBean.setKlass(liveDetailsModel.getKlass());
        sinfoBean.setCId(liveDetailsModel.getSn());
        sinfoBean.setSchool(liveDetailsModel.getAId());
        sinfoBean.setName(liveDetailsModel.getName());
        sinfoBean.setPortrait(liveDetailsModel.getPortrait());
        sinfoBean.setSchool_name(liveDetailsModel.getAuthorities().getName());
        model.setSinfo(sinfoBean);
        // The model is serialized with fastjson and reparsed into an org.json JSONObject, the type
        // ENet.put and ENet.post take as the body.
        String s = JSON.toJSONString(model);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // An existing score is updated with PUT and a first score is created with POST on the same
        // path; in both cases the popup closes without animation on success or error.
        if (liveDetailsModel.isScore()) {
            ENet.put(Constants.URL("/v2/skillExams"), jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    scoreSuccess(response, listDet);
                    dismissWithOutAnima();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissWithOutAnima();
                }
            }, context);
        } else {
            ENet.post(Constants.URL("/v2/skillExams"), jsonObject, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    scoreSuccess(response, listDet);
                    dismissWithOutAnima();
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    dismissWithOutAnima();
                }
            }, context);
        }
    }

    /**
     * The event is broadcast and the fragment label updated only when the HTTP status and the
     * body's own code are both 200. The server message is shown whenever the body parsed, on
     * failure as well as success.
     */
    private void scoreSuccess(Response<String> response, List<Integer> listDet) {
        if (response.body() != null) {
            BaseDataModel dataModel = JSON.parseObject(response.body(), BaseDataModel.class);
            if (response.code() == 200 && dataModel != null && dataModel.getCode() == 200) {
                ScoreDataEvent scoreDataEvent = new ScoreDataEvent();
                scoreDataEvent.setScoreList(listDet);
                scoreDataEvent.setScore(scoreSum);
                scoreDataEvent.setcType(cType);
                scoreDataEvent.setsId(liveDetailsModel.get_id());
                EventBus.getDefault().post(scoreDataEvent);
                // The label reads "测评成绩" followed by the entered sum and "分", e.g. 26 gives
                // "测评成绩26分".
                fragment.scoreNub.setText("测评成绩" + scoreSum + "分");
            }

            if (dataModel != null) {
                MyToastUtil.showToast("" + dataModel.getMsg());
            }
        }
    }


    //加号按钮
    private void setMaxScore(EditText etScore, TextView texView) {
        // An empty field is left unchanged. Otherwise the score rises by 2 and is capped at the
        // number read from the criterion's label, e.g. 9 with "最高10分" becomes 11 and is clamped to
        // 10.
        if (etScore.getText() == null || etScore.getText().toString().trim().length() == 0) {
            return;
        }
        int score = Integer.valueOf(etScore.getText().toString()) + 2;
        int maxScore = Integer.valueOf(getNumbers(texView.getText().toString()));
        if (score >= maxScore) {
            score = maxScore;
        }
        etScore.setText(score + "");
    }

    //减号按钮
    private void setMinScore(EditText etScore) {
        // An empty field is left unchanged; otherwise the score falls by 2 and never goes below
        // zero, e.g. 1 becomes -1 and is clamped to 0.
        if (etScore.getText() == null || etScore.getText().toString().trim().length() == 0) {
            return;
        }
        int score = Integer.valueOf(etScore.getText().toString()) - 2;
        if (score <= 0) {
            score = 0;
        }
        etScore.setText(score + "");
    }

    /**
     * 将字符串中的数字提取出来
     */
    public String getNumbers(String str) {
        // Returns the first run of digits in str, e.g. "最高10分" gives "10"; a string without digits
        // gives "".
        String regEx = "\\d+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        if (m.find()) {
            String group = m.group(0);
            return group;
        }
        return "";
    }

    /**
     * Shared by all four score fields, so an edit to any one of them, including a programmatic
     * setText, recomputes the total.
     */
    TextWatcher tw = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            // Blank fields count as 0, e.g. 3, 5, blank and 4 show "12分".
            int num1 = TextUtils.isEmpty(score1Et.getText().toString().trim()) ? 0 : Integer.valueOf(score1Et.getText().toString().trim());
            int num2 = TextUtils.isEmpty(score2Et.getText().toString().trim()) ? 0 : Integer.valueOf(score2Et.getText().toString().trim());
            int num3 = TextUtils.isEmpty(score3Et.getText().toString().trim()) ? 0 : Integer.valueOf(score3Et.getText().toString().trim());
            int num4 = TextUtils.isEmpty(score4Et.getText().toString().trim()) ? 0 : Integer.valueOf(score4Et.getText().toString().trim());

            allScoreTc.setText((num1 + num2 + num3 + num4) + "分");
        }
    };

    private void getMaxScore(int position) {
    }

    /**
     * The radio group's checked ids are the tab ids type0, type1 and type2, which map to category
     * indexes 0, 1 and 2; any other id is ignored.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.type0) {
            setType(0);
        } else if (checkedId == R.id.type1) {
            setType(1);
        } else if (checkedId == R.id.type2) {
            setType(2);
        }
    }
}
