/*
 * Third tag: selects category index 2 on the release screen, or status 1, 求购完成, on the demand
 * list.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * LookBuyActivity: status tag in the filter pop-up; RelaseFabricActivity2: category tag 3.
 */
class Tag3ClickListener implements View.OnClickListener {
    private LookBuyActivity activity;
    private RelaseFabricActivity2 releaseActivity;

    Tag3ClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    Tag3ClickListener(RelaseFabricActivity2 releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (releaseActivity != null) {
            Tag1ClickListener.selectCategory(releaseActivity, 2);
        } else {
            // Status 1 highlights tag3Text and shows the third status label.
            TagLayout2ClickListener.select(activity, 1);
        }
    }
}
