/*
 * Keeps the activity's currentPage equal to the ViewPager's selected image page, updating it on
 * each selection.
 */
package com.torleza.uliaobao.Activity.Main;

import android.support.v4.view.ViewPager;

/**
 * 记录当前显示的图片页
 */
class ImagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final FabricDetailSnapshoot activity;

    ImagePageChangeListener(FabricDetailSnapshoot activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }
}
