package com.torleza.uliaobao.Activity.Buy;

import android.support.v4.view.ViewPager;

/**
 * Keeps the index of the fabric picture shown in the pager.
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    private final FrabicXiangqing activity;

    ImagePageChangeListener(FrabicXiangqing activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
