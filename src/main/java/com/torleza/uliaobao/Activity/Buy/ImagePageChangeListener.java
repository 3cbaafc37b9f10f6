package com.torleza.uliaobao.Activity.Buy;

import android.support.v4.view.ViewPager;

/**
 * Keeps the index of the fabric picture shown in the pager.
 */
class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FrabicXiangqing activity;

    ImagePageChangeListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
    }
}
