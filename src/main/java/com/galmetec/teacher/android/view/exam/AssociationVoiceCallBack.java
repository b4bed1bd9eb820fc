/*
 * Events AssociationVoiceView reports: recording start, saved file path, permission denial,
 * cancel.
 */
package com.galmetec.teacher.android.view.exam;

public interface AssociationVoiceCallBack {
    void onFinish(String path);
    void onRecorderStart();
    void onNeedPermission();
    void onCancel();
}
