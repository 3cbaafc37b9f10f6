/*
 * On closing the logistics pop-up, restores window opacity and, if a choice was made, shows that
 * wuliuItem entry in wuliuPriceText.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.widget.PopupWindow;

/**
 * Shows the chosen logistics: 到付 or 卖家包邮.
 */
class WuliuDismissListener implements PopupWindow.OnDismissListener {
    private final RelaseFabricActivity2 activity;

    WuliuDismissListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
        // logisticsIndex is static on RelaseFabricActivity2; a negative value means nothing chosen
        // and leaves the text unchanged.
        if (RelaseFabricActivity2.logisticsIndex >= 0) {
            activity.wuliuPriceText.setText(activity.wuliuItem.get(RelaseFabricActivity2.logisticsIndex));
        }
    }
}
