/*
 * Applies the filter pop-up: stores the trimmed minimum and maximum price texts on the results
 * activity, closes the pop-up and runs a search.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * "确定" in the filter pop-up: searches with the chosen filters.
 */
class CommitClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    CommitClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read before submitSearch so the search sees the new bounds; an empty box gives an empty
        // string.
        activity.minPrice = activity.minPriceEdit.getText().toString().trim();
        activity.maxPrice = activity.maxPriceEdit.getText().toString().trim();
        activity.filterPopWindow.dismiss();
        activity.submitSearch();
    }
}
