/*
 * Opens the call confirmation dialog from the phone icon, but only once detailBean has loaded;
 * earlier clicks do nothing.
 */
package com.torleza.uliaobao.Activity.Buy;

import android.view.View;

/**
 * Phone icon: asks before calling the seller.
 */
class PhoneClickListener implements View.OnClickListener {
    private final FrabicXiangqing activity;

    PhoneClickListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.detailBean != null) {
            activity.showCallDialog();
        }
    }
}
