/*
 * Toggles the boutique filter on the results activity and searches again at once. boutiqueFlag (1
 * on, 0 off) and jingpinFlag are kept in step, and the button's background and text colours follow
 * the new state.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;
import android.graphics.Color;

import com.torleza.uliaobao.R;

/**
 * "精品": shows only boutique fabrics, or all again.
 */
class JingpinClickListener implements View.OnClickListener {
    private final SelectFrabicActivity2 activity;

    JingpinClickListener(SelectFrabicActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 counts as off, so that click turns the filter on.
        if (activity.boutiqueFlag == 1) {
            activity.boutiqueFlag = 0;
            activity.jingpinFlag = false;
            activity.jingpinLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            activity.selectTextThree.setTextColor(Color.parseColor("#999999"));
        } else {
            activity.boutiqueFlag = 1;
            activity.jingpinFlag = true;
            activity.jingpinLayout.setBackgroundColor(Color.parseColor("#23b9ad"));
            activity.selectTextThree.setTextColor(Color.parseColor("#ffffff"));
            // The tag icon is set only when turning on; turning off leaves it as it was.
            activity.tagImageThree.setImageResource(R.drawable.select_blue);
        }
        // Searches on every toggle, so the results always match the button's state.
        activity.submitSearch();
    }
}
