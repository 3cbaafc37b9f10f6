// Stand-in for MPAndroidChart (com.github.mikephil.charting): what axes and legend share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    boolean enabled = true;
    int textColor = Color.BLACK;
    float textSize = 10f;
    float yOffset = 5f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setTextColor(int color) { this.textColor = color; }

    public int getTextColor() { return textColor; }

    /** Text size in dp. */
    public void setTextSize(float size) { this.textSize = size; }

    public float getTextSize() { return textSize; }

    /** Offset in dp. */
    public void setYOffset(float offset) { this.yOffset = offset; }

    public float getYOffset() { return yOffset; }
}
