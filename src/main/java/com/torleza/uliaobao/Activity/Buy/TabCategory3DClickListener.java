/*
 * Chooses the 3D fabric category tab by calling the activity's setCategory3D when tapped.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Filter tab "三维立体织物".
 */
class TabCategory3DClickListener implements View.OnClickListener {
    private final SeleteFrabicActivity activity;

    TabCategory3DClickListener(SeleteFrabicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setCategory3D();
    }
}
