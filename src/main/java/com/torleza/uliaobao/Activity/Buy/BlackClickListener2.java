/*
 * Finishes the search results activity on a back-arrow click; the listener holds that activity and
 * changes none of its other state.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Back arrow: closes the search results.
 */
class BlackClickListener2 implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    BlackClickListener2(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
