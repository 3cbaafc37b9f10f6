/*
 * Applies the sort option chosen in LookBuyActivity's drop-down, relabels the tag, closes the
 * drop-down and reloads the list from page 1.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.AdapterView;

class PopwinItemClickListener implements AdapterView.OnItemClickListener {
    private final LookBuyActivity activity;

    PopwinItemClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 maps to orderFilter 1 and any other row to 3.
        activity.orderFilter = position == 0 ? 1 : 3;
        activity.tagText1.setText(LookBuyActivity.tagList.get(position));
        activity.styleSelPopup.dismiss();
        // Resetting to page 1 makes RecordListCallback replace the list instead of appending.
        activity.pageNum = 1;
        activity.initData();
    }
}
