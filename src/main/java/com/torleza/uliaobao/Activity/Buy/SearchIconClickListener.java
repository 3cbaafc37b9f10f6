/*
 * Opens the search pop-up on the results screen with the current keyword filled in, and dims the
 * window behind it.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.view.Gravity;

/**
 * Search icon: opens the search pop-up with the current keyword.
 */
class SearchIconClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    SearchIconClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null keyword shows an empty field instead of failing.
        activity.searchEdit.setText(activity.keyword == null ? "" : activity.keyword);
        // The whole text is selected, so typing replaces the old keyword.
        activity.searchEdit.selectAll();
        activity.fabricPopWindow.showAtLocation(v, Gravity.TOP, 0, 0);
        activity.setWindowAlpha(0.6f);
    }
}
