/*
 * Hides the results-count banner (miss1Layout) once the user starts scrolling the grid; nothing in
 * this listener shows it again.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scrolling the results hides the "共找到 N 个" banner.
 */
class FabricGridScrollListener implements AbsListView.OnScrollListener {
    private final SelectFrabicActivity2 activity;

    FabricGridScrollListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both hide it; the return to idle leaves it as it is.
        if (scrollState != SCROLL_STATE_IDLE) {
            activity.miss1Layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
