/*
 * Sums the measured heights of all the adapter's rows plus the dividers between them.
 */
package com.torleza.uliaobao.Util;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 列表尺寸
 */
public class ScreenUtil {

    /**
     * 列表所有条目的总高度（含分割线）
     */
    public static int getListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return 0;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Rows are measured at most as wide as the list, with no height limit, so each gets
            // its natural height.
            item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        // n rows have n-1 dividers: 3 rows of 50 with a divider of 2 give 154.
        return height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
    }
}
