/*
 * Empties the keyword box in the search activity's pop-up; the pop-up stays open and no search is
 * started.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Clears the keyword in the search pop-up.
 */
class DeleteClickListener2 implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    DeleteClickListener2(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popSearchEdit.setText("");
    }
}
