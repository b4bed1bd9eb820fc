/*
 * Wires the views of a CreateLiteratureActActivity into its fields and routes clicks on six of
 * them to the activity's onViewClicked(View), then undoes all of it on unbind. The constructor
 * looks each view up by id under a root view and casts it to the type the field declares. For each
 * clickable view it keeps the view in a private field and attaches a DebouncingOnClickListener.
 * unbind clears every target field, then detaches those listeners through the kept views. unbind
 * may run only once, because a second call finds target null and throws.
 */
package com.galmetec.teacher.android.activity.literature;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class CreateLiteratureActActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled on unbind; null also marks the binding as already unbound,
     * which unbind checks first.
     */
    private CreateLiteratureActActivity target;
    /**
     * Each of these six fields keeps one clickable view found in the constructor, so unbind can
     * still reach it to remove the listener after the target's own fields are nulled.
     */
    private View view2131297624;
    private View view2131296750;
    private View view2131296470;
    private View view2131296469;
    private View view2131297433;
    private View view2131296740;

    public CreateLiteratureActActivity_ViewBinding(CreateLiteratureActActivity target) {
        // Uses the window's decor view as the search root, so every required lookup below succeeds
        // only once the activity's layout is in its window.
        this(target, target.getWindow().getDecorView());
    }

    public CreateLiteratureActActivity_ViewBinding(final CreateLiteratureActActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws, quoting the description string, when the id is absent under
        // source or the view is not of the requested class.
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'startTimeTv'", TextView.class);
        // The view is looked up once and used twice: cast into the field, and kept as a click
        // source; the description names both the field and the method, so a failed lookup reports
        // both.
        view = Utils.findRequiredView(source, R.id.start_time_rel, "field 'startTimeRel' and method 'onViewClicked'");
        target.startTimeRel = Utils.castView(view, R.id.start_time_rel, "field 'startTimeRel'", RelativeLayout.class);
        view2131297624 = view;
        // The debouncing listener drops a click that follows another too closely, so a double tap
        // reaches onViewClicked once; the clicked view is passed on so the activity can tell the
        // six sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'endTimeTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.end_time_rel, "field 'endTimeRel' and method 'onViewClicked'");
        target.endTimeRel = Utils.castView(view, R.id.end_time_rel, "field 'endTimeRel'", RelativeLayout.class);
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_view_ll, "field 'addViewLl' and method 'onViewClicked'");
        target.addViewLl = Utils.castView(view, R.id.add_view_ll, "field 'addViewLl'", LinearLayout.class);
        view2131296470 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Cast to LinearLayout, so the layout element with this id must be a LinearLayout or a
        // subclass, or castView throws.
        view = Utils.findRequiredView(source, R.id.add_student_tv, "field 'addStudentTv' and method 'onViewClicked'");
        target.addStudentTv = Utils.castView(view, R.id.add_student_tv, "field 'addStudentTv'", LinearLayout.class);
        view2131296469 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain lookups with no listener; these views get no entry in the listener cleanup of
        // unbind.
        target.actReleaseSv = Utils.findRequiredViewAsType(source, R.id.act_release_sv, "field 'actReleaseSv'", ScrollView.class);
        target.actDetailsSv = Utils.findRequiredViewAsType(source, R.id.act_details_sv, "field 'actDetailsSv'", ScrollView.class);
        target.allNubTv = Utils.findRequiredViewAsType(source, R.id.all_nub_tv, "field 'allNubTv'", TextView.class);
        // Bound as EditText, so the view under this id must be an EditText; a plain TextView there
        // makes the lookup throw.
        target.actTitleTv = Utils.findRequiredViewAsType(source, R.id.act_title_tv, "field 'actTitleTv'", EditText.class);
        target.tecNameTv = Utils.findRequiredViewAsType(source, R.id.tec_name_tv, "field 'tecNameTv'", TextView.class);
        target.artNameTv = Utils.findRequiredViewAsType(source, R.id.art_name_tv, "field 'artNameTv'", TextView.class);
        target.addressEt = Utils.findRequiredViewAsType(source, R.id.address_et, "field 'addressEt'", EditText.class);
        target.actDetailsEt = Utils.findRequiredViewAsType(source, R.id.act_details_et, "field 'actDetailsEt'", EditText.class);
        target.cjTv = Utils.findRequiredViewAsType(source, R.id.cj_tv, "field 'cjTv'", TextView.class);
        target.actDetTitleTv = Utils.findRequiredViewAsType(source, R.id.act_det_title_tv, "field 'actDetTitleTv'", TextView.class);
        target.tecDetName = Utils.findRequiredViewAsType(source, R.id.tec_det_name, "field 'tecDetName'", TextView.class);
        target.actDetType = Utils.findRequiredViewAsType(source, R.id.act_det_type, "field 'actDetType'", TextView.class);
        target.actAddressDet = Utils.findRequiredViewAsType(source, R.id.act_address_det, "field 'actAddressDet'", TextView.class);
        target.startTimeDetail = Utils.findRequiredViewAsType(source, R.id.start_time_detail_tv, "field 'startTimeDetail'", TextView.class);
        target.endTimeDetTv = Utils.findRequiredViewAsType(source, R.id.end_time_det_tv, "field 'endTimeDetTv'", TextView.class);
        target.actDetailsTv = Utils.findRequiredViewAsType(source, R.id.act_details_tv, "field 'actDetailsTv'", TextView.class);
        target.detNubTv = Utils.findRequiredViewAsType(source, R.id.det_nub_tv, "field 'detNubTv'", TextView.class);
        target.addStudentLl = Utils.findRequiredViewAsType(source, R.id.add_student_ll, "field 'addStudentLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.release_edit_tv, "field 'releaseEditTv' and method 'onViewClicked'");
        target.releaseEditTv = Utils.castView(view, R.id.release_edit_tv, "field 'releaseEditTv'", TextView.class);
        view2131297433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.edit_push, "field 'editPush' and method 'onViewClicked'");
        target.editPush = Utils.castView(view, R.id.edit_push, "field 'editPush'", TextView.class);
        view2131296740 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field name and the id differ here; only the id and the class passed decide which
        // view is found.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.act_image_rv, "field 'rvList'", RecyclerView.class);
        target.coutentTv = Utils.findRequiredViewAsType(source, R.id.act_content_tv, "field 'coutentTv'", TextView.class);
        target.relBottom = Utils.findRequiredViewAsType(source, R.id.rel_bottom, "field 'relBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The activity is copied to a local before the field is nulled, so the nulling below can
        // still reach it while the binding already reads as unbound.
        CreateLiteratureActActivity target = this.target;
        // A repeated unbind throws instead of passing silently, which keeps each binding to a
        // single unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.startTimeTv = null;
        target.startTimeRel = null;
        target.endTimeTv = null;
        target.endTimeRel = null;
        target.addViewLl = null;
        target.addStudentTv = null;
        target.actReleaseSv = null;
        target.actDetailsSv = null;
        target.allNubTv = null;
        target.actTitleTv = null;
        target.tecNameTv = null;
        target.artNameTv = null;
        target.addressEt = null;
        target.actDetailsEt = null;
        target.cjTv = null;
        target.actDetTitleTv = null;
        target.tecDetName = null;
        target.actDetType = null;
        target.actAddressDet = null;
        target.startTimeDetail = null;
        target.endTimeDetTv = null;
        target.actDetailsTv = null;
        target.detNubTv = null;
        target.addStudentLl = null;
        target.releaseEditTv = null;
        target.editPush = null;
        target.rvList = null;
        target.coutentTv = null;
        target.relBottom = null;

        // Listeners are removed through the kept views because the matching target fields were
        // just set to null; removing them drops the views' references to the anonymous listeners,
        // which hold the target.
        view2131297624.setOnClickListener(null);
        view2131297624 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296470.setOnClickListener(null);
        view2131296470 = null;
        view2131296469.setOnClickListener(null);
        view2131296469 = null;
        view2131297433.setOnClickListener(null);
        view2131297433 = null;
        view2131296740.setOnClickListener(null);
        view2131296740 = null;
    }
}
