/*
 * Binds the login screen's views onto the activity's fields by id and sends clicks on eight views
 * to their handlers. Those handlers are login, forgetPassword, checkLogin, wechatLogin, a
 * no-argument onViewClicked, and onViewClicked(View) for the area, period and school selectors.
 * Each clickable view is also kept here so that unbind() can detach its listener after nulling the
 * nineteen fields. Build it once the layout is in place, since every lookup is required. Call
 * unbind() only once; a second call throws IllegalStateException.
 */
package com.galmetec.teacher.android.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;
    /**
     * One field per clickable view, used only by unbind() to clear listeners.
     */
    private View view7f090057;
    private View view7f090082;
    private View view7f0904f4;
    private View view7f0900e8;
    private View view7f09036a;
    private View view7f09010c;
    private View view7f090169;
    private View view7f090170;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Searches from the window's decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.etTn = Utils.findRequiredViewAsType(source, R.id.et_tn, "field 'etTn'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        // The login button is looked up once, and that view both fills btn_login and gets the
        // click listener; castView fails if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
        target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", TextView.class);
        view7f090057 = view;
        // Debouncing drops a click that arrives before the previous one has been dispatched, so a
        // double tap cannot start two logins.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.login();
            }
        });
        // skipSkillTv is bound as a LinearLayout and idNametv as a TextView, and the type checks
        // fail at bind time if the layout differs.
        target.skipSkillTv = Utils.findRequiredViewAsType(source, R.id.skip_skill_tv, "field 'skipSkillTv'", LinearLayout.class);
        target.idNametv = Utils.findRequiredViewAsType(source, R.id.id_name_tv, "field 'idNametv'", TextView.class);

        // A click on the forgot-password link calls forgetPassword with no argument.
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'forgetPassword'");
        target.tv_forget_password = Utils.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'", TextView.class);
        view7f090082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forgetPassword();
            }
        });
        target.loginPeriodTv = Utils.findRequiredViewAsType(source, R.id.login_period_tv, "field 'loginPeriodTv'", TextView.class);
        // The area selector passes the clicked view, unlike the iv_show_type binding below, which
        // calls the no-argument overload.
        view = Utils.findRequiredView(source, R.id.login_area_select_ll, "field 'loginAreaSelectLl' and method 'onViewClicked'");
        target.loginAreaSelectLl = Utils.castView(view, R.id.login_area_select_ll, "field 'loginAreaSelectLl'", RelativeLayout.class);
        view7f0904f4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked( p0);
            }
        });
        target.loginAreaTv = Utils.findRequiredViewAsType(source, R.id.login_area_tv, "field 'loginAreaTv'", TextView.class);
        // The phone and WeChat icons are ImageViews whose clicks go to checkLogin and wechatLogin
        // respectively.
        view = Utils.findRequiredView(source, R.id.bottom_btn_phone, "field 'btn_phone' and method 'checkLogin'");
        target.btn_phone = Utils.castView(view, R.id.bottom_btn_phone, "field 'btn_phone'", ImageView.class);
        view7f0900e8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.bottom_btn_wechat, "field 'btn_wechat' and method 'wechatLogin'");
        target.btn_wechat = Utils.castView(view, R.id.bottom_btn_wechat, "field 'btn_wechat'", ImageView.class);
        view7f09036a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wechatLogin();
            }
        });
        target.loginSchoolTv = Utils.findRequiredViewAsType(source, R.id.login_school_tv, "field 'loginSchoolTv'", TextView.class);
        // activity_login_main_view is bound as a LinearLayout with no listener.
        target.checkLoginType = Utils.findRequiredViewAsType(source, R.id.check_login_type, "field 'checkLoginType'", TextView.class);
        target.activity_login_main_view = Utils.findRequiredViewAsType(source, R.id.activity_login_main_view, "field 'activity_login_main_view'", LinearLayout.class);
        // Calls the parameterless onViewClicked, a different overload from the one the selectors
        // use.
        view = Utils.findRequiredView(source, R.id.iv_show_type, "field 'ivShowType' and method 'onViewClicked'");
        target.ivShowType = Utils.castView(view, R.id.iv_show_type, "field 'ivShowType'", ImageView.class);
        view7f09010c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // The two checkboxes and two buttons get fields only; no click handling for them is set up
        // here.
        target.autoCheckBox = Utils.findRequiredViewAsType(source, R.id.autoSelect, "field 'autoCheckBox'", CheckBox.class);
        target.agreePravicyBox = Utils.findRequiredViewAsType(source, R.id.agreePravicy, "field 'agreePravicyBox'", CheckBox.class);
        target.agreementTouchBtn = Utils.findRequiredViewAsType(source, R.id.agreeMentTouchBtn, "field 'agreementTouchBtn'", Button.class);
        target.pravicyTouchBtn=Utils.findRequiredViewAsType(source, R.id.pravicyTouchBtn, "field 'pravicyTouchBtn'", Button.class);
        // The period and school selectors are bound for clicks only, with no activity field, and
        // both pass their view to onViewClicked(View), like the area selector.
        view7f090169 = Utils.findRequiredView(source, R.id.login_period_select_ll, "method 'onViewClicked'");
        view7f090169.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked( p0);
            }
        });
        view7f090170 = Utils.findRequiredView(source, R.id.login_school_select_ll, "method 'onViewClicked'");
        view7f090170.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked( p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Clearing target here makes any later unbind() call throw at the null check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field the constructor set, nineteen in all, so the activity holds no stale
        // views.
        target.etTn = null;
        target.etPassword = null;
        target.btn_login = null;
        target.skipSkillTv = null;
        target.idNametv = null;
        target.tv_forget_password = null;
        target.loginPeriodTv = null;
        target.loginAreaSelectLl = null;
        target.loginAreaTv = null;
        target.btn_phone = null;
        target.btn_wechat = null;
        target.loginSchoolTv = null;
        target.checkLoginType = null;
        target.activity_login_main_view = null;
        target.ivShowType = null;
        target.autoCheckBox=null;
        target.agreePravicyBox=null;
        target.agreementTouchBtn=null;
        target.pravicyTouchBtn=null;
        // Removing the listeners lets the views drop their references to this binding's handlers,
        // and through them to the activity.
        view7f090057.setOnClickListener(null);
        view7f090057 = null;
        view7f090082.setOnClickListener(null);
        view7f090082 = null;
        view7f0904f4.setOnClickListener(null);
        view7f0904f4 = null;
        view7f0900e8.setOnClickListener(null);
        view7f0900e8 = null;
        view7f09036a.setOnClickListener(null);
        view7f09036a = null;
        view7f09010c.setOnClickListener(null);
        view7f09010c = null;
        // The period and school listeners are cleared too, even though no activity field refers to
        // those views.
        view7f090169.setOnClickListener(null);
        view7f090169 = null;
        view7f090170.setOnClickListener(null);
        view7f090170 = null;

    }
}
