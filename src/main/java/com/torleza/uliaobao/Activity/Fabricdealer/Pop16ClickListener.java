/*
 * Toggles the visibility of the purpose grid inside the filter popup each time its header is
 * tapped.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

import com.torleza.uliaobao.R;

/**
 * 适用场合：展开或收起用途选项
 */
class Pop16ClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    Pop16ClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Looked up from the popup's content view, so the popup's content must already exist.
        View grid = activity.filterPopup.getContentView().findViewById(R.id.pop_gv);
        grid.setVisibility(grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
