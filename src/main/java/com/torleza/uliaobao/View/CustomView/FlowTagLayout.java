/*
 * Lays out one view per adapter item in rows that wrap, and tracks which tags are checked.
 * setAdapter and data-set changes rebuild all children through reloadTags, which marks each child
 * selected from checkedPositions. A click updates checkedPositions according to tagCheckMode,
 * refreshes every child's selected state, reports the list, then reports the click. onMeasure and
 * onLayout use the same wrap rule, so children land where they were measured.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式标签布局：Adapter提供的标签按行排列，一行放不下时换行；
 * 报告标签点击，选择模式下记录选中的标签
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLOW_TAG_CHECKED_NONE = 0;
    public static final int FLOW_TAG_CHECKED_SINGLE = 1;
    public static final int FLOW_TAG_CHECKED_MULTI = 2;

    private ListAdapter adapter;
    private int tagCheckMode = FLOW_TAG_CHECKED_NONE;
    /**
     * Holds the adapter positions of checked tags; child index and adapter position match because
     * reloadTags adds children in adapter order. Only setAdapter clears the list, so positions
     * survive data changes and mode changes.
     */
    private final List<Integer> checkedPositions = new ArrayList<>();
    private OnFlowItemClickListener onTagClickListener;
    private OnTagsSelectedListener onTagSelectListener;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadTags();
        }

        @Override
        public void onInvalidated() {
            reloadTags();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The old selections belong to the previous adapter, so they are dropped before the new
        // tags are built.
        checkedPositions.clear();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reloadTags();
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setTagCheckedMode(int tagMode) {
        this.tagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnFlowItemClickListener listener) {
        this.onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagsSelectedListener listener) {
        this.onTagSelectListener = listener;
    }

    private void reloadTags() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Each item gets a new view with no convertView, and all old views were removed above,
            // so any data change rebuilds every tag.
            final View tag = adapter.getView(i, null, this);
            tag.setSelected(checkedPositions.contains(position));
            addView(tag);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClicked(tag, position);
                }
            });
        }
    }

    private void onTagClicked(View tag, int position) {
        if (tagCheckMode == FLOW_TAG_CHECKED_SINGLE) {
            // Single mode: tapping the checked tag unchecks it, leaving none checked, and tapping
            // another tag replaces the selection. For example, with [2] checked, tapping 2 gives
            // [] and tapping 4 gives [4].
            boolean wasChecked = checkedPositions.contains(position);
            checkedPositions.clear();
            if (!wasChecked) {
                checkedPositions.add(position);
            }
        } else if (tagCheckMode == FLOW_TAG_CHECKED_MULTI) {
            if (checkedPositions.contains(position)) {
                // Integer.valueOf makes this remove by value; remove(int) would remove by index
                // instead.
                checkedPositions.remove(Integer.valueOf(position));
            } else {
                checkedPositions.add(position);
            }
        }
        if (tagCheckMode != FLOW_TAG_CHECKED_NONE) {
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(checkedPositions.contains(i));
            }
            if (onTagSelectListener != null) {
                // The listener gets a copy, so changing it does not touch the stored selection.
                onTagSelectListener.onTagsSelected(this, new ArrayList<>(checkedPositions));
            }
        }
        // The click is reported in every mode, including NONE, after any selection update.
        dispatchTagClick(tag, position);
    }

    /** 把标签点击交给外部监听 */
    protected void dispatchTagClick(View tag, int position) {
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(this, tag, position);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under an UNSPECIFIED width there is no limit, so all tags stay on one line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 as the used width lets each child measure against the full available
            // width, since its position on the line is not known yet.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // This cast relies on the layout-params overrides below, which give children
            // MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only when it already holds a tag, so a tag wider than the limit still
            // gets a line of its own. Example: with a limit of 300 and tags 120, 120 and 100 wide,
            // 240 fits, 340 wraps, giving two lines and a used width of 240.
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is never closed inside the loop, so its width and height are added here.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // An exact width is kept as given; otherwise the widest line plus horizontal padding is
        // resolved against the spec. Height is the sum of the line heights plus vertical padding.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Uses the same wrap test as onMeasure. x starts at the left padding, so this matches
            // comparing the line width plus the tag against the width inside the padding.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Margins only offset the child; its box is exactly its measured size.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
