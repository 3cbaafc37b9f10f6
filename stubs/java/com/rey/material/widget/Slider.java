// Stand-in for rey5137 Material's Slider (com.rey.material.widget): a horizontal slider over 0..100 that the user drags.
package com.rey.material.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class Slider extends View {

    public interface OnPositionChangeListener {
        void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue);
    }

    /**
     * The range is fixed at 0 to 100 in this stub, unlike the library's Slider, which takes its
     * minimum, maximum and step from attributes or setValueRange.
     */
    private static final int MIN = 0, MAX = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float position;
    private OnPositionChangeListener listener;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (thumbRadius * 3));
    }

    public void setOnPositionChangeListener(OnPositionChangeListener listener) {
        this.listener = listener;
    }

    public int getValue() {
        return Math.round(MIN + (MAX - MIN) * position);
    }

    /** Moves the thumb to this value; the animation flag is not honoured here. */
    public void setValue(float value, boolean animation) {
        float clamped = Math.max(MIN, Math.min(MAX, value));
        setPosition((clamped - MIN) / (MAX - MIN), false);
    }

    private void setPosition(float newPos, boolean fromUser) {
        float oldPos = position;
        int oldValue = getValue();
        position = Math.max(0f, Math.min(1f, newPos));
        invalidate();
        if (oldPos != position && listener != null) {
            listener.onPositionChanged(this, fromUser, oldPos, position, oldValue, getValue());
        }
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float thumbX = trackLeft() + (trackRight() - trackLeft()) * position;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbX, cy, trackRight(), cy, paint);
        paint.setColor(isEnabled() ? Color.rgb(0, 150, 136) : Color.GRAY);
        canvas.drawLine(trackLeft(), cy, thumbX, cy, paint);
        canvas.drawCircle(thumbX, cy, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP);
            float width = trackRight() - trackLeft();
            if (width > 0) setPosition((event.getX() - trackLeft()) / width, true);
            return true;
        }
        return action == MotionEvent.ACTION_CANCEL;
    }
}
