/*
 * Pull-to-refresh around a ScrollView: pull down is allowed at the top of the scroll, pull up at
 * the bottom.
 */
package com.sl.sellmachine.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = getRefreshableView().getChildAt(0);
        // With an 800px viewport over a 2000px child, scrollY 1200 is the bottom (1200 + 800 >=
        // 2000); with no child, pulling up is always allowed.
        return child == null || getRefreshableView().getScrollY() + getRefreshableView().getHeight() >= child.getHeight();
    }
}
