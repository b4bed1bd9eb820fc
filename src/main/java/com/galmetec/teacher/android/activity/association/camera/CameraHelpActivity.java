/*
 * Shows a shooting-tips screen by loading a single drawable into its image view through
 * GlideUtils; CameraActivity opens it from the help icon in clip mode.
 */
package com.galmetec.teacher.android.activity.association.camera;

import android.os.Bundle;
import android.widget.ImageView;

import com.galmetec.teacher.android.BaseActivity;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.utils.GlideUtils;

public class CameraHelpActivity extends BaseActivity {

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_camera_help;
    }

    public ImageView activity_camera_help_iv;

    @Override
    public void initBindView(Bundle savedInstanceState) {
        setTitle(getString(R.string.shoot_tips));
        GlideUtils.getInstance().load(this, R.drawable.camera_help_bg, activity_camera_help_iv);
    }
}
