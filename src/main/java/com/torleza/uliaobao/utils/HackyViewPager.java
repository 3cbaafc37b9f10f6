/*
 * A ViewPager whose touch interception swallows IllegalArgumentException from the base class. It
 * logs the exception and declines to intercept, so the child view keeps the gesture.
 */
package com.torleza.uliaobao.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大图片时多指操作会让 ViewPager 抛出 IllegalArgumentException，这里忽略它
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child, such as a zoomed image, instead of
            // starting a page swipe.
            return false;
        }
    }
}
