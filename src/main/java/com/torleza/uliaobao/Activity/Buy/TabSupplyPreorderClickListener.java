/*
 * Forwards a click on the preorder filter tab to the held SeleteFrabicActivity by calling its
 * setSupplyPreorder method.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "预定".
 */
class TabSupplyPreorderClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabSupplyPreorderClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setSupplyPreorder();
    }
}
