/*
 * Shows a popup in which a teacher scores a student's skill exam on four items, then saves the
 * scores to the server. The constructor parses a JSON array of scoring categories and passes the
 * index of the entry whose title equals cType to setType. setType fills in the item names and
 * maxima, pre-fills each box, and may replace those values with the teacher's earlier scores. A
 * shared TextWatcher keeps the total label up to date, and the add and delete buttons move a box
 * up or down by 2. Confirming sends a PUT or POST, and a fully successful reply is broadcast as a
 * ScoreDataEvent and written into the fragment's label.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.skill.SkillOnlinePageFragment;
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

/**
 * Both enter and exit use a 1700 translate offset over 300 ms, and the whole popup view is
 * returned as the click-to-dismiss view.
 */
public class SkillScoreOnlinePopup extends BasePopupWindow implements View.OnClickListener {

    private Context context;

    private final TextView cancelTv;
    private final TextView add1;
    private final TextView add2;
    private final TextView add3;
    private final TextView add4;
    private final EditText score1Et;
    private final EditText score2Et;
    private final EditText score3Et;
    private final EditText score4Et;
    private final TextView delete1;
    private final TextView delete2;
    private final TextView delete3;
    private final TextView delete4;

    private OnSelectEditMenuClickListener listener;
    private TextView scoreOk;
    private TextView desc1;
    private TextView desc2;
    private TextView desc3;
    private TextView desc4;
    private TextView score1;
    private TextView score2;
    private TextView score3;
    private TextView score4;
    /**
     * Maxima of the four items in the selected category, set by setType. postScore sums them into
     * totalScore.
     */
    private int heightInt;
    private int heightInt2;
    private int heightInt3;
    private int heightInt4;
    private int totalScore;
    private SkillLiveDetailsModel.DataBean liveDetailsModel;
    private String subject;
    private String eId;
    /**
     * The parsed categories, kept so setType can index into them by position.
     */
    private JSONArray array;
    private String cType;

    private int oldId = R.id.type0;

    private List<Integer> scoreList1 = new ArrayList<Integer>();
    private List<Integer> scoreList2 = new ArrayList<Integer>();
    private List<Integer> scoreList3 = new ArrayList<Integer>();
    /**
     * Rebuilt from empty on every getOldScore call.
     */
    private List<Integer> oldScores;
    private TextView allScoreTc;
    /**
     * Sum of the four entered scores, set in postScore and read later by scoreSuccess when the
     * reply arrives.
     */
    private int scoreSum;
    private boolean isScore;
    private SkillOnlinePageFragment fragment;

    /**
     * s must be JSON array text. The views are looked up and the watcher is attached before the
     * category loop, because setType writes into those views and its pre-filled text should
     * already update the total.
     */
    public SkillScoreOnlinePopup(Context context, String s, boolean isGlobal, SkillLiveDetailsModel.DataBean liveDetailsModel, String subject, String eId, boolean isScore, SkillOnlinePageFragment fragment, String cType) {
        super(context);
        initScoreList();

        this.context = context;
        this.liveDetailsModel = liveDetailsModel;
        scoreOk = (TextView) findViewById(R.id.score_ok);
        desc1 = (TextView) findViewById(R.id.desc1);
        desc2 = (TextView) findViewById(R.id.desc2);
        desc3 = (TextView) findViewById(R.id.desc3);
        desc4 = (TextView) findViewById(R.id.desc4);
        score1 = (TextView) findViewById(R.id.score1);
        score2 = (TextView) findViewById(R.id.score2);
        score3 = (TextView) findViewById(R.id.score3);
        score4 = (TextView) findViewById(R.id.score4);
        add1 = (TextView) findViewById(R.id.add1);
        add2 = (TextView) findViewById(R.id.add2);
        add3 = (TextView) findViewById(R.id.add3);
        add4 = (TextView) findViewById(R.id.add4);
        score1Et = (EditText) findViewById(R.id.score1_et);
        score2Et = (EditText) findViewById(R.id.score2_et);
        score3Et = (EditText) findViewById(R.id.score3_et);
        score4Et = (EditText) findViewById(R.id.score4_et);
        score1Et.addTextChangedListener(tw);
        score2Et.addTextChangedListener(tw);
        score3Et.addTextChangedListener(tw);
        score4Et.addTextChangedListener(tw);
        allScoreTc = (TextView) findViewById(R.id.all_score_tv);
        delete1 = (TextView) findViewById(R.id.delete1);
        delete2 = (TextView) findViewById(R.id.delete2);
        delete3 = (TextView) findViewById(R.id.delete3);
        delete4 = (TextView) findViewById(R.id.delete4);
        this.eId = eId;
        this.subject = subject;
        this.isScore = isScore;
        this.fragment = fragment;
        this.cType = cType;

        // If no entry's title equals cType, setType never runs and the views keep their layout
        // contents. If several entries match, each call overwrites the last, so the final match
        // wins. A parse failure is only printed, and click listeners are still attached below.
        try {
            array = new JSONArray(s);
            for (int i = 0; i < array.length(); i++) {
                if (cType.equals(array.getJSONObject(i).getString("title"))) {
                    setType(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        ViewUtil.setViewsClickListener(this, cancelTv, add1, add2, add3, add4, delete1, delete2, delete3, delete4, scoreOk);
    }

    /**
     * Fills each of the three lists with four entries, holding 6, 10 and 8 respectively.
     */
    private void initScoreList() {
        for (int i = 0; i < 4; i++) {
            scoreList1.add(6);
            scoreList2.add(10);
            scoreList3.add(8);
        }
    }

    /**
     * One watcher serves all four boxes, so a change in any box recomputes the total from all of
     * them, counting blanks as 0. For example, 3, 5, blank and 4 show "12分".
     */
    TextWatcher tw = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int a = TextUtils.isEmpty(score1Et.getText().toString().trim()) ? 0 : Integer.valueOf(score1Et.getText().toString().trim());
            int b = TextUtils.isEmpty(score2Et.getText().toString().trim()) ? 0 : Integer.valueOf(score2Et.getText().toString().trim());
            int c = TextUtils.isEmpty(score3Et.getText().toString().trim()) ? 0 : Integer.valueOf(score3Et.getText().toString().trim());
            int d = TextUtils.isEmpty(score4Et.getText().toString().trim()) ? 0 : Integer.valueOf(score4Et.getText().toString().trim());
            allScoreTc.setText((a + b + c + d) + "分");
        }
    };

    /**
     * Expects the category's target array to have at least four entries. A JSONException stops the
     * method partway, and the fields it has not reached keep their previous values.
     */
    private void setType(int i) {
        try {
            JSONObject jsonObject = array.getJSONObject(i);
            cType = jsonObject.getString("title");
            JSONArray jsonArray = jsonObject.getJSONArray("target");
            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
            heightInt = jsonObject1.getInt("score");
            desc1.setText(jsonObject1.getString("name"));
            score1.setText("最高分" + heightInt + "分");
            JSONObject jsonObject2 = jsonArray.getJSONObject(1);
            desc2.setText(jsonObject2.getString("name"));
            heightInt2 = jsonObject2.getInt("score");
            score2.setText("最高分" + heightInt2 + "分");
            JSONObject jsonObject3 = jsonArray.getJSONObject(2);
            desc3.setText(jsonObject3.getString("name"));
            heightInt3 = jsonObject3.getInt("score");
            score3.setText("最高分" + heightInt3 + "分");
            JSONObject jsonObject4 = jsonArray.getJSONObject(3);
            desc4.setText(jsonObject4.getString("name"));
            heightInt4 = jsonObject4.getInt("score");
            score4.setText("最高分" + heightInt4 + "分");

            // These re-read the maxima stored above. For example, a maximum of 7 gives a default
            // of ceil(3.5) = 4, and a maximum of 10 gives 5.
            int score1 = jsonObject1.getInt("score");
            int score2 = jsonObject2.getInt("score");
            int score3 = jsonObject3.getInt("score");
            int score4 = jsonObject4.getInt("score");

            // default to half of each item's maximum, rounded up
            score1Et.setText("" + (int) Math.ceil(score1 / 2.0));
            score2Et.setText("" + (int) Math.ceil(score2 / 2.0));
            score3Et.setText("" + (int) Math.ceil(score3 / 2.0));
            score4Et.setText("" + (int) Math.ceil(score4 / 2.0));
            List<Integer> oldScore = getOldScore();

            // Earlier scores replace the defaults only when some were found and the saved details
            // belong to the category now selected. Indices 0 to 3 are read.
            if (oldScore.size() > 0) {
                if (liveDetailsModel.getDetails() != null && cType.equals(liveDetailsModel.getDetails().getC_type())) {
                    score1Et.setText("" + oldScore.get(0));
                    score2Et.setText("" + oldScore.get(1));
                    score3Et.setText("" + oldScore.get(2));
                    score4Et.setText("" + oldScore.get(3));
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Reads the teacher's phone from SPUtils and appends the details list of every score entry
     * whose phone matches it, in order. The result is empty when the student is not yet scored,
     * has no details, or no entry matches. If two entries match, their lists are joined and
     * setType uses only the first four values.
     */
    public List<Integer> getOldScore(){
        String phone = SPUtils.getInstance().getString("teacherPhone");
        oldScores = new ArrayList<>();
        if (liveDetailsModel.isScore()) {
//            查看是否有我的成绩
            if (liveDetailsModel.getDetails() != null) {
                List<SkillLiveDetailsModel.DataBean.DetailsBean.ScoreDetailsBean> scoreDetails = liveDetailsModel.getDetails().getScoreDetails();

                for (int i = 0; i < scoreDetails.size(); i++) {
                    if (scoreDetails.get(i).getPhone().equals(phone)) {
                        oldScores.addAll(scoreDetails.get(i).getDetails());
                    }
                }

            }
        }

        return oldScores;
    }



    @Override
    protected Animation initShowAnimation() {

        // Enters from an offset of 1700 back to 0 over 300 ms, and initExitAnimation plays the
        // reverse.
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

        // The constructor's findViewById calls depend on this layout having been inflated.
        return createPopupById(R.layout.popup_skill_online_score);
    }

    @Override
    public View initAnimaView() {
        // The show and exit animations are applied to this container.
        return findViewById(R.id.popup_container);
    }

    public OnSelectEditMenuClickListener getOnSelectPhotoMenuClickListener() {
        return listener;
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public SkillScoreOnlinePopup setOnSelectPhotoMenuClickListener(OnSelectEditMenuClickListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * The score views are found again by id here rather than read from the fields. Cancel only
     * dismisses, and score_ok defers to postScore.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add1) {
            setMaxScore((EditText) findViewById(R.id.score1_et), (TextView) findViewById(R.id.score1));
        } else if (id == R.id.add2) {
            setMaxScore((EditText) findViewById(R.id.score2_et), (TextView) findViewById(R.id.score2));
        } else if (id == R.id.add3) {
            setMaxScore((EditText) findViewById(R.id.score3_et), (TextView) findViewById(R.id.score3));
        } else if (id == R.id.add4) {
            setMaxScore((EditText) findViewById(R.id.score4_et), (TextView) findViewById(R.id.score4));
        } else if (id == R.id.delete1) {
            setMinScore((EditText) findViewById(R.id.score1_et), (TextView) findViewById(R.id.score1));
        } else if (id == R.id.delete2) {
            setMinScore((EditText) findViewById(R.id.score2_et), (TextView) findViewById(R.id.score2));
        } else if (id == R.id.delete3) {
            setMinScore((EditText) findViewById(R.id.score3_et), (TextView) findViewById(R.id.score3));
        } else if (id == R.id.delete4) {
            setMinScore((EditText) findViewById(R.id.score4_et), (TextView) findViewById(R.id.score4));
        } else if (id == R.id.score_ok) {
            postScore();
        }


        if (v.getId() == R.id.cancel_tv) {
            dismiss();
        }

    }


    /**
     * Blank boxes are set to "0" first so the Integer.valueOf calls below do not get empty text.
     * These setText calls also fire the total watcher.
     */
    private void postScore() {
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

        // total_score is the sum of the four maxima, not of the entered scores. For example,
        // maxima of 10, 20, 30 and 40 send "100", while the entered sum goes to scoreSum.
        totalScore = heightInt + heightInt2 + heightInt3 + heightInt4;
        SkillScorePostModel skillScorePostModel = new SkillScorePostModel();
        skillScorePostModel.setTotal_score(String.valueOf(totalScore));
        skillScorePostModel.setAc3(liveDetailsModel.getAuthorities().getAc3());
        skillScorePostModel.setSId(liveDetailsModel.get_id());
        // The category sent comes from commitsDetails, not from the cType selected in this popup.
        skillScorePostModel.setC_type(liveDetailsModel.getCommitsDetails().getC_type());
        skillScorePostModel.setAc2(liveDetailsModel.getAuthorities().getAc2());
        skillScorePostModel.setSubject(subject);
        skillScorePostModel.setAc1(liveDetailsModel.getAuthorities().getAc1());
        List<SkillScorePostModel.ScoreDetailsBean> scoreDetailsBeanList = new ArrayList<>();
        SkillScorePostModel.ScoreDetailsBean scoreDetailsBean = new SkillScorePostModel.ScoreDetailsBean();
        scoreDetailsBean.setPhone(SPUtils.getInstance().getString("teacherPhone"));
        List<Integer> listDet = new ArrayList<>();
        listDet.add(Integer.valueOf(score1Et.getText().toString()));
        listDet.add(Integer.valueOf(score2Et.getText().toString()));
        listDet.add(Integer.valueOf(score3Et.getText().toString()));
        listDet.add(Integer.valueOf(score4Et.getText().toString()));
        scoreDetailsBean.setDetails(listDet);
        scoreDetailsBean.setName(SPUtils.getInstance().getString("teacherName"));

        // Example: entries of 5, 10, 15 and 20 give a scoreSum of 50.
        scoreDetailsBean.setScoreSum(Integer.valueOf(score1Et.getText().toString())
                + Integer.valueOf(score2Et.getText().toString())
                + Integer.valueOf(score3Et.getText().toString())
                + Integer.valueOf(score4Et.getText().toString()));
        scoreSum = scoreDetailsBean.getScoreSum();
        scoreDetailsBeanList.add(scoreDetailsBean);
        skillScorePostModel.setScoreDetails(scoreDetailsBeanList);
        skillScorePostModel.setEId(eId);
        SkillScorePostModel.SinfoBean sinfoBean = new SkillScorePostModel.SinfoBean();
        sinfoBean.setGrade(liveDetailsModel.getGrade());
        sinfoBean.setKlass(liveDetailsModel.getKlass());
        // cId is taken from getSn, and school is taken from getAId.
        sinfoBean.setCId(liveDetailsModel.getSn());
        sinfoBean.setSchool(liveDetailsModel.getAId());
        sinfoBean.setName(liveDetailsModel.getName());
        sinfoBean.setPortrait(liveDetailsModel.getPortrait());
        sinfoBean.setSchool_name(liveDetailsModel.getAuthorities().getName());
        skillScorePostModel.setSinfo(sinfoBean);

        // The model is serialised with fastjson and re-parsed into an org.json object for ENet. If
        // re-parsing fails, jsonObject stays null and is still sent.
        String s = JSON.toJSONString(skillScorePostModel);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // already scored: update with PUT, otherwise create with POST
        if (liveDetailsModel.isScore()) {
            // PUT and POST go to the same /v2/skillExams endpoint and have identical callbacks. In
            // both cases the popup closes without animation, on error as well as success.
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
     * The event and the fragment update happen only when both the HTTP status and the body's code
     * are 200. The server message is toasted whenever the body parses, whether or not it reports
     * success.
     */
    private void scoreSuccess(Response<String> response, List<Integer> listDet) {
        if (response.body() != null) {


            BaseDataModel baseDataModel = JSON.parseObject(response.body(), BaseDataModel.class);
            if (response.code() == 200 && baseDataModel != null && baseDataModel.getCode() == 200) {
                ScoreDataEvent scoreDataEvent = new ScoreDataEvent();
                // The event carries the submitted item scores, their sum, the category selected
                // here and the student's id.
                scoreDataEvent.setScoreList(listDet);
                scoreDataEvent.setScore(scoreSum);
                scoreDataEvent.setcType(cType);
                scoreDataEvent.setsId(liveDetailsModel.get_id());
                EventBus.getDefault().post(scoreDataEvent);
                // Writes straight into the fragment's public nubTv, so that fragment's view must
                // still exist when the reply arrives.
                fragment.nubTv.setText("测评成绩" + scoreSum + "分");


            }

            if (baseDataModel != null)
                MyToastUtil.showToast("" + baseDataModel.getMsg());
        }
    }

    /**
     * A blank box is left untouched. Otherwise the score rises by 2 and is capped at the number
     * parsed from the "最高分N分" label. For example, a label of 15 with a current score of 14 gives
     * 16, which is capped to "15".
     */
    private void setMaxScore(EditText editText, TextView textView) {
        if (editText.getText() == null || editText.getText().toString().trim().length() == 0) {

        } else {
            int editScore = Integer.valueOf(editText.getText().toString()) + 2;
            String maxScore = textView.getText().toString();
            int maxScoreInt = Integer.valueOf(getNumbers(maxScore));

            editText.setText((editScore >= maxScoreInt) ? maxScoreInt + "" : editScore + "");
        }


    }


    /**
     * A blank box is left untouched. Otherwise the score drops by 2 and is floored at 0, so 1
     * becomes -1 and is shown as "0". No upper bound is checked here.
     */
    private void setMinScore(EditText editText, TextView textView) {

        if (editText.getText() == null || editText.getText().toString().trim().length() == 0) {

        } else {
            int editScore = Integer.valueOf(editText.getText().toString()) - 2;
            editText.setText((editScore <= 0) ? "0" : editScore + "");
        }
    }


    /**
     * Returns the first run of digits in content, or "" if there is none. For example, "最高分15分"
     * yields "15", and the loop returns on its first match.
     */
    public String getNumbers(String content) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            return matcher.group(0);
        }
        return "";
    }


    /**
     * Implementers receive the edit and delete callbacks through
     * setOnSelectPhotoMenuClickListener.
     */
    public interface OnSelectEditMenuClickListener {


        void onEdit();

        void onDelete();
    }


    private void getMaxScore(int type) {
    }
}
