/*
 * Builds the teacher's home screen from code and from cached JSON. The screen has a header with
 * avatar, name, school and notice icon, a banner carousel, and rows of feature cards read from the
 * "home" value in SPUtils. onActivityCreated registers with EventBus, then runs initView, which
 * sizes the banner, inserts the header above home_top_rl and renders the cards through initData;
 * only then do the one-time phone and WeChat prompts appear. Card taps go through openCardLink.
 * The school-switch popup posts the chosen aId, restarts the main activity and chains schedule and
 * indicator requests whose results go to HttpUtils and SPUtils.
 */
package com.galmetec.teacher.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.IArtApplication;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.association.AssociationListActivity;
import com.galmetec.teacher.android.activity.attendance.AttendanceActivity;
import com.galmetec.teacher.android.activity.h5.MakeWorkActivity;
import com.galmetec.teacher.android.activity.literature.LiteratureListActivity;
import com.galmetec.teacher.android.activity.notice.NoticeListActivity;
import com.galmetec.teacher.android.activity.report.SchoolReportActivity;
import com.galmetec.teacher.android.activity.security.BangDingActivity;
import com.galmetec.teacher.android.activity.task.TaskListActivity;
import com.galmetec.teacher.android.activity.task.TaskSelectContentActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.BannerGroupModel;
import com.galmetec.teacher.android.model.ScoreDetailsModel;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.IntDialog;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragmentV4{

    /**
     * Horizontal margin in pixels that getImageSize subtracts twice from the screen width, 40px in
     * all; with MARGIN_LEFT_VIEW at 0 the gaps between columns add nothing.
     */
    private final int MARGIN_LEFT_OR_RIGHT = 10 * 2;
    private final int MARGIN_LEFT_VIEW = 0;// 最左边一个
    private final int MARGIN_TOP_VIEW = 0;// 第一排top
    /**
     * Carousel at the top of the screen; initView sizes it and renderTopView feeds it either the
     * urls from the banner event or the images of the type-1 section.
     */
    private BGABanner banner_guide_content;

    private LinearLayout home_center_ll;
    private RelativeLayout home_top_rl;
    private ImageView home_attendance_iv;
    /**
     * Root view inflated in onCreateView; initView, windowChange and the no-network retry all look
     * up their children from it.
     */
    private View view;
    /**
     * Title view from the layout that onPageSelected fills with the current banner title;
     * createCustomLayout declares a local of the same name for the header, and that local does not
     * touch this field.
     */
    private TextView schoolName;
    private Map<Integer, Integer> centerMap = new HashMap<>();
    /**
     * Task prompt from getTasks, kept in a field so its button listeners can dismiss the same
     * instance.
     */
    private CustomDialog dialog;
    RelativeLayout rl_no_net;
    TextView tv_refresh_net;

    /**
     * aId sent by the school-switch confirm button; initView sets it to the current school and a
     * radio tap replaces it, so confirming without a tap resends the current school.
     */
    private String currentSelectSchoolId = "";
    /**
     * Progress HUD rebuilt by each initView call; getTasks shows and dismisses it directly, the
     * other requests go through showProgress and dismissProgress.
     */
    private Dialog dialogProgress;
    /**
     * Time of the last tap accepted or rejected by imageViewClick, used for its one-second
     * debounce.
     */
    long lastClickTime = 0;
    /**
     * Banner image urls from the last BannerGroupModel event; when non-empty they take priority
     * over the images in the stored home layout.
     */
    private ArrayList<String> urls;

    /**
     * Banner titles in the same order as urls; onPageSelected reads the one at the selected page
     * index.
     */
    private ArrayList<String> bannerName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root LayoutParams are not applied here; the
        // fragment container attaches the returned view.
        view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check keeps EventBus from throwing on a second registration of the same
        // subscriber; because the subscriber is sticky, registering can deliver the latest
        // BannerGroupModel at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initView runs before the two checks because both popups are shown at home_center_ll,
        // which initView looks up.
        initView(view);
        checkWechatIsBinded();
        checkPhone();
    }
    //handle no net to net_work
    public void windowChange() {
        // Offline, only the no-network overlay is shown; online, everything is rebuilt through
        // initView, which also inserts a fresh header in place of the old one.
        if (!NetworkUtils.isConnected()) {//没有网络
            rl_no_net.setVisibility(View.VISIBLE);
        } else {
            initView(view);
            rl_no_net.setVisibility(View.GONE);
        }

    }
    private int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating; 60dp at a density of 2.75
        // gives 165.5, which becomes 165, and 10dp gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * Builds the header row in code: avatar at the start, the name block after it, the notice icon
     * at the end, and the school name just before the icon, with a switch button between them when
     * several schools are cached. Throws JSONException when the stored "user_info" is not a JSON
     * object; initView catches it and the header is then skipped.
     */
    private View createCustomLayout(Context context, String loginName) throws JSONException {
        // 创建主容器
        RelativeLayout container = new RelativeLayout(context);
        // Container height 60dp with a 10dp top margin
        int containerHeight = dpToPx(context, 60);
        int containerTopMargin = dpToPx(context, 10);

        // Set LayoutParams to match_parent for width and fixed height
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                containerHeight
        );
        containerParams.topMargin = containerTopMargin;
        container.setLayoutParams(containerParams);

        ImageView avatar = new ImageView(context);
        // Generated ids are needed because the name text and the end-side views position
        // themselves with RelativeLayout rules that refer to these ids.
        avatar.setId(View.generateViewId());
        // Avatar size 50dp
        int avatarSize = dpToPx(context, 50);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        avatarParams.addRule(RelativeLayout.CENTER_VERTICAL);
        avatarParams.setMarginStart(dpToPx(context, 12));
        avatar.setLayoutParams(avatarParams);
        // Add avatar image
        JSONObject userInfo = new JSONObject(SPUtils.getInstance().getString("user_info"));
        // Gender 1 picks the teacher_1 drawable; any other value falls back to teacher_0, both as
        // the plain image and as the Glide error image.
        int gender = HttpUtils.getGender();
        String portriat = SPUtils.getInstance().getString("portrait","");

        // With a stored portrait path the image is loaded from its CDN url with disk caching off,
        // so a changed portrait is fetched again rather than read from the disk cache.
        if (!TextUtils.isEmpty(portriat)) {
            RequestOptions options = GlideOpitionUtils.getOptions(context, 1,true);
            if (gender ==1){
                options.error(R.drawable.teacher_1);
            }else{
                options.error(R.drawable.teacher_0);
            }
            Glide.with(context).load(CDNUtils.getInstance().getCdnUrl(portriat))
                    .apply(options.diskCacheStrategy( DiskCacheStrategy. NONE ))
                    .into(avatar);
        } else {
            if (gender ==1){
                avatar.setImageResource(R.drawable.teacher_1);
            }else{
                avatar.setImageResource(R.drawable.teacher_0);
            }
        }

        TextView nameText = new TextView(context);
        nameText.setId(View.generateViewId());
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.addRule(RelativeLayout.END_OF, avatar.getId());
        textParams.setMarginStart(dpToPx(context, 6));
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        nameText.setLayoutParams(textParams);

        // The prefix "教师姓名：\n" is six characters: four for the label, one full-width colon and a
        // newline. Spans 0 to 5 style the label and colon grey at 12dp, the newline at index 5 is
        // left unstyled, and index 6 to the end styles the login name black and bold at 14dp.
        SpannableString spannableString = new SpannableString("教师姓名：\n" + loginName);
        spannableString.setSpan(new ForegroundColorSpan(Color.GRAY), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // AbsoluteSizeSpan reads its size as pixels by default, which is why the dp value is
        // converted first.
        spannableString.setSpan(new AbsoluteSizeSpan(dpToPx(context, 12)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(dpToPx(context, 14)), 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameText.setText(spannableString);

        // Adds 4dp of extra space between the label line and the name line; the multiplier of 1
        // keeps normal line height otherwise.
        nameText.setLineSpacing(dpToPx(context, 4), 1);

        ImageView notice = new ImageView(context);
        notice.setId(View.generateViewId());
        RelativeLayout.LayoutParams noticeParams = new RelativeLayout.LayoutParams(dpToPx(context, 30), dpToPx(context, 30));
        noticeParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        noticeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        noticeParams.setMarginEnd(dpToPx(context, 12));
        notice.setLayoutParams(noticeParams);
        notice.setImageResource(R.drawable.notice);
        // The notice icon opens the notice list whatever the school count is.
        notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //消息列表

               ActivityUtils.startActivity(NoticeListActivity.class);
            }
        });

        TextView schoolName = new TextView(context);
        schoolName.setId(View.generateViewId());
        schoolName.setText(HttpUtils.getANname());
        // 设置文字大小
        schoolName.setTextSize(14);
        // 设置字体颜色
        schoolName.setTextColor(0xff000000);

        // Long school names are cut to one line with an ellipsis once they reach 120dp, so they
        // cannot grow into the name block.
        schoolName.setMaxWidth(dpToPx(context, 120));
        schoolName.setEllipsize(TextUtils.TruncateAt.END);
        schoolName.setSingleLine(true);

        RelativeLayout.LayoutParams schoolNameParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        schoolNameParams.addRule(RelativeLayout.CENTER_VERTICAL);
        schoolName.setLayoutParams(schoolNameParams);

        // The school switch button is only shown when there is more than one school
        boolean shouldShowImageButton = false;
        try {
            // Reads the cached "teachings" array with "[]" as default, so a missing value means no
            // switch button; a malformed value is logged and also ends with no button.
            String teachingsStr = SPUtils.getInstance().getString("teachings","[]");
            JSONArray teachings = new JSONArray(teachingsStr);
            if (teachings.length() > 1) {
                shouldShowImageButton = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Add ImageButton only if shouldShowImageButton is true
        if (shouldShowImageButton) {
            // The button is 16dp square and placed just before the notice icon, with the school
            // name in turn placed before the button; RelativeLayout resolves these rules at layout
            // time, so the views can be added in any order afterwards.
            ImageButton imageButton = new ImageButton(context);
            imageButton.setId(View.generateViewId());
            imageButton.setImageResource(R.drawable.change_school);
            imageButton.setBackgroundColor(Color.TRANSPARENT);
            imageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageButton.setAdjustViewBounds(true);
            imageButton.setPadding(0, 0, 0, 0);

            // Set size before adding to container
            RelativeLayout.LayoutParams imageButtonParams = new RelativeLayout.LayoutParams(
                    dpToPx(context, 16),
                    dpToPx(context, 16)
            );
            imageButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imageButtonParams.addRule(RelativeLayout.START_OF, notice.getId());
            imageButtonParams.setMarginEnd(dpToPx(context, 8));

            imageButton.setLayoutParams(imageButtonParams);

            // Tapping goes through popUpRechangeSchool, which repeats the school count check
            // before it shows anything.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Handle school change click
                    popUpRechangeSchool(context);
                }
            });

            imageButtonParams.addRule(RelativeLayout.START_OF, notice.getId());
            imageButtonParams.setMarginEnd(dpToPx(context, 8));

            // Update schoolName params to have start_of rule pointing to imageButton
            schoolNameParams.addRule(RelativeLayout.START_OF, imageButton.getId());
            schoolNameParams.setMarginEnd(dpToPx(context, 8));

            // Added first, but RelativeLayout places children by their rules; insertion order only
            // sets drawing order.
            container.addView(imageButton);
        } else {
            // If no imageButton, position schoolName to the start of the notice icon
            schoolNameParams.addRule(RelativeLayout.START_OF, notice.getId());
            schoolNameParams.setMarginEnd(dpToPx(context, 8));
        }

        container.addView(avatar);
        container.addView(nameText);

        container.addView(notice);
        container.addView(schoolName);

        // Returned without a parent; initView wraps it in a FrameLayout before inserting it into
        // the screen.
        return container;
    }



    //提醒是否需要换学校
    public void popUpRechangeSchool(Context context) {
        // Shows a full-screen popup listing at most three cached schools with the last chosen one
        // first, and on confirm switches the session to the selected school. Nothing is shown when
        // one or no school is cached, when the cached array does not parse, or when the context is
        // not an Activity.
        try {
            // 获取学校信息
            String teachingsStr = SPUtils.getInstance().getString("teachings","[]");
            JSONArray teachings = new JSONArray(teachingsStr);

            if (teachings.length() <= 1) {
                // 如果只有一个学校或没有学校，不显示弹窗
                return;
            }

            // What you will add your dialog to
            FrameLayout layout = new FrameLayout(context);
            layout.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
            ));
            // Fills the whole popup with a translucent black so the screen behind looks dimmed;
            // the white card sits centred on top of it.
            layout.setBackgroundColor(Color.parseColor("#66000000"));

            // What your dialog will looks like
            LinearLayout mcontainer = new LinearLayout(context);
            mcontainer.setOrientation(LinearLayout.VERTICAL);
            mcontainer.setPadding(dpToPx(context, 20), dpToPx(context, 20),
                    dpToPx(context, 20), dpToPx(context, 20));
            mcontainer.setBackgroundColor(Color.WHITE);
            // Elevation is given in raw pixels here, not dp.
            mcontainer.setElevation(10);
            mcontainer.setGravity(Gravity.CENTER_HORIZONTAL);

            // Create rounded corners
            GradientDrawable background = new GradientDrawable();
            // This rounded drawable replaces the plain white background set a few lines earlier,
            // so the card ends up white with 16dp corners.
            background.setCornerRadius(dpToPx(context, 16)); // Corner radius
            background.setColor(Color.WHITE);
            mcontainer.setBackground(background);

            // Size and position of your dialog
            FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(
                    dpToPx(context, 280),
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            containerParams.gravity = Gravity.CENTER;
            mcontainer.setLayoutParams(containerParams);
            layout.addView(mcontainer);

            // Add icon at top
            ImageView iconView = new ImageView(context);
            iconView.setImageResource(R.drawable.web);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    dpToPx(context, 120),
                    dpToPx(context, 120)
            );
            iconParams.bottomMargin = dpToPx(context, 0); // Gap between icon and title
            iconView.setLayoutParams(iconParams);
            mcontainer.addView(iconView);

            // Title
            TextView titleText = new TextView(context);
            titleText.setText("选择学校");
            titleText.setTextSize(18);
            titleText.setTextColor(Color.BLACK);
            titleText.setTypeface(null, Typeface.BOLD);
            titleText.setGravity(Gravity.CENTER);
            mcontainer.addView(titleText);

            // Subtitle
            TextView subtitleText = new TextView(context);
            subtitleText.setText("您有多个任职学校，请选择一个学校进行操作");
            subtitleText.setTextSize(11);
            subtitleText.setTextColor(Color.GRAY); // Lighter gray color
            subtitleText.setGravity(Gravity.CENTER);
            subtitleText.setPadding(dpToPx(context, 2), dpToPx(context, 2),
                    dpToPx(context, 8), 0);
            mcontainer.addView(subtitleText);

            // Add spacing after subtitle
            LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // These params replace the ones the TextView got from addView, adding an 8dp gap above
            // the subtitle.
            subtitleParams.topMargin = dpToPx(context, 8);
            subtitleText.setLayoutParams(subtitleParams);
            RadioGroup radioGroup = new RadioGroup(context);
            radioGroup.setOrientation(RadioGroup.VERTICAL);
            LinearLayout.LayoutParams radioParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            radioParams.topMargin = dpToPx(context, 16);
            radioGroup.setLayoutParams(radioParams);
            mcontainer.addView(radioGroup);

            // 按chosed降序排序,1排前面
            List<JSONObject> sortedTeachings = new ArrayList<>();
            for (int i = 0; i < teachings.length(); i++) {
                sortedTeachings.add(teachings.getJSONObject(i));
            }
            // Sorting by "chosed" in descending order puts the entry marked 1 first;
            // Collections.sort is stable, so entries with equal values keep their cached order.
            // For example chosed values 0, 1, 0 for schools A, B, C become B, A, C.
            Collections.sort(sortedTeachings, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject o1, JSONObject o2) {
                    // 按chosed降序排序,1排前面
                    int chosed1 = o1.optInt("chosed", 0);
                    int chosed2 = o2.optInt("chosed", 0);
                    return Integer.compare(chosed2, chosed1);
                }
            });

            // 最多显示3个学校
            int maxSchools = Math.min(3, sortedTeachings.size());
            int iconSize = dpToPx(context, 12);

            // The loop stops at three, so with five cached schools only the first three after
            // sorting can be picked.
            for (int i = 0; i < maxSchools; i++) {
                JSONObject teaching = sortedTeachings.get(i);
                String schoolName = teaching.optString("schoolName", "");
                boolean isChecked = teaching.optInt("chosed", 0) == 1;

                // Create custom layout for radio button and selection text
                RelativeLayout radioLayout = new RelativeLayout(context);
                RelativeLayout.LayoutParams radioLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        dpToPx(context, 32)
                );
                radioLayout.setLayoutParams(radioLayoutParams);

                RadioButton radioButton = new RadioButton(context);
                // Ids 100, 101 and 102 follow the display order; nothing in this method looks them
                // up.
                radioButton.setId(i + 100);
                radioButton.setText(schoolName);
                radioButton.setTextColor(Color.BLACK); // Set text color to black
                radioButton.setTextSize(14);
                radioButton.setPadding(dpToPx(context, 10), 0, dpToPx(context, 10), 0);
                // The platform radio circle is removed and a 12dp compound drawable at the start
                // shows the checked or unchecked state instead, so the checked flag and the
                // drawable have to be changed together.
                radioButton.setButtonDrawable(null);
                radioButton.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                radioButton.setChecked(isChecked);
                radioButton.setMaxLines(1);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);

                Drawable radioDrawable;
                if (isChecked) {
                    radioDrawable = context.getResources().getDrawable(R.drawable.icons8_checked_radio_button_24);
                } else {
                    radioDrawable = context.getResources().getDrawable(R.drawable.icons8_unchecked_radio_button_24);
                }
                radioDrawable.setBounds(0, 0, iconSize, iconSize);
                radioButton.setCompoundDrawables(radioDrawable, null, null, null);
                radioButton.setCompoundDrawablePadding(dpToPx(context, 10));

                RelativeLayout.LayoutParams radioButtonParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                radioButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
                radioButtonParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                // The 40dp end margin keeps the button text clear of the "上次选择" label placed at
                // the end of the same row.
                radioButtonParams.setMarginEnd(dpToPx(context, 40)); // Leave room for the selection text
                radioLayout.addView(radioButton, radioButtonParams);

                // Add "上次选择" text only for checked items
                if (isChecked) {
                    // Only entries whose "chosed" is 1 get the label; if several were marked 1,
                    // each would show it and each would start checked.
                    TextView selectionTextView = new TextView(context);
                    selectionTextView.setText("上次选择");
                    selectionTextView.setTextColor(getResources().getColor(R.color.main_color));
                    selectionTextView.setTextSize(12);
                    RelativeLayout.LayoutParams selectionParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    selectionParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    selectionParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                    selectionParams.setMarginEnd(dpToPx(context, 0));
                    radioLayout.addView(selectionTextView, selectionParams);
                }

                // Each RadioButton sits inside its own RelativeLayout, so the RadioGroup does not
                // see it as a direct child and cannot uncheck the others itself; the click
                // listener below does that by hand.
                radioGroup.addView(radioLayout);
                // index ties the tap back to sortedTeachings; the listener unchecks every
                // RadioButton in every row and resets its icon, then checks the tapped one and
                // stores its "aId", which is "" when absent.
                final int index = i;
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Update all radio buttons in the group
                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            View child = radioGroup.getChildAt(j);
                            if (child instanceof RelativeLayout) {
                                // If it's the RelativeLayout, get the RadioButton from it
                                RelativeLayout layout = (RelativeLayout) child;
                                for (int k = 0; k < layout.getChildCount(); k++) {
                                    View innerChild = layout.getChildAt(k);
                                    if (innerChild instanceof RadioButton) {
                                        RadioButton rb = (RadioButton) innerChild;
                                        rb.setChecked(false);
                                        Drawable uncheckedDrawable = context.getResources().getDrawable(R.drawable.icons8_unchecked_radio_button_24);
                                        uncheckedDrawable.setBounds(0, 0, iconSize, iconSize);
                                        rb.setCompoundDrawables(uncheckedDrawable, null, null, null);
                                    }
                                }
                            }
                        }

                        // Set the clicked radio button as checked
                        radioButton.setChecked(true);
                        Drawable checkedDrawable = context.getResources().getDrawable(R.drawable.icons8_checked_radio_button_24);
                        checkedDrawable.setBounds(0, 0, iconSize, iconSize);
                        radioButton.setCompoundDrawables(checkedDrawable, null, null, null);

                        // 获取选中的学校ID
                        JSONObject selectedTeaching = sortedTeachings.get(index);
                        currentSelectSchoolId = selectedTeaching.optString("aId", "");
                    }
                });
            }

            // Button
            Button button = new Button(context);
            button.setText("确认");
            button.setTextColor(Color.WHITE);
            button.setTextSize(16);
            // This colour is replaced by the rounded GradientDrawable set below, which uses the
            // same main colour.
            button.setBackgroundColor(getResources().getColor(R.color.main_color));
            button.setAllCaps(false);

            // Round corners
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(ContextCompat.getColor(context, R.color.main_color));
            shape.setCornerRadius(dpToPx(context, 8));
            button.setBackground(shape);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    dpToPx(context, 40)
            );
            buttonParams.setMargins(dpToPx(context, 30), dpToPx(context, 20),
                    dpToPx(context, 30), dpToPx(context, 10));
            button.setLayoutParams(buttonParams);
            mcontainer.addView(button);

            // Create PopupWindow
            PopupWindow popupWindow = new PopupWindow(layout,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            // The popup is as large as the window and takes focus, so the dimmed FrameLayout
            // itself receives every touch around the card.
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
            // A background drawable lets the PopupWindow handle back-key dismissal on older
            // platforms; it is transparent so the FrameLayout's dim stays visible.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Button click listener
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup closes before the request starts; after a failure the user has to
                    // reopen it from the header button.
                    popupWindow.dismiss();
                    showProgress();

                    // 切换学校
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Sends whichever aId is current, which is the existing school unless a
                        // row was tapped in this popup.
                        jsonObject.put("aId", currentSelectSchoolId);

                        ENet.post(Constants.URL("/v2/sessions/swich/school"), jsonObject, new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                dismissProgress();
                                try {
                                    JSONObject jsonObj = new JSONObject(response.body());

                                    // The status code is checked only after the body has been
                                    // parsed, so a body that is not a JSON object goes to the
                                    // catch and only prints a stack trace, with no toast.
                                    if (200 == response.code()) {
                                        // initUser receives the response body and the request JSON
                                        // and runs before getSchedules, which reads ac1 and ac2
                                        // from HttpUtils.
                                        HttpUtils.initUser(context, response.body(), jsonObject.toString());

                                        // 延迟100ms后重新启动主页
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // 重新打开主页
                                                Intent i = new Intent(context, MainActivity.class);
                                                // CLEAR_TOP removes any activities above an existing
                                                // MainActivity and, without SINGLE_TOP, recreates
                                                // it; NEW_TASK lets the start work from a context
                                                // that is not an Activity.
                                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                context.startActivity(i);

                                                if (context instanceof Activity) {
                                                    ((Activity) context).finish();
                                                }
                                            }
                                        }, 100); // 延迟100毫秒

                                        // Schedules are fetched first and indicators after them.
                                        // Each result is written to HttpUtils or SPUtils, not to
                                        // this fragment's views; both are tagged with the
                                        // application, so the restart does not cancel them.
                                        JSONObject teaching = jsonObj.optJSONObject("teaching");
                                        // The subject state describes the new school, as after a
                                        // login: a switch is offered only where both are taught.
                                        boolean subjects = teaching != null && teaching.has("mu") && teaching.has("ar");
                                        // Example: a "teaching" holding both "mu" and "ar" stores
                                        // true and both values; one with only "mu" stores false
                                        // and empty strings for both, so no values from the
                                        // previous school remain.
                                        SPUtils.getInstance().put("isSubjects", subjects);
                                        SPUtils.getInstance().put("save_mu", subjects ? teaching.optString("mu") : "");
                                        SPUtils.getInstance().put("save_ar", subjects ? teaching.optString("ar") : "");
                                        getSchedules(teaching);
                                    } else {
                                        // A reply with another code shows the server's
                                        // "error_msg"; optString gives "" when it is absent, so
                                        // the toast is then empty.
                                        showToast(jsonObj.optString("error_msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                // The HUD is taken down before the default error handling so it
                                // does not stay up after a failed switch.
                                dismissProgress();
                                super.onError(response);
                                showToast(getString(R.string.login_wrong));
                            }
                        }, context);
                    } catch (Exception e) {
                        // Only jsonObject.put or the ENet.post call can throw here; the HUD shown
                        // above is taken down so it does not linger.
                        dismissProgress();
                        e.printStackTrace();
                    }
                }
            });
            // Show popup in center of screen
            if (context instanceof Activity) {
                // Shown over the decor view so it centres on the whole window; with a context that
                // is not an Activity the popup is built but never shown.
                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                        Gravity.CENTER, 0, 0);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * First step after a school switch: fetches the teaching schedules for the current ac1 and
     * ac2, stores them with HttpUtils.initSchedule, and only then requests indicators. A reply
     * with another code stops the chain with a toast, and no indicators are loaded.
     */
    private void getSchedules(JSONObject teaching) {
        Map<String, String> map = new HashMap<>();
        map.put("ac1", HttpUtils.getAc1() + "");
        map.put("ac2", HttpUtils.getAc2() + "");
        ENet.get(Constants.URL("/v2/schedules"), map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (200 == response.code()) {
                    String result = response.body();
                    HttpUtils.initSchedule(result);
                    // Chaining here keeps the indicator request from starting before the schedules
                    // are stored.
                    getIndicatorsData(teaching);
                } else {
                    MyToastUtil.showToast("获取教学计划失败！");
                }
            }
        }, IArtApplication.getContext());
    }


    /**
     * 获取标准数据，并存起来
     */
    private void getIndicatorsData(JSONObject teaching) {
        // The HUD is dismissed on success, on a non-200 code, on a parse error and in onError.
        showProgress();
        Map<String,String> params = new HashMap<>();
        params.put("ac1",String.valueOf(HttpUtils.getAc1()));
        params.put("ac2",String.valueOf(HttpUtils.getAc2()));
        ENet.get(Constants.URL("/v2/indicators"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgress();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        // fastjson parses the body as a list of ScoreDetailsModel; only the first
                        // entry is used, and its p_frequency is stored under "ISTERM". An empty
                        // array stores nothing, so the previous "ISTERM" stays.
                        List<ScoreDetailsModel> listDatas = JSON.parseArray(response.body(), ScoreDetailsModel.class);
                        if (listDatas.size() > 0) {

                            SPUtils.getInstance().put("ISTERM",listDatas.get(0).getP_frequency());

                        }

                    } else {
                        // A 500 reply and a 200 with a null body both land here.
                        showToast("获取指标配置失败！");
                        dismissProgress();
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                    dismissProgress();
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissProgress();
                super.onError(response);
            }
        }, IArtApplication.getContext());
    }

    /**
     * Rebuilds the screen from cached data: progress HUD, no-network overlay and its retry, banner
     * and top-area sizes, the generated header, then the card rows through initData. It first
     * resets currentSelectSchoolId to the current school, so a tap made in an earlier popup is
     * forgotten. It is called from onActivityCreated, windowChange and the retry label, so each
     * step runs again on the same views.
     */
    private void initView(final View view) {
        // 获取当前学校

        currentSelectSchoolId = HttpUtils.getAId();

        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.progress_hud, null);
        TextView tv = (TextView) v.findViewById(R.id.message);
        tv.setVisibility(View.GONE);
        // A new HUD dialog replaces the field on every call; touches outside it do not cancel it.
        dialogProgress = new Dialog(getActivity(), R.style.ProgressHUD);
        dialogProgress.setContentView(v);
        dialogProgress.setCanceledOnTouchOutside(false);
        rl_no_net = (RelativeLayout) view.findViewById(R.id.rl_no_net);
        tv_refresh_net = (TextView) view.findViewById(R.id.tv_refresh_net);
        tv_refresh_net.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry rebuilds even while still offline; after the toast, initView then only
                // shows the overlay again.
                if (!NetworkUtils.isConnected()) {
                    MyToastUtil.showToast(R.string.net_error);
                }
                initView(view);
            }
        });

        // Banner height is 44% of the screen width, truncated to int where it is used: a 1080px
        // wide screen gives 475.2, so 475px.
        double screenHight = ScreenUtils.getScreenWidth() * 0.44;

        home_top_rl = (RelativeLayout) view.findViewById(R.id.home_top_rl);
        home_center_ll = (LinearLayout) view.findViewById(R.id.home_center_ll);
        banner_guide_content = (BGABanner) view.findViewById(R.id.banner_guide_content);

// Convert margin to pixels
        float density = getResources().getDisplayMetrics().density;
        int marginInDp = 12;
        int marginInPx = (int) (marginInDp * density);

        // The banner spans the width minus 12dp on each side; at density 3 that is 36px per side,
        // so 1080 - 72 = 1008px wide and 475px high.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth() - (marginInPx * 2), (int) screenHight);
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = marginInPx;
        layoutParams.rightMargin = marginInPx;
        banner_guide_content.setLayoutParams(layoutParams);
        // The top area gets the full width and the banner's height, so the banner fits inside it
        // with only side margins.
        LinearLayout.LayoutParams top_rl_LayoutParamsparams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) screenHight);

        int topMarginInDp = 0;
        int topMarginInPx = (int) (topMarginInDp * density);
        top_rl_LayoutParamsparams.topMargin = topMarginInPx;
        home_top_rl.setLayoutParams(top_rl_LayoutParamsparams);
        // Reuses the existing params, which must already be LinearLayout.LayoutParams from the
        // layout file, and only clears the top margin.
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) home_center_ll.getLayoutParams();
        centerParams.topMargin = 0;
        home_center_ll.setLayoutParams(centerParams);


        // 创建一个圆角的Drawable
        GradientDrawable drawable = new GradientDrawable();
        // 四个角的圆角半径
        drawable.setCornerRadius(16);
        // 设置默认颜色
        drawable.setColor(Color.WHITE);
        // The 16 radius is raw pixels, not dp; setClipToOutline then uses this shape's outline to
        // round the banner images as well.
        banner_guide_content.setBackground(drawable);
        // 按outline裁剪View
        banner_guide_content.setClipToOutline(true);

        schoolName = (TextView) view.findViewById(R.id.fragment_home_title);

        // Offline, the method stops after the overlay: no header is inserted and initData is not
        // called, so any cards already shown stay.
        if (!NetworkUtils.isConnected()) {//没有网络
            rl_no_net.setVisibility(View.VISIBLE);
            return;
        } else {
            rl_no_net.setVisibility(View.GONE);
        }

            // A JSONException from createCustomLayout skips the header only; initData still runs
            // after the catch.
            try {
                // 设置教师姓名、学校名和通知
                String loginName = SPUtils.getInstance().getString("login_name","--");

                // 创建布局
                View customLayout = createCustomLayout(getContext(), loginName);

                FrameLayout frameLayout = new FrameLayout(getContext());
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                frameLayout.setLayoutParams(frameLayoutParams);
                LinearLayout.LayoutParams layoutParams_2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams_2.topMargin = dpToPx(getContext(), 0); // 设置顶部外边距为 0dp
                frameLayout.setLayoutParams(layoutParams_2);
                frameLayout.addView(customLayout);

                // 找到 home_top_rl 的父布局
                ViewGroup parent = (ViewGroup) home_top_rl.getParent();
                if (parent instanceof LinearLayout) {
                    // indexOfChild gives the position of home_top_rl; the view just before it is
                    // removed and the new header is added at that same position, directly above
                    // home_top_rl.
                    int index = parent.indexOfChild(home_top_rl);
                    // A retry after a network loss replaces the header inserted before.
                    if (index > 0) parent.removeViewAt(--index);

                    // 将新布局插入到 home_top_rl 之前
                    parent.addView(frameLayout, index );
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        // Reached only on the online path, after the header is in place.
        initData();
    }

    /**
     * Reads the "home" JSON saved in SPUtils and renders it. When the stored value is missing or
     * not a JSON object, the constructor throws, nothing is rendered and home_center_ll keeps
     * whatever it already had.
     */
    private void initData() {
        try {
            renderContent(new JSONObject(SPUtils.getInstance().getString("home")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //角色切换，刷新banner

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshBannerGroup(BannerGroupModel bannerGroupModel) {
        // Sticky subscriber on the main thread, so it also receives a BannerGroupModel posted
        // before registration. A non-empty teacher list replaces urls and bannerName together and
        // re-renders so the carousel switches to these images; a null or empty list leaves both
        // untouched.
        if (bannerGroupModel == null) {
            return;
        }
        //老师首页轮播图
        List<BannerGroupModel.StuFirstBean> tecFirst = bannerGroupModel.getTecFirst();
        if (tecFirst != null && tecFirst.size() > 0) {
            urls = new ArrayList<>();
            bannerName = new ArrayList<>();
            // Both lists are filled in one pass, so index i in urls and in bannerName refers to
            // the same banner.
            for (BannerGroupModel.StuFirstBean item : tecFirst) {
                urls.add(item.getImageUrl());
                bannerName.add(item.getImageTitle());
            }

            initData();
        }
    }

    /**
     * Shows the bind-phone prompt at most once: the "showPhone" flag is cleared before the popup
     * appears, so later calls skip it whether the user taps yes, no or outside. It appears when
     * the stored phone is empty or is the two-character string made of two quote marks.
     */
    private void checkPhone() {
        String phoneData = SPUtils.getInstance().getString("user_phone");
        boolean isShowPhone = SPUtils.getInstance()
                .getBoolean("showPhone", true);
        if (StringUtils.isEmpty(SPUtils.getInstance().getString("user_phone")) || StringUtils.equals("\"\"", phoneData)) {
            if (isShowPhone) {
                SPUtils.getInstance().put("showPhone", false);
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_show_phone, null);
                // 300 by 170dp, centred on home_center_ll; an outside touch dismisses it, which
                // runs the listener that restores the window alpha.
                PopupWindow popupWindow = new PopupWindow(inflate, SizeUtils.dp2px(300), SizeUtils.dp2px(170));
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAtLocation(home_center_ll, Gravity.CENTER, 0, 0);
                // Dims the host window to 70%; each way of closing the prompt goes through the
                // dismiss listener, which sets it back to 1.
                setBackgroundAlpha(0.7f);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setBackgroundAlpha(1f);
                    }
                });

                inflate.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                inflate.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Opens the phone binding screen after the prompt is closed.
                        startActivity(new Intent(getActivity(), BangDingActivity.class));
                    }
                });
            }
        }
    }

    /**
     * Same one-shot pattern for WeChat: when "user_info" has no "nickname" and "showWechatBinded"
     * is still true, the flag is cleared and the prompt is shown. A "user_info" that is not a JSON
     * object ends here with only a stack trace.
     */
    private void checkWechatIsBinded() {
        try {
            JSONObject jsonObject = new JSONObject(SPUtils.getInstance().getString("user_info"));
            String nickName = jsonObject.optString("nickname");
            boolean isShowWechat = SPUtils.getInstance()
                    .getBoolean("showWechatBinded", true);
            if (isShowWechat && TextUtils.isEmpty(nickName)) {

                    SPUtils.getInstance().put("showWechatBinded", false);
                    View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.layout_show_wechat, null);
                    PopupWindow popupWindow = new PopupWindow(inflate, SizeUtils.dp2px(300), SizeUtils.dp2px(170));
                    popupWindow.setTouchable(true);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(home_center_ll, Gravity.CENTER, 0, 0);
                    setBackgroundAlpha(0.7f);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setBackgroundAlpha(1f);
                        }
                    });

                    inflate.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    inflate.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                            // Yes starts no activity itself; it sends a local broadcast with this
                            // action for any receiver registered with LocalBroadcastManager to
                            // handle.
                            Intent intent = new Intent("go_mine_from_wechat_bind");
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                        }
                    });
                }



        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole host window, not just this fragment, so values below 1
        // dim everything behind a popup; getActivity() must be non-null when this runs.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * Rebuilds the card area from the layout JSON: "column" gives cards per row and "sections" the
     * list. A type-1 section feeds the banner; every other section goes into row 1 + (r - 1) /
     * column, where r counts over the whole list. With column 2 and the banner at index 0, indices
     * 1 and 2 fill row 1 and indices 3 and 4 fill row 2; a card at index 0 also lands in row 1,
     * since -1 / 2 truncates to 0.
     */
    private void renderContent(JSONObject homePage) {
        // Cleared before the null check, so a null layout leaves an empty card area rather than
        // stale cards.
        home_center_ll.removeAllViews();
        if (homePage == null) {
            return;
        }

        try {
            // optInt gives 0 for a missing "column"; the row division then throws, the catch below
            // swallows it and no card rows appear, though a banner reached before that point is
            // still set.
            int column = homePage.optInt("column");
            JSONArray items = homePage.optJSONArray("sections");
            if (items == null) {
                return;
            }

            // Rows are looked up by number, so the map starts empty on each render; otherwise
            // cards would be added to row views from the previous render that are no longer
            // attached.
            viewMap.clear();

            for (int r = 0; r < items.length(); r++) {
                JSONObject item = items.getJSONObject(r);
                if (1 == item.getInt("type")) {//banner
                    renderTopView(item);
                } else {
                    int row = 1 + (r - 1) / column;
                    // The first card of each row inflates a home_row view and adds it to
                    // home_center_ll; later cards in that row reuse it from viewMap.
                    if (!viewMap.containsKey(row) || viewMap.get(row) == null) {
                        LinearLayout rowView =  (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_row,null);
                        viewMap.put(row,rowView);
                        home_center_ll.addView(rowView);
                    }
                    // Tablets get the fixed-shape card from renderPadItemView; phones size the
                    // card from the section's "ratio".
                    if (ViewUtil.isPad()){
                        renderPadItemView(row, item);
                    }else{
                        renderItemView(row, item);
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a row number to its row view for the current render only; renderContent clears it and
     * both card renderers read from it.
     */
    Map<Integer,LinearLayout> viewMap = new HashMap<>();

    /**
     * Builds one phone card: an image from "image" plus one clickable label per entry in "blocks",
     * stacked from halfway down the card. Its width is half the screen less 20dp, and "ratio"
     * gives its shape as width to height.
     */
    private void renderItemView(int row, JSONObject item) throws JSONException {
        LinearLayout rowLayout = viewMap.get(row);

        JSONArray ratio = item.getJSONArray("ratio");
        int w = (ScreenUtils.getScreenWidth()/2) - SizeUtils.dp2px(16) - SizeUtils.dp2px(4);
        // Example: a 1080px screen at density 3 gives 540 - 48 - 12 = 480px wide; a ratio of [3,
        // 4] gives 4 * 480 / 3 = 640px high. A first ratio value of 0 or a missing one throws
        // ArithmeticException up to renderContent.
        int h = (ratio.optInt(1) *w) / ratio.optInt(0);
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(w, h);
        divideParams.setMargins(SizeUtils.dp2px(2), SizeUtils.dp2px(10), SizeUtils.dp2px(2), 0);

        RelativeLayout gradeLabel  = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_row_item,null);
        gradeLabel.setLayoutParams(divideParams);
        ImageView imageView = (ImageView) gradeLabel.findViewById(R.id.item_home_iv);
        GlideUtils.getInstance().load(getContext(), item.optString("image"), imageView);

        // A section without "blocks" gives null here; the loop's length call then throws into
        // renderContent's catch, and the rest of the layout is not rendered.
        JSONArray blocks = item.optJSONArray("blocks");

        int preViewId = 0;
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);

            TextView btnTV = new TextView(getContext());
            btnTV.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnTV.setText(block.optString("name"));
            btnTV.setTextColor(ContextCompat.getColor(getContext(),R.color.Grey_700));
            btnTV.setBackground(getResources().getDrawable(R.drawable.home_page_tv_bg));
            btnTV.setTextSize(13);
            btnTV.setPadding(0,SizeUtils.dp2px(6),0,SizeUtils.dp2px(10));
            btnTV.setId(View.generateViewId());
            String linkStr = block.optString("link");
            tvParams.setMargins(SizeUtils.dp2px(30),0,SizeUtils.dp2px(30),0);
            // The first label is pinned to the top with a top margin of half the card width plus
            // 20dp, so it starts below the image area; at 480px wide and density 3 that is 240 +
            // 60 = 300px.
            if (i == 0) {
                tvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tvParams.setMargins(SizeUtils.dp2px(30),(w/2) +SizeUtils.dp2px(20),SizeUtils.dp2px(30),0);
            } else {
                // Later labels are chained: an invisible 0.5dp view sits 5dp below the previous
                // label, and the label goes below it, giving a fixed gap with no visible divider.
                View  view = new View(getContext());
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(0.5f));
                viewParams.addRule(RelativeLayout.BELOW, preViewId);
                viewParams.setMargins(SizeUtils.dp2px(30),SizeUtils.dp2px(5),SizeUtils.dp2px(30),0);
                view.setLayoutParams(viewParams);
                view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.Grey_200));
                view.setId(View.generateViewId());
                view.setVisibility(View.INVISIBLE);
                gradeLabel.addView(view);

                tvParams.addRule(RelativeLayout.BELOW,view.getId());
            }
            btnTV.setLayoutParams(tvParams);
            // linkStr is captured per label, so each tap dispatches its own code through
            // openCardLink.
            btnTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCardLink(linkStr);
                }
            });
            gradeLabel.addView(btnTV);
            // Remembered so the next spacer can be placed below this label.
            preViewId = btnTV.getId();
        }
        rowLayout.addView(gradeLabel);
    }

    /**
     * Opens what a home card's link code names; renderItemView and renderPadItemView both call it.
     */
    private void openCardLink(String linkStr) {
        // Every card action is refused with a toast when the teacher has no classes, before the
        // code is looked at.
        if (!hasClasses()) {//没有班级
            showToast(getString(R.string.no_class_conact_admin));
            return ;
        }
        // Codes are compared exactly, and a code not listed falls through with no action. Task and
        // homework codes of the same kind lead to identical getExercise calls: "bzzgrw" and
        // "bzzgzy" both open the make screen with "sub".
        if (StringUtils.equals("bzcp",linkStr)) {//布置测评
            getExercise("bz");

        } else if (StringUtils.equals("jccp",linkStr)) {//检查测评
            getExercise("jc");

        } else if (StringUtils.equals("bzrw", linkStr)) {//布置任务
            Intent intent = new Intent(getContext(),TaskSelectContentActivity.class);
            intent.putExtra("action","task");
            getContext().startActivity(intent);
        } else if (StringUtils.equals("ckrw", linkStr)) {//查看任务
            // Not opened directly: getTasks first asks the server whether any task groups exist.
            getTasks();//先获取任务
        } else if (StringUtils.equals("bjkq", linkStr)) {//班级考勤
            Intent intent = new Intent(getContext(),AttendanceActivity.class);
            getContext().startActivity(intent);
        } else if (StringUtils.equals("ktbx",linkStr)) {
            Intent intent = new Intent(getContext(), AttendanceActivity.class);
            intent.putExtra("isClassroomPerformance", true);
            getContext().startActivity(intent);
        } else if (StringUtils.equals("xyst",linkStr)) {
            Intent intent = new Intent(getContext(), AssociationListActivity.class);
            getContext().startActivity(intent);
        } else if (StringUtils.equals("wyhd",linkStr)) {
            startActivity(new Intent(getContext(), LiteratureListActivity.class));
        } else if (StringUtils.equals("czda",linkStr)) {
            try {
                JSONObject jsonObject = new JSONObject(SPUtils.getInstance()
                        .getString("user_info"));
                String ac2 = jsonObject.optString("ac2");
                // For these two stored "ac2" values the report screen is withheld with a toast; a
                // "user_info" that does not parse ends with only a stack trace.
                if (StringUtils.equals(ac2, "321100") || StringUtils.equals(ac2, "320200")) {
                    MyToastUtil.showToast("功能暂未开放");
                } else {

                    Intent intent = new Intent(getContext(), SchoolReportActivity.class);
                    getContext().startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (StringUtils.equals("bzzgrw",linkStr)) {//布置主观题任务
            getExercise("bz","sub");
        } else if (StringUtils.equals("jczgrw",linkStr)) {//检查主观题任务
            getExercise("jc","sub");
        } else if (StringUtils.equals("bzkgrw",linkStr)) {//布置客观题任务
            getExercise("bz","obj");
        } else if (StringUtils.equals("jckgrw",linkStr)) {//检查客观题任务
            getExercise("jc","obj");
        } else if (StringUtils.equals("bzzgzy",linkStr)) {//布置主观题作业
            getExercise("bz","sub");
        } else if (StringUtils.equals("jczgzy",linkStr)) {//检查主观题作业
            getExercise("jc","sub");
        } else if (StringUtils.equals("bzkgzy",linkStr)) {//布置客观题作业
            getExercise("bz","obj");
        } else if (StringUtils.equals("jckgzy",linkStr)) {//检查客观题作业
            getExercise("jc","obj");
        }
    }

    /**
     * Tablet version of renderItemView with a fixed shape: width is half the screen less 84dp and
     * height is 1.1 times the width. Example: 1600px at density 2 gives 800 - 160 - 8 = 632px wide
     * and 695px high. Labels use larger text and 45dp side margins.
     */
    private void renderPadItemView(int row, JSONObject item) throws JSONException {
        LinearLayout rowLayout = viewMap.get(row);
        // Centring the row keeps the narrower tablet cards in the middle of the screen.
        rowLayout.setGravity(Gravity.CENTER);
        JSONArray ratio = item.getJSONArray("ratio");
        int w = (ScreenUtils.getScreenWidth()/2) - SizeUtils.dp2px(80) - SizeUtils.dp2px(4);
        int h = (int) (w * 1.1);
        LinearLayout.LayoutParams divideParams = new LinearLayout.LayoutParams(w, h);
        divideParams.setMargins(SizeUtils.dp2px(20), SizeUtils.dp2px(10), SizeUtils.dp2px(20), 0);

        RelativeLayout gradeLabel  = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_row_item,null);
        gradeLabel.setLayoutParams(divideParams);
        ImageView imageView = (ImageView) gradeLabel.findViewById(R.id.item_home_iv);
        GlideUtils.getInstance().load(getContext(), item.optString("image"), imageView);

        JSONArray blocks = item.optJSONArray("blocks");

        int preViewId = 0;
        for (int i = 0; i < blocks.length(); i++) {
            JSONObject block = blocks.optJSONObject(i);

            TextView btnTV = new TextView(getContext());
            btnTV.setGravity(Gravity.CENTER);

            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnTV.setText(block.optString("name"));
            btnTV.setTextColor(ContextCompat.getColor(getContext(),R.color.Grey_700));
            btnTV.setBackground(getResources().getDrawable(R.drawable.home_page_tv_bg));
            btnTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            btnTV.setPadding(0,SizeUtils.dp2px(12),0,SizeUtils.dp2px(16));
            // Ids are random numbers below 100000 rather than generated ones; each label's id is
            // still read back as preViewId for the next spacer's BELOW rule.
            btnTV.setId((int) (Math.random() * 100000));
            String linkStr = block.optString("link");
            // This margin applies to every label after the first, whose top margin is replaced
            // below; the spacer between labels keeps its own 30dp sides.
            tvParams.setMargins(SizeUtils.dp2px(45),SizeUtils.dp2px(15),SizeUtils.dp2px(45),0);
            if (i == 0) {
                tvParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                tvParams.setMargins(SizeUtils.dp2px(45),w/2 +SizeUtils.dp2px(20),SizeUtils.dp2px(45),0);
            } else {

                View  view = new View(getContext());
                RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,SizeUtils.dp2px(0.5f));
                viewParams.addRule(RelativeLayout.BELOW, preViewId);
                viewParams.setMargins(SizeUtils.dp2px(30),SizeUtils.dp2px(5),SizeUtils.dp2px(30),0);
                view.setLayoutParams(viewParams);
                view.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.Grey_200));
                view.setId((int) (Math.random() * 100000));
                view.setVisibility(View.INVISIBLE);
                gradeLabel.addView(view);

                tvParams.addRule(RelativeLayout.BELOW,view.getId());
            }
            btnTV.setLayoutParams(tvParams);
            btnTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCardLink(linkStr);
                }
            });
            gradeLabel.addView(btnTV);
            preViewId = btnTV.getId();
        }
        rowLayout.addView(gradeLabel);
    }

    /**
     * The class count comes from HttpUtils; zero or a negative count both mean no classes.
     */
    private boolean hasClasses() {//判断是否有班级
        return HttpUtils.getKlassNumber() > 0;
    }

    /**
     * Feeds the carousel from a type-1 section: image strings come from its "blocks", skipping
     * null entries and entries without "image". When banner-event urls exist they take priority
     * with an empty tip list; otherwise the block images are used with three empty tips.
     */
    private void renderTopView(JSONObject item) throws JSONException {
        // A section without "blocks" gives null, and the loop then throws to renderContent, which
        // skips the rest of the layout.
        final JSONArray blocks = item.optJSONArray("blocks");
        banner_guide_content.setVisibility(View.VISIBLE);
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < blocks.length(); i++) {
            try {
                JSONObject block = blocks.getJSONObject(i);
                if (block == null || block.isNull("image")) {
                    continue;
                }
                list.add(block.getString("image"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        banner_guide_content.setAutoPlayAble(true);
        if (urls != null && urls.size() != 0) {
            banner_guide_content.setData(urls, new ArrayList<String>());//轮播的数据源
        } else {
            banner_guide_content.setData(list , Arrays.asList("", "", ""));//轮播的数据源
        }

        // Each page view is cropped to fill and loaded through GlideUtils from the url given to
        // setData.
        banner_guide_content.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int i) {
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.getInstance().load(getContext(), url, itemView, GlideOpitionUtils.getOptions(getActivity(), 1,false,R.drawable.ic_launcher,R.drawable.ic_launcher));
            }
        });
        banner_guide_content.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                try {
                    JSONObject block = blocks.getJSONObject(position);
                    if (block != null) {
                        block.isNull("link");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });



        banner_guide_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // On each page change the title view shows the banner title at that index, or is
            // hidden when the title is empty; an index past the end of the title list is caught
            // and logged.
            @Override
            public void onPageSelected(int i) {
                if (bannerName != null && bannerName.size() > 0) {
                    try {
                        if (!StringUtils.isEmpty(bannerName.get(i))) {
                            schoolName.setVisibility(View.VISIBLE);
                            schoolName.setText(bannerName.get(i));
                        } else {
                            schoolName.setVisibility(View.GONE);
                        }
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                // When CDN_URL is empty, every page change shows a non-cancellable dialog whose
                // only button finishes all activities and kills the process.
                if (TextUtils.isEmpty(Constants.CDN_URL)) {
                    IntDialog dialog = IntDialog.getInstance();
                    dialog.setMessage("图片加载失败，请重新启动！");
                    dialog.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm), new IntDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            ActivityUtils.finishAllActivities();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    // Hiding No leaves confirm as the only button.
                    dialog.getNo().setVisibility(View.GONE);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }



    private void renderBottomView() {

    }

    /**
     * Lays out a free grid of images for one section: "column" cells across and "row" cells down
     * (default 1), with each block covering "x" columns and "y" rows from cell "origin". Cells are
     * numbered row by row, so with 2 columns cell 3 is row 1, column 1. The grid is 40px narrower
     * than the screen, and its height follows "ratio".
     */
    private void renderDynamicView(JSONObject item) {
        if (item == null) {
            return;
        }

        try {
            JSONArray ratio = item.getJSONArray("ratio");

            int row = item.has("row")?item.getInt("row"):1;
            int col = item.getInt("column");

            int screenWidth = ScreenUtils.getScreenWidth();
            int margin = 40;

            int w = screenWidth - margin;
            // Example: a 1080px screen gives w = 1040; ratio [2, 1] gives h = 520. With 2 columns
            // and 1 row, a block with x 1 and y 1 is 520 by 520px.
            int h = (w*ratio.getInt(1)) / ratio.getInt(0);

            String title = item.getString("name");

            JSONArray blocks = item.getJSONArray("blocks");

            RelativeLayout parentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_main_page,null);
            LinearLayout topLayout = (LinearLayout) parentView.findViewById(R.id.item_main_page_top_ll);
            TextView titleTV = (TextView) parentView.findViewById(R.id.item_main_page_tv);

            if (StringUtils.isEmpty(title)) {
                topLayout.setVisibility(View.GONE);
            } else {
                topLayout.setVisibility(View.VISIBLE);
                titleTV.setText(title);
            }

            RelativeLayout container  = (RelativeLayout) parentView.findViewById(R.id.item_main_page_rl);
            Map<Integer, Integer> viewIdMap = new HashMap<>();
            for (int i = 0; i < blocks.length(); i++) {
                JSONObject obj = blocks.getJSONObject(i);

                // The id map is updated before this block's rules are set, so every cell it covers
                // already carries its id, and blocks placed later use those ids for RIGHT_OF and
                // BELOW.
                updateViewId(viewIdMap,obj.getInt("origin"), obj.getInt("x"), obj.getInt("y"), col);

                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                int origin = obj.getInt("origin");
                int x = obj.getInt("x");
                int y = obj.getInt("y");

                imageView.setId(viewIdMap.get(origin));

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w/col * x, h/row *y);
                // A block in the first column aligns left; any other goes right of the block
                // covering the cell just left of its origin. Row-0 blocks align top; others go
                // below the block covering the cell above. Example with 2 columns: a block at
                // origin 0 with y 2 also covers cell 2, so a block at origin 3 sits right of it
                // and below the block at origin 1.
                if (origin % col == 0) {//如果每排的第1个拖拽项
                    params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                } else {//如果不是每排的第1个拖拽项,则指定view的左视边
                    params.addRule(RelativeLayout.RIGHT_OF, viewIdMap.get(origin - 1));
                }

                if (origin / col > 0) {//如果不是第1排的拖拽项,则指定view的上方
                    params.addRule(RelativeLayout.BELOW, viewIdMap.get(origin - col));
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                }
                imageView.setLayoutParams(params);
                GlideUtils.getInstance().load(getActivity(), obj.getString("image"), imageView);

                String linkText = obj.getString("link");

                // Links must hold at least one underscore, since imageViewClick reads element 1 of
                // this split.
                String[] linkNames = linkText.split("_");

                imageViewClick(imageView, linkNames);
                container.addView(imageView);
            }

            // Each call appends a separate panel to home_center_ll, below any cards already there.
            home_center_ll.addView(parentView);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Attaches the tap handler to a grid image: a tap within one second of the previous tap is
     * ignored, a tap while offline only shows a toast, and otherwise the second link part picks
     * the action.
     */
    private void imageViewClick(ImageView imageView, final String[] linkNames) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long tm = System.currentTimeMillis();
                // Rejected taps also move lastClickTime, so steady tapping keeps being ignored.
                // Example: taps at 0, 600 and 1200ms give one action, because each later tap comes
                // only 600ms after the one before.
                if (tm - lastClickTime > 1000) {
                    lastClickTime = tm;
                } else {
                    lastClickTime = tm;
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    showToast(getString(R.string.net_error));
                    return;
                }

            // Recognised parts are "bz", "jc", "bzrw", "ckrw" and "xyst"; anything else does
            // nothing here. Unlike openCardLink, this path has no class check.
            if (StringUtils.equals("bz",linkNames[1])) {//简单布置
                getExercise("bz");

            } else if (StringUtils.equals("jc",linkNames[1])) {//检查作业
                getExercise("jc");

            } else if (StringUtils.equals("bzrw",linkNames[1])) {
                Intent intent2 = new Intent(getContext(),TaskSelectContentActivity.class);
                intent2.putExtra("action","task");
                ActivityUtils.getTopActivity().startActivity(intent2);
            } else if (StringUtils.equals("ckrw",linkNames[1])) {
                getTasks();//先获取任务
            } else if (StringUtils.equals("xyst",linkNames[1])) {
                Intent intent = new Intent(getContext(), AssociationListActivity.class);
                ActivityUtils.getTopActivity().startActivity(intent);
            }
            }
        });
    }


    /**
     * 获取老师的任务组，无任务时提示去布置任务，有任务时打开任务列表
     */
    private void getTasks() {
        // The query carries the publisher id, school, year, term and subject from HttpUtils. The
        // request is tagged with the host activity, the same object onDestroy passes to
        // ENet.cancelRequest, and both callbacks dismiss the HUD.
        dialogProgress.show();
        ENet.get(Constants.URL("/v2/taskspublish/group")
                        +"?publisher="+HttpUtils.getId()
                        + "&aId="+HttpUtils.getAId()
                        +"&year="+HttpUtils.getYear()
                        +"&term="+HttpUtils.getTerm()
                        +"&subject="+HttpUtils.getSubject(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialogProgress.dismiss();
                        try {
                            // The body must be a JSON array: an empty one opens the assign prompt,
                            // any entries open TaskListActivity, and a body that is not an array
                            // is only logged.
                            JSONArray tasks = new JSONArray(response.body());
                            if (tasks.length() <= 0) {//无任务
                                // Stored in the field so the yes and no listeners can dismiss this
                                // instance; yes then opens the assign screen.
                                dialog = new CustomDialog(getContext());
                                dialog.setMessage(getString(R.string.your_classes_not_assgin));
                                dialog.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesClick() {
                                        dialog.dismiss();
                                        Intent intent = new Intent(getContext(),TaskSelectContentActivity.class);
                                        intent.putExtra("action","task");
                                        ActivityUtils.getTopActivity().startActivity(intent);
                                    }
                                });
                                dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            } else {
                                Intent intent = new Intent(getContext(),TaskListActivity.class);
                                intent.putExtra("action","task");
                                ActivityUtils.getTopActivity().startActivity(intent);
                            }

                        }catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialogProgress.dismiss();
                        Log.i("HomeFragment","initTasks onError");
                    }
                }, getActivity());
    }


    /**
     * "bz" opens MakeWorkActivity in make mode with action "work"; any other value, not only "jc",
     * opens it in check mode with no action extra.
     */
    private void getExercise(String action) {
        if (StringUtils.equals("bz",action)) {
            Intent intent = new Intent(getContext(), MakeWorkActivity.class);
            intent.putExtra("action","work");
            intent.putExtra("h5_work_tag","make");
            ActivityUtils.getTopActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), MakeWorkActivity.class);
            intent.putExtra("h5_work_tag","check");
            ActivityUtils.getTopActivity().startActivity(intent);
        }
    }

    /**
     * Same split as the one-argument version, adding "taskType" to both intents; openCardLink
     * passes "sub" or "obj".
     */
    private void getExercise(String action,String taskType) {
        if (StringUtils.equals("bz",action)) {
            Intent intent = new Intent(getContext(), MakeWorkActivity.class);
            intent.putExtra("action","work");
            intent.putExtra("taskType",taskType);
            intent.putExtra("h5_work_tag","make");
            ActivityUtils.getTopActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), MakeWorkActivity.class);
            intent.putExtra("taskType",taskType);
            intent.putExtra("h5_work_tag","check");
            ActivityUtils.getTopActivity().startActivity(intent);
        }
    }

    /**
     * Writes a cell size into size, width first, then height. Width is the screen less 40px,
     * shared evenly between cols; height is that width times ratios[1] / ratios[0]. If anything
     * throws, such as cols of 0, size keeps its old values.
     */
    private void getImageSize(JSONArray ratios, int cols, int[] size) {

        try {
            // Example: a 1080px screen with 2 columns gives (1080 - 40 - 0) / 2 = 520px.
            int imageWidth = (ScreenUtils.getScreenWidth() - MARGIN_LEFT_OR_RIGHT * 2 - (cols - 1) * MARGIN_LEFT_VIEW) / cols;
            int radio = ratios.getInt(1) / ratios.getInt(0);
            int imageHeight = imageWidth * radio;

            size[0] = imageWidth;
            size[1] = imageHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Gives every cell a block covers the same random id between 100000 and 999999: for each of
     * the x columns from origin it stores origin + i and then each of the y cells below it, col
     * apart. Example: origin 1, x 2, y 2 and col 3 mark cells 1, 4, 2 and 5. A null map does
     * nothing.
     */
    private void updateViewId(Map<Integer, Integer> viewIdMap, int origin, int x, int y, int col) {
        if (viewIdMap == null) {
            return;
        }

        int id = (int)(Math.random()*900000+100000);
        for (int i = 0; i < x; i++) {
            viewIdMap.put(origin + i, id);
            int temp = origin + i;
            for (int j = 0; j < y; j++) {
                viewIdMap.put(temp + col* j, id);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the host activity, the tag getTasks uses; the schedule and indicator requests are
        // tagged with the application context instead.
        ENet.cancelRequest(getActivity());
    }
}
