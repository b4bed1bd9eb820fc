/*
 * Shows the signed-in teacher's profile page: a header with portrait, name, school and an
 * environment label, plus menu actions that open class management, about, feedback and
 * security-center screens. Changing the portrait runs as a chain: a bottom popup leads to
 * permission checks, then to the camera or gallery, then to ClipHeaderActivity for cropping, then
 * to an upload. The upload returns a URL that is PUT onto the teacher record, cached into the
 * stored user JSON and reloaded into the header. The request-code constants link each
 * startActivityForResult or requestPermissions call to its branch in onActivityResult or
 * onRequestPermissionsResult, and the static USER_ICON file is shared between launching the camera
 * and reading its result. A subject switch rewrites the "teaching" object inside the cached
 * "user_info" JSON from saved copies and posts an H5RefreshType event.
 */
package com.galmetec.teacher.android.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.BaseFragmentV4;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.h5.AboutUsH5Activity;
import com.galmetec.teacher.android.activity.h5.KlassManagerActivity;
import com.galmetec.teacher.android.activity.login.LoginActivity;
import com.galmetec.teacher.android.activity.security.ReportActivity;
import com.galmetec.teacher.android.activity.security.SecurityCenterActivity;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.H5RefreshType;
import com.galmetec.teacher.android.utils.GlideOpitionUtils;
import com.galmetec.teacher.android.utils.GlideUtils;
import com.galmetec.teacher.android.utils.HttpUtils;
import com.galmetec.teacher.android.utils.JumpPermissionManagementUtils;
import com.galmetec.teacher.android.utils.ViewUtil;
import com.galmetec.teacher.android.utils.crop.ClipHeaderActivity;
import com.galmetec.teacher.android.view.CustomDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MineFragment extends BaseFragmentV4 implements View.OnClickListener {
    /**
     * Header and menu views. initView writes to them directly, and init tests tv_teacher_name for
     * null to tell whether they have been populated yet.
     */
    public TextView switch_environment_tv;
    public ImageView iv_teacher_head;
    public TextView tv_teacher_name;
    public TextView tv_school_name;
    public ImageView iv_teacher_gender;
    public LinearLayout fragment_mine_top_rl;
    public LinearLayout fragment_mine_class_iv;
    public LinearLayout fragment_mine_about_iv;
    public LinearLayout fragment_mine_feedback_iv;
    public LinearLayout fragment_mine_logout_iv;
    /**
     * Root view inflated in onCreateView. onActivityCreated binds against it, so it must be set
     * before that callback runs.
     */
    View view;
    private Unbinder unbinder;
    /**
     * Portrait-source popup. showPopwindow builds a new one on each call, and each of its three
     * click handlers dismisses it.
     */
    private PopupWindow window;
    /**
     * Rebuilt on every tap of the shoot row so that it holds only the permissions still missing at
     * that moment.
     */
    List<String> permissionsList = null;
    /**
     * Codes 100–102 route activity results and 103–104 route permission results. The gallery
     * launcher passes the literal 101, which must stay equal to CODE_GALLERY_REQUEST.
     */
    private static final int CODE_CAMERA_REQUEST = 100;
    private static final int CODE_GALLERY_REQUEST = 101;
    private static final int CODE_RESULT_REQUEST = 102;
    private static final int SHOOT_PHOTO_PERMISSIONS = 103;
    private static final int CHOICE_PHOTO_PERMISSIONS = 104;
    /**
     * Static target file for the camera. choseHeadImageFromCameraCapture hands its URI to the
     * camera app, and the CODE_CAMERA_REQUEST branch reads the same file back.
     */
    private static File USER_ICON;
    /**
     * Most recent permission dialog. Each new one replaces the reference, and onDestroy dismisses
     * whichever is held.
     */
    CustomDialog dialog;
    /**
     * Subject code cached by setSubject and compared against "ar" when selectSubject builds its
     * prompt.
     */
    private String subject;
    TextView selectSubtectTv ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The pad and phone layouts must both supply every view this class touches, or initView
        // fails on the missing one.
        if (ViewUtil.isPad()) {
            view = inflater.inflate(R.layout.fragment_pad_mine, null);
        } else {
            view = inflater.inflate(R.layout.fragment_mine, null);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before initView, which dereferences the view fields right away. The returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();

        // On API 30 and above the portrait file goes in the app's own external Pictures directory,
        // and File collapses the doubled slash in the path. createNewFile just returns false if
        // the file already exists, and an IOException is only logged, so USER_ICON stays assigned
        // either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            File mediaStorageDir = getActivity().getBaseContext().getExternalFilesDir(Environment
                .DIRECTORY_PICTURES);
            USER_ICON = new File(mediaStorageDir + "//usericon.jpg");
            //创建文件usericon.jpg
            try {
                USER_ICON.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //系统版本版本号小于30时可以使用以下代码操作
            USER_ICON = new File(Environment.getExternalStorageDirectory() + "/iArtTeacher",
                "/usericon.jpg");
        }



    }


    private void initView() {
        EventBus.getDefault().register(this);
        // Done on every API level, before any portrait flow can try to use the folder.
        File baseFile = new File(Environment.getExternalStorageDirectory() + "/iArtTeacher");
        if (!baseFile.exists()) {
            baseFile.mkdirs();
        }

        // Header height is 44% of screen width, cast down to whole pixels. For example, a 1080 px
        // wide screen gives 475.2, which becomes 475.
        double v = ScreenUtils.getScreenWidth() * 0.44;
        //设置头像面积fragment_mine_top_rl
        fragment_mine_top_rl.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(), (int) v));

        int w = ScreenUtils.getScreenWidth() / 2;
        int mine_height = SizeUtils.dp2px(16);
        HttpUtils.getGender();
        // teacher_head1 is the placeholder option. The portrait URL comes from the cached user
        // data, not from a fresh request.
        RequestOptions options = GlideOpitionUtils.getOptions(getActivity(), 1, true,
            R.drawable.teacher_head1);
        GlideUtils.getInstance().load(getContext(), HttpUtils.getUserStringParam("portrait"), iv_teacher_head,
            options);
        // The gender icon is hidden regardless of the stored gender.
        iv_teacher_gender.setVisibility(View.GONE);
        tv_teacher_name.setText(HttpUtils.getUserStringParam("name"));
        tv_school_name.setText(HttpUtils.getUserStringParam("aName"));
        // The label follows Constants.isDEBUG(), which switchEnvironment toggles.
        switch_environment_tv.setText(Constants.isDEBUG() ? "测试环境" : "公网环境");
        setSubject();
        // This label is the only view shown registering this fragment as a click listener, and
        // onClick sends every click to selectSubject.
        selectSubtectTv.setOnClickListener(this);
    }

    /**
     * 切到本页时调用（4：来自微信绑定提醒；本页没有单独的微信绑定部分），刷新头部的用户信息
     */
    public void init(int type) {
        // If this is called before onActivityCreated, the fields are still null and nothing is
        // refreshed. Only the name and school text are refreshed here, not the portrait.
        if (tv_teacher_name != null) {
            tv_teacher_name.setText(HttpUtils.getUserStringParam("name"));
            tv_school_name.setText(HttpUtils.getUserStringParam("aName"));
        }
    }

    /**
     * The label offers the subject the teacher is not currently on. The "isSubjects" preference,
     * which defaults to false, decides whether the switch appears at all.
     */
    private void setSubject() {
        subject = HttpUtils.getSubject();
        // Any code other than "ar" gets the second label, so an unrecognised subject is shown the
        // same way as the non-"ar" case.
        if (subject.equals("ar")){
            selectSubtectTv.setText("切换至音乐学科");
        }else {
            selectSubtectTv.setText("切换至美术学科");
        }
        Boolean isSubject = SPUtils.getInstance().getBoolean("isSubjects", false);
        if (isSubject){
            selectSubtectTv.setVisibility(View.VISIBLE);
        }else {
            selectSubtectTv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头像
     */
    public void teacherHead() {
        showPopwindow();
    }

    /**
     * 反馈
     */
    public void feedback() {
        startActivity(new Intent(getActivity(), ReportActivity.class));
    }

    /**
     * 管理班级
     */
    public void mineClass() {

        // A class count of zero or less stops here with a toast, and the management screen is not
        // opened.
        if (!hasClasses()) {
            showToast(getString(R.string.no_class_conact_admin));
            return;
        }

        Intent intent = new Intent(getActivity(), KlassManagerActivity.class);
        getActivity().startActivity(intent);
    }

    private boolean hasClasses() {
        int size = HttpUtils.getKlassNumber();
        return size > 0;
    }

    /**
     * 关于我们
     */
    public void about() {
        Intent intent = new Intent(getActivity(), AboutUsH5Activity.class);
        getActivity().startActivity(intent);
    }

    /**
     * 退出登录 1 安全中心  退出登录在里面
     */
    public void logout() {
        startActivity(new Intent(getContext(), SecurityCenterActivity.class));
    }

    /**
     * 环境切换
     */
    public void switchEnvironment() {
        // After flipping the environment flag, this opens login and finishes the host activity, so
        // the following screens start fresh under the new setting.
        Constants.setDEBUG(!Constants.isDEBUG());
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    /**
     * 申请权限提示
     */
    public void askPermissionAndNotice() {
        // The notice appears only if either read-storage or camera permission is missing. It is a
        // plain message with no buttons, shown next to the system permission prompt.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("更新头像需要访问您的相机或存储权限，您如果拒绝开启，将无法更新头像");
            final AlertDialog dialog = builder.create();
            dialog.show();

            // The Handler posts to the looper of the calling thread, the main thread when called
            // from a click, and closes the notice after 4500 ms (4.5 s).
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 4500);
        }
    }

    /**
     * The popup is anchored to the bottom of the window, is focusable and has a background
     * drawable set. Each of its rows dismisses it before or after acting.
     */
    private void showPopwindow() {
        LayoutInflater minflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = minflater.inflate(R.layout.activity_set_head_icon_popwindow, null);
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        window.setBackgroundDrawable(dw);
        // With showAtLocation, the passed view only supplies the window token. The popup is placed
        // by Gravity.BOTTOM with zero offsets, not relative to the portrait view.
        window.showAtLocation((View) getActivity().findViewById(R.id.iv_teacher_head), Gravity.BOTTOM, 0, 0);
        RelativeLayout rl_shot = (RelativeLayout) view.findViewById(R.id.rl_shot);
        rl_shot.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Shooting needs both write-storage and camera permission. The capture starts
                // directly only when neither is missing.
                permissionsList = new ArrayList<>();
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                //读写权限
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager
                    .PERMISSION_GRANTED) {
                    permissionsList.add(Manifest.permission.CAMERA);
                }
                //照相权限
                if (permissionsList.size() > 0) {
                    window.dismiss();

                    // The "shooticon" flag is set before the first system request. After that, any
                    // tap that still finds a permission missing gets the settings dialog instead
                    // of another system prompt.
                    boolean shooticon = SPUtils.getInstance().getBoolean("shooticon", false);
                    if (!shooticon) {
                        askPermissionAndNotice();
                        //如果没申请
                        SPUtils.getInstance().put("shooticon", true);
                        requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                            SHOOT_PHOTO_PERMISSIONS);
                    } else {
                        //如果申请过了
                        dialog = new CustomDialog(getContext());
                        // The message names whichever permissions are missing. For example, with
                        // storage granted and camera denied, it is open_permission +
                        // photo_permission + to_use_function_normal. If neither is missing at this
                        // moment, message stays null and the dialog keeps its default text.
                        String message = null;
                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest
                            .permission.CAMERA) != PackageManager
                            .PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string.read_and_write_permission)
                                + getString(R.string.photo_permission) + getString(R.string
                                .to_use_function_normal);
                        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest
                            .permission.CAMERA) != PackageManager
                            .PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string.photo_permission) +
                                getString(R.string
                                    .to_use_function_normal);
                        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest
                            .permission.CAMERA) == PackageManager
                            .PERMISSION_GRANTED) {
                            message = getString(R.string.open_permission) + getString(R.string
                                .read_and_write_permission) + getString(R.string.to_use_function_normal);
                        }
                        if (message != null) {
                            dialog.setMessage(message);
                        }
                        dialog.setTitle(getString(R.string.permission_application));
                        dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                // Sends the user to the system permission screen, since this path
                                // no longer asks through the system prompt.
                                JumpPermissionManagementUtils.GoToSetting(getActivity());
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
                    // The capture is launched before the popup is dismissed. In the permission
                    // branch above, the popup is dismissed first.
                    choseHeadImageFromCameraCapture();
                    window.dismiss();
                }
            }
        });
        RelativeLayout rl_photo = (RelativeLayout) view.findViewById(R.id.rl_photo);
        rl_photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Picking from the gallery needs only read-storage permission. The "takeicon" flag
                // works the same way as "shooticon": one system request, then the settings dialog
                // on later denials.
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                    window.dismiss();
                    //1 首次请求  2 不在提醒
                    boolean takeicon = SPUtils.getInstance().getBoolean("takeicon", false);
                    if (!takeicon) { //首次
                        askPermissionAndNotice();
                        SPUtils.getInstance().put("takeicon", true);
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CHOICE_PHOTO_PERMISSIONS);
                    } else { //不再提醒
                        dialog = new CustomDialog(getContext());
                        dialog.setMessage(getString(R.string.open_permission) + getString(R.string.read_and_write_permission)
                            + getString(R.string.to_use_function_normal));
                        dialog.setTitle(getString(R.string.permission_application));
                        dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                JumpPermissionManagementUtils.GoToSetting(getActivity());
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
        // Cancel only closes the popup and leaves all state unchanged.
        RelativeLayout rl_cancel = (RelativeLayout) view.findViewById(R.id.rl_cancel);
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch re-queries the live permission state instead of reading grantResults. For
        // SHOOT_PHOTO_PERMISSIONS both permissions must now be granted, otherwise the same
        // three-way message as the tap handler is built.
        switch (requestCode) {
            case SHOOT_PHOTO_PERMISSIONS:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                    .CAMERA) == PackageManager
                    .PERMISSION_GRANTED) {
                    choseHeadImageFromCameraCapture();
                } else {
                    dialog = new CustomDialog(getContext());
                    String message = null;
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest
                        .permission.CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                        message = getString(R.string.open_permission) + getString(R.string.read_and_write_permission) +
                            getString(R.string
                                .photo_permission) + getString(R.string.to_use_function_normal);
                    } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                        .CAMERA) != PackageManager
                        .PERMISSION_GRANTED) {
                        message = getString(R.string.open_permission) + getString(R.string.photo_permission) +
                            getString(R.string.to_use_function_normal);
                    } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(), Manifest.permission
                        .CAMERA) == PackageManager
                        .PERMISSION_GRANTED) {
                        message = getString(R.string.open_permission) + getString(R.string.read_and_write_permission) +
                            getString(R.string.to_use_function_normal);
                    }
                    if (message != null) {
                        dialog.setMessage(message);
                    }
                    dialog.setTitle(getString(R.string.permission_application));
                    dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            JumpPermissionManagementUtils.GoToSetting(getActivity());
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
                break;
            // The gallery opens if read-storage is now granted. Otherwise the fixed storage-only
            // settings dialog is shown.
            case CHOICE_PHOTO_PERMISSIONS:
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                    choseHeadImageFromGallery();
                } else {
                    dialog = new CustomDialog(getContext());
                    dialog.setMessage(getString(R.string.open_permission) + getString(R.string.read_and_write_permission)
                        + getString(R.string.to_use_function_normal));
                    dialog.setTitle(getString(R.string.permission_application));
                    dialog.setYesOnclickListener(getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            JumpPermissionManagementUtils.GoToSetting(getActivity());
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
                break;
        }
    }

    private void selectSubject() {
        // This local dialog shadows the field, so onDestroy does not dismiss it. It is built on
        // the top activity that ActivityUtils reports.
        CustomDialog dialog = new CustomDialog(ActivityUtils.getTopActivity());
        String message = "";
        if (subject.equals("ar")){
            message = "您确定切换至音乐学科吗？";
        }else {
            message = "您确定切换至美术学科吗？";
        }
        dialog.setMessage(message);
         dialog.setYesOnclickListener(ActivityUtils.getTopActivity().getString(R.string.confirm),
             new CustomDialog.onYesOnclickListener() {

                @Override
                public void onYesClick() {
                    // The subject is reloaded when the user confirms. If parsing "user_info" fails
                    // or it has no "teaching" object, nothing is written and the dialog stays
                    // open.
                    subject = HttpUtils.getSubject();
                    String uinfo = SPUtils.getInstance().getString("user_info");
                    JSONObject user = null;
                    JSONObject teaching= null;

                    try {
                        user = new JSONObject(uinfo);
                        teaching = user.getJSONObject("teaching");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (teaching != null){
                        if (subject != null){
                            // On "mu", the "mu" entry is removed and the object saved under
                            // "save_ar" is inserted as "ar"; the "ar" branch mirrors this with
                            // "save_mu". If the saved copy fails to parse, the old key is still
                            // removed and the JSON is still saved without either key.
                            if (subject.equals("mu")){
                                teaching.remove("mu");
                                try {
                                    JSONObject ar = new JSONObject(SPUtils.getInstance().getString("save_ar"));
                                    teaching.put("ar", ar);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                showToast(R.string.select_subtect_art);
                            }else if (subject.equals("ar")){
                                teaching.remove("ar");
                                try {
                                    JSONObject mu = new JSONObject(SPUtils.getInstance().getString("save_mu"));
                                    teaching.put("mu", mu);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                showToast(R.string.select_subtect_music);
                            }
                         // Posts H5RefreshType(9), saves the edited JSON back with the commit flag
                         // set, then calls setSubject to re-read the subject and update the label.
                         EventBus.getDefault().post(new H5RefreshType(9));
                        SPUtils.getInstance().put("user_info", user.toString(), true);
                        setSubject();
                        dialog.dismiss();
                        }
                    }
                }
        });
        dialog.setNoOnclickListener(ActivityUtils.getTopActivity().getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view registered with this listener opens the subject
        // dialog.
        selectSubject();
    }

    private void choseHeadImageFromGallery() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        // 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
        intentFromGallery.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is never checked. A cancelled gallery pick or crop normally returns null data
        // and falls through the null checks.
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (null != data) {
                    // 得到图像的原始Uri
                    Uri originalUri = data.getData();
                    // 对图像进行裁剪
                    photoClip(originalUri);
                }
                break;

            case CODE_CAMERA_REQUEST:
                if (USER_ICON.exists()) {
                    Uri imageUri = Uri.fromFile(USER_ICON);
                    // 对图像进行裁剪
                    photoClip(imageUri);
                }
                break;

            case CODE_RESULT_REQUEST:
                // Only the crop result reaches the upload. The raw camera or gallery image is
                // always cropped first.
                if (null != data) {
                    uploadHead(data);
                }
                break;

            default:
                break;
        }
    }

    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent();
        intentFromCapture.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // Deleting the old file keeps a previous capture from being cropped when the camera writes
        // nothing.
        if (USER_ICON.exists()) { //已存在则先删除
            USER_ICON.delete();
        }
        Uri uri;
        // From API 24 on, a content URI is handed out through FileProvider. Its authority must
        // match a provider the app declares, and the write-grant flag lets the camera app write to
        // that URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(getContext(), "com.galmetec.teacher.android.provider", USER_ICON);
        } else {
            uri = Uri.fromFile(USER_ICON);
        }
        intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
            uri);
        startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
    }

    /**
     * 打开截图界面
     *
     * @param uri
     */
    private void photoClip(Uri uri) {
        // A null URI, for example a gallery result with no data, ends the flow without opening the
        // crop screen.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ClipHeaderActivity.class);
        intent.setData(uri);
        // 图片缩放的宽高
        intent.putExtra("side_length", 200);
        // Its result comes back under CODE_RESULT_REQUEST, which leads to uploadHead.
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    /**
     * 保存方法, 上传头像
     */
    public void uploadHead(Intent picdata) {
        // The crop result URI is turned into a file path and uploaded as a single-file list. The
        // returned "url" (empty if absent) is then PUT as {"portrait": url} to /v2/teachers/<id>.
        Uri uri = picdata.getData();
        String imagePath = getRealFilePath(getContext(), uri);
        List<File> mFiles = new ArrayList<>();
        mFiles.add(FileUtils.getFileByPath(imagePath));

        ENet.post(1, "100013", mFiles, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    final String url = json.optString("url");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("portrait", url);

                    // The cached user is patched only after the PUT succeeds. Both requests are
                    // tied to the host activity, the same object onDestroy passes to
                    // ENet.cancelRequest.
                    ENet.put(Constants.URL("/v2/teachers") + "/" + HttpUtils.getId(), jsonObject, new
                        StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = HttpUtils.getUser();
                                jsonObject.put("portrait", url);
                                HttpUtils.initUser(jsonObject.toString());
                                RequestOptions options = GlideOpitionUtils.getOptions(getActivity(), 1, true,
                                    HttpUtils.getGender() == 0 ? R.drawable.teacher_0 : R.drawable.teacher_1).skipMemoryCache(true);
                                // Disk caching is turned off for this load, so the newly uploaded
                                // image is fetched rather than served from Glide's disk cache.
                                GlideUtils.getInstance().load(getContext(), url, iv_teacher_head,
                                    GlideOpitionUtils.getWrongCircleOptions(getContext()).diskCacheStrategy(DiskCacheStrategy.NONE));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, getActivity());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, getActivity());

    }

    /**
     * 获取本地图片路径
     *
     * @param context
     * @param imageUri
     * @return
     */
    public String getRealFilePath(Context context, Uri imageUri) {
        if (null == imageUri) return null;
        final String scheme = imageUri.getScheme();
        String data = null;
        if (scheme == null)
            data = imageUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the permission dialog held in the field and cancels the host activity's
        // pending requests.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        ENet.cancelRequest(getActivity());
        // The isRegistered check covers the case where initView, which registers this fragment,
        // never ran.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onActivityCreated, so this assumes that callback ran for the current
        // view.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onH5UiRefresh(H5RefreshType event) {
    }


}
