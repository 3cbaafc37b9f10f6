/*
 * Rotates the sort tab arrow back to 0 when the dropdown closes, undoing the 180-degree turn made
 * when it opened.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.widget.PopupWindow;

/**
 * 排序弹窗关闭，箭头复位
 */
class SortPopupDismissListener implements PopupWindow.OnDismissListener {
    private final ShowShopXiangQingActivity activity;

    SortPopupDismissListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowImage1.setRotation(0);
    }
}
