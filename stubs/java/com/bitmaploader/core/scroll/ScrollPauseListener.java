// Stand-in for the bitmap loader library (com.bitmaploader.core): pauses a loader while its list scrolls or flings.
package com.bitmaploader.core.scroll;

import android.widget.AbsListView;

import com.bitmaploader.core.ImageLoader;

public class ScrollPauseListener implements AbsListView.OnScrollListener {
    private final ImageLoader loader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public ScrollPauseListener(ImageLoader loader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.loader = loader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pauseOnScroll
                || scrollState == SCROLL_STATE_FLING && pauseOnFling) {
            loader.pause();
        } else {
            loader.resume();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
