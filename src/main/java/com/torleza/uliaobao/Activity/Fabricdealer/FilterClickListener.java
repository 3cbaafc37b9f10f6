/*
 * Opens the filter popup at the bottom of the window, first refilling the price fields with the
 * last committed values and turning the arrow.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.Gravity;
import android.view.View;

/**
 * 筛选：弹出筛选窗口，显示上次提交的价格
 */
class FilterClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    FilterClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A click while the popup is open does nothing, so prices typed but not yet committed are
        // not overwritten.
        if (activity.filterPopup.isShowing()) {
            return;
        }
        activity.minPriceEdit.setText(activity.minPrice);
        activity.maxPriceEdit.setText(activity.maxPrice);
        activity.arrowImage2.setRotation(180);
        activity.filterPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
}
