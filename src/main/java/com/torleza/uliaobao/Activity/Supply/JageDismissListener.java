package com.torleza.uliaobao.Activity.Supply;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows the chosen price type: 面议 or 阶梯价 (with the stair price rows).
 */
class JageDismissListener implements PopupWindow.OnDismissListener {
    private final RelaseFabricActivity2 activity;

    JageDismissListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.setWindowAlpha(1.0f);
        activity.priceText.setText(activity.priceItem.get(RelaseFabricActivity2.priceType));
        activity.stairPriceLayout.setVisibility(RelaseFabricActivity2.priceType == 1 ? View.VISIBLE : View.GONE);
    }
}
