/*
 * Runs the teacher sign-in screen. It loads the province, city and district tree from the server,
 * or from a bundled asset if that fails, and restores the last saved period, area, school and
 * credentials from SPUtils. The user then signs in with an account name or phone number plus
 * password, or hands off to WeChat authorization. Choosing an area or period reloads per-period
 * server addresses into Constants, and when auto login is on and a saved area and period exist, a
 * Timer polls until the update check is settled before calling login. A successful session from
 * either route passes through getSchedules and then getIndicatorsData before MainActivity opens.
 */
package com.galmetec.teacher.android.activity.login;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.activity.skill.SkillLoginActivity;
import com.galmetec.teacher.android.activity.h5.WechatBindViewController;
import com.galmetec.teacher.android.activity.security.ForgetPwdActivity;
import com.galmetec.teacher.android.bean.UpdateAppBean;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.AreaModel;
import com.galmetec.teacher.android.model.ScoreDetailsModel;
import com.galmetec.teacher.android.utils.AndroidBug5497Workaround;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.MyToastUtil;
import com.galmetec.teacher.android.utils.NetworkUtils;
import com.galmetec.teacher.android.utils.NoticeUtils;
import com.galmetec.teacher.android.utils.PKUtil;
import com.galmetec.teacher.android.view.UpdateAppPopupWindow;
import com.galmetec.teacher.android.view.popupwindow.SubjectSelectPopup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Screen state lives in instance fields that several callbacks write: the picker handlers set the
 * area codes, period and school, and login and wechatLogin copy them into SPUtils so initData can
 * restore them on the next launch.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_forget_password)
    public TextView tv_forget_password;
    @BindView(R.id.id_name_tv)
    public TextView idNametv;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.check_login_type)
    public TextView checkLoginType;
    @BindView(R.id.skip_skill)
    public LinearLayout skipSkillTv;
    @BindView(R.id.btn_phone)
    ImageView btn_phone;
    @BindView(R.id.btn_wechat)
    ImageView btn_wechat;
    @BindView(R.id.btn_login)
    public TextView btn_login;
    @BindView(R.id.et_tn)
    public EditText etTn;
    @BindView(R.id.iv_show_type)
    ImageView ivShowType;
    @BindView(R.id.auto_checkBox)
    public CheckBox autoCheckBox;
    @BindView(R.id.agree_pravicy_checkBox)
    public CheckBox agreePravicyBox;
    @BindView(R.id.login_area_tv)
    TextView loginAreaTv;
    @BindView(R.id.login_area_select_ll)
    RelativeLayout loginAreaSelectLl;
    @BindView(R.id.login_school_tv)
    TextView loginSchoolTv;
    @BindView(R.id.login_period_tv)
    TextView loginPeriodTv;
    @BindView(R.id.activity_login_main_view)
    public LinearLayout activity_login_main_view;

    @BindView(R.id.pravicy_touch)
    public Button pravicyTouchBtn;

    @BindView(R.id.agreement_touch)
    public Button agreementTouchBtn;

    /**
     * Whether the password is currently shown as plain text; onViewClicked flips it and swaps the
     * eye icon to match.
     */
    private boolean isShowText = false;

    /**
     * Lets onWindowFocusChanged start the update check at most once per activity instance, since
     * focus changes fire repeatedly.
     */
    private boolean flag = true;

    private boolean isFistShowNotice = true;

    /**
     * Division codes of the chosen province, city and district; they are sent as ac1, ac2 and ac3
     * to the school and private config requests.
     */
    private String proSelect;
    private String citySelect;
    private String areaSelect;

    /**
     * Display names of the same selection, joined into loginAreaTv; any non-empty one counts as an
     * area being set in initData and showPeriodSelect.
     */
    private String proSelectName;
    private String citySelectName;
    private String areaSelectName;
    /**
     * Schools returned by /v2/authorities for the current area and period, each stored with its
     * name and its _id as code; rebuilt on every fetch.
     */
    private List<AreaModel> schoolList;
    /**
     * Code of the chosen school, sent as aId on login; reset to "" whenever the area or period
     * changes.
     */
    private String schoolSelect;
    /**
     * Fixed list of the three school periods built by initPeriodData; the pickers and initData
     * index into it by position.
     */
    private List<AreaModel> periodList;
    /**
     * Period code of the current choice, one of "2", "0" or "1", and also the key into the
     * server's periodConfig object.
     */
    private String periodSelect;

    /**
     * True while an update prompt may still be pending; goAutoLogin waits until it is false before
     * logging in.
     */
    private boolean isCheckingVersion;

    /** The update prompt on screen, so that a second check doesn't stack another one. */
    private UpdateAppPopupWindow updateWindow;

    /**
     * 登录类型
     * 1 手机号登录
     * 2 账号登录（默认）
     */
    private int LOGiN_TYPE = 2;
    /**
     * Three parallel lists for the linked area picker: provinceList.get(i) owns cityList.get(i),
     * and cityList.get(i).get(j) owns areaList.get(i).get(j), so both parsers must append to all
     * three together to keep the indexes aligned.
     */
    private List<AreaModel> provinceList = new ArrayList<>();
    private List<List<AreaModel>> cityList = new ArrayList<>();
    private List<List<List<AreaModel>>> areaList = new ArrayList<>();
    /**
     * Raw divisions array from whichever source was parsed last.
     */
    private JSONArray areaArray;

    // IWXAPI 是第三方app和微信通信的openApi接口
    private IWXAPI api;

    /**
     * Non-null only while the polling task from delayAutoLogin runs; goAutoLogin and onDestroy
     * cancel it.
     */
    private Timer timer; //计时器

    /**
     * Must run before wechatLogin, since api is only assigned here; initBindView calls it during
     * setup.
     */
    private void regToWx() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Constants.wechat_app_id, true);
        // 将应用的appId注册到微信
        api.registerApp(Constants.wechat_app_id);
    }


    /**
     * 微信登录广播 获取教学计划
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Delivered on the main thread by LocalBroadcastManager for the action registered in
        // initBindView; it first hides the spinner that wechatLogin showed.
        @Override
        public void onReceive(Context context, Intent intent) {

            dismissProgress();
            // The two extras are tested independently: "go_login" carries the login response JSON
            // and leads into the same schedule chain as login, while "open_wechat_bind_page" opens
            // the bind page with the unionid and nickname passed along.
            String wechatLogin_success = intent.getStringExtra("go_login");
            String wechatLogin_unbind = intent.getStringExtra("open_wechat_bind_page"); //微信登录未绑定打开绑定页面
            if (wechatLogin_success != null) {
                // Passes an empty params string where login passes its request JSON, because no
                // typed credentials exist on this path.
                HttpUtils.initUser(LoginActivity.this, wechatLogin_success, "");
                try {
                    JSONObject jsonObject = new JSONObject(wechatLogin_success);
                    // optJSONObject gives null when "teaching" is missing; getIndicatorsData
                    // checks for that null before reading subjects.
                    JSONObject teachingObject = jsonObject.optJSONObject("teaching");
                    getSchedules(teachingObject); // 获取教学计划
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (wechatLogin_unbind != null) {

                Intent _intent = new Intent(getApplicationContext(), WechatBindViewController.class);
                String unionid = intent.getStringExtra("unionid");
                String nickname = intent.getStringExtra("nickname");
                _intent.putExtra("unionid", unionid);
                _intent.putExtra("nickname", nickname);
                // Started from the top activity rather than this one, so the bind page opens over
                // whatever screen is in front when the broadcast arrives.
                ActivityUtils.getTopActivity().startActivity(_intent);

            }
        }
    };

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initBindView(Bundle savedInstanceState) {
        AndroidBug5497Workaround.assistActivity(this);
        setTitleLayoutVisible(View.GONE);
        // Period data must exist before init runs, because initData looks names up in periodList
        // by index.
        initPeriodData();
        // Starts the async divisions load; the rest of the form (initData and initView) is filled
        // only when that request resolves, on its success path or its error path.
        initArea();
        // Holds back auto login until onResume or checkUpdateVersion decides no update prompt is
        // pending.
        isCheckingVersion = true;
        //初始化自动登录和同意隐私
        initAutoBtnAndAgreePracityState();

        regToWx(); //初始化微信登录
        skipSkillTv.setOnClickListener(v -> startActivity(new Intent(this, SkillLoginActivity.class)));
        // Registered before any WeChat request can be sent, and unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("wxEntry_Login_message_handle");
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, intentFilter);
        //判断App启动时，是否要求微信登录，如果是则延时发起微信登录
        try {
            // When the extra is absent, getStringExtra returns null and the equals call throws
            // into the empty catch, so only an explicit "1" schedules the WeChat login two seconds
            // later.
            if (getIntent().getStringExtra("go_wxLogin").equals("1")) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wechatLogin();
                    }
                }, 2000);

            }
        } catch (Exception e) {
        }

    }

    /**
     * Order matters: initData fills the fields and may start the private config request, then
     * initView styles the inputs.
     */
    private void init() {
        initData();
        initView();
    }

    /**
     * Names and codes pair as primary "2", junior "0" and senior "1", stored in that list order,
     * so list index and code differ; initData maps code "2" to index 0, "0" to 1 and anything else
     * to 2.
     */
    private void initPeriodData() {
        periodList = new ArrayList<>();
        AreaModel areaModel = new AreaModel("小学阶段", "2");
        AreaModel areaModel1 = new AreaModel("初中阶段", "0");
        AreaModel areaModel2 = new AreaModel("高中阶段", "1");
        periodList.add(areaModel);
        periodList.add(areaModel1);
        periodList.add(areaModel2);
    }

    /**
     * Fallback for initArea: reads the bundled divisions.json asset as UTF-8 and builds the same
     * three parallel lists with the same parsing as the network path.
     */
    private void readDivisionFromLocal() {
        try {
            InputStreamReader inputReader = new InputStreamReader(getAssets().open("divisions.json"), "UTF-8");
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line = "";
            StringBuilder Result = new StringBuilder();
            try {
                // readLine drops the line breaks, which JSON parsing does not need.
                while ((line = bufReader.readLine()) != null) {
                    Result.append(line);
                }
            } finally {
                bufReader.close();
            }
            areaArray = new JSONArray(Result.toString());
            for (int i = 0; i < areaArray.length(); i++) {
                JSONObject provinceObject = areaArray.getJSONObject(i);
                AreaModel provinceModel = new AreaModel(provinceObject.optString("name"), provinceObject.optString("code"));
                provinceList.add(provinceModel);
                JSONObject citysObject = provinceObject.optJSONObject("children");
                // Each "children" value is an object keyed by its child entries, not an array, so
                // its keys are iterated and their values read; the key iteration order becomes the
                // picker order.
                Iterator<String> trios = citysObject.keys();
                List<AreaModel> cityModels = new ArrayList<>();
                List<List<AreaModel>> areaModels = new ArrayList<>();
                while (trios.hasNext()) {
                    JSONObject cityObject = citysObject.optJSONObject(trios.next());
                    AreaModel areaModel = new AreaModel(cityObject.optString("name"), cityObject.optString("code"));
                    cityModels.add(areaModel);

                    JSONObject areasObject = cityObject.optJSONObject("children");
                    Iterator<String> cityTrios = areasObject.keys();
                    List<AreaModel> tempAreas = new ArrayList<>();
                    while (cityTrios.hasNext()) {
                        JSONObject areaObject = areasObject.optJSONObject(cityTrios.next());
                        AreaModel areaModel1 = new AreaModel(areaObject.optString("name"), areaObject.optString("code"));
                        tempAreas.add(areaModel1);
                    }
                    areaModels.add(tempAreas);
                }
                areaList.add(areaModels);
                cityList.add(cityModels);
            }

        } catch (JSONException | IOException e) {
            // Only JSON and IO failures are caught here; the toast reports that the local data
            // failed too, and the caller still runs init afterwards.
            MyToastUtil.showToast("请求本地区域信息出错");

        }
    }

    private void initArea() {
        showProgress();
        // The success handler parses each province, its cities and their districts in one pass,
        // then calls init.
        ENet.get(Constants.URLForce("/v2/divisions"), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                dismissProgress();
                String jsonString = response.body();

                try {
                    areaArray = new JSONArray(jsonString);
                    for (int i = 0; i < areaArray.length(); i++) {
                        JSONObject provinceObject = areaArray.getJSONObject(i);
                        AreaModel provinceModel = new AreaModel(provinceObject.optString("name"), provinceObject.optString("code"));
                        provinceList.add(provinceModel);
                        JSONObject citysObject = provinceObject.optJSONObject("children");
                        Iterator<String> trios = citysObject.keys();
                        List<AreaModel> cityModels = new ArrayList<>();
                        List<List<AreaModel>> areaModels = new ArrayList<>();
                        while (trios.hasNext()) {
                            JSONObject cityObject = citysObject.optJSONObject(trios.next());
                            AreaModel areaModel = new AreaModel(cityObject.optString("name"), cityObject.optString("code"));
                            cityModels.add(areaModel);

                            JSONObject areasObject = cityObject.optJSONObject("children");
                            Iterator<String> cityTrios = areasObject.keys();
                            List<AreaModel> tempAreas = new ArrayList<>();
                            while (cityTrios.hasNext()) {
                                JSONObject areaObject = areasObject.optJSONObject(cityTrios.next());
                                AreaModel areaModel1 = new AreaModel(areaObject.optString("name"), areaObject.optString("code"));
                                tempAreas.add(areaModel1);
                            }
                            areaModels.add(tempAreas);
                        }
                        areaList.add(areaModels);
                        cityList.add(cityModels);
                    }

                    init();
                } catch (JSONException e) {
                    // The lists may already hold entries from provinces parsed before the failure,
                    // so they are cleared before the asset is parsed to keep them from doubling or
                    // misaligning.
                    provinceList.clear();
                    cityList.clear();
                    areaList.clear();
                    readDivisionFromLocal();
                    init(); // 网络来源消息错误 取本地出入
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgress();
                // Falls back to the asset when the request itself fails.
                readDivisionFromLocal();
                init(); // 网络来源消息错误 取本地出入
            }
        }, this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any spinner still on screen when the activity returns to the front, such as the
        // one wechatLogin shows before WeChat takes over.
        dismissProgress();
        // Re-syncs both checkboxes from SPUtils on each resume; setChecked fires their listeners,
        // which write the same value back.
        initAutoAgreeBox();
        try {
            // With updates disabled, clearing isCheckingVersion here releases any waiting auto
            // login; otherwise checkUpdateVersion decides.
            if (Constants.IS_UPDATE) {
                checkUpdateVersion();
            } else {
                isCheckingVersion = false;
            }
        } catch(Exception e) {

        }

    }


    /**
     * Called from the Timer thread every 250 ms; while isCheckingVersion is true it does nothing,
     * so the polling continues.
     */
    private void goAutoLogin() {
        if(!isCheckingVersion)
        {
            // 返回原页面更新UI
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    login();//自动登录
                }
            });
            // login touches views, so it is posted to the UI thread. The timer is cancelled and
            // nulled here so login runs once and delayAutoLogin can create a new timer later.
            timer.cancel(); //不要忘记关闭定时器
            timer = null ; //记得置空
        }
    }

    /**
     * 初始化自动登录和同意协议
     */
    public void initAutoAgreeBox() {
        // SPUtils.getString returns "" for a missing key, so a flag that was never set reads as
        // unchecked.
        if (SPUtils.getInstance().getString("autoLogin_v2").equals("1"))

        {
            autoCheckBox.setChecked(true);
        } else {
            autoCheckBox.setChecked(false);
        }

        if (SPUtils.getInstance().getString("agreePravicy").equals("1"))

        {
            agreePravicyBox.setChecked(true);
        } else {
            agreePravicyBox.setChecked(false);
        }
    }
    /**
     * 初始化自动登录和同意隐私
     * autoLogin_v2 1 自动登录
     * autoLogin_v2 0 不自动登录
     */
    public void initAutoBtnAndAgreePracityState(){
        initAutoAgreeBox();
        // Each checkbox writes "1" or "0" at once, so the stored flag follows the box without
        // waiting for a login.
        autoCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    SPUtils.getInstance().put("autoLogin_v2", "1");
                }else
                {
                    SPUtils.getInstance().put("autoLogin_v2", "0");
                }
            }
        });

        agreePravicyBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b)
                {
                    SPUtils.getInstance().put("agreePravicy", "1");
                }else
                {
                    SPUtils.getInstance().put("agreePravicy", "0");
                }
            }
        });

        // Both buttons open their document in whatever app handles ACTION_VIEW for the URL.
        agreementTouchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.school-app.example/user-agreement-teacher.html";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }

        });

        pravicyTouchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.school-app.example/privacy-policy-teacher.html";
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(i);
            }

        });

    }


    /**
     * Runs on every focus change, so the static flags in Constants and the flag field limit the
     * notice and the update check to one showing each.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The notice shows only when saved notice text exists and Constants.isShowNotice is still
        // set; clearing that flag first stops a later focus event from showing it again.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("SP_NOTICE_CONTENT")) && Constants.isShowNotice) {
            Constants.isShowNotice = false;
            NoticeUtils.showNotice(new NoticeUtils.ShowNoticeListener() {
                @Override
                public void onShow() {

                }

                @Override
                public void onDismiss() {
                    // When a notice is shown, the update check waits until the user dismisses it,
                    // so the two popups do not stack.
                    if (flag) {
                        if (Constants.IS_UPDATE && Constants.isShowUpdate) {
                            Constants.isShowUpdate = false;
                            flag = false;
                            checkUpdateVersion();
                        }
                    }
                }
            });
        } else {
            // Without a notice, the update check starts at once on the first qualifying focus
            // event.
            if (flag) {
                if (Constants.IS_UPDATE && Constants.isShowUpdate) {
                    Constants.isShowUpdate = false;
                    flag = false;
                    Constants.isShowUpdate = false;
                    checkUpdateVersion();
                }
            }
        }


    }

    /**
     * Restores the form from SPUtils; it runs only after initArea's request resolves, so the area
     * picker data is in place by then.
     */
    private void initData() {
        if (!NetworkUtils.isNetworkAvailable(this))
            showToast(getString(R.string.net_error));
        // The default 2 selects account login when nothing is saved.
        LOGiN_TYPE = SPUtils.getInstance().getInt("user_login_type", 2);
        if (LOGiN_TYPE == 2) {
            checkLoginType.setText("手机号登录 >");
            idNametv.setText("账号");
            etTn.setHint("请输入账号");
            String loginName = SPUtils.getInstance().getString("login_name", "");
            etTn.setText(loginName);
            // Puts the cursor after the restored text.
            etTn.setSelection(loginName.length());
        } else {
            checkLoginType.setText("账号登录 >");
            idNametv.setText("手机号");
            etTn.setHint("请输入手机号");
            String userPhone = SPUtils.getInstance().getString("user_phone", "");
            etTn.setText(userPhone);
            etTn.setSelection(userPhone.length());
        }
        // Refills the saved password so a returning user, or the auto login, can submit without
        // typing.
        if (!StringUtils.isEmpty(SPUtils.getInstance().getString("user_pwd")))
            etPassword.setText(SPUtils.getInstance().getString("user_pwd"));

        String period = SPUtils.getInstance().getString("user_period_code");
        if (!StringUtils.isEmpty(period)) {
            periodSelect = period;
            // Maps a saved code to its periodList position: "2" to 0, "0" to 1 and anything else
            // to 2, so a saved "1" shows the senior period at index 2.
            int index = 2;
            if (Integer.parseInt(period) == 2) {
                index = 0;
            } else if (Integer.parseInt(period) == 0) {
                index = 1;
            }
            loginPeriodTv.setText(periodList.get(index).getName());
        } else {
            // With no saved period, the junior entry (code "0", index 1) is preselected.
            periodSelect = "0";
            loginPeriodTv.setText(periodList.get(1).getName());
        }
        proSelectName = SPUtils.getInstance().getString("user_school_pro", "");
        citySelectName = SPUtils.getInstance().getString("user_school_city", "");
        areaSelectName = SPUtils.getInstance().getString("user_school_area", "");
        proSelect = SPUtils.getInstance().getString("user_school_pro_code", "");
        citySelect = SPUtils.getInstance().getString("user_school_city_code", "");
        areaSelect = SPUtils.getInstance().getString("user_school_area_code", "");
        String schoolName = SPUtils.getInstance().getString("user_school_name", "");
        schoolSelect = SPUtils.getInstance().getString("user_school_code", "");
        // Any non-empty saved area name counts as a saved area. The private config request runs
        // only when a saved period exists as well, and this is the only call that passes true,
        // which may start auto login.
        if (!StringUtils.isEmpty(proSelectName) || !StringUtils.isEmpty(citySelectName) || !StringUtils.isEmpty(areaSelectName)) {
            loginAreaTv.setText(proSelectName + "  " + citySelectName + "  " + areaSelectName);
            if (!StringUtils.isEmpty(period)) {
                initPrivateConfig(true);
            }

        }
        loginSchoolTv.setText(schoolName);

        // Requests INTERNET through AndPermission with request code 100; both callbacks are empty,
        // so the result changes nothing here.
        AndPermission.with(LoginActivity.this)
                .requestCode(100)
                .permission(Manifest.permission.INTERNET)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {

                    }
                })
                .start();
    }


    private void initView() {
        etTn.setHintTextColor(getResources().getColor(R.color.login_hint));
        etPassword.setHintTextColor(getResources().getColor(R.color.login_hint));

        // Returning false from onCreateActionMode cancels the text-selection action mode, so no
        // cut, copy or paste bar appears for the password field.
        etPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
    }


    /**
     * Checks run in order: period, school, login name, password, then the agreement box. The first
     * failure shows a toast and returns before any request is made, and both inputs are trimmed.
     */
    public void login() {
        if (periodSelect == null || periodSelect.equals("")) {
            MyToastUtil.showToast(getString(R.string.period_not_null));
            return;
        }
        if (StringUtils.isEmpty(schoolSelect)) {
            showToast(getString(R.string.select_your_school));
            return;
        }
        String loginName = etTn.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        if (loginName.equals("")) {
            showToast(getString(R.string.phone_not_null));
            return;
        }
        if (pwd.equals("")) {
            showToast(getString(R.string.pwd_not_null));
            return;
        }
        if(!agreePravicyBox.isChecked())
        {
            showToast("请阅读并勾选相关协议");
            return;
        }
        // Disabled to stop double submits while the request is in flight; each callback path below
        // enables it again.
        btn_login.setEnabled(false);
        // With no network detected, the button is enabled again at once, while the request below
        // is still sent.
        if (!NetworkUtils.isNetworkAvailable(this))
            btn_login.setEnabled(true);
        final JSONObject params = new JSONObject();
        try {
            params.put("type", 1); //老师入口
            params.put("login_name", loginName);
            params.put("loginType", LOGiN_TYPE);
            // Sends the lowercase hex MD5 digest of the trimmed password, a 32-character string,
            // never the typed text itself.
            params.put("password", EncryptUtils.encryptMD5ToString(pwd).toLowerCase());
            params.put("deviceId", PKUtil.getM2(this));
            // aId carries the code of the school chosen in the picker.
            params.put("aId", schoolSelect);

            ENet.post(Constants.URL("/v2/sessions"), params, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // The body is parsed before the status check, so a body that is not JSON
                        // lands in the catch, which only enables the button again.
                        JSONObject jsonObject = new JSONObject(response.body());
                        if (200 == response.code()) {
                            //存教师信息
                            HttpUtils.initUser(LoginActivity.this, response.body(), params.toString());
                            // Saved only after a 200, together with the login type, area, school
                            // and period, so the next initData restores exactly what signed in;
                            // this class reads the login name and phone but does not store them.
                            SPUtils.getInstance().put("user_pwd", pwd);
                            SPUtils.getInstance().put("user_login_type", LOGiN_TYPE);
                            SPUtils.getInstance().put("user_school_pro", proSelectName);
                            SPUtils.getInstance().put("user_school_city", citySelectName);
                            SPUtils.getInstance().put("user_school_area", areaSelectName);

                            SPUtils.getInstance().put("user_school_pro_code", proSelect);
                            SPUtils.getInstance().put("user_school_city_code", citySelect);
                            SPUtils.getInstance().put("user_school_area_code", areaSelect);
                            SPUtils.getInstance().put("user_school_name", loginSchoolTv.getText().toString());
                            SPUtils.getInstance().put("user_school_code", schoolSelect);
                            SPUtils.getInstance().put("user_period_code", periodSelect);

                            // On success, the screen is left only through getSchedules and then
                            // getIndicatorsData.
                            JSONObject teachingObject = jsonObject.optJSONObject("teaching");
                            getSchedules(teachingObject); // 获取教学计划

                        } else {
                            // Other status codes show the server's error_msg field, or an empty
                            // toast when it is missing, since optString then returns "".
                            showToast(jsonObject.optString("error_msg"));
                        }
                        btn_login.setEnabled(true);
                    } catch (Exception e) {
                        btn_login.setEnabled(true);
                        e.printStackTrace();
                    }
                }


                // Network or HTTP failures show a generic login error and enable the button again.
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    showToast(getString(R.string.login_wrong));
                    btn_login.setEnabled(true);
                }
            }, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void forgetPassword() {
        startActivity(new Intent(this, ForgetPwdActivity.class));
    }

    /**
     * 微信登录
     */
    public void wechatLogin() {

        // 第一步：获取code
        String areaText = loginAreaTv.getText().toString();
        // WeChat login needs an area and the accepted agreement, but no school or typed
        // credentials.
        if (StringUtils.isEmpty(areaText)) {
            showToast(getString(R.string.select_area));
            return;
        }
        if(!agreePravicyBox.isChecked())
        {
            showToast("请阅读并勾选相关协议");
            return;
        }

        // Stores the current selection before handing off, since the result arrives later through
        // mReceiver. A school name and code are written only when one is chosen, so an earlier
        // saved school is kept.
        try {

            SPUtils.getInstance().put("user_school_pro", proSelectName);
            SPUtils.getInstance().put("user_school_city", citySelectName);
            SPUtils.getInstance().put("user_school_area", areaSelectName);

            SPUtils.getInstance().put("user_school_pro_code", proSelect);
            SPUtils.getInstance().put("user_school_city_code", citySelect);
            SPUtils.getInstance().put("user_school_area_code", areaSelect);
            SPUtils.getInstance().put("user_period_code", periodSelect);

            if(!loginSchoolTv.getText().toString().isEmpty())
            {
                SPUtils.getInstance().put("user_school_name", loginSchoolTv.getText().toString());
            }
            if(!schoolSelect.isEmpty()){
                SPUtils.getInstance().put("user_school_code", schoolSelect);
            }


        } catch (Exception e) {
        }
        // The spinner stays up until mReceiver or onResume dismisses it.
        showProgress();
        // The authorization result does not come back here; it arrives as the broadcast that
        // mReceiver handles.
        SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo";
        // 非必填 用于保持请求和回调的状态，授权请求后原样带回给第三方
        req.state = "wxlogin";
        // 向微信发送请求 微信收到请求后弹出具体的授权界面，用户进行授权相关操作
        api.sendReq(req);

    }

    /**
     * Toggles between phone login (1) and account login (2), swapping the label, the hint and the
     * saved identifier for the new mode; unlike initData, it does not move the cursor.
     */
    public void checkLogin() {
        if (LOGiN_TYPE == 2) {
            checkLoginType.setText("账号登录 >");
            idNametv.setText("手机号");
            etTn.setHint("请输入手机号");
            etTn.setText(SPUtils.getInstance().getString("user_phone", ""));
            LOGiN_TYPE = 1;
        } else {
            checkLoginType.setText("手机号登录 >");
            idNametv.setText("账号");
            etTn.setHint("请输入账号");
            etTn.setText(SPUtils.getInstance().getString("login_name", ""));
            LOGiN_TYPE = 2;
        }
        // The same saved password is refilled for both modes.
        etPassword.setText(SPUtils.getInstance().getString("user_pwd", ""));
    }


    /**
     * The dialog cannot be dismissed with back or an outside tap: confirm opens the download URL
     * in a viewer app, and cancel ends the whole process.
     */
    private void downloadApk(UpdateAppBean ub) {
        final String url = ub.getUrl();
        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setMessage("请下载最新安装包")
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        builder.create().show();
    }

    /**
     * Compares the installed version code with the cached update description saved under
     * "updateBean"; when the cached code is higher, it shows a prompt that holds back auto login
     * until the user answers.
     */
    public void checkUpdateVersion() {
        // Returning here leaves isCheckingVersion unchanged, so an auto login that is already
        // waiting keeps waiting on the prompt on screen.
        if (updateWindow != null && updateWindow.isShowing()) {
            return;
        }
        final String newJson = SPUtils.getInstance().getString("updateBean");
        UpdateAppBean ub = null;
        // With nothing cached, a default UpdateAppBean is compared instead.
        if (StringUtils.isEmpty(newJson)) {
            ub = new UpdateAppBean();
        } else {
            ub = new Gson().fromJson(newJson, UpdateAppBean.class);
        }
        // For example, installed 12 against cached 13 shows the prompt, while 13 against 13 clears
        // isCheckingVersion and lets auto login go ahead.
        if (HttpUtils.getAppVersionCode(this) < ub.getCode()) {
            isCheckingVersion = true;
            final UpdateAppBean updateAppBean = ub;
            // Stored in updateWindow so the guard above can see it, and kept in window for the
            // listener.
            final UpdateAppPopupWindow window = updateWindow = new UpdateAppPopupWindow(this);
            window.setCode("V" + ub.getName());
            window.setContent(ub.getDescription());
            window.setUpdateAppListener(new UpdateAppPopupWindow.UpdateAppListener() {
                @Override
                public void onNo() {
                    // Declining clears Constants.IS_UPDATE, so onResume stops re-checking, and
                    // releases the auto login.
                    isCheckingVersion = false;
                    Constants.IS_UPDATE = false;
                    window.dismiss();
                }

                @Override
                public void onYes() {
                    // Accepting leaves isCheckingVersion true, so auto login does not fire while
                    // the download dialog is up.
                    window.dismiss();
                    downloadApk(updateAppBean);
                }
            });

            // Dims the activity window behind the prompt; the dismiss listener restores full
            // opacity whichever button closed it.
            setBackgroundAlpha(0.5f);
            window.showAtLocation(activity_login_main_view,
                    Gravity.CENTER, 0, 0);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    setBackgroundAlpha(1f);
                }
            });
        }else{
            isCheckingVersion = false;
        }
    }

    /**
     * 设置屏幕透明度
     *
     * @param bgAlpha 屏幕透明度0.0-1.0 1表示完全不透明
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the alpha in the activity window's layout params, which takes effect once the
        // params are written back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @OnClick(R.id.iv_show_type)
    public void onViewClicked() {
        // HideReturnsTransformationMethod shows the characters, and PasswordTransformationMethod
        // masks them.
        isShowText = !isShowText;
        if (isShowText) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivShowType.setImageDrawable(getResources().getDrawable(R.drawable.kejian));
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivShowType.setImageDrawable(getResources().getDrawable(R.drawable.bikejian));
        }
    }

    /**
     * Picks the entry for the current periodSelect, such as key "0", and overrides only the fields
     * that are non-empty, so a missing apiUrl leaves BASE_URL at the value initPrivateConfig reset
     * it to.
     */
    private void resetApiOrCdn(JSONObject periodConfigs) {
        JSONObject periodConfig = periodConfigs.optJSONObject(periodSelect);
        if (periodConfig != null) {
            String urlResource = periodConfig.optString("apiUrl");
            String cdnUrl = periodConfig.optString("cdnUrl");
            String h5Url = periodConfig.optString("h5TeacherUrl");

            if (urlResource != null && !StringUtils.isEmpty(urlResource)) {
                Constants.BASE_URL = urlResource;
            }
            if (cdnUrl != null && !StringUtils.isEmpty(cdnUrl)) {
                Constants.CDN_URL = cdnUrl;
            }
            if (h5Url != null && !StringUtils.isEmpty(h5Url))
                Constants.H5_URL = h5Url;
        }
    }

    /**
     * 定时检查，版本检查结束后执行自动登录
     */
    private void delayAutoLogin()
    {
        // Starts polling only when auto login is enabled and no timer exists, so repeated config
        // responses do not stack timers.
        String autologin = SPUtils.getInstance().getString("autoLogin_v2");
        if(autologin.equals("1") && timer == null)
        {
            timer = new Timer();
            // The first tick comes after 10 ms, then one every 250 ms on the Timer's own thread,
            // until goAutoLogin sees isCheckingVersion false.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    goAutoLogin();
                }
            }, 10, 250);
        }
    }


    /**
     * 初始化私有化配置
     */
    private void initPrivateConfig(boolean isStartAutoLogin) {
        // Fetches the per-period server addresses for the chosen area, sending the three division
        // codes as ac1, ac2 and ac3.
        Map<String, String> params = new HashMap<>();
        params.put("ac1", proSelect);
        params.put("ac2", citySelect);
        params.put("ac3", areaSelect);
        showProgress();
        // Resets the shared Constants URLs before the request, so an address from an earlier area
        // does not survive when the new response lacks one; the CDN falls back to a debug or
        // release default.
        Constants.BASE_URL = "";
        if (Constants.isDEBUG()) {
            Constants.CDN_URL = Constants.TEST_SERVER + "/resources/steam-cdn";
        } else {
            Constants.CDN_URL = "https://cdn.school-app.example";
        }
        Constants.H5_URL = "";
        // Every outcome (success, unparsable JSON or a network error) dismisses the spinner and,
        // when isStartAutoLogin is set, calls delayAutoLogin, so a failed config does not block
        // auto login.
        ENet.get(Constants.URLForce("/v2/divisions/privatization"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    dismissProgress();
                    JSONObject jsonObject = new JSONObject(response.body());
                    // "data" is read with optString and parsed again, which accepts it either as a
                    // nested JSON object or as JSON text inside a string.
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    // periodConfig is an object keyed by period code; resetApiOrCdn reads the
                    // entry for the current period.
                    JSONObject periodConfig = data.optJSONObject("periodConfig");
                    if (periodConfig != null) {
                        resetApiOrCdn(periodConfig);
                    }
                    if(isStartAutoLogin)
                    {
                        //执行自动登录
                        delayAutoLogin();
                    }
                } catch (JSONException e) {
                    dismissProgress();
                    e.printStackTrace();
                    if(isStartAutoLogin)
                    {
                        //执行自动登录
                        delayAutoLogin();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                dismissProgress();
                super.onError(response);
                if(isStartAutoLogin)
                {
                    //执行自动登录
                    delayAutoLogin();
                }
                // The failure toast shows after auto login has already been scheduled.
                MyToastUtil.showToast("获取私有化服务配置失败！");
            }
        }, this);
    }

    @OnClick({R.id.login_area_select_ll, R.id.login_period_select_ll, R.id.login_school_select_ll})
    public void onViewClicked(View view) {
        // Hides the keyboard first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.login_area_select_ll:
                showAreaSelect();
                break;
            case R.id.login_period_select_ll:
                showPeriodSelect();
                break;
            // The school picker opens only after its list has been fetched for the current area
            // and period.
            case R.id.login_school_select_ll:

                initSchool();
                break;
        }
    }


    /**
     * Single-column picker over periodList; the chosen index supplies both the label and the code.
     */
    private void showPeriodSelect() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(LoginActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                loginPeriodTv.setText(periodList.get(option1).getName());//显示
                periodSelect = periodList.get(option1).getCode();
                // A new period invalidates the school, since schools are fetched per period. When
                // an area is set, the private config is reloaded for the new period with false, so
                // no auto login starts.
                loginSchoolTv.setText(""); // 切换学段 则需要重新选择学校
                schoolSelect="";
                if (!StringUtils.isEmpty(proSelectName) || !StringUtils.isEmpty(citySelectName) || !StringUtils.isEmpty(areaSelectName)) {
                    initPrivateConfig(false);
                }

            }
        }).setSubmitText(getString(R.string.yes))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(0xff000000)
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // setNPicker gives independent columns; with null second and third lists, only one column
        // shows.
        optionsPickerView.setNPicker(periodList, null, null);
        optionsPickerView.show();
    }

    private void showAreaSelect() {
        // Does nothing until the divisions have been loaded, from either the network or the asset.
        if (provinceList == null || provinceList.size() <= 0 || cityList == null || cityList.size() <= 0 || areaList == null || areaList.size() <= 0)
            return;

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(LoginActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                //返回的分别是三个级别的选中位置
                proSelectName = provinceList.get(option1).getName();
                // The indexes are nested: option2 picks within cityList.get(option1), and option3
                // picks within that city's district list; the parallel lists keep them aligned.
                citySelectName = cityList.get(option1).get(option2).getName();
                areaSelectName = areaList.get(option1).get(option2).get(option3).getName();

                String tx = provinceList.get(option1).getName() +
                        "   " + cityList.get(option1).get(option2).getName()
                        + "   " + areaList.get(option1).get(option2).get(option3).getName();
                loginAreaTv.setText(tx);//显示
                // The codes feed ac1, ac2 and ac3 in later requests; the names are only shown and
                // saved.
                proSelect = provinceList.get(option1).getCode();
                citySelect = cityList.get(option1).get(option2).getCode();
                areaSelect = areaList.get(option1).get(option2).get(option3).getCode();
                // A new area invalidates the school, and the private config is reloaded, without
                // auto login, when a period is set.
                loginSchoolTv.setText(""); // 切换省市区 则需要重新选择学校
                schoolSelect="";
                if(!StringUtils.isEmpty(periodSelect))
                    initPrivateConfig(false);
            }
        }).setSubmitText(getString(R.string.yes))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(0xff000000)
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        // setPicker links the three levels, so the city and district columns follow the selected
        // province.
        optionsPickerView.setPicker(provinceList, cityList, areaList);
        optionsPickerView.show();
    }

    /**
     * Lists the schools fetched by initSchool, which opens it only when schoolList is non-empty.
     */
    private void showSchoolSelect() {
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(LoginActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {
                loginSchoolTv.setText(schoolList.get(option1).getName());//显示
                schoolSelect = schoolList.get(option1).getCode();
                // The school code is saved at once, before any login.
                SPUtils.getInstance().put("user_school_code", schoolSelect);
            }
        }).setSubmitText(getString(R.string.yes))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTitleText("")
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(0xff000000)
                .setSubmitColor(getResources().getColor(R.color.main_color))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.main_color))//取消按钮文字颜色
                .setTitleBgColor(getResources().getColor(R.color.white))//标题背景颜色
                .setBgColor(getResources().getColor(R.color.white))//滚轮背景颜色
                .setContentTextSize(18)
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
        optionsPickerView.setNPicker(schoolList, null, null);
        optionsPickerView.show();
    }

    private void initSchool() {
        // An area must be chosen first, since its codes form the query.
        if (StringUtils.isEmpty(loginAreaTv.getText().toString())) {
            showToast(getString(R.string.select_area));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ac1", proSelect);
        params.put("ac2", citySelect);
        params.put("ac3", areaSelect);
        // Maps the period code to the "periods" query value: "0" gives "2,4,5,6", "2" gives
        // "1,4,5", and any other code gives "3,5,6"; the initial value equals the "0" case.
        String p = "2,4,5,6";
        if (periodSelect.equals("0")) {
            p = "2,4,5,6";
        } else if (periodSelect.equals("2")) {
            p = "1,4,5";
        } else {
            p = "3,5,6";
        }
        params.put("periods", p);
        showProgress();
        ENet.get(Constants.URL("/v2/authorities"), params, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    dismissProgress();
                    // A fresh list each time, so schools from an earlier area or period are
                    // dropped.
                    schoolList = new ArrayList<>();
                    JSONArray array = new JSONArray(response.body());
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        // The school's _id becomes its code and later the aId sent at login.
                        AreaModel areaModel = new AreaModel(object.optString("name"), object.optString("_id"));
                        schoolList.add(areaModel);
                    }
                    // An empty array, like an unparsable body, only shows the no-school toast.
                    if (schoolList.size() > 0) {
                        showSchoolSelect();
                    } else {
                        showToast(getString(R.string.no_school_selected));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast(getString(R.string.no_school_selected));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                dismissProgress();
                showToast(getString(R.string.net_error));
            }
        }, this);
    }


    /**
     * 判断APP是否安装
     */
    private boolean checkAppInstalled(Context context, String packageName) {
        // Scans all installed packages with flags 0 and compares package names; a null or empty
        // name returns false without scanning.
        if (packageName == null || "".equals(packageName))
            return false;
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(
                0);
        if (pinfo != null && !pinfo.isEmpty()) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (packageName.equals(pinfo.get(i).packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    //获取教学计划
    private void getSchedules(final  JSONObject teachingObject) {
        // Both callers run HttpUtils.initUser first; this then loads the teaching schedule, with
        // ac1 and ac2 read from HttpUtils.
        Map<String, String> params = new HashMap<>();
        params.put("ac1", HttpUtils.getAc1() +"");
        params.put("ac2", HttpUtils.getAc2() +"");
        ENet.get(Constants.URL("/v2/schedules"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Only a 200 continues to the indicators request; any other code ends the chain
                // with a toast, and the user stays on this screen.
                if (200 == response.code()) {
                    HttpUtils.initSchedule(response.body()); //教学计划写入磁盘
                    getIndicatorsData(teachingObject); //后台设置的指标配置
                } else {
                    MyToastUtil.showToast("获取教学计划失败！");
                }
            }

        }, this);
    }

    //获取后台设置指标配置
    private void getIndicatorsData(final JSONObject teachingObject) {
        // Last step of a sign-in: loads the indicator settings and decides between the
        // subject-choice popup and MainActivity.
        showProgress();
        Map<String, String> params = new HashMap<>();
        params.put("ac1", HttpUtils.getAc1()+"");
        params.put("ac2", HttpUtils.getAc2()+"");
        ENet.get(Constants.URL("/v2/indicators"), params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                dismissProgress();
                try {
                    if (response.code() == 200 && response.body() != null) {
                        // fastjson parses the body into a list; an empty list leaves the user on
                        // this screen with the spinner dismissed.
                        List<ScoreDetailsModel> indicatorsModels = JSON.parseArray(response.body(), ScoreDetailsModel.class);
                        if (indicatorsModels.size() > 0) {
                            // The first indicator's p_frequency is saved under "ISTERM".
                            SPUtils.getInstance().put("ISTERM", indicatorsModels.get(0).getP_frequency());
                            String ar = SPUtils.getInstance().getString("save_ar");
                            String mu =  SPUtils.getInstance().getString("save_mu");
                            // isNull is true for a missing key as well as a JSON null, so the
                            // popup opens only when teaching has both "mu" and "ar" values and
                            // neither saved subject exists yet; otherwise MainActivity starts and
                            // this screen finishes.
                            if (teachingObject != null && !teachingObject.isNull("mu") && !teachingObject.isNull("ar") && ar.isEmpty() && mu.isEmpty()) { //同时任教音乐和美术且未保存学科时选择学科
                                SubjectSelectPopup subjectSelectPopup = new SubjectSelectPopup(LoginActivity.this);
                                subjectSelectPopup.setNeedPopupFade(true);
                                SPUtils.getInstance().put("isSubjects",true);
                                subjectSelectPopup.showPopupWindow();
                            }else {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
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
        }, this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the WeChat receiver, cancels the requests tagged with this activity and
        // stops any polling timer, so goAutoLogin does not run after destroy.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        ENet.cancelRequest(this);
        // Reads the field once into a local before the null check and cancel.
        Timer t = timer;
        if (t != null) {
            t.cancel();
        }
    }
}
