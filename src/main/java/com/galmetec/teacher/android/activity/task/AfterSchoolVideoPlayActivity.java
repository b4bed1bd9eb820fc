/*
 * Plays one video full-screen in portrait. onCreate reads the "videoUrl" extra, maps it through
 * CDNUtils and builds a configured PlayerView that starts playing at once. The lifecycle methods
 * pass pause on to the player. Back and destroy stop and release it, then null the field so the
 * release runs at most once.
 */
package com.galmetec.teacher.android.activity.task;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.media.PlayerView;
import com.galmetec.teacher.android.utils.CDNUtils;

public class AfterSchoolVideoPlayActivity extends Activity {

    private PlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //全屏 底部不显示
        Window _window = getWindow();
        // Full-screen flag with the bottom bar hidden. It is set before setContentView so the
        // layout is inflated into the full-screen window.
        _window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_after_school_video);
        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent must carry extras holding "videoUrl". Without extras
        // getExtras() returns null and this line throws.
        String videoUrl = extras.getString("videoUrl");
         playerView = new PlayerView(this).setProcessDurationOrientation(0)
                .forbidTouch(false)
                .hideMenu(true)
                .hideSteam(true)
                .hideFullscreen(true)
                .hideCenterPlayer(false)
                .setForbidDoulbeUp(true)
                .clickFinish(true)
                .setNetWorkTypeTie(false)
                .setPlaySource(CDNUtils.getInstance().getCdnUrl(videoUrl))
                .startPlay();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the release the field is set to null. onDestroy, which follows finish(), then sees
        // null and skips a second stopPlay/onDestroy on the same player.
        if (playerView != null){
            playerView.stopPlay();
            playerView.onDestroy();
            playerView = null;
            finish();
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (playerView!=null)
        playerView.onPause();

    }

    @Override
    protected void onDestroy() {
        if (playerView != null) {
            playerView.stopPlay();
            playerView.onDestroy();
            playerView = null;
        }
        super.onDestroy();
    }
}
