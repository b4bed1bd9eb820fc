/*
 * Base holder for feed rows that share a header, an expandable text, a publish time, adopt, reply
 * and like controls and a comment list, plus a body that differs by type. The constructor stores
 * the type, finds R.id.viewStub and calls initSubView before it looks up the common views, so each
 * subclass inflates its body first. Inside initSubView the common fields are still null, and the
 * subclass's own constructor body and field initializers have not run yet.
 */
package com.galmetec.teacher.android.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.view.CommentListView;
import com.galmetec.teacher.android.view.ExpandTextView;

public abstract class CircleViewHolder extends RecyclerView.ViewHolder {

    /**
     * Type codes passed up by the subclasses; each subclass uses exactly one.
     */
    public static final int TYPE_AUDIO = 1;//语音
    public static final int TYPE_IMAGE = 2;//图片
    public static final int TYPE_VIDEO = 3;//视频

    public int viewType;
    public ImageView headIv;      //头像
    public TextView nameTv;       //姓名
    public TextView classInfTv;   //年级班级
    public ExpandTextView contentTv;  //原生内容
    public View digLine;
    public TextView tvPublishTime;  //发布时间
    public ImageView adopt_btn;//采纳
    public TextView adopt_tv;
    public ImageView snsBtn; //回复
    public TextView sns_num;//回复数量
    public ImageView ivThumb;//点赞
    public TextView tvThumbNum; //点赞数量
    public LinearLayout digCommentBody; //点赞及评论的布局
    public CommentListView commentList; //评论列表

    /**
     * Null if the item layout has no R.id.viewStub; every subclass shown throws
     * IllegalArgumentException in that case.
     */
    public ViewStub viewStub; //各自的内容布局viewStub

    /**
     * 初始化内部各种View控件
     */

    public CircleViewHolder(View itemView, int viewType) {
        super(itemView);
        this.viewType = viewType;
        viewStub = (ViewStub) itemView.findViewById(R.id.viewStub);
        // An overridable method is called from the constructor. It runs on a half-built subclass
        // instance, before that subclass's field initializers.
        initSubView(viewType, viewStub);

        headIv = (ImageView) itemView.findViewById(R.id.headIv);
        nameTv = (TextView) itemView.findViewById(R.id.nameTv);
        digLine = itemView.findViewById(R.id.lin_dig);
        contentTv = (ExpandTextView) itemView.findViewById(R.id.contentTv);
        classInfTv = (TextView) itemView.findViewById(R.id.tv_class_inf);
        adopt_btn = (ImageView) itemView.findViewById(R.id.adopt_btn);
        adopt_tv = (TextView) itemView.findViewById(R.id.adopt_tv);
        snsBtn = (ImageView) itemView.findViewById(R.id.snsBtn);
        sns_num = (TextView) itemView.findViewById(R.id.sns_num);
        ivThumb = (ImageView) itemView.findViewById(R.id.thumbBtn);
        tvThumbNum = (TextView) itemView.findViewById(R.id.tv_thumb_num);
        tvPublishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
        digCommentBody = (LinearLayout) itemView.findViewById(R.id.digCommentBody);
        commentList = (CommentListView) itemView.findViewById(R.id.commentList);
    }

    /**
     * Called exactly once, from the constructor. A ViewStub can be inflated only once, so
     * implementations must not inflate it again later.
     */
    public abstract void initSubView(int type, ViewStub subViewStub);

}
