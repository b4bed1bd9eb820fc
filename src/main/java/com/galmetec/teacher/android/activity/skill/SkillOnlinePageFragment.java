/*
 * Shows one student's submitted skill work on a page and lets the current teacher open a scoring
 * popup for it. newInstance packs the student record and display flags into the arguments.
 * onActivityCreated reads them back after onCreateView has bound the views, fills the header,
 * grade and media sections, wires the audio seek bar and requests the scoring criteria. The
 * criteria response holds both art and music lists, and initScorePz keeps only the one that
 * matches the subject; onViewClicked later passes that list to SkillScoreOnlinePopup. isScore
 * records whether this teacher has already scored the student and goes to the popup as well.
 */
package com.galmetec.teacher.android.activity.skill;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;
import com.galmetec.teacher.android.activity.skill.adapter.SkillImageListAdapter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.ScoreDetailsModel;
import com.galmetec.teacher.android.model.SkillLiveDetailsModel;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.view.ImagePreview;
import com.galmetec.teacher.android.view.MyGridView;
import com.galmetec.teacher.android.view.popupwindow.SkillScoreOnlinePopup;
import com.galmetec.teacher.android.utils.StampToDateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生详情
 */

public class SkillOnlinePageFragment extends BaseFragmentV4 {
    /**
     * Bundle key for the page index written by newInstance.
     */
    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * View fields are assigned by SkillOnlinePageFragment_ViewBinding when ButterKnife.bind runs
     * in onCreateView, and set back to null by unbind in onDestroyView, so they may only be
     * touched between those two callbacks.
     */
    TextView studentNameTv;
    Unbinder unbinder;
    RelativeLayout llHead;
    ImageView playVideoIv;
    MyGridView imageGrid;
    ImageView musicPlayIv;
    SeekBar musicSb;
    RelativeLayout relRoot;
    TextView startTimeTv;
    TextView endTimeTv;
    ImageView videoPlayer;
    RelativeLayout videoRel;
    RelativeLayout musicRel;
    TextView subjectTv;
    TextView typeTv;
    TextView gradeTv;
    TextView scoreTv;
    public TextView nubTv;
    TextView scoreNubTv;
    RelativeLayout scoreLl;
    ImageView noDataIv;
    LinearLayout allResLl;
    /**
     * URL of the first submitted audio file; it stays null when there is no audio, and then a
     * click on the music play icon does nothing.
     */
    private String musicUrl;
    private MediaPlayer mediaPlayer;
    /**
     * Value of the "eId" argument, forwarded unchanged to the scoring popup.
     */
    private String eId;
    /**
     * Student record from the "dataBean" argument; when it is null, initDetailData returns before
     * touching any view.
     */
    private SkillLiveDetailsModel.DataBean detailsModel;
    /**
     * Becomes true in setStudentScore once a score entry's phone equals the stored teacher phone;
     * it is handed to the popup.
     */
    private boolean isScore;
    /**
     * initScorePz fills at most one of muList and arList, according to the subject. Both stay null
     * until the criteria request succeeds, and score clicks are ignored until then.
     */
    private List<ScoreDetailsModel.SkillBean.MuBeanX> muList;
    private List<ScoreDetailsModel.SkillBean.ArBeanX> arList;
    /**
     * URL of the first submitted video; it stays null when there is none, and then a play-video
     * click does nothing.
     */
    private String videoUrl;
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to happen here so that every view field exists before onActivityCreated uses
        // it; the returned Unbinder is kept for onDestroyView.
        View view = inflater.inflate(R.layout.fragment_skill_online_details, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Making the root focusable in touch mode and requesting focus gives the initial focus to
        // the root layout instead of a child view.
        relRoot.setFocusableInTouchMode(true);
        relRoot.requestFocus();
        getArguments().getInt(ARG_PAGE);
        eId = getArguments().getString("eId");
        // initDetailData reads "dataBean" itself and may return early, for example when there are
        // no works; the visibility toggle, seek bar wiring and criteria request below still run in
        // that case.
        initDetailData();
        // "isHis" defaults to false, which shows the scoring area and hides the plain score text;
        // true does the reverse.
        boolean isHis = getArguments().getBoolean("isHis", false);
        if (isHis) {
            scoreLl.setVisibility(View.GONE);
            scoreNubTv.setVisibility(View.VISIBLE);
        } else {
            scoreLl.setVisibility(View.VISIBLE);
            scoreNubTv.setVisibility(View.GONE);
        }
        initGridData();
        // The criteria arrive asynchronously, so muList and arList are still null when this method
        // returns.
        initScoreData(getArguments().getString("ac1"), getArguments().getString("ac2"));
    }


    /**
     * setStudentScore runs first, so nubTv shows either the "- -" placeholder or this teacher's
     * score before the rest of the header is filled.
     */
    private void initDetailData() {
        detailsModel = getArguments().getParcelable("dataBean");
        if (detailsModel == null) return;
        setStudentScore();

        // Example: name "Li" and sn "1001" give "Li 1001". Range 0..2 gets 19dp and text_black_1,
        // the space at index 2 is skipped, and range 3..7 gets 16dp and text_black_2.
        SpannableStringBuilder builder = new SpannableStringBuilder(detailsModel.getName() + " " + detailsModel.getSn());
        builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(19)), 0, detailsModel.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(16)), detailsModel.getName().length() + 1, detailsModel.getName().length() + detailsModel.getSn().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_black_1)), 0, detailsModel.getName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.text_black_2)), detailsModel.getName().length() + 1, detailsModel.getName().length() + detailsModel.getSn().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        studentNameTv.setText(builder);
        // Only the exact subject "ar" yields the art label (美术); any other value yields the music
        // label (音乐).
        subjectTv.setText(getArguments().getString("subject").equals("ar") ? "美术" : "音乐");
        typeTv.setText(detailsModel.getCommitsDetails() == null || StringUtils.isEmpty(detailsModel.getCommitsDetails().getC_type()) ? "- -" : detailsModel.getCommitsDetails().getC_type());
        // Grade is 1-based: for grade 3 and klass "2" the text is GRADES_ARRAY[2] + "2班", so grade
        // 0 would index out of range.
        gradeTv.setText(Constants.GRADES_ARRAY[detailsModel.getGrade() - 1] + detailsModel.getKlass() + "班");
        //图片
        if (detailsModel.getCommitsDetails() == null || detailsModel.getCommitsDetails().getWorks() == null) {
            allResLl.setVisibility(View.GONE);
            noDataIv.setVisibility(View.VISIBLE);
            scoreTv.setBackgroundResource(R.color.Grey_300);
            scoreTv.setEnabled(false);
            return;
        }
        // An empty image list hides the grid; otherwise the adapter and the preview share the same
        // image list.
        if (detailsModel.getCommitsDetails().getWorks().getImages() != null && detailsModel.getCommitsDetails().getWorks().getImages().size() == 0) {
            imageGrid.setVisibility(View.GONE);
        } else {
            imageGrid.setVisibility(View.VISIBLE);
            SkillImageListAdapter adapter = new SkillImageListAdapter(getContext(), R.layout.item_skill_grid, detailsModel.getCommitsDetails().getWorks().getImages());
            //放入适配器
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The preview opens at the tapped position within the same list the adapter
                    // displays.
                    new ImagePreview(getContext(), position, detailsModel.getCommitsDetails().getWorks().getImages()).show();
                }
            });
            imageGrid.setAdapter(adapter);
        }
        //音频
        if (detailsModel.getCommitsDetails().getWorks().getAudios() == null || detailsModel.getCommitsDetails().getWorks().getAudios().size() == 0) {
            musicRel.setVisibility(View.GONE);
        } else {
            musicRel.setVisibility(View.VISIBLE);
            musicUrl = detailsModel.getCommitsDetails().getWorks().getAudios().get(0);
        }
        //视频
        if (detailsModel.getCommitsDetails().getWorks().getVideos() == null || detailsModel.getCommitsDetails().getWorks().getVideos().size() == 0) {
            videoRel.setVisibility(View.GONE);
        } else {
            videoRel.setVisibility(View.VISIBLE);
            videoUrl = detailsModel.getCommitsDetails().getWorks().getVideos().get(0);
            GlideUtils.getInstance().load(getContext(), videoUrl, videoPlayer);
        }
    }

    private void initGridData() {
        // Each progress change is formatted with durationToMinSec and written to startTimeTv; the
        // touch start and stop callbacks do nothing.
        musicSb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                String time = StampToDateUtils.durationToMinSec(progress);
                startTimeTv.setText(time);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Every value goes into the arguments Bundle under a fixed key, and the lifecycle methods read
     * them back with the same keys. The record travels as a Parcelable under "dataBean".
     */
    public static SkillOnlinePageFragment newInstance(int page, String eId, String subject, String aId, String sIds, String grade,
                                                      SkillLiveDetailsModel.DataBean dataBean, boolean isHis, String ac1, String ac2) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("eId", eId);
        args.putString("subject", subject);
        args.putString("aId", aId);
        args.putString("sIds", sIds);
        args.putString("grade", grade);
        args.putBoolean("isHis", isHis);
        args.putString("ac1", ac1);
        args.putString("ac2", ac2);
        args.putParcelable("dataBean", dataBean);
        SkillOnlinePageFragment fragment = new SkillOnlinePageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The same activity object that initScoreData passes to ENet.get is passed here, so
        // requests tied to it are cancelled once the views are gone.
        ENet.cancelRequest(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reached only through the three click listeners set by the binding class. Music play returns
     * when there is no audio and otherwise shows a loading dialog. Video play opens
     * VideoPlayActivity with the URL in the "videoUrl" extra. Score returns until the criteria
     * have arrived.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.music_play_iv:
                if (musicUrl == null) return;
                dialog = new ProgressDialog(getContext());
                dialog.setMessage("加载中...");
                dialog.show();
                break;
            case R.id.play_video_iv:
                if (videoUrl == null) return;
                startActivity(new Intent(getContext(), VideoPlayActivity.class).putExtra("videoUrl", videoUrl));
                break;
            case R.id.score_tv:
                if (muList == null && arList == null) return;
                String subject = getArguments().getString("subject");
                // muList is checked first. Because initScorePz fills only one list, the boolean
                // true marks music criteria and false marks art; either list is serialised to JSON
                // with fastjson.
                if (muList != null) {//乐制标准
                    new SkillScoreOnlinePopup(getContext(), JSON.toJSONString(muList), true, detailsModel, subject, eId, isScore, this, detailsModel.getCommitsDetails().getC_type()).showPopupWindow();
                } else {//美术制标
                    new SkillScoreOnlinePopup(getContext(), JSON.toJSONString(arList), false, detailsModel, subject, eId, isScore, this, detailsModel.getCommitsDetails().getC_type()).showPopupWindow();
                }
                break;
        }
    }

    public void setStudentScore() {
        // The placeholder is set first. Then every score entry is scanned, and the entry whose
        // phone equals the "teacherPhone" preference sets the texts; the loop does not break, so a
        // later matching entry overwrites an earlier one.
        String teacherNumber = SPUtils.getInstance().getString("teacherPhone");
        nubTv.setText("测评成绩：- -");
        SkillLiveDetailsModel.DataBean.DetailsBean scores = detailsModel.getDetails();
        if (scores != null && scores.getScoreDetails() != null && scores.getScoreDetails().size() > 0) {
            for (int i = 0; i < scores.getScoreDetails().size(); i++) {
                if (teacherNumber.equals(scores.getScoreDetails().get(i).getPhone())) {
                    // Example: score sum 85 gives "测评成绩：85分". Range 0..5 covers the five-character
                    // label at 14dp, and range 5..end covers "85分" at 18dp.
                    String scoreStr = "测评成绩：" + scores.getScoreDetails().get(i).getScoreSum() + "分";
                    SpannableStringBuilder builder = new SpannableStringBuilder("测评成绩：" + scores.getScoreDetails().get(i).getScoreSum() + "分");
                    builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(14)), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.setSpan(new AbsoluteSizeSpan(SizeUtils.dp2px(18)), 5, scoreStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    studentNameTv.setText(builder);
                    scoreNubTv.setText(scores.getScoreDetails().get(i).getScoreSum() + "分");
                    nubTv.setText(builder);
                    isScore = true;
                }
            }
        }
    }

    /**
     * 获取标准
     *
     * @param ac1
     * @param ac2
     */
    private void initScoreData(String ac1, String ac2) {
        // Requests /v2/indicators with ac1 and ac2 and, on success, turns the response into art
        // and music criteria beans that initScorePz stores.
        Map<String, String> params = new HashMap<>();
        params.put("ac1", ac1);
        params.put("ac2", ac2);
        ENet.get(Constants.URL("/v2/indicators"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only an HTTP 200 with a body is parsed. The body must be a JSON array, and only
                // its first element's "skill" object is read.
                if (response.code() == 200 && response.body() != null) {
                    try {
                        JSONArray jsonArray = new JSONArray(response.body());
                        if (jsonArray.length() > 0) {
                            JSONObject skill = jsonArray.getJSONObject(0).getJSONObject("skill");
                            ScoreDetailsModel.SkillBean skillBean = new ScoreDetailsModel.SkillBean();
                            //美术
                            JSONObject ar = skill.getJSONObject("ar");
                            // A missing "ar", "mu", "selfDefinecfg" or "target" key throws
                            // JSONException, which is caught below. In that case no criteria are
                            // stored and score clicks remain ignored.
                            JSONArray arSelfDefinecfg = ar.getJSONArray("selfDefinecfg");
                            List<ScoreDetailsModel.SkillBean.ArBeanX> arBeanList = new ArrayList<>();
                            for (int i = 0; i < arSelfDefinecfg.length(); i++) {
                                ScoreDetailsModel.SkillBean.ArBeanX arBean = new ScoreDetailsModel.SkillBean.ArBeanX();
                                // The score comes from the section object and not from the entry,
                                // so every bean in a list carries the same score. Title and target
                                // come from each entry, and target is parsed with fastjson.
                                arBean.setScore(ar.optInt("score"));
                                arBean.setTitle(arSelfDefinecfg.getJSONObject(i).optString("title"));
                                List<ScoreDetailsModel.SkillBean.ArBeanX.TargetBean> targetBean = JSON.parseArray(arSelfDefinecfg.getJSONObject(i).getJSONArray("target").toString(), ScoreDetailsModel.SkillBean.ArBeanX.TargetBean.class);
                                arBean.setTarget(targetBean);
                                arBeanList.add(arBean);
                            }

                            //乐器
                            JSONObject mu = skill.getJSONObject("mu");
                            JSONArray muSelfDefinecfg = mu.getJSONArray("selfDefinecfg");
                            List<ScoreDetailsModel.SkillBean.MuBeanX> muBeanList = new ArrayList<>();
                            for (int i = 0; i < muSelfDefinecfg.length(); i++) {
                                ScoreDetailsModel.SkillBean.MuBeanX muBean = new ScoreDetailsModel.SkillBean.MuBeanX();
                                muBean.setScore(mu.optInt("score"));
                                muBean.setTitle(muSelfDefinecfg.getJSONObject(i).optString("title"));
                                List<ScoreDetailsModel.SkillBean.MuBeanX.TargetBeanX> targetBean = JSON.parseArray(muSelfDefinecfg.getJSONObject(i).getJSONArray("target").toString(), ScoreDetailsModel.SkillBean.MuBeanX.TargetBeanX.class);
                                muBean.setTarget(targetBean);
                                muBeanList.add(muBean);
                            }
                            skillBean.setAr(arBeanList);
                            skillBean.setMu(muBeanList);
                            // An empty response array skips this call, which leaves both criteria
                            // lists null.
                            initScorePz(skillBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, getActivity());
    }

    private void dismisDialog() {
        // Dismisses the loading dialog only if one has been created.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Subject "mu" keeps the music list and any other non-empty subject keeps the art list. A null
     * or empty subject stores neither, so score clicks do nothing.
     */
    private void initScorePz(ScoreDetailsModel.SkillBean skillBean) {
        if (skillBean == null) return;
        String subject = getArguments().getString("subject");
        if (!TextUtils.isEmpty(subject)) {
            if (subject.equals("mu")) {//乐制标准
                muList = skillBean.getMu();
            } else {//美术制标
                arList = skillBean.getAr();
            }
        }
    }

    private void updateProgress() {
    }
}
