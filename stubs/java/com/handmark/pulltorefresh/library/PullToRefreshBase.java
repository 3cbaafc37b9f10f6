// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh): a layout that wraps a scrolling view and refreshes on a pull past its start or end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /**
         * Lacks the library's MANUAL_REFRESH_ONLY mode and its older aliases such as
         * PULL_DOWN_TO_REFRESH.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Texts of one loading indicator; it shows them while pulled and while refreshing. */
    protected static class LoadingLayout implements ILoadingLayout {
        final TextView view;
        CharSequence pull, refreshing, release, lastUpdated;

        LoadingLayout(Context context, CharSequence pull, CharSequence release) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(0, pad, 0, pad);
            view.setVisibility(GONE);
            this.pull = pull;
            this.release = release;
            this.refreshing = "正在加载...";
        }

        /**
         * Shows the indicator by making it visible, so the content jumps down at once, whereas the
         * library scrolls the whole layout to slide the indicator into view as the finger moves.
         */
        void show(CharSequence label) {
            view.setText(lastUpdated == null ? label : label + "\n" + lastUpdated);
            view.setVisibility(VISIBLE);
        }

        public void setPullLabel(CharSequence label) { pull = label; }

        public void setRefreshingLabel(CharSequence label) { refreshing = label; }

        public void setReleaseLabel(CharSequence label) { release = label; }

        public void setLastUpdatedLabel(CharSequence label) { lastUpdated = label; }
    }

    private final T refreshableView;
    protected final LoadingLayout startLayout;
    protected final LoadingLayout endLayout;
    private final int touchSlop;
    private final int pullThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private boolean refreshing;
    private float downY;
    private LoadingLayout pulling;
    private boolean built;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release distance is fixed at 64 dp here, whereas the library switches to release and
        // refreshes once the pull passes the indicator's own height.
        pullThreshold = (int) (64 * context.getResources().getDisplayMetrics().density);
        startLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
        endLayout = new LoadingLayout(context, "上拉加载", "松开加载");
        refreshableView = createRefreshableView(context, attrs);
        addView(startLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(endLayout.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        built = true;
    }

    /** Children given later (e.g. from a layout file) go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Casts without checking, so a refreshable view that is not a ViewGroup throws
        // ClassCastException, whereas the library throws UnsupportedOperationException with a
        // message.
        if (built) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    public final ILoadingLayout getLoadingLayoutProxy(final boolean includeStart, final boolean includeEnd) {
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (includeStart) startLayout.setPullLabel(label);
                if (includeEnd) endLayout.setPullLabel(label);
            }

            public void setRefreshingLabel(CharSequence label) {
                if (includeStart) startLayout.setRefreshingLabel(label);
                if (includeEnd) endLayout.setRefreshingLabel(label);
            }

            public void setReleaseLabel(CharSequence label) {
                if (includeStart) startLayout.setReleaseLabel(label);
                if (includeEnd) endLayout.setReleaseLabel(label);
            }

            public void setLastUpdatedLabel(CharSequence label) {
                if (includeStart) startLayout.setLastUpdatedLabel(label);
                if (includeEnd) endLayout.setLastUpdatedLabel(label);
            }
        };
    }

    /** Ends a refresh: the indicators hide and pulling is possible again. */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = null;
        startLayout.view.setVisibility(GONE);
        endLayout.view.setVisibility(GONE);
    }

    private LoadingLayout pullFor(float dy) {
        if (dy > touchSlop && mode.showsStart() && isReadyForPullStart()) return startLayout;
        if (dy < -touchSlop && mode.showsEnd() && isReadyForPullEnd()) return endLayout;
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) return false;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = null;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pulling == null) {
            pulling = pullFor(ev.getY() - downY);
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED) return false;
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = null;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == null) pulling = pullFor(dy);
                if (pulling != null) pulling.show(Math.abs(dy) >= pullThreshold ? pulling.release : pulling.pull);
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling == null) pulling = pullFor(dy);
                if (pulling != null && Math.abs(dy) >= pullThreshold) {
                    startRefresh(pulling);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                onRefreshComplete();
                return true;
        }
        return false;
    }

    private void startRefresh(LoadingLayout from) {
        refreshing = true;
        from.show(from.refreshing);
        // Keeps both listeners and prefers the two-way one, whereas in the library each setter
        // clears the other listener, so only the one set last is called.
        if (onRefreshListener2 != null) {
            if (from == startLayout) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }
}
