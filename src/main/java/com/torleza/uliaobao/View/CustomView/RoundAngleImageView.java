/*
 * ImageView that clips its drawing to a rounded rectangle; onDraw takes the corner sizes from
 * cornerRadii, which subclasses override to change which corners are rounded.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 四角为圆角的ImageView
 */
public class RoundAngleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    protected float radius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Default radius is 5dp in pixels, e.g. density 2.0 gives 10px; it is protected so
        // subclasses can read it in cornerRadii.
        radius = 5 * context.getResources().getDisplayMetrics().density;
    }

    /** 左上、右上、右下、左下四个角的半径 */
    protected float[] cornerRadii() {
        // Eight values, an x and a y radius for each corner in the order top-left, top-right,
        // bottom-right, bottom-left, as Path.addRoundRect expects.
        return new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(bounds, cornerRadii(), Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
