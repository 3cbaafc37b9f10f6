/*
 * Adds only constructors that pass straight through to FlowTagLayout, so layout, wrapping and tag
 * selection behave exactly as there.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 面料编辑页使用的流式标签布局
 */
public class MyFlowTagLayout extends FlowTagLayout {

    public MyFlowTagLayout(Context context) {
        super(context);
    }

    public MyFlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFlowTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
