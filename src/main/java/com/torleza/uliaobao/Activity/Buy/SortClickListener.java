/*
 * Shows the sort list as a drop-down under the tapped view and dims the window behind it.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.widget.ArrayAdapter;

/**
 * "排序": drops down the sort list.
 */
class SortClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    SortClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The list is filled from PopListItemClickListener.SORT_NAMES, so each row's position is
        // also its sort code.
        activity.popListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                PopListItemClickListener.SORT_NAMES));
        activity.popMainWindow.showAsDropDown(v);
        activity.setWindowAlpha(0.6f);
    }
}
