/*
 * Runs the app's three-tab main screen: a pager holding the home, outside and mine fragments, and
 * a bottom bar whose icons and label colours setSelectBg updates to match the chosen page. On
 * start, initBindView sends requests for the school config, the banner groups and the teaching
 * class list, and stores the results in SPUtils preferences, in global Constants flags or as
 * sticky EventBus posts. The school config request then triggers initHomePage whether it succeeds
 * or fails, and that method caches home page entries and asks the home fragment to redraw.
 * H5RefreshType events hide or show the bottom bar and adjust the pager's bottom margin, and local
 * broadcasts jump to the home or mine tab. Each window focus change may show a stored notice first
 * and then run the update check once it closes.
 */
package com.galmetec.teacher.android.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tauth.Tencent;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.fragment.MineFragment;
import com.galmetec.teacher.android.fragment.OutsideFragment;
import com.galmetec.teacher.android.bean.UpdateAppBean;
import com.galmetec.teacher.android.fragment.HomeFragment;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.BannerGroupModel;
import com.galmetec.teacher.android.model.CustomMadeModle;
import com.galmetec.teacher.android.model.H5RefreshType;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.NoticeUtils;
import com.galmetec.teacher.android.view.CustomDialog;
import com.galmetec.teacher.android.view.NoScrollViewPager;
import com.galmetec.teacher.android.view.UpdateAppPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    /**
     * Page indices follow the order set in initFragment: 0 home, 1 outside, 2 mine.
     */
    @BindView(R.id.activity_main_vp)
    public NoScrollViewPager activity_main_vp;

    //主页，外校，我的 ImageView
    @BindView(R.id.activity_home_home_iv)
    public ImageView activity_home_home_iv;

    @BindView(R.id.activity_home_outside_iv)
    public ImageView activity_home_outside_iv;

    @BindView(R.id.activity_home_my_iv)
    public ImageView activity_home_my_iv;


    /**
     * Root layout, used only as the anchor view for the update popup in checkUpdateVersion.
     */
    @BindView(R.id.activity_main_view)
    public RelativeLayout activity_main_view;

    /**
     * Bottom tab bar, hidden or shown by onH5UiRefresh.
     */
    @BindView(R.id.activity_main_bottom_ll)
    public LinearLayout activity_main_bottom_ll;
    /**
     * List order is the pager order, and the click handlers, onPageSelected and setSelectBg all
     * rely on indices 0 to 2.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private HomeFragment homeFragment;
    private MineFragment mineFragment;
    private OutsideFragment outsideFragment;
    @BindView(R.id.home_tv)
    TextView homeTv;
    @BindView(R.id.out_tv)
    TextView outTv;
    @BindView(R.id.mine_tv)
    TextView mineTv;
    private FragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Set to false once the update check has run, so later focus changes in this activity never
     * run it again.
     */
    private boolean flag = true;//标记是否显示信息框
    private boolean isFistShowNotice = true;//第一次通知窗显示

    //更换学校广播
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter set up in initBindView holds two actions. "goChangeSchool" opens the home
            // page and asks the home fragment to show its school change popup. Any other action,
            // which here can only be "go_mine_from_wechat_bind", opens the mine page with init(4)
            // instead of the init(0) used by myClick.
            if ("goChangeSchool".equals(intent.getAction())) {
                activity_main_vp.setCurrentItem(0);
                setSelectBg(0);
                homeFragment.popUpRechangeSchool(homeFragment.getContext());
            } else {
                activity_main_vp.setCurrentItem(2);
                mineFragment.init(4);
                setSelectBg(2);
            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isStatusPadding() {
        return true;
    }

    /**
     * X5内核
     */
    private void initX5WebView() {
        // Only logs whether the web view init finished; a finished core init is ignored.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        // x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /**
     * 获取教学班数据
     */
    public void requestTeachKlassInfo() {
        try {
            // Reads four fields from the stored user JSON. If any key is missing, getString
            // throws, the catch at the end logs it, and no request is sent.
            String ac1 = HttpUtils.getUser().getString("ac1");
            String ac2 = HttpUtils.getUser().getString("ac2");
            String ac3 = HttpUtils.getUser().getString("ac3");
            String aId = HttpUtils.getUser().getString("aId");
            // Passes this as the last argument, the same object onDestroy hands to
            // ENet.cancelRequest.
            ENet.get(Constants.URL("/v2/authorities/klass/name/list") + "?ac1=" + ac1 + "&ac2=" + ac2 + "&ac3=" + ac3 + "&aId=" + aId, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // Only handles an HTTP 200 reply with a body. The "data" array is saved as a
                    // JSON string under user_info_teachKlass, replacing any earlier value. Parse
                    // errors and onError leave the stored value as it was.
                    if (200 == response.code() && response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            SPUtils.getInstance().put("user_info_teachKlass", jsonObject.getJSONArray("data").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                }
            }, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initBindView(@Nullable Bundle savedInstanceState) {
        setTitleLayoutVisible(View.GONE);
        // Registers this activity for onH5UiRefresh events.
        EventBus.getDefault().register(this);
        initCusConfig();
        initBannerGroupData();
        // Sets homeFragment, which the response handler of initHomePage later calls windowChange
        // on.
        initFragment();
        requestTeachKlassInfo();
        Tencent.setIsPermissionGranted(true);
        //X5内核
        initX5WebView();
        // Covers both actions that mReceiver tells apart; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter("go_mine_from_wechat_bind");
        intentFilter.addAction("goChangeSchool");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5UiRefresh(H5RefreshType type) {
        // Type 0 hides the bar and drops the pager's bottom margin to 0 so the page fills the
        // screen. Type 1 shows the bar and restores the 48dp margin, except on page 2, where the
        // margin is left as it is. Type 9 reloads the outside fragment and then calls its init.
        // Any other value does nothing.
        if (type.getType() == 0) {
            activity_main_bottom_ll.setVisibility(View.GONE);
            // Takes width and height from the current params; only the margins are then set.
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(activity_main_vp.getLayoutParams());
            rp.setMargins(0, 0, 0, 0);
            activity_main_vp.setLayoutParams(rp);
        } else if (type.getType() == 1) {
            activity_main_bottom_ll.setVisibility(View.VISIBLE);
            if (activity_main_vp.getCurrentItem() == 2 || activity_main_vp.getCurrentItem() == 3) {
                return;
            }
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(activity_main_vp.getLayoutParams());
            rp.setMargins(0, 0, 0, SizeUtils.dp2px(48));
            activity_main_vp.setLayoutParams(rp);
        } else if (type.getType() == 9) {
            outsideFragment.reload();
            outsideFragment.init();
        }
    }

    /**
     * 初始化学校的首页配置
     */
    private void initCusConfig() {
        // On success the body goes to intCustomMade before initHomePage. On error initHomePage
        // still runs, so the home page always loads after this request finishes, whatever its
        // outcome.
        ENet.get(Constants.URL("/v2/moments/school/config"), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (null != response && null != response.body()) {
                    intCustomMade(response.body());
                }
                initHomePage();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                initHomePage();
            }
        }, this);
    }

    /**
     * Sets the global Constants.isShowCustom. When code is 200 and defaultType is not 0, it
     * becomes true. When defaultType is 0, it becomes true only if some schoolConfig entry has the
     * current aId, and otherwise keeps its previous value. Any other code, or any exception (bad
     * JSON, null data, a null list or a null aId in an entry), sets it to false. Example: entries
     * with aIds "12" and "34" and a current aId of "34" give true at the second entry, and the
     * loop stops there.
     */
    private void intCustomMade(String string) {
        try {
            Gson gson = new Gson();
            CustomMadeModle modle = gson.fromJson(string, CustomMadeModle.class);
            if (modle.getCode() == 200) {
                CustomMadeModle.DataBean dataBean = modle.getData();
                if (dataBean.getDefaultType() == 0) {//自定义
                    List<CustomMadeModle.DataBean.SchoolConfigBean> schoolConfig = dataBean.getSchoolConfig();
                    for (CustomMadeModle.DataBean.SchoolConfigBean bean : schoolConfig) {
                        if (bean.getAId().equals(HttpUtils.getAId())) {
                            Constants.isShowCustom = true;
                            return;
                        }
                    }
                } else {
                    Constants.isShowCustom = true;
                }

            } else {
                Constants.isShowCustom = false;
            }
        } catch (Exception E) {
            Constants.isShowCustom = false;
            return;
        }
    }

    /**
     * 初始化Banner组数据
     */
    private void initBannerGroupData() {
        ENet.get(Constants.URL("/v2/authorities/banner/list"), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject dataBases = new JSONObject(response.body());
                    if (dataBases.getInt("code") == 200) {
                        // The "data" object is parsed with fastjson and posted sticky. EventBus
                        // then keeps the latest model and hands it to subscribers that register
                        // after the post. If the code is not 200 or parsing fails, nothing is
                        // posted and the error is only logged.
                        BannerGroupModel model = com.alibaba.fastjson.JSONObject.parseObject(dataBases.getJSONObject("data").toString(), BannerGroupModel.class);
                        EventBus.getDefault().postSticky(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        }, this);
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        // Clearing first means a second call does not append a second set of fragments.
        fragmentList.clear();
        homeFragment = new HomeFragment();
        mineFragment = new MineFragment();
        outsideFragment = new OutsideFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(outsideFragment);
        fragmentList.add(mineFragment);
        fragmentPagerAdapter = new FragmentPagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager treat every item as changed on
                // notifyDataSetChanged, so it asks the adapter again instead of keeping cached
                // positions.
                return POSITION_NONE;
            }
        };
        activity_main_vp.setAdapter(fragmentPagerAdapter);
        //预加载个数
        activity_main_vp.setOffscreenPageLimit(4);
        activity_main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Returning to home refreshes it through windowChange; every selection updates the
                // bottom bar.
                if (i == 0) {
                    homeFragment.windowChange();
                }
                setSelectBg(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        fragmentPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 主页面点击
     */
    @OnClick(R.id.activity_home_home_ll)
    public void homeClick() {
        // When the page actually changes, onPageSelected calls setSelectBg as well. The direct
        // call here covers tapping the tab that is already showing, which fires no selection
        // event.
        activity_main_vp.setCurrentItem(0);
        setSelectBg(0);
    }

    /**
     * 学科点击
     */
    @OnClick(R.id.activity_home_outside_ll)
    public void outsideClick() {
        activity_main_vp.setCurrentItem(1);
        // init runs on every tap of this tab, even when it is already showing.
        outsideFragment.init();
        setSelectBg(1);
    }

    /**
     * 我的点击
     */
    @OnClick(R.id.activity_home_my_ll)
    public void myClick() {
        activity_main_vp.setCurrentItem(2);
        // Opens the mine page with init(0); the broadcast path uses init(4).
        mineFragment.init(0);
        setSelectBg(2);
    }

    /**
     * 设置背景ImageView和Tv颜色
     */
    private void setSelectBg(int i) {
        //未选中颜色
        int color = Color.parseColor("#888888");
        // All three icons and labels are first reset to gray, and the switch then highlights one.
        // Example: i = 1 sets the outside icon to its pressed image, colours its label main_color,
        // and sets the pager's bottom margin to 0.
        activity_home_home_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_gray));
        activity_home_outside_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.out_gray));
        activity_home_my_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mine_gray));
        outTv.setTextColor(color);
        mineTv.setTextColor(color);
        homeTv.setTextColor(color);
        // Pages 0 and 2 keep a 48dp bottom margin to leave room for the bar, and page 1 uses 0.
        // For an index outside 0 to 2, everything stays gray and the margin is unchanged, because
        // rp is never applied.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(activity_main_vp.getLayoutParams());
        switch (i) {
            case 0:
                //主页
                rp.setMargins(0, 0, 0, SizeUtils.dp2px(48));
                activity_main_vp.setLayoutParams(rp);
                activity_home_home_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.home_press));
                homeTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 1:
                //学科
                rp.setMargins(0, 0, 0, 0);
                activity_main_vp.setLayoutParams(rp);
                activity_home_outside_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.out_press));
                outTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
            case 2:
                //我的
                rp.setMargins(0, 0, 0, SizeUtils.dp2px(48));
                activity_main_vp.setLayoutParams(rp);
                activity_home_my_iv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mine_press));
                mineTv.setTextColor(getResources().getColor(R.color.main_color));
                break;
        }
    }

    public void showPermissionNotice(String path) {
    }

    private void initHomePage() {
        // Runs only after the school config request ends, from both callbacks in initCusConfig.
        ENet.get(Constants.URL("/v2/mainpage") + "?aId=" + HttpUtils.getAId() + "&type=1&platform=ANDROID&version=9", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // The body must be a JSON array. Each object is stored under the value of its
                    // "focus" field, so a later entry with the same focus replaces an earlier one.
                    // An empty array returns before windowChange, and any parse error is only
                    // logged.
                    JSONArray jsonArray = new JSONArray(response.body());
                    jsonArray.toString();
                    if (jsonArray.length() <= 0) {
                        return;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        SPUtils.getInstance().put(object.getString("focus"), object.toString());
                    }
                    homeFragment.windowChange();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, this);
    }

    CustomDialog dialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event opens the exit dialog, because auto-repeated events have a
        // repeat count above 0. Confirming finishes every activity and then ends the process;
        // cancelling just closes the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //创建退出对话框
            // Kept in a field so that onDestroy can dismiss it.
            dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.exit_app));
            dialog.setYesOnclickListener(getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    ActivityUtils.finishAllActivities();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            dialog.setNoOnclickListener(getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            // Dismissed here so the dialog's window does not outlive the destroyed activity.
            dialog.dismiss();
            dialog = null;
        }
        // Pairs with the registration in initBindView.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        ENet.cancelRequest(this);
    }

    public void checkUpdateVersion() {
        // Reads the cached update info from the "updateBean" preference. If it is empty, a new
        // UpdateAppBean is used instead, and its own code then decides the comparison below.
        String updateBean = SPUtils.getInstance().getString("updateBean");
        final UpdateAppBean updateAppBean;
        if (StringUtils.isEmpty(updateBean)) {
            updateAppBean = new UpdateAppBean();
        } else {
            updateAppBean = new Gson().fromJson(updateBean, UpdateAppBean.class);
        }

        int VersionCode = HttpUtils.getAppVersionCode(MainActivity.this);
        // The popup shows only when the installed version code is lower than the cached one.
        // Example: installed 12 and cached 15 show the popup titled "V" plus the cached name; 15
        // against 15 shows nothing.
        if (VersionCode < updateAppBean.getCode()) {
            final UpdateAppPopupWindow window = new UpdateAppPopupWindow(MainActivity.this);
            window.setCode("V" + updateAppBean.getName());
            window.setContent(updateAppBean.getDescription());
            window.setUpdateAppListener(new UpdateAppPopupWindow.UpdateAppListener() {
                @Override
                public void onYes() {
                    window.dismiss();
                    // The popup is closed before the download prompt opens.
                    downloadApk(updateAppBean);
                }

                @Override
                public void onNo() {
                    // Clearing the global IS_UPDATE makes later onWindowFocusChanged calls skip
                    // the update check.
                    Constants.IS_UPDATE = false;
                    window.dismiss();
                }
            });
            // Dims the whole window to half opacity while the popup is up; the dismiss listener
            // sets it back to 1 on either choice.
            setBackgroundAlpha(0.5f);//设置屏幕透明度
            window.showAtLocation(activity_main_view, Gravity.CENTER, 0, 0);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);//恢复屏幕透明度
                }
            });
        }
    }

    /**
     * 从服务器下载最新app
     */
    private void downloadApk(UpdateAppBean appBean) {
        String url = appBean.getUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user must choose. Confirm opens the download URL
        // with ACTION_VIEW for whatever app handles it. Cancel ends the process, so the app cannot
        // be used without updating.
        builder.setMessage("请下载最新安装包")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of one view.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, both gained and lost. The notice shows at most once per run
        // of the global isShowNotice flag, and only if SP_NOTICE_CONTENT is non-empty. In that
        // case the update check waits until the notice is dismissed; otherwise it runs at once.
        if (Constants.isShowNotice && !StringUtils.isEmpty(SPUtils.getInstance().getString("SP_NOTICE_CONTENT"))) {
            // Cleared before showing, so focus changes caused by the notice itself do not open it
            // again.
            Constants.isShowNotice = false;
            NoticeUtils.showNotice(new NoticeUtils.ShowNoticeListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                    // flag and isShowUpdate are both cleared before the check, so it runs at most
                    // once, and IS_UPDATE must still be true.
                    if (flag && Constants.IS_UPDATE && Constants.isShowUpdate) {
                        Constants.isShowUpdate = false;
                        flag = false;
                        checkUpdateVersion();
                    }
                }
            });
        } else {
            if (flag && Constants.IS_UPDATE && Constants.isShowUpdate) {
                Constants.isShowUpdate = false;
                flag = false;
                checkUpdateVersion();
            }
        }
    }
}
