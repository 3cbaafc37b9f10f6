// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): pull-to-refresh ScrollView, with the app's scroll listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    /** Told of each scroll of the inner ScrollView, and when it reaches its top or bottom. */
    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onScrollTop();

        void onScrollBottom();
    }

    private OnScrollListener onScrollListener;

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context, attrs) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (onScrollListener == null) return;
                onScrollListener.onScrollChanged(l, t, oldl, oldt);
                if (t == 0) {
                    onScrollListener.onScrollTop();
                } else if (isReadyForPullEnd()) {
                    onScrollListener.onScrollBottom();
                }
            }
        };
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView scroll = getRefreshableView();
        View child = scroll.getChildAt(0);
        // With no child inside the ScrollView, this stub counts it as ready to pull from the end,
        // unlike the library, which returns false then.
        return child == null || scroll.getScrollY() + scroll.getHeight() >= child.getHeight();
    }
}
