/*
 * Binds the list, refresh layout and no-data image of SkillHistoryActivity to its fields by view
 * id, and clears them again on unbind. Each lookup is required, so a layout missing one of these
 * ids fails at bind time.
 */
package com.galmetec.teacher.android.activity.skill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class SkillHistoryActivity_ViewBinding implements Unbinder {
    private SkillHistoryActivity target;

    @UiThread
    public SkillHistoryActivity_ViewBinding(SkillHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillHistoryActivity_ViewBinding(com.galmetec.teacher.android.activity.skill.SkillHistoryActivity target, View source) {
        this.target = target;

        target.skipSkillList = Utils.findRequiredViewAsType(source, R.id.skip_skill_list, "field 'skipSkillList'", ListView.class);
        target.activityRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'activityRefreshLayout'", SmartRefreshLayout.class);
        target.noDataIv = Utils.findRequiredViewAsType(source, R.id.no_data_iv, "field 'noDataIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.galmetec.teacher.android.activity.skill.SkillHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.skipSkillList = null;
        target.activityRefreshLayout = null;
        target.noDataIv = null;
    }
}
