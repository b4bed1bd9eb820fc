/*
 * Wires a MineFragment's views to its fields and click handlers, then undoes that wiring on
 * unbind. The constructor finds each required view inside the given source view, casts it to the
 * field's type and stores it on the target. For clickable views it also keeps its own reference,
 * so a debouncing listener can be attached now and removed later. unbind is meant to run once
 * after the constructor; a second call throws IllegalStateException because target is already
 * null.
 */
package com.galmetec.teacher.android.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind, so it also marks whether the bindings have been cleared.
     */
    private MineFragment target;

    /**
     * Each of these holds a clicked view so unbind can detach its listener after the target's
     * fields are nulled; the switch_environment_ll view has no target field, so its field here is
     * its only reference.
     */
    private View view2131297064;
    private View view2131296809;
    private View view2131296810;
    private View view2131296808;
    private View view2131296811;
    private View view2131297655;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
        // layout or the view is of another type, so a layout change must keep these ids and
        // classes.
        target.fragment_mine_top_rl = Utils.findRequiredViewAsType(source, R.id.fragment_mine_top_rl, "field 'fragment_mine_top_rl'", LinearLayout.class);
        target.tv_teacher_name = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tv_teacher_name'", TextView.class);
        target.iv_teacher_gender = Utils.findRequiredViewAsType(source, R.id.iv_teacher_gender, "field 'iv_teacher_gender'", ImageView.class);
        target.tv_school_name = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tv_school_name'", TextView.class);
        target.switch_environment_tv = Utils.findRequiredViewAsType(source, R.id.switch_environment_tv, "field 'switch_environment_tv'", TextView.class);
        // The description names both the field and the method, so a missing view reports every
        // binding that depended on it.
        view = Utils.findRequiredView(source, R.id.iv_teacher_head, "field 'iv_teacher_head' and method 'teacherHead'");
        target.iv_teacher_head = Utils.castView(view, R.id.iv_teacher_head, "field 'iv_teacher_head'", ImageView.class);
        view2131297064 = view;
        // The handler captures the final constructor argument, not this.target, so it would still
        // call into the fragment after unbind; removing the listener in unbind is what stops that.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.teacherHead();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_feedback_iv, "field 'fragment_mine_feedback_iv' and method 'feedback'");
        target.fragment_mine_feedback_iv = Utils.castView(view, R.id.fragment_mine_feedback_iv, "field 'fragment_mine_feedback_iv'", LinearLayout.class);
        view2131296810 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.feedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_class_iv, "field 'fragment_mine_class_iv' and method 'mineClass'");
        target.fragment_mine_class_iv = Utils.castView(view, R.id.fragment_mine_class_iv, "field 'fragment_mine_class_iv'", LinearLayout.class);
        view2131296809 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mineClass();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_about_iv, "field 'fragment_mine_about_iv' and method 'about'");
        target.fragment_mine_about_iv = Utils.castView(view, R.id.fragment_mine_about_iv, "field 'fragment_mine_about_iv'", LinearLayout.class);
        view2131296808 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.about();
            }
        });
        view = Utils.findRequiredView(source, R.id.fragment_mine_logout_iv, "field 'fragment_mine_logout_iv' and method 'logout'");
        target.fragment_mine_logout_iv = Utils.castView(view, R.id.fragment_mine_logout_iv, "field 'fragment_mine_logout_iv'", LinearLayout.class);
        view2131296811 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.logout();
            }
        });
        target.selectSubtectTv = Utils.findRequiredViewAsType(source, R.id.select_subtect_tv, "field 'selectSubtectTv'", TextView.class);
        // This view is bound only for its click handler, and no fragment field receives it.
        view2131297655 = Utils.findRequiredView(source, R.id.switch_environment_ll, "method 'switchEnvironment'");
        view2131297655.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchEnvironment();
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // Guards against a double unbind, which would otherwise null the fields of a fragment that
        // may already hold a new binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the guard above fails on any later call.
        this.target = null;

        target.fragment_mine_top_rl = null;
        target.tv_teacher_name = null;
        target.iv_teacher_gender = null;
        target.tv_school_name = null;
        target.switch_environment_tv = null;
        target.iv_teacher_head = null;
        target.fragment_mine_feedback_iv = null;
        target.fragment_mine_class_iv = null;
        target.fragment_mine_about_iv = null;
        target.fragment_mine_logout_iv = null;
        target.selectSubtectTv = null;

        // Listeners are detached before the references are dropped, because each anonymous handler
        // holds the fragment and would otherwise keep it reachable from views that outlive it.
        view2131297064.setOnClickListener(null);
        view2131297064 = null;
        view2131296810.setOnClickListener(null);
        view2131296810 = null;
        view2131296809.setOnClickListener(null);
        view2131296809 = null;
        view2131296808.setOnClickListener(null);
        view2131296808 = null;
        view2131296811.setOnClickListener(null);
        view2131296811 = null;
        view2131297655.setOnClickListener(null);
        view2131297655 = null;
    }
}
