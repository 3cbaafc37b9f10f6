/*
 * Gives every RecyclerView item the same offset on all four sides. Neighbouring items therefore
 * sit twice the spacing apart, while list edges get one spacing.
 */
package com.torleza.uliaobao.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目间距（px）
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpace;
    private int horizontalSpace;

    public SpacingItemDecoration(int verticalSpace, int horizontalSpace) {
        this.verticalSpace = verticalSpace;
        this.horizontalSpace = horizontalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // For example, verticalSpace 8 puts 8 px above and below each item, so two rows end up 16
        // px apart.
        outRect.top = verticalSpace;
        outRect.bottom = verticalSpace;
        outRect.left = horizontalSpace;
        outRect.right = horizontalSpace;
    }
}
