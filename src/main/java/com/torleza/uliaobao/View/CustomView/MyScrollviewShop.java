package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 店铺主页的滚动布局
 */
public class MyScrollviewShop extends ScrollView {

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
