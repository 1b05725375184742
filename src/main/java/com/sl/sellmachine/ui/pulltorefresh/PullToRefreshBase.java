/*
 * A vertical LinearLayout whose only direct child is the refreshable view; layout children are
 * redirected into it. A vertical drag beyond the touch slop, where the subclass allows pulling, is
 * intercepted; onTouchEvent then moves the inner view and decides on release. During a refresh
 * every touch is consumed until onRefreshComplete.
 */
package com.sl.sellmachine.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载。布局中写在它里面的子视图放进可刷新的视图；
 * 在顶部下拉或在底部上拉超过阈值后松手，回调对应的方法，直到 onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    private final T refreshableView;
    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
        refreshableView = createRefreshableView(context, attrs);
        // Calls super.addView because the overridden addView below would try to add the view into
        // itself.
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullDown();

    protected abstract boolean isReadyForPullUp();

    /**
     * All ViewGroup addView forms end here, so layout children land in the refreshable view; the
     * index is dropped.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        // Animates the inner view back to rest; also used when a drag is released short of the
        // threshold.
        refreshableView.animate().translationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = ev.getY() - downY;
            // && binds before ||: intercept a downward drag when ready at the top or an upward
            // drag when ready at the bottom.
            return dy > touchSlop && isReadyForPullDown() || dy < -touchSlop && isReadyForPullUp();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Half the finger distance, clamped to ±threshold. At density 2 the threshold is 120px: a
        // 300px pull gives 150, clamped to 120, and refreshes on release; a 200px pull gives 100
        // and snaps back.
        float offset = Math.max(-threshold, Math.min(threshold, (ev.getY() - downY) / 2));
        if (refreshing) {
            return true;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            refreshableView.setTranslationY(offset);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (offset >= threshold && isReadyForPullDown() && listener != null) {
                refreshing = true;
                listener.onPullDownToRefresh(this);
            } else if (offset <= -threshold && isReadyForPullUp() && listener != null) {
                refreshing = true;
                listener.onPullUpToRefresh(this);
            } else {
                onRefreshComplete();
            }
        }
        return true;
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
}
