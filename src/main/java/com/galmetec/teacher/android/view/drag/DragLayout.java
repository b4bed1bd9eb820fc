/*
 * Lets the user drag option views onto FlowLayout drop targets, recording each drop as an answer
 * index on the matching DragOption. ViewDragHelper drives dragging: a capture stores the child's
 * starting point, release either animates it back there or hides it and adds a removable copy to
 * the target. Tapping that copy removes it and restores the original option. repeatRenderOptions
 * and putView rebuild target contents from stored answer indices or from a JSON answer. Target
 * order in endViews matters, since answer indices are positions in that list.
 */
package com.galmetec.teacher.android.view.drag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.galmetec.teacher.android.R;
import com.galmetec.teacher.android.activity.media.VideoPlayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DragLayout extends RelativeLayout {

    /**
     * Built in the constructor; all touch handling and settling passes through it.
     */
    private ViewDragHelper dragger;
    /**
     * Start position of each captured child, overwritten on every new capture and used to send it
     * back on a miss.
     */
    private Map<View, Point> positionAtFirst = new HashMap<>();
    /**
     * Children that may never be captured for dragging.
     */
    private List<View> fixViews = new ArrayList<>();
    /**
     * Drop targets; an option's answer index is its target's position here.
     */
    private List<FlowLayout> endViews = new ArrayList<>();
    /**
     * Options matched to dragged children through the id of the option's view.
     */
    private List<DragOption> dragOptions = new ArrayList<>();

    private Context mContext;



    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        dragger = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {

                // Fixed and invisible children are refused, so a child already dropped (made
                // invisible) cannot be dragged again until restored.
                if (null != fixViews && fixViews.size() > 0
                        && fixViews.contains(child)) {
                    return false;
                }
                if(View.INVISIBLE == child.getVisibility()){
                    return false;
                }
                Point point = new Point(child.getLeft(), child.getTop());
                positionAtFirst.put(child, point);
                return true;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the child's left edge between the left padding and the width minus child
                // width and right padding.
                int leftBound = getPaddingLeft();
                int rightBound = getWidth() - child.getWidth()
                        - getPaddingRight();
                return Math.min(Math.max(left, leftBound), rightBound);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight()
                        - getPaddingBottom();
                return Math.min(Math.max(top, topBound), bottomBound);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // Target lookup uses the child's released position, before any settling.
                FlowLayout endView = getEndView(releasedChild);

                if (null == endView) {
                    Point point = positionAtFirst.get(releasedChild);
                    // Starts the animated return; computeScroll advances it frame by frame.
                    dragger.settleCapturedViewAt(point.x, point.y);

                } else {
                    // If no option has this child's id, the child simply stays where it was
                    // dropped.
                    DragOption option = getOptionById(releasedChild.getId());
                    if(option != null) {
                        releasedChild.setVisibility(View.INVISIBLE);
                        option.setShow(false);
                        // Records which target received the option, as an index into endViews.
                        option.setAnswerIndex(endViews.indexOf(endView));
                        endView.addView(renderOptionView(option,endView));
                    }
                }
                invalidate();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                // A nonzero range lets the helper treat the child as horizontally draggable when
                // deciding to intercept.
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }
        });
    }


    /**
     * 重复加载拖动选项
     */
    public void repeatRenderOptions(){
        // Adds a copy to the target at each option's answer index; options with a negative index
        // are skipped. Each index must lie within endViews.
        if(null == dragOptions || dragOptions.size() <= 0){
            return;
        }else{
            for(int i = 0;i < dragOptions.size();i++){
                DragOption option = dragOptions.get(i);
                if(option.getAnswerIndex() >= 0){
                    FlowLayout flowLayout =endViews.get(option.getAnswerIndex());
                    flowLayout.addView(renderOptionView(option,flowLayout));
                }
            }
        }
    }

    /**
     * 渲染选项试图
     * @param option dragOption
     * @return entity
     */
    private RelativeLayout renderOptionView(DragOption option,FlowLayout flowLayout){
        // Inflated without a parent; the caller adds it to the target.
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.drag_option_tv_layout, null);
        layout.setAnimation(AnimationUtils.loadAnimation(mContext,R.anim.shake));

        TextView textView = layout.findViewById(R.id.drag_option_tv_layout_tv);
        ImageView optionIV = layout.findViewById(R.id.drag_option_tv_layout_iv);
        ImageView deleteIV = layout.findViewById(R.id.drag_option_tv_layout_delete);
        if(StringUtils.equals(option.getType(),"text")){
            optionIV.setVisibility(GONE);
        }
        textView.setText(option.getText());
        // The delete icon marks the copy as removable by tap.
        deleteIV.setVisibility(VISIBLE);
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes the drop: removes the copy, shows the original view again and resets its
                // answer index to -1.
                layout.clearAnimation();
                flowLayout.removeView(layout);
                option.setShow(true);
                option.getView().setVisibility(VISIBLE);
                option.setAnswerIndex(-1);
            }
        });
        return layout;
    }

    /**
     * A target matches when the child's left and right edges lie strictly inside it horizontally.
     * The child's vertical center must also fall strictly between the target's
     * top and bottom. For example, top 500 and height 80 test y = 540. The first match in list
     * order wins.
     */
    private FlowLayout getEndView(View releasedChild){
        for(FlowLayout endView:endViews){
            if(releasedChild.getLeft() > endView.getLeft()
                    && releasedChild.getRight() < endView.getRight()
                    && (releasedChild.getTop()+releasedChild.getHeight()/2) > endView.getTop()
                    && (releasedChild.getTop()+releasedChild.getHeight()/2) < endView.getBottom()){
                return endView;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Defers entirely to RelativeLayout, so children keep their declared positions.
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take over the gesture once it detects a drag on a capturable child.
        return dragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragger.processTouchEvent(event);
        // Returning true keeps later events of the gesture coming to this layout.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing while a settle animation is still running.
        if (dragger.continueSettling(true)) {
            invalidate();
        }
    }

    public void setFixViews(List<View> fixViews) {
        this.fixViews = fixViews;
    }

    /**
     * Replaces the target list; its order defines answer indices.
     */
    public void setEndViews(List<FlowLayout> endViews) {
        this.endViews = endViews;
    }

    public List<FlowLayout> getEndViews() {
        return endViews;
    }

    public List<DragOption> getDragOptions() {
        return dragOptions;
    }

    /**
     * Replaces the option list; putView reads options by position in it.
     */
    public void setDragOptions(List<DragOption> dragOptions) {
        this.dragOptions = dragOptions;
    }

    private DragOption getOptionById(int id){
        for(DragOption option:dragOptions){
            if(id == option.getView().getId()){
                return option;
            }
        }
        return null;
    }

    /**
     * 放置试图
     * @param answer 答案信息
     * @param isDouble 是否按浮点数读取选项下标
     */
    public void putView(JSONObject answer,boolean isDouble){

        if(null == endViews || endViews.size() <= 0 || answer == null){
            return;
        }else{
            try{
                Iterator iterator = answer.keys();

                while (iterator.hasNext()){
                    String key = (String) iterator.next();
                    JSONArray indexs = answer.getJSONArray(key);
                    for(int j = 0;j<indexs.length();j++){
                        int index =0;
                        if(isDouble){
                            index = (int)indexs.getDouble(j);
                            endViews.get(Integer.parseInt(key)).addView(renderOptionView(dragOptions.get(index)));
                        }else {
                            index = indexs.getInt(j);
                            endViews.get(Integer.parseInt(key)).addView(renderOptionView(dragOptions.get(index)));
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }
    }

    /**
     * Read-only copy used by putView: no delete icon, no shake and no change to the option's
     * state. For a video option, tapping opens VideoPlayActivity with the option's url and type 1.
     */
    private RelativeLayout renderOptionView(DragOption option){
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.drag_option_tv_layout, null);
        TextView textView = layout.findViewById(R.id.drag_option_tv_layout_tv);
        ImageView optionIV = layout.findViewById(R.id.drag_option_tv_layout_iv);
        if(StringUtils.equals(option.getType(),"text")){
            optionIV.setVisibility(View.GONE);
        }else if(StringUtils.equals(option.getType(),"video")){
            layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlayActivity.class);
                    intent.putExtra("videoUrl",option.getUrl());
                    intent.putExtra("type",1);
                    mContext.startActivity(intent);
                }
            });
        }
        textView.setText(option.getText());
        return layout;
    }
}
