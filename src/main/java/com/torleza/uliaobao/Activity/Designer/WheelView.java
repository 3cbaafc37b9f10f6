/*
 * Draws a vertical picker by filling an off-screen LinearLayout with the adapter rows around the
 * selected index and painting it shifted by the scroll offset. Touches go to a GestureDetector:
 * drags call doScroll directly and flings start the Scroller, whose position computeScroll feeds
 * to doScroll as a change on each frame. doScroll turns whole rows of offset into changes of
 * currentItem, which notify listeners, and justify animates the remainder to a row edge once the
 * finger is up and the scroller is idle. Row height is learned while building rows in onMeasure
 * and onDraw, and scrolling does nothing until it is known.
 */
package com.torleza.uliaobao.Activity.Designer;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.torleza.uliaobao.Adapter.AbstractWheelAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示Adapter的条目，拖动/惯性滑动后停在某一项，
 * 当前项改变时通知OnWheelChangeListener
 */
public class WheelView extends View {

    /**
     * Rows asked for when measuring height, and the row count used to build items before any
     * height is known.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Snap animation length in milliseconds, passed to Scroller.startScroll.
     */
    private static final int SNAP_DURATION = 200;

    private AbstractWheelAdapter viewAdapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Tallest measured real row; zero until the first build, and doScroll and justify do nothing
     * while it is zero. It only grows, apart from the reset in setViewAdapter.
     */
    private int itemHeight = 0;
    /**
     * Pixel shift of the rows from the centered position; positive when dragged down. doScroll
     * keeps it below one row height and clamps it to zero when pulled past either end.
     */
    private int scrollingOffset = 0;
    /**
     * Adapter index of the first child in itemsLayout; it can be negative, and onDraw uses it to
     * line the current row up with the center.
     */
    private int firstItem;
    /**
     * Set from down or move until up or cancel; while set, neither computeScroll nor onTouchEvent
     * snaps.
     */
    private boolean touching;
    /**
     * Scroller position seen on the last frame, so computeScroll passes only the change; set to 0
     * before each fling or snap because both start from y 0.
     */
    private int lastScrollY;

    /**
     * Not added to the view tree; this view measures, lays out and draws it by hand.
     */
    private final LinearLayout itemsLayout;
    /**
     * Row views taken off itemsLayout on each build and offered back to the adapter as convert
     * views.
     */
    private final LinkedList<View> recycledItems = new LinkedList<>();
    private final List<OnWheelChangeListener> changingListeners = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final Paint linePaint = new Paint();

    /**
     * Adapter changes only request a new measure and redraw; both rebuild the rows from the
     * adapter.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        // Divider width of one density unit.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling or snap so the finger takes over.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old position minus the new, so its negation moves the rows with
                // the finger.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                // The fling runs on the y axis only, starting from 0; computeScroll turns its
                // position into deltas.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    /**
     * Moves the data observer to the new adapter and drops every cached row and the measured
     * height, so no row view from the old adapter is reused; currentItem is kept as is.
     */
    public void setViewAdapter(AbstractWheelAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        itemsLayout.removeAllViews();
        recycledItems.clear();
        itemHeight = 0;
        scrollingOffset = 0;
        scroller.forceFinished(true);
        requestLayout();
        invalidate();
    }

    public AbstractWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Jumps without animation: scrolling is stopped and the offset cleared, then changeCurrentItem
     * clamps the index and notifies.
     */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        scrollingOffset = 0;
        changeCurrentItem(index);
        invalidate();
    }

    public void addChangingListener(OnWheelChangeListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangeListener listener) {
        changingListeners.remove(listener);
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * Clamps index into 0..count-1 and notifies a copy of the listener list only when the value
     * changes, so a listener may add or remove listeners while being called. With no items it
     * returns and leaves currentItem alone. Example: count 10, index 12 gives 9.
     */
    private void changeCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangeListener listener : new LinkedList<>(changingListeners)) {
                listener.onChanged(this, old, index);
            }
        }
    }

    /** 按偏移量滚动，越过半行以上时切换当前项 */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0 || itemHeight == 0) {
            return;
        }
        // Whole rows of offset become item changes; integer division truncates toward zero, so the
        // remainder keeps the offset's sign. Example: itemHeight 40 and offset 95 give steps 2,
        // target currentItem-2 and remainder 15.
        scrollingOffset += delta;
        int steps = scrollingOffset / itemHeight;
        int target = currentItem - steps;
        // Past either end the step count is cut to what is left, so target stops at 0 or count-1.
        if (target < 0) {
            steps = currentItem;
            target = 0;
        } else if (target >= count) {
            steps = currentItem - count + 1;
            target = count - 1;
        }
        int offset = scrollingOffset - steps * itemHeight;
        // At an end, offset pulling further outward is dropped and any fling stopped. Example:
        // currentItem 1, offset 95, itemHeight 40 gives target 0 and remainder 55, which becomes
        // 0.
        if ((target == 0 && offset > 0) || (target == count - 1 && offset < 0)) {
            offset = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = offset;
        changeCurrentItem(target);
        invalidate();
    }

    /** 停在最近的一项上 */
    private void justify() {
        if (scrollingOffset == 0 || itemHeight == 0) {
            return;
        }
        // Short remainders return to the current row; past half a row the wheel moves on to the
        // neighbour. Example: itemHeight 40 and offset 25 give distance 15, so the offset reaches
        // 40, which doScroll turns into one step with remainder 0.
        int distance = -scrollingOffset;
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            distance = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, SNAP_DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Each animation frame passes only the change since the last frame to doScroll.
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            doScroll(delta);
            postInvalidateOnAnimation();
        } else if (!touching && scrollingOffset != 0) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed even when disabled or empty, so they are not passed on.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                // Keeps a scrolling parent from taking over the vertical drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        gestureDetector.onTouchEvent(event);
        // A release with no fling snaps right away; after a fling the scroller is still running,
        // and computeScroll snaps once it finishes.
        if (!touching && scroller.isFinished()) {
            justify();
        }
        return true;
    }

    /** 重建当前项附近的条目视图 */
    private void buildItems(int width) {
        // Every current child goes to the recycle queue first, then each new row takes one from
        // its head.
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledItems.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // Once heights are known, enough rows to fill the view plus one; before that, the
        // visibleItems count. Example: height 200 and itemHeight 40 give 6 rows and half 4, so
        // indexes currentItem-4 through currentItem+4 are built.
        int rows = itemHeight > 0 && getHeight() > 0 ? getHeight() / itemHeight + 1 : Math.max(visibleItems, 1);
        int half = rows / 2 + 1;
        firstItem = currentItem - half;
        for (int index = firstItem; index <= currentItem + half; index++) {
            View convert = recycledItems.poll();
            // Indexes outside the data get the adapter's empty view, so the first and last items
            // can still sit in the center.
            View item = index >= 0 && index < count
                    ? viewAdapter.getItem(index, convert, itemsLayout)
                    : viewAdapter.getEmptyItem(convert, itemsLayout);
            if (item == null) {
                item = new View(getContext());
            }
            // A recycled or adapter view may still have a parent; it is detached because addView
            // throws for a child that already has one.
            if (item.getParent() instanceof ViewGroup) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            if (item.getLayoutParams() == null) {
                item.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            itemsLayout.addView(item);
        }
        // A width of 0 measures rows unconstrained; height is always unconstrained so each row
        // gets its natural height.
        itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            View child = itemsLayout.getChildAt(i);
            int index = firstItem + i;
            if (index >= 0 && index < count) {
                // Only real rows set the row height, so empty filler views do not change it.
                itemHeight = Math.max(itemHeight, child.getMeasuredHeight());
            }
        }
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Only an exact width is passed on; otherwise rows are measured freely and the widest row
        // sets the width.
        buildItems(widthMode == MeasureSpec.EXACTLY ? widthSize : 0);
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth()), widthMeasureSpec);
        // Height asks for visibleItems rows, for example 5 rows of 40 px ask for 200.
        int height = resolveSize(Math.max(itemHeight * Math.max(visibleItems, 1), getSuggestedMinimumHeight()),
                heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // Rows are rebuilt on every frame around the current item, since currentItem changes while
        // scrolling.
        buildItems(getWidth());
        if (itemHeight == 0) {
            return;
        }
        // Top of the center band where the current row sits.
        int centerTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        // Shifts the layout so the current row, child number currentItem-firstItem, lands on the
        // center band, then adds the drag offset. Example: view 200, itemHeight 40, current 7,
        // first 3 gives centerTop 80 and a shift of 80-160 = -80 plus the offset.
        canvas.translate(0, centerTop - (currentItem - firstItem) * itemHeight + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        // Two dividers frame the selected row.
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }
}
