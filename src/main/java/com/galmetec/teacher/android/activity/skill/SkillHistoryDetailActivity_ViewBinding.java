/*
 * Binds the eight views of SkillHistoryDetailActivity (four header text views, the list, its
 * refresh layout, the no-data image and the header layout) to its fields by id, and clears them on
 * unbind. Each lookup is required, so a layout lacking any of these ids fails while binding rather
 * than later, when the activity first touches the field.
 */
package com.galmetec.teacher.android.activity.skill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class SkillHistoryDetailActivity_ViewBinding implements Unbinder {
    private SkillHistoryDetailActivity target;

    @UiThread
    public SkillHistoryDetailActivity_ViewBinding(SkillHistoryDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillHistoryDetailActivity_ViewBinding(com.galmetec.teacher.android.activity.skill.SkillHistoryDetailActivity target, View source) {
        this.target = target;

        target.skillHistorySnTv = Utils.findRequiredViewAsType(source, R.id.skill_history_sn_tv, "field 'skillHistorySnTv'", TextView.class);
        target.skillHistoryNameTv = Utils.findRequiredViewAsType(source, R.id.skill_history_name_tv, "field 'skillHistoryNameTv'", TextView.class);
        target.skillHistoryClassTv = Utils.findRequiredViewAsType(source, R.id.skill_history_class_tv, "field 'skillHistoryClassTv'", TextView.class);
        target.skillHistoryScoreTv = Utils.findRequiredViewAsType(source, R.id.skill_history_score_tv, "field 'skillHistoryScoreTv'", TextView.class);
        target.skillHistoryDataLv = Utils.findRequiredViewAsType(source, R.id.skill_history_data_lv, "field 'skillHistoryDataLv'", ListView.class);
        target.skillHistoryDataSrl = Utils.findRequiredViewAsType(source, R.id.skill_history_data_srl, "field 'skillHistoryDataSrl'", SmartRefreshLayout.class);
        target.skillHistoryNoDataIv = Utils.findRequiredViewAsType(source, R.id.skill_history_no_data_iv, "field 'skillHistoryNoDataIv'", ImageView.class);
        target.skillHistoryTopRl = Utils.findRequiredViewAsType(source, R.id.skill_history_top_rl, "field 'skillHistoryTopRl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.galmetec.teacher.android.activity.skill.SkillHistoryDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skillHistorySnTv = null;
        target.skillHistoryNameTv = null;
        target.skillHistoryClassTv = null;
        target.skillHistoryScoreTv = null;
        target.skillHistoryDataLv = null;
        target.skillHistoryDataSrl = null;
        target.skillHistoryNoDataIv = null;
        target.skillHistoryTopRl = null;
    }
}
