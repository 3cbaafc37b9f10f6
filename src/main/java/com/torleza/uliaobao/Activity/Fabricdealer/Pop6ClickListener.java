/*
 * Cycles the pending supply status 0, 1, 2 and back to 0, showing the matching label each time.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

/**
 * 供货状态：依次切换 全部(0) / 现货(1) / 预定(2)，提交后生效
 */
class Pop6ClickListener implements View.OnClickListener {
    private static final String[] NAMES = {"全部", "现货", "预定"};
    private final ShowShopXiangQingActivity activity;

    Pop6ClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Works on lastSupplyStatus, not supplyStatus, so nothing applies until submit; for
        // example "2" becomes (2+1)%3 = 0.
        int next = (Integer.parseInt(activity.lastSupplyStatus) + 1) % NAMES.length;
        activity.lastSupplyStatus = "" + next;
        activity.supplyShowText.setText(NAMES[next]);
    }
}
