/*
 * Binding object for MemberFragment: the constructor finds flv_member in the inflated source and
 * assigns it, as a RecyclerView, to the fragment's field. unbind clears that field and drops the
 * target.
 */
package com.galmetec.teacher.android.activity.association.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class MemberFragment_ViewBinding implements Unbinder {
    private MemberFragment target;

    @UiThread
    public MemberFragment_ViewBinding(MemberFragment target, View source) {
        this.target = target;

        target.flvMember = Utils.findRequiredViewAsType(source, R.id.flv_member, "field 'flvMember'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberFragment target = this.target;
        // A second unbind call throws here, because the first call sets the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flvMember = null;
    }
}
