/*
 * Selects category index 3, highlighting tag4Text; unlike tags 1 to 3 it exists only for the
 * release screen.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * Category tag 4.
 */
class Tag4ClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 releaseActivity;

    Tag4ClickListener(RelaseFabricActivity2 releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        Tag1ClickListener.selectCategory(releaseActivity, 3);
    }
}
