/*
 * Subclass of MyScrollview that adds no behaviour of its own: each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 店铺主页的滚动布局：列表到顶时下拉交给外层滚动
 */
public class MyScrollviewShop extends MyScrollview {

    public MyScrollviewShop(Context context) {
        super(context);
    }

    public MyScrollviewShop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollviewShop(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
