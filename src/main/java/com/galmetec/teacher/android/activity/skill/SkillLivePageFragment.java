/*
 * Shows one student's skill-evaluation page: the name and number, subject, grade and this
 * teacher's score, all taken from the arguments that newInstance packs. onActivityCreated picks
 * history or live mode. In live mode, initScoreData fetches the scoring indicators and initScorePz
 * keeps the list for the current subject. A later click on the score view hands that list, with
 * this fragment, to a SkillScoreLivePopup. The score text comes from the stored details via
 * setStudentScore and can later be replaced by an Integer arriving at setInteger. Arguments must
 * be set before onActivityCreated, since nearly every step reads them.
 */
package com.galmetec.teacher.android.activity.skill;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ScoreDetailsModel;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;
import com.galmetec.teacher.android.view.popupwindow.SkillScoreLivePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillLivePageFragment extends BaseFragmentV4 {


    public static final String ARG_PAGE = "ARG_PAGE";
    private int page;
    /**
     * True only when setStudentScore found a score entry whose phone matches the logged-in
     * teacher; it is passed unchanged to the popup.
     */
    public boolean isScore = false;

    TextView studentNameTv;
    TextView scoreTv;
    TextView subjectTv;
    TextView gradeTv;
    public TextView scoreNub;
    RelativeLayout scoreLl;
    TextView scoreNubTv;
    ImageView sitpIv;
    Unbinder unbinder;


    /**
     * Student record read from the "dataBean" argument by initVpData; when that argument is absent
     * it stays null and no header or score text is filled.
     */
    private SkillLiveDetailsModel.DataBean liveDetailsModel;

    /**
     * Filled asynchronously by initScorePz, which sets at most one of the two lists per load,
     * chosen by the subject argument; both stay null until the request succeeds, and in history
     * mode, where no request is made.
     */
    private List<ScoreDetailsModel.SkillBean.MuBeanX> muList;
    private List<ScoreDetailsModel.SkillBean.ArBeanX> arList;

    private String eId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skill_live_details, null);
        // The returned Unbinder is kept so onDestroyView can release the view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getArguments().getInt(ARG_PAGE);
        eId = getArguments().getString("eId");

        // History mode hides the scoring row, shows only the final score text and skips loading
        // indicators, so a later score click finds both lists null and does nothing. Live mode
        // shows the scoring row and starts the indicator request, whose reply arrives after
        // initVpData below has already run.
        if (getArguments().getBoolean("isHis", false)) {
            scoreLl.setVisibility(View.GONE);
            scoreNubTv.setVisibility(View.VISIBLE);
            sitpIv.setImageResource(R.drawable.kong2);
        } else {
            scoreLl.setVisibility(View.VISIBLE);
            scoreNubTv.setVisibility(View.GONE);
            initScoreData(getArguments().getString("ac1"), getArguments().getString("ac2"));
            sitpIv.setImageResource(R.drawable.live_gb);
        }


        initVpData();
    }

    /**
     * Fills the header from the "dataBean" argument, returning early when it is missing so the
     * score and labels keep their layout defaults.
     */
    private void initVpData() {
        liveDetailsModel = getArguments().getParcelable("dataBean");

        if (liveDetailsModel == null) {
            return;
        }
        setStudentScore();

        // With name "abcd" and sn "12" the text is "abcd 12": the 19dp size and text_black_1 color
        // cover [0,4), and the 16dp size and text_black_2 color cover [5,7), skipping the space at
        // index 4.
        String msg = liveDetailsModel.getName() + " " + liveDetailsModel.getSn();
        SpannableStringBuilder builder = new SpannableStringBuilder(msg);
        AbsoluteSizeSpan nameSize = new AbsoluteSizeSpan(SizeUtils.dp2px(19));
        builder.setSpan(nameSize, 0, liveDetailsModel.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan nickSize = new AbsoluteSizeSpan(SizeUtils.dp2px(16));
        builder.setSpan(nickSize, liveDetailsModel.getName().length() + 1,
                liveDetailsModel.getName().length() + liveDetailsModel.getSn().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan name = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_black_1));
        builder.setSpan(name, 0, liveDetailsModel.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan nick = new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_black_2));
        builder.setSpan(nick, liveDetailsModel.getName().length() + 1,
                liveDetailsModel.getName().length() + liveDetailsModel.getSn().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        studentNameTv.setText(builder);

        String subject = getArguments().getString("subject");
        // The subject argument must be non-null here; "mu" gets the first label, and any other
        // value gets the second.
        subjectTv.setText(subject.equals("mu") ? "\u97f3\u4e50" : "\u7f8e\u672f");

        // Grade is 1-based, so grade 3 reads GRADES_ARRAY[2], followed by the class and a suffix;
        // a grade below 1 or past the array length throws.
        gradeTv.setText(Constants.GRADES_ARRAY[(liveDetailsModel.getGrade() - 1)] + liveDetailsModel.getKlass() + "\u73ed");
    }

    /**
     * Resets the score text to a placeholder and isScore to false, then scans the score details
     * for entries whose phone equals the "teacherPhone" that SkillLoginActivity saves at login.
     * Each match writes its sum into both score views and sets isScore, so if several match the
     * last one wins. Null or empty details, or no match, leave the placeholder.
     */
    public void setStudentScore() {
        String phone = SPUtils.getInstance().getString("teacherPhone");
        SkillLiveDetailsModel.DataBean.DetailsBean details = liveDetailsModel.getDetails();

        scoreNub.setText("\u6d4b\u8bc4\u6210\u7ee9\uff1a- -");
        isScore = false;

        if (details != null && details.getScoreDetails() != null && details.getScoreDetails().size() > 0) {
            for (int i = 0; i < details.getScoreDetails().size(); i++) {
                if (phone.equals(details.getScoreDetails().get(i).getPhone())) {
                    String s = "\u6d4b\u8bc4\u6210\u7ee9" + details.getScoreDetails().get(i).getScoreSum() + "\u5206";
                    SpannableStringBuilder builder = new SpannableStringBuilder("\u6d4b\u8bc4\u6210\u7ee9\uff1a" + details.getScoreDetails().get(i).getScoreSum() + "\u5206");
                    AbsoluteSizeSpan nameSize = new AbsoluteSizeSpan(SizeUtils.dp2px(14));
                    // The first 5 characters, the text before the number, get 14dp; from the
                    // number onward the size is 18dp.
                    builder.setSpan(nameSize, 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    AbsoluteSizeSpan nickSize = new AbsoluteSizeSpan(SizeUtils.dp2px(18));
                    builder.setSpan(nickSize, 5, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    scoreNub.setText(builder);

                    // The view shown in history mode gets only the sum and its unit suffix.
                    scoreNubTv.setText(details.getScoreDetails().get(i).getScoreSum() + "\u5206");

                    isScore = true;
                }
            }
        }

    }


    /**
     * Packs every value the fragment later reads into its arguments; isHis is unboxed by
     * putBoolean and so must be non-null.
     */
    public static SkillLivePageFragment newInstance(int page, String eId, String ac1, String ac2, String subject, String aId, String sIds, String grade, SkillLiveDetailsModel.DataBean dataBean, Boolean isHis) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("eId", eId);
        args.putString("ac1", ac1);
        args.putString("ac2", ac2);
        args.putString("subject", subject);
        args.putString("aId", aId);
        args.putString("sIds", sIds);
        args.putString("grade", grade);
        args.putBoolean("isHis", isHis);
        args.putParcelable("dataBean", dataBean);
        SkillLivePageFragment fragment = new SkillLivePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw, as the binding class shows.
        unbinder.unbind();
    }

    /**
     * Only the score view is handled; clicks on the student name also arrive here and fall through
     * the switch. Before the indicators load, or in history mode, nothing happens. Otherwise the
     * non-null list is serialized to JSON and passed to the popup with a flag for which subject it
     * is, plus the student record, subject, eId, isScore and this fragment.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.score_tv:
                if (muList == null && arList == null) {
                    return;
                }
                String subject = getArguments().getString("subject");
                SkillScoreLivePopup popup = muList != null ? new SkillScoreLivePopup(getContext(), JSON.toJSONString(muList), true, liveDetailsModel, subject, eId, isScore, this) : new SkillScoreLivePopup(getContext(), JSON.toJSONString(arList), false, liveDetailsModel, subject, eId, isScore, this);
                popup.showPopupWindow();
                break;
        }
    }

    /**
     * Loads the art and music scoring indicator configuration.
     */
    private void initScoreData(String ac1, String ac2) {
        Map<String, String> param = new HashMap<>();
        param.put("ac1", ac1);
        param.put("ac2", ac2);

        // The request is tagged with the hosting activity so that onDestroy can cancel it.
        ENet.get(Constants.URL("/v2/indicators"), param, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 with a body is parsed; other statuses are dropped without a
                // message, and only onError shows a toast.
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONArray array = new JSONArray(response.body());
                            if (array.length() > 0) {
                                // Only the first array element is used. Both the "ar" and "mu"
                                // sections must be present, each with a selfDefinecfg array whose
                                // items hold a target array. Otherwise getJSONObject or
                                // getJSONArray throws, the catch below prints it, and neither list
                                // is stored.
                                JSONObject modelJson = array.getJSONObject(0);
                                JSONObject skill = modelJson.getJSONObject("skill");

                                JSONObject ar = skill.getJSONObject("ar");
                                JSONArray arArray = ar.getJSONArray("selfDefinecfg");
                                List<ScoreDetailsModel.SkillBean.ArBeanX> arList = new ArrayList<>();
                                for (int i = 0; i < arArray.length(); i++) {
                                    ScoreDetailsModel.SkillBean.ArBeanX arItem = new ScoreDetailsModel.SkillBean.ArBeanX();
                                    // Every item copies the section-level score, so all items in a
                                    // section share one value, which is 0 when the section has no
                                    // score.
                                    arItem.setScore(ar.optInt("score"));
                                    arItem.setTitle(arArray.getJSONObject(i).optString("title"));
                                    arItem.setTarget(JSON.parseArray(arArray.getJSONObject(i).getJSONArray("target").toString(), ScoreDetailsModel.SkillBean.ArBeanX.TargetBean.class));
                                    arList.add(arItem);
                                }

                                JSONObject mu = skill.getJSONObject("mu");
                                JSONArray muArray = mu.getJSONArray("selfDefinecfg");
                                List<ScoreDetailsModel.SkillBean.MuBeanX> muList = new ArrayList<>();
                                for (int i = 0; i < muArray.length(); i++) {
                                    ScoreDetailsModel.SkillBean.MuBeanX muItem = new ScoreDetailsModel.SkillBean.MuBeanX();
                                    muItem.setScore(mu.optInt("score"));
                                    muItem.setTitle(muArray.getJSONObject(i).optString("title"));
                                    muItem.setTarget(JSON.parseArray(muArray.getJSONObject(i).getJSONArray("target").toString(), ScoreDetailsModel.SkillBean.MuBeanX.TargetBeanX.class));
                                    muList.add(muItem);
                                }

                                ScoreDetailsModel.SkillBean skillItem = new ScoreDetailsModel.SkillBean();
                                skillItem.setAr(arList);
                                skillItem.setMu(muList);

                                // Both lists are built, but initScorePz keeps only the one for the
                                // current subject.
                                initScorePz(skillItem);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                showToast("\u65e0\u6253\u5206\u914d\u7f6e\uff01");
            }
        }, getActivity());
    }

    /**
     * Keeps the indicator list that matches the current subject.
     */
    private void initScorePz(ScoreDetailsModel.SkillBean skill) {
        // A null or empty subject stores neither list; any non-empty value other than "mu" is
        // treated as art.
        if (skill == null) {
            return;
        }

        String subject = getArguments().getString("subject");
        if (!TextUtils.isEmpty(subject)) {
            if (subject.equals("mu")) {
                muList = skill.getMu();
            } else {
                arList = skill.getAr();
            }
        }
    }

    /**
     * Event-bus subscriber: a posted Integer replaces the score text with the received value,
     * without the size spans, and isScore is left unchanged.
     */
    @Subscribe
    public void setInteger(Integer score) {
        scoreNub.setText("\u6d4b\u8bc4\u6210\u7ee9" + score + "\u5206");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels pending requests tagged with the hosting activity, the tag that initScoreData
        // used.
        ENet.cancelRequest(getActivity());
    }
}
