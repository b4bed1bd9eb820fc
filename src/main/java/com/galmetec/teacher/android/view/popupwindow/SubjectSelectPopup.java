/*
 * Lets a teacher who has both music and art subjects pick one, then rewrites the stored user info
 * so it keeps only that subject, and restarts MainActivity. The user_info JSON is read from
 * SPUtils once, in the constructor. Each click on the art or music icon parses it, saves both
 * subject objects under save_mu and save_ar, removes the other subject from teaching and writes
 * the result back. It then starts MainActivity and finishes the host activity.
 */
package com.galmetec.teacher.android.view.popupwindow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.MainActivity;
import com.galmetec.teacher.android.utils.ViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * 教师多学科时，显示的学科选择界面
 *
 */
public class SubjectSelectPopup extends BasePopupWindow implements View.OnClickListener {

    private Activity context;

    private ImageView musicIv;
    private ImageView artIv;
    private String userInfo;

    public SubjectSelectPopup(Activity c) {
        super(c);
        this.context = c;
        artIv = (ImageView) findViewById(R.id.art_iv);
        musicIv = (ImageView) findViewById(R.id.music_iv);
        ViewUtil.setViewsClickListener(this, artIv, musicIv);

        // Read only once, so any change to user_info after construction is not seen by onClick.
        userInfo = SPUtils.getInstance().getString("user_info");
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public View getClickToDismissView() {
        return getPopupWindowView();
    }

    @Override
    public View onCreatePopupView() {
        return createPopupById(R.layout.popup_subject_select);
    }

    @Override
    public View initAnimaView() {
        return findViewById(R.id.popup_container);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        JSONObject userJson = null;
        JSONObject teaching = null;
        try {
            userJson = new JSONObject(userInfo);
            teaching = userJson.getJSONObject("teaching");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If user_info cannot be parsed or has no teaching object, the click does nothing and the
        // popup stays open.
        if (teaching == null) {
            return;
        }
        try {
            // Both subjects are saved before one is removed. If mu is missing, the exception also
            // skips saving ar, but the flow goes on.
            SPUtils.getInstance().put("save_mu", teaching.getJSONObject("mu").toString());
            SPUtils.getInstance().put("save_ar", teaching.getJSONObject("ar").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The music icon removes ar and the art icon removes mu, so teaching keeps only the chosen
        // subject.
        if (viewId == R.id.music_iv) {
            teaching.remove("ar");
        } else if (viewId == R.id.art_iv) {
            teaching.remove("mu");
        }
        SPUtils.getInstance().put("user_info", userJson.toString());
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
        context.finish();
        dismissWithOutAnima();
    }
}
