/*
 * Shows one shared confirm dialog with optional title, message and yes/no buttons, built on the
 * layout_dialog layout. getInstance creates it against the current top activity and replaces it
 * when that activity is finishing; dismiss clears the shared instance so the next call builds a
 * fresh one. Text set through the setters is only copied into the views in onCreate, so it must be
 * set before the first show.
 */
package com.galmetec.teacher.android.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.galmetec.teacher.android.R;

/**
 * 自定义的dialog
 */
public class IntDialog extends Dialog {
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully built dialog
     * to other threads.
     */
    private static volatile IntDialog mintDialog;
    /**
     * Kept so getInstance can tell whether the owning activity is finishing.
     */
    private Context mContext;

    private LinearLayout custom_dialog_title_ll;
    private View custom_dialog_title_v;
    private Button yes;
    private Button no;
    private TextView titleTv;
    private TextView messageTv;
    private String titleStr;
    private String messageStr;
    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public static IntDialog getInstance() {
        IntDialog current = mintDialog;
        // A dialog tied to a finishing activity cannot be shown, so the stale instance is dropped
        // and a new one is made.
        if (current != null && current.mContext instanceof Activity
                && ((Activity) current.mContext).isFinishing()) {
            mintDialog = null;
        }
        if (mintDialog == null) {
            synchronized (IntDialog.class) {
                if (mintDialog == null) {
                    mintDialog = new IntDialog(ActivityUtils.getTopActivity());
                }
            }
        }
        return mintDialog;
    }

    /**
     * 设置取消按钮的显示内容和监听
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null label keeps the earlier or layout text but still replaces the listener.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的显示内容和监听
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    public IntDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        // Touching outside does not close it; only the button listeners or code can dismiss it.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing the shared instance means settings from this use do not carry over to the next
        // getInstance.
        if (mintDialog != null) {
            mintDialog = null;
        }
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The buttons do not dismiss on their own; the listener has to call dismiss.
                if (yesOnclickListener != null)
                    yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener == null)
                    return;
                noOnclickListener.onNoClick();
            }
        });
    }

    private void initData() {
        if (titleStr != null) {
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    private void initView() {
        custom_dialog_title_ll = (LinearLayout) this.findViewById(R.id.custom_dialog_title_ll);
        custom_dialog_title_v = this.findViewById(R.id.custom_dialog_title_v);
        yes = (Button) this.findViewById(R.id.yes);
        no = (Button) this.findViewById(R.id.no);
        titleTv = (TextView) this.findViewById(R.id.title);
        messageTv = (TextView) this.findViewById(R.id.message);
        // The title is hidden by default; setTitleVisible(true) works only after this has run,
        // because the views are null before onCreate.
        setMessageGravity(Gravity.CENTER);
        setTitleVisible(false);
    }

    /**
     * 获取取消Button
     */
    public Button getNo() {
        return no;
    }

    /**
     * 设置标题内容
     */
    public void setTitle(String title) {
        // Only stores the text; it reaches the title view in initData, so setting it after the
        // dialog was created has no effect.
        titleStr = title;
    }

    /**
     * 设置标题是否显示
     */
    public void setTitleVisible(boolean isVisble) {
        if (isVisble) {
            custom_dialog_title_ll.setVisibility(View.VISIBLE);
            custom_dialog_title_v.setVisibility(View.VISIBLE);
        } else {
            custom_dialog_title_ll.setVisibility(View.GONE);
            custom_dialog_title_v.setVisibility(View.GONE);
        }
    }

    /**
     * 设置Message显示内容
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * 设置Message的填充方向
     */
    public void setMessageGravity(int gravity) {
        // Before onCreate the view does not exist and the call is ignored.
        if (messageTv != null) {
            messageTv.setGravity(gravity);
        }
    }

    /**
     * 取消触发接口
     */
    public interface onNoOnclickListener {
        void onNoClick();
    }

    /**
     * 确定触发接口
     */
    public interface onYesOnclickListener {
        void onYesClick();
    }
}
