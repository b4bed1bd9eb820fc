/*
 * Stand-in for SmartRefreshLayout 1.x, which no registry serves. Written from the app's calls and
 * layouts: a layout for XML that holds one content view. Pulling the content down while it is at
 * its top starts a refresh; pulling it up while it is at its bottom starts loading more. Each
 * state lasts until its finish call. The pulled content follows the finger at half speed and
 * springs back on release.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    /** Pull distance, in dp of content movement, that starts a refresh or a load. */
    private static final int TRIGGER_DP = 60;

    private final int touchSlop;
    private final float triggerDistance;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean enableLoadmore = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int pullDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the base ViewGroup sees attrs, so srl attributes set in XML, such as srlEnableLoadmore,
     * are ignored here, while SmartRefreshLayout reads them.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = TRIGGER_DP * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only clears the flag and moves nothing, because the content already sprang back on
        // release; SmartRefreshLayout's finishRefresh instead animates its shown header closed.
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadmore();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    /**
     * Child 0 is always the content here and no header or footer is ever drawn; SmartRefreshLayout
     * recognises a header and footer among its XML children and otherwise shows default ones.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /** The pull direction the gesture may start, or 0 when the content can still scroll that way or a state is running. */
    private int allowedDirection(float dy) {
        View content = getContent();
        if (content == null || refreshing || loading || Math.abs(dy) <= touchSlop) {
            return 0;
        }
        if (dy > 0 && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < 0 && enableLoadmore && !noMoreData && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                pullDirection = allowedDirection(ev.getY() - downY);
                break;
            default:
                break;
        }
        return pullDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pullDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pullDirection == 0) {
                    pullDirection = allowedDirection(dy);
                }
                if (pullDirection != 0) {
                    content.setTranslationY(pullDirection > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulledFar = Math.abs(content.getTranslationY()) >= triggerDistance;
                int direction = pullDirection;
                pullDirection = 0;
                // The content springs back even when a refresh or load is about to start;
                // SmartRefreshLayout instead keeps it pulled open over the header or footer until
                // the matching finish call.
                content.animate().translationY(0).start();
                if (pulledFar && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (direction > 0) {
                        startRefresh();
                    } else if (direction < 0) {
                        startLoadmore();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadmore() {
        loading = true;
        if (loadmoreListener != null) {
            loadmoreListener.onLoadmore(this);
        }
    }
}
