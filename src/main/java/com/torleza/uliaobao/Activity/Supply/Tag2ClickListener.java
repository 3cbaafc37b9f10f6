/*
 * Second tag: selects category index 1 on the release screen, or status 0, 求购中, on the demand
 * list.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.View;

/**
 * LookBuyActivity: status tag in the filter pop-up; RelaseFabricActivity2: category tag 2.
 */
class Tag2ClickListener implements View.OnClickListener {
    private LookBuyActivity activity;
    private RelaseFabricActivity2 releaseActivity;

    Tag2ClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    Tag2ClickListener(RelaseFabricActivity2 releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (releaseActivity != null) {
            Tag1ClickListener.selectCategory(releaseActivity, 1);
        } else {
            // Status values are one less than the tag number, since -1 stands for 全部.
            TagLayout2ClickListener.select(activity, 0);
        }
    }
}
