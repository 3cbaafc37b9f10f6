/*
 * Scroll listener that reports reaching the bottom to subclasses through onScrollBottom.
 */
package com.torleza.uliaobao.View.RecyclerView.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 列表向下滑动到底部时回调
 */
public abstract class OnScrollBottomListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Requires a downward scroll (dy above 0) and no room left to scroll down.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
            onScrollBottom(recyclerView);
        }
    }

    public abstract void onScrollBottom(RecyclerView recyclerView);
}
