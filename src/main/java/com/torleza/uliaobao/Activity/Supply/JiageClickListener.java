/*
 * Opens the price-type popup. It titles the popup, binds the price adapter, dims the screen to
 * half opacity and shows it at the bottom; JageDismissListener restores the opacity and shows the
 * choice.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.view.Gravity;
import android.view.View;

/**
 * 价格
 */
class JiageClickListener implements View.OnClickListener {
    private final RelaseFabricActivity2 activity;

    JiageClickListener(RelaseFabricActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupTitle1.setText("价格");
        activity.jageListView.setAdapter(activity.jageAdapter);
        activity.setWindowAlpha(0.5f);
        activity.jageWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
