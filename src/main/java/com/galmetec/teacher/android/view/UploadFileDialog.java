package com.galmetec.teacher.android.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.http.CircleProgressView;

/**
 * Progress of a large upload as a ring with its percentage, and a cancel button that hands over
 * to the caller's listener. Back does not close it, so the upload is stopped only by that button.
 */
public class UploadFileDialog extends Dialog {

    private CircleProgressView progressView;
    private onCancelListener cancelListener;

    public UploadFileDialog(Activity activity) {
        super(activity, R.style.CustomDialog);
        setContentView(R.layout.dialog_upload_file);
        setCancelable(false);
        progressView = (CircleProgressView) findViewById(R.id.dialog_upload_file_cpv);
        findViewById(R.id.dialog_upload_file_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public void setProgressTotal(long total) {
        progressView.setTotalCount(total);
    }

    public void setProgress(long progress) {
        progressView.setCurrent(progress);
    }

    public void setOnCancelListener(onCancelListener listener) {
        this.cancelListener = listener;
    }

    public interface onCancelListener {
        void onCancel();
    }
}
