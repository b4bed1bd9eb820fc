/*
 * Looks up the details activity's single ViewPager under a root view and clears it on unbind; the
 * one-argument constructor uses the window's decor view as the root. The lookup throws if
 * vp_content is missing or is not a ViewPager.
 */
package com.galmetec.teacher.android.activity.skill;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class SkillOnlineDetailsActivity_ViewBinding implements Unbinder{
    private SkillOnlineDetailsActivity target;

    public SkillOnlineDetailsActivity_ViewBinding(SkillOnlineDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        SkillOnlineDetailsActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if(target==null){
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target=null;
        target.vpContent = null;
    }
    public SkillOnlineDetailsActivity_ViewBinding(final SkillOnlineDetailsActivity target , View source){
        this.target=target;
        target.vpContent = Utils.findRequiredViewAsType(source,R.id.vp_content,"field 'vpContent'",ViewPager.class);

    }


}
