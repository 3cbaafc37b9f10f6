/*
 * Shows every adapter item as a child laid out left to right and scrolls them horizontally.
 * scrollOffset is how far the content has moved left, kept between 0 and maxOffset. Drags move it
 * directly, while flings drive the Scroller and computeScroll applies each step, all through
 * scrollToOffset. reset rebuilds the children whenever the adapter or its data changes. Taps are
 * matched to the child under the finger and reported as item clicks.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * 横向滚动的列表，条目由Adapter提供，支持拖动、惯性滑动和条目点击
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels of content scrolled past the left padding; onLayout subtracts this from each child's
     * starting x.
     */
    private int scrollOffset;
    private int contentWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // moves the content left.
                scrollToOffset(scrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling (negative velocity) must increase
                // the offset. The fling is bounded to 0..maxOffset.
                scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxOffset(), 0, 0);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
                            && e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
                        // The child index equals the adapter position, since reset adds children
                        // in adapter order.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        // Every child is discarded and recreated without a convertView, and the offset returns to
        // 0, so any data change scrolls back to the start.
        removeAllViewsInLayout();
        scrollOffset = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // preventRequestLayout avoids a layout request for each child; requestLayout below
                // asks once for the whole batch.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // With an exact height, each child is forced to the inner height. Otherwise children
            // choose their own height, and this view wraps the tallest one.
            int heightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                    ? childHeightSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED width lets each item take its natural width, whatever this view's width
            // is.
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), resolveSize(
                    maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft() - scrollOffset;
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            child.layout(x, getPaddingTop(), x + width, getPaddingTop() + child.getMeasuredHeight());
            x += width;
            contentWidth += width;
        }
    }

    private int maxOffset() {
        // Example: content 1000 px wide in a 400 px view with no padding gives a maximum offset of
        // 600. Content narrower than the view gives 0, so it cannot scroll.
        return Math.max(0, contentWidth - (getWidth() - getPaddingLeft() - getPaddingRight()));
    }

    private void scrollToOffset(int offset) {
        int clamped = Math.max(0, Math.min(offset, maxOffset()));
        // Children are shifted by the difference instead of being laid out again. Going from
        // offset 100 to 150 gives dx -50, which moves every child 50 px left.
        int dx = scrollOffset - clamped;
        if (dx != 0) {
            scrollOffset = clamped;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).offsetLeftAndRight(dx);
            }
            invalidate();
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollToOffset(scroller.getCurrX());
            // Keeps frames coming until the Scroller reports that the fling has finished.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // super runs first, so children still receive the event. The non-short-circuit | makes the
        // gesture detector see every event, even one a child handled.
        return gestureDetector.onTouchEvent(ev) | handled;
    }
}
