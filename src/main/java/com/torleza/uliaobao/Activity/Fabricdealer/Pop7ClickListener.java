/*
 * Shows or hides the classification grid in the filter popup on each tap of its header.
 */
package com.torleza.uliaobao.Activity.Fabricdealer;

import android.view.View;

import com.torleza.uliaobao.R;

/**
 * 风格：展开或收起分类选项
 */
class Pop7ClickListener implements View.OnClickListener {
    private final ShowShopXiangQingActivity activity;

    Pop7ClickListener(ShowShopXiangQingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        View grid = activity.filterPopup.getContentView().findViewById(R.id.gv_fenlei);
        // GONE rather than INVISIBLE, so the hidden grid takes no space.
        grid.setVisibility(grid.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
