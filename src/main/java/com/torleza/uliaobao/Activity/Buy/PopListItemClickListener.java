/*
 * Applies the sort row the user tapped on the results screen. It stores the row's position as the
 * sort code, shows the matching name, closes the list and searches again.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.AdapterView;

/**
 * A sort row: searches again in that order (sortStyle 0 to 3).
 */
class PopListItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The order must match the sort codes: row 0 sends "0" for 综合排序 and row 3 sends "3" for
     * 价格从低到高. SortClickListener fills the list from this same array, so the rows and the names
     * line up.
     */
    static final String[] SORT_NAMES = {"综合排序", "最新上架", "价格从高到低", "价格从低到高"};
    private final SelectFrabicActivity2 activity;

    PopListItemClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored as a string because it goes into the request map as is, and RefreshListener sends
        // it again for the following pages.
        activity.sortStyle = position + "";
        activity.selectTextOne.setText(SORT_NAMES[position]);
        activity.popMainWindow.dismiss();
        activity.submitSearch();
    }
}
