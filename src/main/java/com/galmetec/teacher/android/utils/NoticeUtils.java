package com.galmetec.teacher.android.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.CustomDialog;

/**
 * 服务器公告：把 vcSetting 保存的公告内容弹在当前最上层的页面上
 */
public class NoticeUtils {

    /**
     * Shows SP SP_NOTICE_CONTENT with a single confirm button, which closes the dialog. onShow
     * comes once it is on screen, onDismiss when it closes. Nothing happens without a top
     * activity.
     */
    public static void showNotice(final ShowNoticeListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null) {
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity);
        dialog.setTitle(activity.getString(R.string.notice));
        dialog.setMessage(SPUtils.getInstance().getString(Constants.SP_NOTICE_CONTENT));
        dialog.setYesOnclickListener(activity.getString(R.string.confirm), new CustomDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                listener.onShow();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onDismiss();
            }
        });
        dialog.show();
        // The buttons exist only once the dialog has been shown.
        dialog.getNo().setVisibility(View.GONE);
    }

    public interface ShowNoticeListener {
        void onShow();

        void onDismiss();
    }
}
