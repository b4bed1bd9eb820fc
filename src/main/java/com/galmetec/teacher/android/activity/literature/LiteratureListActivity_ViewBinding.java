/*
 * Binds the list view and empty-state image of LiteratureListActivity and sends clicks on the
 * create button to its no-argument onViewClicked; unbind clears the fields, detaches that listener
 * and throws if repeated.
 */
package com.galmetec.teacher.android.activity.literature;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class LiteratureListActivity_ViewBinding implements Unbinder {
    private LiteratureListActivity target;
    private View view2131296691;

    public LiteratureListActivity_ViewBinding(LiteratureListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LiteratureListActivity_ViewBinding(final LiteratureListActivity target, View source) {
        this.target = target;

        View view;
        target.literatureLv = Utils.findRequiredViewAsType(source, R.id.literature_lv, "field 'literatureLv'", ListView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", ImageView.class);
        // The create button goes into no activity field, so this private field is the only
        // reference unbind has for removing its listener; the description names just the method
        // for that reason.
        view = Utils.findRequiredView(source, R.id.create_act_tv, "method 'onViewClicked'");
        view2131296691 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target method takes no arguments.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiteratureListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.literatureLv = null;
        target.emptyView = null;

        view2131296691.setOnClickListener(null);
        view2131296691 = null;
    }
}
