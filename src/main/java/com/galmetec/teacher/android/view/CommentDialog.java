/*
 * A dialog, 65% of the screen width and centered, that offers to delete one comment on a task
 * submission or to cancel. Tapping delete sends an HTTP DELETE through ENet, built from contentId
 * and commentPosition. On a 200 response it tells the CirclePresenter to drop that comment from
 * the item at mCirclePosition. The dialog dismisses itself right after sending, so the result
 * arrives after it has closed, and failures are only logged. Cancel just dismisses.
 */
package com.galmetec.teacher.android.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galmetec.teacher.android.Constants;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.task.CirclePresenter;
import com.galmetec.teacher.android.http.ENet;
import com.galmetec.teacher.android.model.CommentItem;

/**
 * 删除评论dialog
 */
public class CommentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvDeleteComment;
    private TextView tvCancelComment;
    private int mCirclePosition;//动态所在集合位置

    /**
     * Index of the comment within its item; it forms the URL's last segment and is passed to
     * deleteComment as a string.
     */
    private int commentPosition;
    private CirclePresenter mPresenter;
    /**
     * Only checked for null before deleting; none of its fields are read here.
     */
    private CommentItem mCommentItem;

    private String contentId;//任务提交id

    /**
     * Only stores the arguments; the views are bound later in onCreate, which runs on the first
     * show.
     */
    public CommentDialog(Context context, CirclePresenter mPresenter, CommentItem mCommentItem, int mCirclePosition, int commentPosition, String contentId) {
        super(context, R.style.comment_dialog);
        this.mContext = context;
        this.mPresenter = mPresenter;
        this.mCommentItem = mCommentItem;
        this.mCirclePosition = mCirclePosition;
        this.commentPosition = commentPosition;
        this.contentId = contentId;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment);
        initWindowParams();
        initView();//初始化dialog中的view

    }

    private void initView() {
        tvDeleteComment = (TextView) findViewById(R.id.tv_delete_commit);
        tvCancelComment = (TextView) findViewById(R.id.tv_cancel_commit);

        tvDeleteComment.setOnClickListener(this);
        tvCancelComment.setOnClickListener(this);
    }

    private void initWindowParams() {
        Window dialogWindow = getWindow();
        Display defaultDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();
        // On a 1080 px wide display this gives 1080 × 0.65 = 702 px; the height is left as the
        // style sets it.
        dialogParams.width = (int) (defaultDisplay.getWidth() * 0.65);
        dialogWindow.setGravity(Gravity.CENTER);//此处可以设置dialog显示的位置
        dialogWindow.setAttributes(dialogParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_delete_commit:
                // If either the presenter or the comment is null, no request is sent, but the
                // dialog still closes below.
                if (mPresenter != null && mCommentItem != null) {
                    // The comment is addressed by its position, on the server and in the list.
                    ENet.delete(Constants.URL("/v2/taskcommits/" + contentId + "/comments/" + commentPosition), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                // Any other status code reaching this callback is logged and the
                                // list is left unchanged.
                                if (200 == response.code()) {
                                    mPresenter.deleteComment(mCirclePosition,String.valueOf(commentPosition));
                                } else {
                                    LogUtils.i("lsw", "删除评论失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            LogUtils.i("lsw", "删除评论失败");
                        }
                    }, mContext);
                }
                // Runs right after the request is issued, without waiting for its result.
                dismiss();
                break;
            case R.id.tv_cancel_commit:
                dismiss();
                break;
        }
    }
}
