/*
 * Inflates a drawing toolbar with a brush-size seek bar, six color buttons and an undo text, and
 * forwards each control to a TuyaView supplied from outside. That view must be handed over through
 * setTuyaView before any control is used, since every handler calls it. A click on a color clears
 * all six selections, sets the paint color index and marks the clicked button, so one color is
 * highlighted at a time.
 */
package com.galmetec.teacher.android.activity.task;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

/**
 * 图片编辑
 */

public class ImageEditEditLayout extends RelativeLayout implements View.OnClickListener {
    private Context context;
    /**
     * Not created here; it stays null until setTuyaView is called.
     */
    private TuyaView tuyaView;
    private SeekBar image_edit_sb;
    private TextView image_edit_seekbar_undo;
    private ImageView image_edit_color_one;
    private ImageView image_edit_color_two;
    private ImageView image_edit_color_three;
    private ImageView image_edit_color_four;
    private ImageView image_edit_color_five;
    private ImageView image_edit_color_six;

    public ImageEditEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public ImageEditEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so findViewById in initData can find them.
        LayoutInflater.from(context).inflate(R.layout.image_edit_edit_layout, this);
        // Must run before the listeners are attached, because it fills the fields they are set on.
        initData();
        image_edit_seekbar_undo.setOnClickListener(this);
        image_edit_color_one.setOnClickListener(this);
        image_edit_color_two.setOnClickListener(this);
        image_edit_color_three.setOnClickListener(this);
        image_edit_color_four.setOnClickListener(this);
        image_edit_color_five.setOnClickListener(this);
        image_edit_color_six.setOnClickListener(this);
        image_edit_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Both progress changes and the start of a drag push the progress value as the
                // brush size; nothing happens when the drag ends.
                tuyaView.selectPaintSize(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tuyaView.selectPaintSize(seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    private void initData() {
        image_edit_sb = (SeekBar) findViewById(R.id.image_edit_sb);
        image_edit_seekbar_undo = (TextView) findViewById(R.id.image_edit_seekbar_undo);

        image_edit_color_one = (ImageView) findViewById(R.id.image_edit_color_one);
        image_edit_color_two = (ImageView) findViewById(R.id.image_edit_color_two);
        image_edit_color_three = (ImageView) findViewById(R.id.image_edit_color_three);
        image_edit_color_four = (ImageView) findViewById(R.id.image_edit_color_four);
        image_edit_color_five = (ImageView) findViewById(R.id.image_edit_color_five);
        image_edit_color_six = (ImageView) findViewById(R.id.image_edit_color_six);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the color cases map the buttons to indices 0 through 5, and any
        // unlisted id is ignored.
        switch (view.getId()) {
            case R.id.image_edit_color_one:
                // Clearing before marking keeps a single button selected, even when the same color
                // is clicked twice.
                resetSelected();
                tuyaView.selectPaintColor(0);
                image_edit_color_one.setSelected(true);
                break;
            case R.id.image_edit_color_two:
                resetSelected();
                tuyaView.selectPaintColor(1);
                image_edit_color_two.setSelected(true);
                break;
            case R.id.image_edit_color_three:
                resetSelected();
                tuyaView.selectPaintColor(2);
                image_edit_color_three.setSelected(true);
                break;
            case R.id.image_edit_color_four:
                resetSelected();
                tuyaView.selectPaintColor(3);
                image_edit_color_four.setSelected(true);
                break;
            case R.id.image_edit_color_five:
                resetSelected();
                tuyaView.selectPaintColor(4);
                image_edit_color_five.setSelected(true);
                break;
            case R.id.image_edit_color_six:
                resetSelected();
                tuyaView.selectPaintColor(5);
                image_edit_color_six.setSelected(true);
                break;
            case R.id.image_edit_seekbar_undo:
                // The undo text calls the drawing view's redo method.
                tuyaView.redo();
                break;
        }
    }

    private void resetSelected() {
        image_edit_color_one.setSelected(false);
        image_edit_color_two.setSelected(false);
        image_edit_color_three.setSelected(false);
        image_edit_color_four.setSelected(false);
        image_edit_color_five.setSelected(false);
        image_edit_color_six.setSelected(false);
    }

    /**
     * Call this before the toolbar is used; without a view, any click or seek change fails on a
     * null reference.
     */
    public void setTuyaView(TuyaView tuyaView) {
        this.tuyaView = tuyaView;
    }
}
