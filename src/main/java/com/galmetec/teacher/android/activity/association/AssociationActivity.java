/*
 * Shows one club's detail screen for a teacher, identified by the "tId" intent extra. A GET of
 * that team fills the `association` field, which the header and a five-page ViewPager (content,
 * introduce, notice, attendance, member) are built from. A floating action button either fans out
 * sub-buttons (pages 0 and 4) or opens an editor for the current page, with `currentPos` and
 * `isClick` tracking which fan is open. EventBus events from the fragments and other screens drive
 * refreshes, load-more completion, audio playback and the comment input bar. Changing the logo
 * runs camera or gallery, then crop, then upload, then a PUT of the team, then a refresh.
 */
package com.galmetec.teacher.android.activity.association;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.association.camera.CameraActivity;
import com.galmetec.teacher.android.activity.association.detail.AssociationCountEvent;
import com.galmetec.teacher.android.activity.association.detail.AssociationHelper;
import com.galmetec.teacher.android.activity.association.detail.AttendanceFragment;
import com.galmetec.teacher.android.activity.association.detail.ContentFragment;
import com.galmetec.teacher.android.activity.association.detail.ContentRefreshEvent;
import com.galmetec.teacher.android.activity.association.detail.ContentSendAssociationEvent;
import com.galmetec.teacher.android.activity.association.detail.IntroduceFragment;
import com.galmetec.teacher.android.activity.association.detail.MemberFragment;
import com.galmetec.teacher.android.activity.association.detail.NoticeFragment;
import com.galmetec.teacher.android.activity.association.detail.SelectPictureActivity;
import com.galmetec.teacher.android.activity.association.detail.SendContentActivity;
import com.galmetec.teacher.android.event.AssociationAudioEvent;
import com.galmetec.teacher.android.event.AssociationDetailEvent;
import com.galmetec.teacher.android.event.AssociationEvent;
import com.galmetec.teacher.android.event.AssocitionNoDataEvent;
import com.galmetec.teacher.android.event.KeyboardEvent;
import com.galmetec.teacher.android.event.MemberAssociationEvent;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.Association;
import com.galmetec.teacher.android.utils.CDNUtils;
import com.galmetec.teacher.android.utils.DensityUtil;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.crop.ClipHeaderActivity;
import com.galmetec.teacher.android.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociationActivity extends BaseActivity {
    /**
     * None of these view fields is assigned in this class, yet initView dereferences several of
     * them, so they must already be bound when initBindView runs.
     */
    public AppBarLayout activity_association_al;
    public LinearLayout activity_association_et_ll;
    public ImageView fragment_association_content_select_iv;
    public ImageView fragment_association_content_photo_iv;
    public ViewPager activity_association_vp;
    public ImageView fragment_association_content_mic_iv;
    public ImageView fragment_association_content_text_iv;
    public TextView association_header_tv;
    public TextView association_header_member;
    public TextView association_header_num;
    public LinearLayout activity_association_top_ll;
    public TextView association_header_introduce_tv;
    public TextView association_header_content_tv;
    public TextView association_header_notice_tv;
    public TextView association_header_member_tv;
    public TextView association_header_att_tv;
    public SmartRefreshLayout activity_association_root;
    public ImageView association_header_iv;
    public EditText activity_association_et;
    public ImageView activity_association_action_iv;
    LinearLayout associationHeaderNavigationLl;

    /**
     * The list order fixes the page indices used everywhere else: 0 content, 1 introduce, 2
     * notice, 3 attendance, 4 member. selectFragment, setSelectBg, action and the fan logic all
     * assume this mapping, so reordering here means changing those switches too.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    /**
     * True while the sub-button fan is open. Only trueClickAction and falseClickAction flip it,
     * and page changes, showing the input bar and onStop call contentAction to close an open fan.
     */
    private boolean isClick = false;

    /**
     * Shared by the three bottom popups (drawer, dissolve menu, logo menu); the click listeners
     * dismiss whichever popup was assigned here most recently.
     */
    private PopupWindow window;

    /**
     * Request codes for startActivityForResult, routed in onActivityResult. Camera and gallery
     * both end in photoClip, whose result code 102 triggers the upload.
     */
    private static final int CODE_CAMERA_REQUEST = 100;
    private static final int CODE_GALLERY_REQUEST = 101;
    private static final int CODE_RESULT_REQUEST = 102;
    /**
     * Returned from the club edit screen opened by action on page 1; onActivityResult answers it
     * with getAssociation(false) so the header shows the edited title.
     */
    private static final int CODE_REFRESH_TITLE = 106;
    /**
     * Fixed file the system camera writes into. choseHeadImageFromCameraCapture deletes it first,
     * so if it exists when CODE_CAMERA_REQUEST returns, it holds the new shot.
     */
    private static final File USER_ICON = new File(Environment.getExternalStorageDirectory() + "/iArtTeacher", "/association.jpg");

    /**
     * Request codes passed to requestPermissions by the logo popup when it asks for camera/storage
     * or gallery access for the first time.
     */
    private static final int SHOOT_PHOTO_PERMISSIONS = 103;
    private static final int CHOICE_PHOTO_PERMISSIONS = 104;
    private static final int CODE_CHOOSE_ALBUM        = 105; //选择相册

    /**
     * Rebuilt on every tap of the shoot row in the logo popup, holding only the permissions still
     * missing at that moment.
     */
    List<String> permissionsList = null;

    /**
     * Shared permission dialog. Each failure path replaces it, and its yes/no listeners dismiss
     * whatever dialog this field holds when they are clicked.
     */
    CustomDialog dialog;

    /**
     * Null until the first successful team GET. Most click handlers dereference it directly, so
     * they rely on the load having finished.
     */
    public Association association;

    private String tId = "";

    /**
     * Maps the position carried by each AssociationAudioEvent to the icon that started it.
     * reSetAudioPlayer walks every stored entry to put the play image back.
     */
    private Map<Long, ImageView> audioImageView = new HashMap<>();

    /**
     * Last index given to setSelectBg; decides which fan (page 0 or page 4) the action button
     * animates and what the sub-buttons do.
     */
    private int currentPos;

    /**
     * -1 means nothing is playing; otherwise it is the position of the item whose audio is loaded
     * in audioPlayer.
     */
    private long currentPlayAudio = -1;
    private int currentPlayIndex = -1;
    /**
     * At most one MediaPlayer exists. reSetAudioPlayer stops, releases and nulls it before any
     * other clip is created.
     */
    private MediaPlayer audioPlayer;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        // tId must be read before registering. Registration delivers a pending sticky
        // AssociationDetailEvent at once, and its handler builds the request URL from tId.
        tId = getIntent().getStringExtra("tId");
        EventBus.getDefault().register(this);
        // The title starts empty and is filled only once the app bar collapses past the top block,
        // through the offset listener below.
        setTitle("");
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        tId = getIntent().getStringExtra("tId");
        // The right toolbar icon is sized to a 22dp square, pinned right and centred vertically.
        // It starts visible, and initFragment hides it for anyone who is not the club creator.
        rightIv = getRightIcon();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(SizeUtils.dp2px(22), SizeUtils.dp2px(22));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightIv.setLayoutParams(layoutParams);
        rightIv.setVisibility(View.VISIBLE);
        rightIv.setImageResource(R.drawable.association_right_icon);
        // Initial load. Only a 200 response that parses to a non-null Association builds the pages
        // and header, so before that the pager has no adapter; every failure path just shows the
        // same load-error toast.
        ENet.get(Constants.URL("/v2/teams") + "/" + tId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    // Gson returns null for an empty body or a literal null, which is why the null
                    // check follows.
                    association = new Gson().fromJson(response.body(), Association.class);
                    if (association == null) {
                        MyToastUtil.showToast("社团加载异常！");
                        return;
                    }
                    // initFragment comes first so the pages and creator-dependent right icon exist
                    // before initData fills the header and starts the post count request.
                    initFragment();
                    initData();
                } else {
                    MyToastUtil.showToast("社团加载异常！");
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                MyToastUtil.showToast("社团加载异常！");
            }
        }, this);

        // Pull-to-refresh refetches with flag true, the only path that also posts
        // ContentSendAssociationEvent to the content page.
        activity_association_root.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getAssociation(true);
            }
        });

        // Load-more applies only to the content page. There a ContentRefreshEvent with page 1 is
        // posted, and the loading state ends when finishLoad receives AssocitionNoDataEvent. On
        // any other page the loading state is closed at once, so the footer never hangs.
        activity_association_root.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                if (activity_association_vp.getCurrentItem() == 0) {
                    ContentRefreshEvent event = new ContentRefreshEvent();
                    event.setPage(1);
                    EventBus.getDefault().post(event);
                } else {
                    activity_association_root.finishLoadmore();
                }
            }
        });

        // Title follows collapse. If the top block measures 300px, an offset of -300 gives 300 and
        // shows the club title, while -120 gives 120 and clears it. The association null check
        // covers offsets reported before the first load finishes.
        activity_association_al.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int recw = Math.abs(verticalOffset);
                if (recw >= activity_association_top_ll.getMeasuredHeight() && association != null) {
                    setTitle(association.getTitle());
                } else {
                    setTitle("");
                }
            }
        });
    }

    ImageView ivFirstBg;

    ImageView rightIv;

    private void initData() {
        // The placeholder image depends on the current subject: one drawable when it equals "mu",
        // the other for any other value.
        RequestOptions options = GlideOpitionUtils.getOptions(this, 1, true, StringUtils.equals("mu", HttpUtils.getSubject()) ? R.drawable.association_mu : R.drawable.association_ar);
        // skipMemoryCache(true) bypasses Glide's in-memory cache, so each initData call, including
        // the one after a logo upload, reloads the image instead of reusing a bitmap held in
        // memory.
        GlideUtils.getInstance().load(this, association.getLogo(), association_header_iv, options.skipMemoryCache(true));
        association_header_tv.setText(association.getTitle());
        association_header_member.setText(getString(R.string.member_xml) + association.getNumber());
        // The post count comes from a separate request with type=2. optInt yields 0 when "count"
        // is absent, a malformed body is only logged, and a non-200 reply leaves the previous text
        // untouched.
        ENet.get(Constants.URL("/v2/teamnews/") + association.get_id()+"/count?type=2", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.code() == 200) {
                    try {
                        JSONObject count = new JSONObject(response.body());
                        association_header_num.setText(getString(R.string.dynamic_xml) + count.optInt("count"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, this);
    }

    /**
     * Ends the load-more started by the content page. A no-data event switches the footer to its
     * no-more-data state, so later pulls stop loading; otherwise it just stops the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishLoad(AssocitionNoDataEvent event) {
        if (event.isNoData()) {
            activity_association_root.finishLoadmoreWithNoMoreData();
        } else {
            activity_association_root.finishLoadmore();
        }
    }

    /**
     * Sticky: an AssociationDetailEvent posted before this activity registered is delivered right
     * at registration. It is removed once handled, so a club opened later does not reload at
     * registration, before its id is read.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refresh(AssociationDetailEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Reloads with flag false, which refreshes the header and notifies listeners but skips
        // ContentSendAssociationEvent.
        getAssociation(false);
    }

    /**
     * Refetches the team and redistributes it. It rebuilds only the header through initData, not
     * the pages, and every success posts MemberAssociationEvent and AssociationEvent. Unlike
     * initView it does not check the HTTP code, and a null parse keeps the old association and
     * just stops the refresh spinner.
     */
    private void getAssociation(boolean flag) {
        ENet.get(Constants.URL("/v2/teams") + "/" + tId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Association result = new Gson().fromJson(response.body(), Association.class);
                if (result == null) {
                    activity_association_root.finishRefresh();
                    return;
                }
                association = result;
                initData();
                EventBus.getDefault().post(new MemberAssociationEvent(association));
                if (flag) {
                    EventBus.getDefault().post(new AssociationEvent());
                    EventBus.getDefault().post(new ContentSendAssociationEvent(association));
                } else {
                    EventBus.getDefault().post(new AssociationEvent());
                }
                // finishRefresh runs on success, on null and on error, so a pull-to-refresh is
                // always closed whatever the outcome.
                activity_association_root.finishRefresh();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                activity_association_root.finishRefresh();
            }
        }, this);
    }

    private void initFragment() {
        // Only the club creator, matched by comparing the creator field with the current user id,
        // sees the right icon that opens the dissolve menu.
        if (!StringUtils.equals(association.getCreator(), HttpUtils.getId())) {
            rightIv.setVisibility(View.GONE);
        } else {
            rightIv.setVisibility(View.VISIBLE);
        }

        // Clearing first means a second call replaces the five pages instead of appending, keeping
        // the list at exactly five entries.
        fragmentList.clear();
        ContentFragment contentFragment = new ContentFragment();
        IntroduceFragment introduceFragment = new IntroduceFragment();
        NoticeFragment noticeFragment = new NoticeFragment();
        MemberFragment memberFragment = new MemberFragment();
        // Only the member page is given the club's subject before it is attached.
        memberFragment.setSubject(association.getSubject());
        AttendanceFragment attendanceFragment = new AttendanceFragment();
        fragmentList.add(contentFragment);
        fragmentList.add(introduceFragment);
        fragmentList.add(noticeFragment);
        fragmentList.add(attendanceFragment);
        fragmentList.add(memberFragment);

        // The v13 FragmentPagerAdapter works with platform fragments, which is why
        // getFragmentManager() and android.app.Fragment are used here rather than support types.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            //数据变化时让所有页面重新创建
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and re-add every page whenever
                // notifyDataSetChanged runs.
                return PagerAdapter.POSITION_NONE;
            }
        };

        activity_association_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The fan is closed before setSelectBg updates currentPos, so contentAction still
                // sees the page being left and collapses the right set of buttons. Swapping these
                // calls would animate the new page's fan instead.
                if (isClick) {
                    contentAction();
                }
                rightIv.setImageResource(R.drawable.association_right_icon);
                activity_association_root.setVisibility(View.VISIBLE);
                ivFirstBg.setVisibility(View.GONE);
                // Leaving a page stops any playing clip and resets every registered play icon.
                reSetAudioPlayer();
                setSelectBg(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        activity_association_vp.setAdapter(adapter);
        activity_association_vp.setCurrentItem(0);
        adapter.notifyDataSetChanged();
        activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.association_content_open));
    }

    public void clickFirst() {
        ivFirstBg.setVisibility(View.GONE);
        activity_association_root.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each header tab to its page index. setSelectBg runs before setCurrentItem, and when the
     * page actually changes the pager's onPageSelected calls setSelectBg again with the same
     * index.
     */
    public void selectFragment(View view) {
        switch (view.getId()) {
            case R.id.association_header_att_tv:
                setSelectBg(3);
                activity_association_vp.setCurrentItem(3);
                break;
            case R.id.association_header_content_tv:
                setSelectBg(0);
                activity_association_vp.setCurrentItem(0);
                break;
            case R.id.association_header_introduce_tv:
                setSelectBg(1);
                activity_association_vp.setCurrentItem(1);
                break;
            case R.id.association_header_member_tv:
                setSelectBg(4);
                activity_association_vp.setCurrentItem(4);
                break;
            case R.id.association_header_notice_tv:
                setSelectBg(2);
                activity_association_vp.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * Only informs, never requests. If any of microphone, read storage or camera is missing, an
     * explanatory dialog appears and a Handler dismisses it after 4500 ms, while the AndPermission
     * request the callers start next does the asking.
     */
    public void askPermissionAndNotice() {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("更新社团动态需要访问您的相机或麦克风、存储权限，您如果拒绝开启，将无法正常发布社团状态");
            AlertDialog dialog = builder.create();
            dialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 4500);
        }
    }

    /**
     * The same two fan buttons change meaning by page. On page 4 "select" adds a deputy and
     * "photo" adds students; elsewhere they pick pictures and open the camera after permission
     * checks. Mic and text behave the same on every page.
     */
    public void contentAction(View view) {
        switch (view.getId()) {
            case R.id.fragment_association_content_select_iv:
                if (currentPos == 4) {
                    // Only the creator may add a deputy; the comparison is between the current
                    // user id and the club's creator field.
                    if (!HttpUtils.getId().equals(association.getCreator())) {
                        MyToastUtil.showToast("您不可以添加副社长！");
                        return;
                    }
                    Intent intent2 = new Intent(this, AddDeputyActivity.class);
                    intent2.putExtra("_id", association.get_id());
                    startActivity(intent2);
                } else {
                    askPermissionAndNotice();
                    // On success the picture picker opens. On failure a dialog lists each denied
                    // storage or camera permission and offers to jump to the system settings.
                    AndPermission.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            selectPic();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // 申请权限失败
                            dialog = new CustomDialog(AssociationActivity.this);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(getString(R.string.open_permission));
                            for (String str : deniedPermissions) {
                                if (str.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    stringBuilder.append(getString(R.string.read_and_write_permission));
                                }
                                if (str.equals(Manifest.permission.CAMERA)) {
                                    stringBuilder.append(getString(R.string.photo_permission));
                                }
                            }
                            // The builder's final character is dropped before the closing sentence
                            // is appended. With an empty denied list this trims the last character
                            // of the opening text itself.
                            String message = stringBuilder.substring(0, stringBuilder.length() - 1);
                            dialog.setMessage(message + getString(R.string.to_use_function_normal));
                            dialog.setTitle(getString(R.string.permission_application));
                            dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    JumpPermissionManagementUtils.GoToSetting(AssociationActivity.this);
                                    dialog.dismiss();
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
                    }).start();
                }
                break;
            //拍照
            case R.id.fragment_association_content_photo_iv:
                if (currentPos == 4) {
                    // A join type of 3 blocks adding students from this screen and shows a toast
                    // instead.
                    if (association.getJoinType() == 3) {
                        MyToastUtil.showToast("仅支持学生自主加入!");
                        return;
                    }
                    // Existing member ids go along as "idsList", together with team id and
                    // subject, for the student picker to use.
                    ArrayList<String> strings = new ArrayList<>();
                    List<Association.MembersBean> members = association.getMembers();
                    for (Association.MembersBean membersBean : members) {
                        strings.add(membersBean.get_id());
                    }
                    Intent intent = new Intent(this, AssociationAddStudentActivity.class);
                    intent.putExtra("teamId", association.get_id());
                    intent.putExtra("idsList", strings);
                    intent.putExtra("subject", association.getSubject());
                    startActivity(intent);
                } else {
                    askPermissionAndNotice();
                    // The camera path also asks for RECORD_AUDIO. The failure dialog therefore has
                    // a third check, for the microphone text.
                    AndPermission.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                            camera();
                        }

                        @Override
                        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                            // 申请权限失败
                            dialog = new CustomDialog(AssociationActivity.this);
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append(getString(R.string.open_permission));
                            for (String str : deniedPermissions) {
                                if (str.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    stringBuilder.append(getString(R.string.read_and_write_permission));
                                }
                                if (str.equals(Manifest.permission.CAMERA)) {
                                    stringBuilder.append(getString(R.string.photo_permission));
                                }
                                if (str.equals(Manifest.permission.RECORD_AUDIO)) {
                                    stringBuilder.append(getString(R.string.mic_permission));
                                }
                            }
                            String message = stringBuilder.substring(0, stringBuilder.length() - 1);
                            dialog.setMessage(message + getString(R.string.to_use_function_normal));
                            dialog.setTitle(getString(R.string.permission_application));
                            dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    JumpPermissionManagementUtils.GoToSetting(AssociationActivity.this);
                                    dialog.dismiss();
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
                    }).start();
                }
                break;
            //语音
            case R.id.fragment_association_content_mic_iv:
                // The notice shows first, then selectAudio runs its own AndPermission request for
                // storage and microphone.
                askPermissionAndNotice();
                selectAudio();
                break;
            //文字
            case R.id.fragment_association_content_text_iv:
                // The text editor needs the loaded team id, so without it only a retry toast is
                // shown.
                if (association == null) {
                    MyToastUtil.showToast("无法打开，请重新尝试！");
                    return;
                }
                Intent intent = new Intent(this, SendContentActivity.class);
                intent.putExtra("type", "text");
                intent.putExtra("tId", association.get_id());
                startActivity(intent);
                break;
        }
    }

    /**
     * Resets all five tab colours to grey and hides the four fan buttons, then highlights the
     * chosen tab and sets the action icon for that page. clearAnimation drops the filled-after
     * rotation left by the fan animations.
     */
    private void setSelectBg(int position) {
        currentPos = position;
        activity_association_action_iv.clearAnimation();
        association_header_content_tv.setTextColor(ContextCompat.getColor(this, R.color.Grey_700));
        association_header_introduce_tv.setTextColor(ContextCompat.getColor(this, R.color.Grey_700));
        association_header_notice_tv.setTextColor(ContextCompat.getColor(this, R.color.Grey_700));
        association_header_member_tv.setTextColor(ContextCompat.getColor(this, R.color.Grey_700));
        association_header_att_tv.setTextColor(ContextCompat.getColor(this, R.color.Grey_700));
        activity_association_action_iv.setVisibility(View.VISIBLE);
        fragment_association_content_select_iv.setVisibility(View.GONE);
        fragment_association_content_photo_iv.setVisibility(View.GONE);
        fragment_association_content_mic_iv.setVisibility(View.GONE);
        fragment_association_content_text_iv.setVisibility(View.GONE);
        switch (position) {
            case 0:
                association_header_content_tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.association_content_open));
                // Returning to page 0 with the fan still marked open keeps the four sub-buttons
                // visible, so the view matches isClick.
                if (isClick) {
                    fragment_association_content_select_iv.setVisibility(View.VISIBLE);
                    fragment_association_content_photo_iv.setVisibility(View.VISIBLE);
                    fragment_association_content_mic_iv.setVisibility(View.VISIBLE);
                    fragment_association_content_text_iv.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                association_header_introduce_tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.introduce_edit));
                break;
            case 2:
                association_header_notice_tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.notice_issue));
                break;
            case 3:
                association_header_att_tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.association_noti_commit));
                break;
            case 4:
                association_header_member_tv.setTextColor(ContextCompat.getColor(this, R.color.main_color));
                activity_association_action_iv.setImageDrawable(getResources().getDrawable(R.drawable.ass_add));
                break;
            default:
                break;
        }

        // For non-creators the action button is hidden while the pager is on the introduce page,
        // removing the club edit entry.
        if (association != null && !StringUtils.equals(association.getCreator(), HttpUtils.getId())) {
            if (activity_association_vp.getCurrentItem() == 1) {
                activity_association_action_iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reuses the dissolve-menu layout as a teacher/student chooser by relabelling two rows. The
     * student row opens the student picker with type "2", and the president row opens the deputy
     * screen.
     */
    public void openSelectTeacherOrStudentDrawer() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mLayoutInflater.inflate(R.layout.association_popwindow, null);
        window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView select_teacher = mMenuView.findViewById(R.id.association_popwindow_DeputyPresident);
        select_teacher.setVisibility(View.VISIBLE);
        select_teacher.setText("选择老师");
        TextView select_student = mMenuView.findViewById(R.id.association_popwindow_delete);
        select_student.setText("选择学生");
        window.setFocusable(true);
        // Semi-transparent black background; a PopupWindow with a background drawable plus focus
        // also closes on outside touches and back.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) findViewById(R.id.association_header_iv), Gravity.BOTTOM, 0, 0);

        mMenuView.findViewById(R.id.association_popwindow_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> strings = new ArrayList<>();
                List<Association.MembersBean> members = association.getMembers();
                for (Association.MembersBean membersBean : members) {
                    strings.add(membersBean.get_id());
                }
                Intent intent = new Intent(v.getContext(), AssociationAddStudentActivity.class);
                intent.putExtra("teamId", association.get_id());
                intent.putExtra("idsList", strings);
                intent.putExtra("type", "2");
                startActivity(intent);
                window.dismiss();
            }
        });

        mMenuView.findViewById(R.id.association_popwindow_president).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent2 = new Intent(v.getContext(), AddDeputyActivity.class);
                intent2.putExtra("_id", association.get_id());
                startActivity(intent2);
                window.dismiss();
            }
        });

        mMenuView.findViewById(R.id.association_popwindow_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Shows the menu behind the right icon, which only the creator sees. Its delete row asks for
     * confirmation, then sends a DELETE for the team.
     */
    @Override
    public void onRightIconClick() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = mLayoutInflater.inflate(R.layout.association_popwindow, null);
        window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) findViewById(R.id.association_header_iv), Gravity.BOTTOM, 0, 0);
        mMenuView.findViewById(R.id.association_popwindow_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog dialog = new CustomDialog(AssociationActivity.this);
                dialog.setMessage(getString(R.string.sure_dissolution_association));
                dialog.setYesOnclickListener(getString(R.string.yes), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        ENet.delete(Constants.URL("/v2/teams") + "/" + association.get_id(), new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Every reply that reaches onSuccess closes the menu, posts
                                // AssociationEvent and finishes the activity. A JSON body with
                                // code 400 first shows its "msg" as a toast, and a parse failure
                                // is only logged before finishing.
                                window.dismiss();
                                EventBus.getDefault().post(new AssociationEvent());
                                try {
                                    JSONObject rst = new JSONObject(response.body());
                                    if (rst.getInt("code") == 400) {
                                        if (rst.getString("msg") != null) {
                                            MyToastUtil.showToast(rst.getString("msg"));
                                        } else {
                                            MyToastUtil.showToast("解散失败");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        }, AssociationActivity.this);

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
        });

        mMenuView.findViewById(R.id.association_popwindow_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * Pages 0 and 4 toggle the fan. Page 1 opens the club editor for a result
     * (CODE_REFRESH_TITLE), and pages 2 and 3 open the notice and attendance creators for the
     * loaded team.
     */
    public void action() {
        int position = activity_association_vp.getCurrentItem();
        switch (position) {
            case 0:
                contentAction();
                break;
            case 1:
                Intent intent = new Intent(this, MakeAssociationActivity.class);
                intent.putExtra("associationId", association.get_id());
                intent.putExtra("flag", "edit");
                startActivityForResult(intent, CODE_REFRESH_TITLE);
                break;
            case 2:
                Intent intent2 = new Intent(this, CreateNoticeActivity.class);
                intent2.putExtra("associationId", association.get_id());
                startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(this, CreateAssAttendanceActivity.class);
                intent3.putExtra("associationId", association.get_id());
                startActivity(intent3);
                break;
            case 4:
                contentAction();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing always stops and releases the player, so audio never keeps playing behind
        // another screen.
        reSetAudioPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playAudio(AssociationAudioEvent event) {
        // Tap logic by position. Nothing playing means play; another position playing means stop
        // it and play the new one; the same position means stop only. For example, tapping item 5
        // plays it, tapping 5 again stops it, and tapping 7 while 5 plays switches to 7.
        if (event.getIndex() == currentPlayIndex) {
            reSetAudioPlayer();
        } else {
            // The icon is stored before playing so reSetAudioPlayer can turn it back to the play
            // image when playback ends or is interrupted.
            audioImageView.put(event.getPosition(), event.getImageView());
            if (currentPlayAudio == -1) {
                play(event);
            } else {
                if (event.getPosition() != currentPlayAudio) {
                    reSetAudioPlayer();
                    play(event);
                } else {
                    reSetAudioPlayer();
                }
            }
        }
    }

    private void play(AssociationAudioEvent event) {
        try {
            // prepareAsync returns at once and start happens in onPrepared, so the UI thread never
            // blocks while the CDN stream buffers. The stop icon is shown immediately, before
            // sound begins.
            audioPlayer = new MediaPlayer();
            audioPlayer.setDataSource(CDNUtils.getInstance().getCdnUrl(event.getUrl()));
            audioPlayer.prepareAsync();
            currentPlayAudio = event.getPosition();
            ImageView iv = event.getImageView();
            iv.setImageResource(R.drawable.click_stop);
            audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    audioPlayer.start();
                }
            });
            audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // Natural completion takes the same reset path as a manual stop, releasing the
                    // player and restoring every play icon.
                    reSetAudioPlayer();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player if one exists, clears both markers to -1 and sets every stored
     * icon back to play. Calling it when nothing plays is harmless and only resets icons.
     */
    private void reSetAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.stop();
            audioPlayer.release();
            audioPlayer = null;
        }
        currentPlayIndex = -1;
        currentPlayAudio = -1;
        for (long i : audioImageView.keySet()) {
            if (audioImageView.get(i) != null) {
                audioImageView.get(i).setImageResource(R.drawable.click_play);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void popKeyboard(KeyboardEvent keyboardEvent) {
        // The event is kept because sendComment later passes it to AssociationHelper.comments to
        // address the reply.
        this.keyboardEvent = keyboardEvent;
        updateEditTextBodyVisible(View.VISIBLE);
        setViewTreeObserver();
    }

    private KeyboardEvent keyboardEvent;
    private int currentKeyboardH;

    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCount(AssociationCountEvent countEvent) {
        // Lets another screen push a new post count without a full reload of the team.
        association_header_num.setText(getString(R.string.dynamic_xml) + String.valueOf(countEvent.count));
    }

    public void sendComment() {
        // Blank input is rejected with a toast. A successful post clears the field and hides the
        // bar, which also hides the keyboard.
        if (activity_association_et == null || StringUtils.isEmpty(activity_association_et.getText())) {
            MyToastUtil.showToast(R.string.comment_not_empty);
        } else {
            AssociationHelper.comments(keyboardEvent, activity_association_et.getText().toString(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    activity_association_et.setText("");
                    updateEditTextBodyVisible(View.GONE);
                }
            }, this);
        }
    }

    /**
     * VISIBLE shows the keyboard, closes an open fan and hides the action button. GONE hides the
     * keyboard and shows the action button again. Any other value only sets the bar's visibility.
     */
    public void updateEditTextBodyVisible(int visibility) {
        activity_association_et_ll.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            KeyboardUtils.showSoftInput(activity_association_et_ll);
            if (isClick) {
                contentAction();
            }
            activity_association_action_iv.clearAnimation();
            activity_association_action_iv.setVisibility(View.GONE);
        } else if (View.GONE == visibility) {
            KeyboardUtils.hideSoftInput(activity_association_et_ll);
            activity_association_action_iv.setVisibility(View.VISIBLE);
        }
    }

    private void setViewTreeObserver() {
        // Any previous listener is removed first, so repeated KeyboardEvents leave exactly one
        // layout listener measuring the keyboard.
        final ViewTreeObserver swipeRefreshLayoutVTO = activity_association_vp.getViewTreeObserver();
        if (keyboardLayoutListener != null) {
            swipeRefreshLayoutVTO.removeOnGlobalLayoutListener(keyboardLayoutListener);
        }
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                activity_association_vp.getWindowVisibleDisplayFrame(r);
                int statusBarH = getStatusBarHeight();//状态栏高度
                int screenH = activity_association_vp.getRootView().getHeight();
                if (r.top != statusBarH) {
                    //r.top与状态栏高度不一致时，改用getStatusBarHeight获取的状态栏高度
                    r.top = statusBarH;
                }
                // Keyboard height is root height minus visible height. With root 1920, visible
                // bottom 1100 and top 72, it is 1920 - 1028 = 892, so the field gets focus. With
                // the keyboard closed, bottom 1920 gives 72, below 150, so the bar is hidden.
                int keyboardH = screenH - (r.bottom - r.top);
                // currentKeyboardH starts at 0 and changes only here, so each distinct height is
                // handled once and repeated layout passes with the same height are ignored.
                if (keyboardH == currentKeyboardH) {//有变化时才处理
                    return;
                }
                currentKeyboardH = keyboardH;

                if (keyboardH < 150) {//说明是隐藏键盘的情况
                    updateEditTextBodyVisible(View.GONE);
                    return;
                }
                // Focus is requested after a 500 ms delay, once the keyboard has settled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity_association_et.setFocusable(true);
                        activity_association_et.setFocusableInTouchMode(true);
                        activity_association_et.requestFocus();
                    }
                }, 500);
            }
        };
        swipeRefreshLayoutVTO.addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open comment bar and consumes the key; only when the bar is hidden
        // does it fall through to the normal back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (activity_association_et_ll != null && activity_association_et_ll.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen closes an open fan, so it is collapsed when the user returns.
        if (isClick) {
            contentAction();
        }
    }

    /**
     * Toggles the fan for the current page: closed opens, open closes. Both branches flip isClick.
     */
    private void contentAction() {
        if (!isClick) {
            falseClickAction();
        } else {
            trueClickAction();
        }
    }


    /**
     * Collapses the fan over 200 ms by animating each sub-button from its fanned offset back to 0
     * and hiding them when the animation ends. Only pages 0 and 4 animate, but isClick flips on
     * any page.
     */
    private void trueClickAction() {
        if (currentPos == 0) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.association_rote_return);
            animation.setFillAfter(true);
            activity_association_action_iv.startAnimation(animation);
            // The fan sits on a 100 dp arc. Select is at (-50, -86.6) dp, 60 degrees up from the
            // left; photo at (-86.6, -50); text straight up 100; mic straight left 100. The value
            // 100 * sqrt(3) / 2 is about 86.6.
            ObjectAnimator select_animateX = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationX", -DensityUtil.dip2px(this, 50), 0);
            ObjectAnimator select_animateY = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationY", -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)), 0);
            ObjectAnimator photo_animateY = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationY", -DensityUtil.dip2px(this, 50), 0);
            ObjectAnimator photo_animateX = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationX", -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)), 0);
            ObjectAnimator camera_animateY = ObjectAnimator.ofFloat(fragment_association_content_text_iv, "translationY", -DensityUtil.dip2px(this, 100), 0);
            ObjectAnimator mic_animateX = ObjectAnimator.ofFloat(fragment_association_content_mic_iv, "translationX", -DensityUtil.dip2px(this, 100), 0);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.play(select_animateX).with(select_animateY).with(photo_animateY).with(photo_animateX).with(camera_animateY).with(mic_animateX);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The null checks guard the end callback, which fires 200 ms later, after the
                    // views may have been released.
                    if (fragment_association_content_select_iv != null && fragment_association_content_photo_iv != null && fragment_association_content_mic_iv != null && fragment_association_content_text_iv != null) {
                        fragment_association_content_select_iv.setVisibility(View.GONE);
                        fragment_association_content_photo_iv.setVisibility(View.GONE);
                        fragment_association_content_mic_iv.setVisibility(View.GONE);
                        fragment_association_content_text_iv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        } else if (currentPos == 4) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.association_rote_return);
            animation.setFillAfter(true);
            activity_association_action_iv.startAnimation(animation);
            ObjectAnimator select_animateX = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationX", -DensityUtil.dip2px(this, 50), 0);
            ObjectAnimator select_animateY = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationY", -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)), 0);
            ObjectAnimator photo_animateY = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationY", -DensityUtil.dip2px(this, 50), 0);
            ObjectAnimator photo_animateX = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationX", -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)), 0);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.play(select_animateX).with(select_animateY).with(photo_animateY).with(photo_animateX);
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (fragment_association_content_select_iv != null && fragment_association_content_photo_iv != null) {
                        fragment_association_content_select_iv.setVisibility(View.GONE);
                        fragment_association_content_photo_iv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.start();
        }
        isClick = !isClick;
    }

    /**
     * Opens the fan. The sub-buttons are made visible at their layout spot, then moved out along
     * the same arc used for closing, while the action icon rotates and keeps its final angle
     * through setFillAfter.
     */
    private void falseClickAction() {
        if (currentPos == 0) {
            fragment_association_content_select_iv.setVisibility(View.VISIBLE);
            fragment_association_content_select_iv.setImageResource(R.drawable.association_content_select);
            fragment_association_content_photo_iv.setVisibility(View.VISIBLE);
            fragment_association_content_photo_iv.setImageResource(R.drawable.association_content_photo);
            fragment_association_content_mic_iv.setVisibility(View.VISIBLE);
            fragment_association_content_text_iv.setVisibility(View.VISIBLE);
            //动画平移
            ObjectAnimator select_animateX = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationX", 0, -DensityUtil.dip2px(this, 50));
            ObjectAnimator select_animateY = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationY", 0, -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)));
            ObjectAnimator photo_animateY = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationY", 0, -DensityUtil.dip2px(this, 50));
            ObjectAnimator photo_animateX = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationX", 0, -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)));
            ObjectAnimator camera_animateY = ObjectAnimator.ofFloat(fragment_association_content_text_iv, "translationY", 0, -DensityUtil.dip2px(this, 100));
            ObjectAnimator mic_animateX = ObjectAnimator.ofFloat(fragment_association_content_mic_iv, "translationX", 0, -DensityUtil.dip2px(this, 100));

            //旋转加号
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.association_rote);
            animation.setFillAfter(true);
            activity_association_action_iv.startAnimation(animation);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.play(select_animateX).with(select_animateY).with(photo_animateY).with(photo_animateX).with(camera_animateY).with(mic_animateX);
            set.start();
        } else if (currentPos == 4) {
            // On the member page the same two buttons get the add-deputy and add-member images,
            // matching what contentAction(View) does on page 4.
            fragment_association_content_select_iv.setVisibility(View.VISIBLE);
            fragment_association_content_select_iv.setImageResource(R.drawable.ass_add_fu);
            fragment_association_content_photo_iv.setVisibility(View.VISIBLE);
            fragment_association_content_photo_iv.setImageResource(R.drawable.ass_add_member);
            //动画平移
            ObjectAnimator select_animateX = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationX", 0, -DensityUtil.dip2px(this, 50));
            ObjectAnimator select_animateY = ObjectAnimator.ofFloat(fragment_association_content_select_iv, "translationY", 0, -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)));
            ObjectAnimator photo_animateY = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationY", 0, -DensityUtil.dip2px(this, 50));
            ObjectAnimator photo_animateX = ObjectAnimator.ofFloat(fragment_association_content_photo_iv, "translationX", 0, -DensityUtil.dip2px(this, (float) (100 * Math.sqrt(3) / 2)));
            //旋转加号
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.association_rote);
            animation.setFillAfter(true);
            activity_association_action_iv.startAnimation(animation);

            AnimatorSet set = new AnimatorSet();
            set.setDuration(200);
            set.play(select_animateX).with(select_animateY).with(photo_animateY).with(photo_animateX);
            set.start();
        }

        isClick = !isClick;
    }

    /**
     * 社团头像
     */

    public void changeHead() {
        // Logo changes go through the bottom sheet with shoot, album and cancel rows.
        showPopwindow();
    }

    /**
     * Each row checks its permissions at tap time. All granted starts camera or gallery. Otherwise
     * the first attempt asks the system, tracked by a preference flag, and later attempts explain
     * and offer the system settings.
     */
    private void showPopwindow() {
        LayoutInflater activity = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View mMenuView = activity.inflate(R.layout.activity_set_head_icon_popwindow, null);
        window = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        window.showAtLocation((View) findViewById(R.id.association_header_iv), Gravity.BOTTOM, 0, 0);

        RelativeLayout rl_shot = mMenuView.findViewById(R.id.rl_shot);
        rl_shot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionsList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.CAMERA);
                }
                if (permissionsList.size() > 0) {
                    window.dismiss();
                    // The "shooticon" flag is set on the first denied attempt even below API 23,
                    // where no request is made. From then on every tap with missing permissions
                    // shows the settings dialog.
                    boolean isFirst = SPUtils.getInstance().getBoolean("shooticon", false);
                    if (!isFirst) {
                        SPUtils.getInstance().put("shooticon", true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), SHOOT_PHOTO_PERMISSIONS);   //申请权限
                        }
                    } else {
                        dialog = new CustomDialog(AssociationActivity.this);
                        String message = null;
                        // The message names whichever of storage and camera is still missing. If
                        // both are granted by the time this runs, no message is set and only the
                        // title shows.
                        if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string.read_and_write_permission) + getString(R.string.photo_permission) + getString(R.string.to_use_function_normal);
                        } else if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string.photo_permission) + getString(R.string.to_use_function_normal);
                        } else if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string.read_and_write_permission) + getString(R.string.to_use_function_normal);
                        }
                        if (message != null) {
                            dialog.setMessage(message);
                        }
                        dialog.setTitle(getString(R.string.permission_application));
                        dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                JumpPermissionManagementUtils.GoToSetting(AssociationActivity.this);
                                dialog.dismiss();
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
                } else {
                    choseHeadImageFromCameraCapture();
                    window.dismiss();
                }
            }
        });

        RelativeLayout rl_photo = mMenuView.findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 相册
                if (ContextCompat.checkSelfPermission(AssociationActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    window.dismiss();
                    //申请READ_EXTERNAL_STORAGE权限
                    boolean isFirst = SPUtils.getInstance().getBoolean("takeicon", false);
                    if (!isFirst) {
                        SPUtils.getInstance().put("takeicon", true);
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CHOICE_PHOTO_PERMISSIONS);   //申请权限
                        }
                    } else {
                        dialog = new CustomDialog(AssociationActivity.this);
                        dialog.setMessage(getString(R.string.open_permission) + getString(R.string.read_and_write_permission) + getString(R.string.to_use_function_normal));
                        dialog.setTitle(getString(R.string.permission_application));
                        dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                JumpPermissionManagementUtils.GoToSetting(AssociationActivity.this);
                                dialog.dismiss();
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
                } else {
                    window.dismiss();
                    choseHeadImageFromGallery();
                }
            }
        });

        RelativeLayout rl_cancel = mMenuView.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    /**
     * 至相机拍照获取头像
     */
    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent();
        intentFromCapture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Deleting the old file makes its existence on return proof that the camera saved a new
        // picture.
        if (USER_ICON.exists()) {
            USER_ICON.delete();
        }
        // From API 24 a file Uri passed to another app throws FileUriExposedException, so a
        // FileProvider content Uri is used there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this, "com.galmetec.teacher.android.provider", USER_ICON);
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        } else {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(USER_ICON));
        }
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * 裁剪图片
     */
    private void photoClip(Uri uri) {
        // A null Uri ends the flow quietly; otherwise the cropper is asked for a 200-pixel side
        // and its result returns as CODE_RESULT_REQUEST.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipHeaderActivity.class);
        intent.setData(uri);
        intent.putExtra("side_length", 200);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 上传头像
     */
    public void uploadHead(Intent data) {
        // The cropper's data Uri is turned into a file path, and the file is uploaded. The
        // returned "url" becomes the logo in a PUT that also resends aId, subject, title and
        // description, and a successful PUT refreshes with flag true.
        String realFilePath = getRealFilePath(this,data.getData());
        List<File> files = new ArrayList<>();
        files.add(FileUtils.getFileByPath(realFilePath));
        ENet.post(1, "100013", files, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject jo = new JSONObject(response.body().toString());
                    String url = jo.optString("url");
                    JSONObject req = new JSONObject();
                    req.put("logo",url);
                    req.put("aId",HttpUtils.getAId());
                    req.put("subject",HttpUtils.getSubject());
                    req.put("title",association.getTitle());
                    req.put("description",association.getDescription());
                    ENet.put(Constants.URL("/v2/teams")+"/"+association.get_id(),req, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getAssociation(true);
                        }
                    }, AssociationActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, this);
    }

    /**
     * 从相册获取头像
     */
    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 设置文件类型
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    /**
     * 活动返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results form a chain: gallery Uri or camera file goes to photoClip, whose result goes to
        // uploadHead. resultCode is not read, so a cancel stops the chain only through null data
        // or a missing photo file.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 如果是直接从相册获取
            case CODE_GALLERY_REQUEST:
                if (data != null) {
                    Uri uri = data.getData();
                    photoClip(uri);
                }
                break;
            // 如果是调用相机拍照
            case CODE_CAMERA_REQUEST:
                if (USER_ICON.exists()) {
                    photoClip(Uri.fromFile(USER_ICON));
                }
                break;
            case CODE_RESULT_REQUEST:
                if (data != null) {
                    uploadHead(data);
                }
                break;
            case CODE_REFRESH_TITLE:
                getAssociation(false);
                break;
            default:
                break;
        }
    }


    /**
     * A null or file scheme yields the Uri path directly. A content Uri is queried for the DATA
     * column, giving null when the cursor is empty or lacks that column. Any other scheme returns
     * null.
     */
    public  String getRealFilePath(final Context context, final Uri uri ) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if ( ContentResolver.SCHEME_FILE.equals( scheme )) {
            data = uri.getPath();
        } else if ( ContentResolver.SCHEME_CONTENT.equals( scheme )) {
            Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
            if ( null != cursor ) {
                if ( cursor.moveToFirst() ) {
                    int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
                    if ( index > -1 ) {
                        data = cursor.getString( index );
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Opens the in-app camera for a club post, with cropping enabled, the team id and the sidType
     * value used by every posting screen here.
     */
    private void camera(){
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("showClip",true);
        intent.putExtra("tId",association.get_id());
        intent.putExtra("sidType","100012");
        startActivity(intent);
    }

    private void selectPic() {
        Intent intent = new Intent(this, SelectPictureActivity.class);
        intent.putExtra("tId",association.get_id());
        intent.putExtra("sidType","100012");
        startActivity(intent);
    }

    private void selectAudio() {
        // Voice posting needs storage and microphone. Success opens the voice screen for this
        // team, and failure builds the same settings dialog as the other fan buttons.
        AndPermission.with(this).permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                Intent intent = new Intent(AssociationActivity.this, IssueVoiceActivity.class);
                intent.putExtra("tId", association.get_id());
                intent.putExtra("sidType","100012");
                startActivity(intent);
            }

            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                // 申请权限失败
                dialog = new CustomDialog(AssociationActivity.this);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(getString(R.string.open_permission));
                for (String str : deniedPermissions) {
                    if (str.equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        stringBuilder.append(getString(R.string.read_and_write_permission));
                    }
                    if (str.equals(Manifest.permission.RECORD_AUDIO)) {
                        stringBuilder.append(getString(R.string.mic_permission));
                    }
                }
                String message = stringBuilder.substring(0, stringBuilder.length() - 1);
                dialog.setMessage(message + getString(R.string.to_use_function_normal));
                dialog.setTitle(getString(R.string.permission_application));
                dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        JumpPermissionManagementUtils.GoToSetting(AssociationActivity.this);
                        dialog.dismiss();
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
        }).start();
    }

    /**
     * Reads the system status_bar_height dimension and returns 0 when the resource is missing,
     * which makes the keyboard math fall back to the raw visible frame.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity before unregistering from EventBus, so no
        // callback touches its views after destruction.
        ENet.cancelRequest(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getContentLayoutId() {
        // Supplies the layout the base class inflates for this screen.
        return R.layout.activity_association;
    }
}
