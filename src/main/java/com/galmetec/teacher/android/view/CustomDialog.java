/*
 * A confirm/cancel dialog whose title, message and button texts are stored by setters and applied
 * when it is created. onCreate runs on the first show. It inflates layout_dialog, binds the views,
 * copies the stored strings into them, and hooks the buttons to the optional yes and no listeners.
 * Text setters therefore take effect only if called before the first show. Neither button closes
 * the dialog by itself, and outside touches are ignored, so the listeners must call dismiss. Title
 * visibility is kept in a flag and applied at once whenever the views already exist.
 */
package com.galmetec.teacher.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;

public class CustomDialog extends Dialog {
    /**
     * 设置取消按钮的响应事件
     */
    public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
        // A null text keeps the current button text, either the layout's own or an earlier value,
        // while the listener is replaced even when null.
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = onNoOnclickListener;
    }

    /**
     * 设置确定按钮的响应事件
     */
    public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
        // Same rules as the cancel setter: null text is ignored and a null listener clears the old
        // one.
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }

    private Context mContext;
    private Button yes;//确定按钮
    private Button no;//取消按钮
    private TextView titleTv;//消息标题text
    private TextView messageTv;//消息提示text
    private String titleStr;//从外界设置的title文本
    private String messageStr;//从外界设置的消息文本
    private String yesStr, noStr;//确定文本和取消文本的显示内容
    private onNoOnclickListener noOnclickListener;//取消按钮被点击了的监听器
    private onYesOnclickListener yesOnclickListener;//确定按钮被点击了的监听器

    private LinearLayout custom_dialog_title_ll;
    private View custom_dialog_title_v;
    /**
     * Lets a setTitleVisible call made before the views exist take effect when initView runs.
     */
    private boolean titleVisible = true;

    public CustomDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog);
        // Only outside touches are blocked; the dialog stays cancelable, so the back key still
        // closes it.
        setCanceledOnTouchOutside(false);
        //初始化界面控件
        initView();
        //初始化界面数据
        initData();
        //初始化界面控件的事件
        initEvent();
    }

    /**
     * 初始化界面的确定和取消监听器
     */
    private void initEvent() {
        //设置确定按钮被点击后，向外界提供监听
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click does nothing, and the dialog stays open unless the
                // listener dismisses it.
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
        //设置取消按钮被点击后，向外界提供监听
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) {
                    noOnclickListener.onNoClick();
                }
            }
        });
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initData() {
        //如果用户自定了title和message
        if (titleStr != null) {
            // A null field leaves the layout's own text in place.
            titleTv.setText(titleStr);
        }
        if (messageStr != null) {
            messageTv.setText(messageStr);
        }
        //如果设置按钮的文字
        if (yesStr != null) {
            yes.setText(yesStr);
        }
        if (noStr != null) {
            no.setText(noStr);
        }
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        custom_dialog_title_ll = (LinearLayout) findViewById(R.id.custom_dialog_title_ll);
        custom_dialog_title_v = findViewById(R.id.custom_dialog_title_v);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        // These defaults run inside onCreate. The message is centered unless the caller changes it
        // after the first show; the title follows the last setTitleVisible call, shown by default.
        setMessageGravity(Gravity.CENTER);
        setTitleVisible(titleVisible);
    }

    /**
     * Returns null until the dialog has been shown once, since the button is bound in onCreate.
     */
    public Button getNo() {
        return no;
    }

    /**
     * 从外界Activity为Dialog设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        // Overloads Dialog.setTitle(CharSequence): a String argument selects this version, which
        // sets no window title and only stores the text for initData.
        titleStr = title;
    }

    public void setTitleVisible(boolean isvisible) {
        titleVisible = isvisible;
        // Before onCreate the views are null, so only the flag is stored and initView applies it
        // later.
        if (custom_dialog_title_ll == null || custom_dialog_title_v == null) {
            return;
        }
        if (isvisible) {
            custom_dialog_title_ll.setVisibility(View.VISIBLE);
            custom_dialog_title_v.setVisibility(View.VISIBLE);
        } else {
            // GONE hides both title views without leaving space for them.
            custom_dialog_title_ll.setVisibility(View.GONE);
            custom_dialog_title_v.setVisibility(View.GONE);
        }
    }

    /**
     * 从外界Activity为Dialog设置message
     *
     * @param message
     */
    public void setMessage(String message) {
        messageStr = message;
    }

    /**
     * The argument is a Gravity value. Before the first show the call is dropped, and initView
     * later sets CENTER.
     */
    public void setMessageGravity(int message) {
        if (null != messageTv) {
            messageTv.setGravity(message);
        }
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }

    public interface onNoOnclickListener {
        public void onNoClick();
    }

}
