/*
 * RoundAngleImageView variant whose overridden cornerRadii rounds only the left side, keeping the
 * inherited radius and drawing.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 只有左侧两个角为圆角的ImageView
 */
public class RoundAngleImageViewLef extends RoundAngleImageView {

    public RoundAngleImageViewLef(Context context) {
        super(context);
    }

    public RoundAngleImageViewLef(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleImageViewLef(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float[] cornerRadii() {
        // The top-right and bottom-right pairs are zero, so those corners stay square.
        return new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
    }
}
