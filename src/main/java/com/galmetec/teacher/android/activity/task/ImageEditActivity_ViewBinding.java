/*
 * Connects ImageEditActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's public fields, and attaches click listeners that forward to the
 * activity's color and undo methods. It keeps its own references to the clickable views so that
 * unbind can later detach those listeners and clear every field. Binding fails at once if a view
 * is missing or has the wrong type, and unbind may be called only once.
 */
package com.galmetec.teacher.android.activity.task;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galmetec.teacher.android.R;

public class ImageEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind and is null afterwards, which is how a second unbind is
     * detected.
     */
    private ImageEditActivity target;

    /**
     * Kept apart from the activity's fields so unbind can still remove the listeners after it has
     * cleared the activity's references; the undo view has no activity field at all.
     */
    private View btnColorOneView;
    private View btnColorTwoView;
    private View btnColorThreeView;
    private View btnColorFourView;
    private View btnColorFiveView;
    private View btnColorSixView;
    private View btnUndoView;

    public ImageEditActivity_ViewBinding(ImageEditActivity target) {
        // Uses the window's decor view as the root for lookups, so the content view must already
        // be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public ImageEditActivity_ViewBinding(final ImageEditActivity target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is missing or the
        // view is not a FrameLayout.
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_boardcontainer, "field 'frameLayout'", FrameLayout.class);
        target.sb_size = Utils.findRequiredViewAsType(source, R.id.sb_size, "field 'sb_size'", SeekBar.class);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);

        View view;
        // One lookup serves both the field and the click handler, and castView then checks that
        // this same view is an ImageView.
        view = Utils.findRequiredView(source, R.id.btn_color_one, "field 'btn_color_one' and method 'btnColorOne'");
        target.btn_color_one = Utils.castView(view, R.id.btn_color_one, "field 'btn_color_one'", ImageView.class);
        btnColorOneView = view;
        // The debouncing listener stops a burst of taps from calling btnColorOne repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorOne();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_color_two, "field 'btn_color_two' and method 'btnColorTwo'");
        target.btn_color_two = Utils.castView(view, R.id.btn_color_two, "field 'btn_color_two'", ImageView.class);
        btnColorTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorTwo();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_color_three, "field 'btn_color_three' and method 'btnColorThree'");
        target.btn_color_three = Utils.castView(view, R.id.btn_color_three, "field 'btn_color_three'", ImageView.class);
        btnColorThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorThree();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_color_four, "field 'btn_color_four' and method 'btnColorFour'");
        target.btn_color_four = Utils.castView(view, R.id.btn_color_four, "field 'btn_color_four'", ImageView.class);
        btnColorFourView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorFour();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_color_five, "field 'btn_color_five' and method 'btnColorFive'");
        target.btn_color_five = Utils.castView(view, R.id.btn_color_five, "field 'btn_color_five'", ImageView.class);
        btnColorFiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorFive();
            }
        });
        // The sixth button calls btnColorSixl, which is the activity method's exact name.
        view = Utils.findRequiredView(source, R.id.btn_color_six, "field 'btn_color_six' and method 'btnColorSixl'");
        target.btn_color_six = Utils.castView(view, R.id.btn_color_six, "field 'btn_color_six'", ImageView.class);
        btnColorSixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnColorSixl();
            }
        });
        // The undo button is bound only for its click, and the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.btn_undo, "method 'undo'");
        btnUndoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.undo();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before nulling the field, so the activity's fields can still
        // be cleared after the binding drops its reference.
        ImageEditActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any further unbind call throw.
        this.target = null;

        target.frameLayout = null;
        target.sb_size = null;
        target.iv = null;
        target.btn_color_one = null;
        target.btn_color_two = null;
        target.btn_color_three = null;
        target.btn_color_four = null;
        target.btn_color_five = null;
        target.btn_color_six = null;

        // Removing the listeners drops the references to the activity that the views held through
        // them.
        btnColorOneView.setOnClickListener(null);
        btnColorOneView = null;
        btnColorTwoView.setOnClickListener(null);
        btnColorTwoView = null;
        btnColorThreeView.setOnClickListener(null);
        btnColorThreeView = null;
        btnColorFourView.setOnClickListener(null);
        btnColorFourView = null;
        btnColorFiveView.setOnClickListener(null);
        btnColorFiveView = null;
        btnColorSixView.setOnClickListener(null);
        btnColorSixView = null;
        btnUndoView.setOnClickListener(null);
        btnUndoView = null;
    }
}
