package com.torleza.uliaobao.Activity.Main;

import android.support.v4.view.ViewPager;

/**
 * 记录当前显示的图片页
 */
class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    private final FabricDetailSnapshoot activity;

    ImagePageChangeListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
