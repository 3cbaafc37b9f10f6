/*
 * Applies the filter popup: both price fields are read and trimmed, the checked selections are
 * saved, the popup is closed and the list is requested again.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

/**
 * 提交筛选：记下价格和勾选，关闭弹窗，按新条件重新加载
 */
class CommitClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    CommitClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.minPrice = activity.minPriceEdit.getText().toString().trim();
        activity.maxPrice = activity.maxPriceEdit.getText().toString().trim();
        // A price filter counts as set when either bound is non-empty, so a range with only a
        // minimum or only a maximum still applies.
        activity.isPriceSet = activity.minPrice.length() > 0 || activity.maxPrice.length() > 0;
        activity.saveSelections();
        activity.filterPopup.dismiss();
        activity.requestData();
    }
}
