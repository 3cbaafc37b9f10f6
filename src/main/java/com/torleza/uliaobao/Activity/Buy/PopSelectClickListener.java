/*
 * Runs the keyword search from the pop-up on the results screen. It stores the keyword, hides the
 * keyboard, closes the pop-up and then searches.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * "搜索" in the search pop-up: searches the typed keyword.
 */
class PopSelectClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    PopSelectClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyword is stored on the activity before submitSearch runs. RefreshListener later
        // reuses the same field for further pages.
        activity.keyword = activity.searchEdit.getText().toString().trim();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        activity.fabricPopWindow.dismiss();
        activity.submitSearch();
    }
}
