/*
 * Asks for storage, camera and microphone permissions together and calls the callback's success
 * once they are granted. If any are refused, it builds a prompt naming the refused groups and
 * shows a CustomDialog offering to open the app's permission settings or to cancel. The callback
 * is not called on refusal.
 */
package com.galmetec.teacher.android.utils;

import android.Manifest;
import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.CustomDialog;

import java.util.List;

public class LocakPermissionsUtils {

    public static void getPermission(final Context context, final PermissCallback callback) {
        AndPermission.with(context)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                        // Reached only through onSucceed, so callers get no signal when
                        // permissions are refused.
                        callback.success();
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {//权限被拒接时，弹出提示
                        // The dialog is attached to the current top activity, while its texts come
                        // from the context that was passed in.
                        final CustomDialog dialog = new CustomDialog(ActivityUtils.getTopActivity());
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(context.getString(R.string.open_permission));
                        for (String s : deniedPermissions) {
                            // Denied write storage has no text of its own; it shares the
                            // read-and-write text, which is added only once.
                            if (s.equals(Manifest.permission.READ_EXTERNAL_STORAGE)
                                    || (s.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && !deniedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                                // Each appended permission text is expected to end in a separator,
                                // which the trim below removes.
                                stringBuilder.append(context.getString(R.string.read_and_write_permission));
                            }
                            if (s.equals(Manifest.permission.RECORD_AUDIO)) {
                                stringBuilder.append(context.getString(R.string.mic_permission));
                            }
                            if (s.equals(Manifest.permission.CAMERA)) {
                                stringBuilder.append(context.getString(R.string.photo_permission));
                            }
                        }
                        // 去掉最后一个字符后拼接提示语
                        String substring = stringBuilder.substring(0, stringBuilder.length() - 1) + context.getString(R.string.to_use_function_normal);
                        dialog.setMessage(substring);
                        dialog.setTitle(context.getString(R.string.permission_application));
                        dialog.setYesOnclickListener(context.getString(R.string.to_set), new CustomDialog.onYesOnclickListener() {
                        //去设置
                            @Override
                            public void onYesClick() {
                                // Opens the settings page from the top activity, then closes the
                                // prompt.
                                JumpPermissionManagementUtils.GoToSetting(ActivityUtils.getTopActivity());
                                dialog.dismiss();
                            }
                        });
                        dialog.setNoOnclickListener(context.getString(R.string.cancel), new CustomDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                // Cancel only closes the prompt and does not retry the request.
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                })
                .start();
    }

    public interface PermissCallback {
        void success();
    }
}
