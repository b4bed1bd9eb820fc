/*
 * Connects AssociationListActivity to its layout. The constructor looks up the list, the empty
 * image and the refresh layout by id and stores them in the activity's fields. It then makes the
 * association_list_tv view call createAssociation when clicked. unbind reverses this: it nulls
 * those fields, detaches the click listener, and throws IllegalStateException if called a second
 * time.
 */
package com.galmetec.teacher.android.activity.association;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.galmetec.teacher.android.R;

public class AssociationListActivity_ViewBinding implements Unbinder {
    private AssociationListActivity target;

    private View associationListTvClickView;

    public AssociationListActivity_ViewBinding(AssociationListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AssociationListActivity_ViewBinding(final AssociationListActivity target, View source) {
        this.target = target;

        View view;
        target.association_list_lv = Utils.findRequiredViewAsType(source, R.id.association_list_lv, "field 'association_list_lv'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
        target.activityRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_refreshLayout, "field 'activityRefreshLayout'", SmartRefreshLayout.class);
        // The clicked view is kept in a field so unbind can remove its listener after the activity
        // fields are cleared.
        view = Utils.findRequiredView(source, R.id.association_list_tv, "method 'createAssociation'");
        associationListTvClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createAssociation();
            }
        });
    }

    @Override
    public void unbind() {
        AssociationListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.association_list_lv = null;
        target.emptyView = null;
        target.activityRefreshLayout = null;

        associationListTvClickView.setOnClickListener(null);
        associationListTvClickView = null;
    }
}
