/*
 * Starts the next page load when the grid stops scrolling with its last item visible, reusing
 * HotGridRefreshListener.loadNextPage and its guards.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.widget.AbsListView;

/**
 * 滑到底部停下时加载下一页
 */
class HotGridScrollListener implements AbsListView.OnScrollListener {
    private final ShowShopXiangQingActivity activity;

    HotGridScrollListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check keeps an empty grid from triggering a load, since there the last visible
        // position and count minus one would both be -1.
        if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
                && view.getLastVisiblePosition() == view.getCount() - 1) {
            HotGridRefreshListener.loadNextPage(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
