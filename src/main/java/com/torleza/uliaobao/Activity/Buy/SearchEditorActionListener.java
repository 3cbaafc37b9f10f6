/*
 * Makes the keyboard's search or done key on the results screen do the same as the pop-up's "搜索"
 * button.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search/done key in the search pop-up searches the typed keyword.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SelectFrabicActivity2 activity;

    SearchEditorActionListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search and done actions are handled, and true marks the key as consumed. Any
        // other action returns false, so its usual handling goes on.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            // A new PopSelectClickListener runs, so both paths store the keyword, hide the
            // keyboard, close the pop-up and search in the same way.
            new PopSelectClickListener(activity).onClick(v);
            return true;
        }
        return false;
    }
}
