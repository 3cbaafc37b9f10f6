/*
 * Selects the first supply mode. selectMode records the mode on the release form and restyles both
 * segment halves as a pair.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.graphics.Color;
import android.view.View;

import com.torleza.uliaobao.R;

/**
 * 货源：现货
 */
class HuoyuanTag1ClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    HuoyuanTag1ClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HuoyuanTag1ClickListener.selectMode(activity, 0);
    }

    /**
     * mode 0 现货, 1 预定
     */
    static void selectMode(RelaseFabricActivity2 activity, int mode) {
        // modeIndex is what CommitClickListener sends as SupplyStatus: 0 gives "1", and any other
        // value gives "2".
        activity.modeIndex = mode;
        // Any mode other than 0 or 1 styles both halves as unselected.
        activity.huoyuanTag1Text.setBackgroundResource(mode == 0 ? R.drawable.z_left_green : R.drawable.t_left2);
        activity.huoyuanTag1Text.setTextColor(Color.parseColor(mode == 0 ? "#ffffff" : "#999999"));
        activity.huoyuanTag2Text.setBackgroundResource(mode == 1 ? R.drawable.z_right_green : R.drawable.t_right2);
        activity.huoyuanTag2Text.setTextColor(Color.parseColor(mode == 1 ? "#ffffff" : "#999999"));
    }
}
