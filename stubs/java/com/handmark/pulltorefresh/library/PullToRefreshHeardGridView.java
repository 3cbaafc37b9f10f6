// Stand-in for the app's addition to the Android-PullToRefresh library: pull-to-refresh HeaderGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.internal.HeaderGridView;

public class PullToRefreshHeardGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

    public PullToRefreshHeardGridView(Context context) {
        this(context, null);
    }

    public PullToRefreshHeardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
        return new HeaderGridView(context, attrs);
    }
}
