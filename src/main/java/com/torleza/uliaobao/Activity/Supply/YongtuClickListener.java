/*
 * Opens the purpose grid pop-up at the bottom of a half-dimmed window, refreshing the
 * selected-count label first.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.Gravity;
import android.view.View;

/**
 * 用途：opens the purpose grid.
 */
class YongtuClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    YongtuClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The adapter is attached only on the first opening, so later openings reuse it and keep
        // the checked flags.
        if (activity.matchSelGrid.getAdapter() == null) {
            activity.matchSelGrid.setAdapter(activity.matchSelAdapter);
        }
        // The label is rebuilt from selectCount, which the save handler recomputes from the
        // checked flags.
        activity.matchSelText.setText("已选择 " + activity.selectCount + " 项");
        activity.setWindowAlpha(0.5f);
        activity.matchSelWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
