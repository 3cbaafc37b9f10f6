/*
 * Click handler shared by two screens: built with a LookBuyActivity it selects the 全部 status,
 * built with a RelaseFabricActivity2 it selects the first category. The static selectCategory
 * holds the category highlighting that the other four category tag listeners also call with their
 * own index.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * LookBuyActivity: status tag in the filter pop-up; RelaseFabricActivity2: category tag 1.
 */
class Tag1ClickListener implements View.OnClickListener {
    /**
     * Only one of the two fields is set, by whichever constructor ran; onClick tests
     * releaseActivity to pick the screen.
     */
    private LookBuyActivity activity;
    private RelaseFabricActivity2 releaseActivity;

    Tag1ClickListener(LookBuyActivity activity) {
        this.activity = activity;
    }

    Tag1ClickListener(RelaseFabricActivity2 releaseActivity) {
        this.releaseActivity = releaseActivity;
    }

    @Override
    public void onClick(View v) {
        if (releaseActivity != null) {
            Tag1ClickListener.selectCategory(releaseActivity, 0);
        } else {
            // -1 is the status index for 全部.
            TagLayout2ClickListener.select(activity, -1);
        }
    }

    /**
     * Highlights category tag flag+1 (defFlag 0..4 is category code 1..5) as loadEditData does.
     */
    static void selectCategory(RelaseFabricActivity2 activity, int flag) {
        // defFlag keeps the selected index; for example flag 2 highlights tag3Text.
        activity.defFlag = flag;
        int white = Color.parseColor("#ffffff");
        int grey = Color.parseColor("#999999");
        // Each tag has its own selected and unselected background pair; tag 2 uses a colour rather
        // than a drawable when selected.
        activity.tag1Text.setBackgroundResource(flag == 0 ? R.drawable.h_btn_left_shape : R.drawable.h_btn_left_shape_none);
        if (flag == 1) {
            activity.tag2Text.setBackgroundColor(activity.getResources().getColor(R.color.home_green));
        } else {
            activity.tag2Text.setBackgroundResource(R.drawable.z_textview6);
        }
        activity.tag3Text.setBackgroundResource(flag == 2 ? R.drawable.h_btn_right_shape : R.drawable.h_btn_right_shape_none);
        activity.tag4Text.setBackgroundResource(flag == 3 ? R.drawable.h_btn_right_shape : R.drawable.h_btn_right_shape_none);
        activity.tag5Text.setBackgroundResource(flag == 4 ? R.drawable.h_btn_left_shape : R.drawable.h_btn_left_shape_none);
        // The selected tag's text turns white and the other four grey.
        TextView[] tags = {activity.tag1Text, activity.tag2Text, activity.tag3Text, activity.tag4Text, activity.tag5Text};
        for (int i = 0; i < tags.length; i++) {
            tags[i].setTextColor(i == flag ? white : grey);
        }
    }
}
