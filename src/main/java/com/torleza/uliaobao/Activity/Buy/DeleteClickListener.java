/*
 * Empties the keyword box of the results activity's search pop-up; the pop-up stays open and no
 * search is started.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Clears the keyword in the search pop-up.
 */
class DeleteClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    DeleteClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchEdit.setText("");
    }
}
