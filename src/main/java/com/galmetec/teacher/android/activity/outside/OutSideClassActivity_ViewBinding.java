/*
 * Binds the outside-class activity's layout views to its fields and wires five click targets to
 * its handler methods, then undoes all of that in unbind. The constructor looks up every view
 * under one source root, assigns each to the activity, and keeps the clickable ones in fields of
 * its own. unbind clears the activity's fields and then those views' listeners. An instance is
 * used once: after unbind has cleared the target reference, a second unbind throws.
 */
package com.galmetec.teacher.android.activity.outside;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class OutSideClassActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private OutSideClassActivity target;

    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still detach
     * their listeners after it has nulled the activity's references. The left title icon has no
     * activity field, so this is its only reference.
     */
    private View viewLookMore;
    private View viewRlAgreed;
    private View viewRlDisagreed;
    private View viewSendIv;
    private View viewTitleLeftIcon;

    /**
     * Uses the window's decor view as the search root, so this must run once the activity's
     * content view is in place, or every required lookup below fails.
     */
    public OutSideClassActivity_ViewBinding(OutSideClassActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OutSideClassActivity_ViewBinding(final OutSideClassActivity target, View source) {
        this.target = target;

        // Each required lookup fails with an exception that names the quoted field when the id is
        // absent or the view has another type. The quoted text exists only for that message.
        target.tvSubmitCount = Utils.findRequiredViewAsType(source, R.id.tv_submit_count, "field 'tvSubmitCount'", TextView.class);
        target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
        target.llSubmit = Utils.findRequiredViewAsType(source, R.id.ll_submit, "field 'llSubmit'", LinearLayout.class);
        target.tvAgreeCount = Utils.findRequiredViewAsType(source, R.id.tv_agree_count, "field 'tvAgreeCount'", TextView.class);
        target.tvTotalActivityCount = Utils.findRequiredViewAsType(source, R.id.tv_total_activity_count, "field 'tvTotalActivityCount'", TextView.class);
        target.llAgreeActivity = Utils.findRequiredViewAsType(source, R.id.ll_agree_activity, "field 'llAgreeActivity'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        View view;
        // Each clickable view is found once, cast for its field, then given a listener.
        // ButterKnife's debouncing listener drops rapid repeat taps, so a quick double tap does
        // not call lookMore twice.
        view = Utils.findRequiredView(source, R.id.tv_look_more, "field 'tvLookMore' and method 'lookMore'");
        target.tvLookMore = Utils.castView(view, R.id.tv_look_more, "field 'tvLookMore'", TextView.class);
        viewLookMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.lookMore();
            }
        });
        target.tvAgreed = Utils.findRequiredViewAsType(source, R.id.tv_agreed, "field 'tvAgreed'", TextView.class);
        target.viewAgree = Utils.findRequiredView(source, R.id.view_agree, "field 'viewAgree'");
        // The agreed and disagreed rows both call the same onViewClicked and pass the tapped view,
        // so the activity can tell the two rows apart by its id.
        view = Utils.findRequiredView(source, R.id.rl_agreed, "field 'rlAgreed' and method 'onViewClicked'");
        target.rlAgreed = Utils.castView(view, R.id.rl_agreed, "field 'rlAgreed'", RelativeLayout.class);
        viewRlAgreed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDisagreed = Utils.findRequiredViewAsType(source, R.id.tv_disagreed, "field 'tvDisagreed'", TextView.class);
        target.viewDisagree = Utils.findRequiredView(source, R.id.view_disagree, "field 'viewDisagree'");
        view = Utils.findRequiredView(source, R.id.rl_disagreed, "field 'rlDisagreed' and method 'onViewClicked'");
        target.rlDisagreed = Utils.castView(view, R.id.rl_disagreed, "field 'rlDisagreed'", RelativeLayout.class);
        viewRlDisagreed = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Field names need not match the ids: editTextBodyLl fills edittextbody and circleEt fills
        // etComment.
        target.outside_school_rl = Utils.findRequiredViewAsType(source, R.id.outside_school_rl, "field 'outside_school_rl'", RelativeLayout.class);
        target.edittextbody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'edittextbody'", LinearLayout.class);
        target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", RecyclerView.class);
        target.etComment = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'etComment'", EditText.class);
        target.srlData = Utils.findRequiredViewAsType(source, R.id.srl_data, "field 'srlData'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.sendIv, "field 'sendIv' and method 'commentOutside'");
        target.sendIv = Utils.castView(view, R.id.sendIv, "field 'sendIv'", ImageView.class);
        viewSendIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.commentOutside();
            }
        });
        target.titleCenterText = Utils.findRequiredViewAsType(source, R.id.title_center_text, "field 'titleCenterText'", TextView.class);
        target.tvYearAndTerm = Utils.findRequiredViewAsType(source, R.id.tv_year_and_term, "field 'tvYearAndTerm'", TextView.class);
        // Only a listener is bound here; the activity gets no field for this icon.
        view = Utils.findRequiredView(source, R.id.title_left_icon, "method 'onleftClick'");
        viewTitleLeftIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onleftClick();
            }
        });
    }

    @Override
    public void unbind() {
        OutSideClassActivity target = this.target;
        // Throwing on a second call keeps a double unbind from passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the cleanup, so the binding no longer holds the activity; the steps below
        // work on the local copy.
        this.target = null;

        target.tvSubmitCount = null;
        target.tvTotalCount = null;
        target.llSubmit = null;
        target.tvAgreeCount = null;
        target.tvTotalActivityCount = null;
        target.llAgreeActivity = null;
        target.ivIcon = null;
        target.tvCount = null;
        target.tvLookMore = null;
        target.tvAgreed = null;
        target.viewAgree = null;
        target.rlAgreed = null;
        target.tvDisagreed = null;
        target.viewDisagree = null;
        target.rlDisagreed = null;
        target.outside_school_rl = null;
        target.edittextbody = null;
        target.lvData = null;
        target.etComment = null;
        target.srlData = null;
        target.sendIv = null;
        target.titleCenterText = null;
        target.tvYearAndTerm = null;

        // Each anonymous listener holds the activity, so removing them stops these views from
        // keeping it reachable.
        viewLookMore.setOnClickListener(null);
        viewLookMore = null;
        viewRlAgreed.setOnClickListener(null);
        viewRlAgreed = null;
        viewRlDisagreed.setOnClickListener(null);
        viewRlDisagreed = null;
        viewSendIv.setOnClickListener(null);
        viewSendIv = null;
        viewTitleLeftIcon.setOnClickListener(null);
        viewTitleLeftIcon = null;
    }
}
