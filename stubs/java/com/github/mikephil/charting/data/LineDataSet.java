// Stand-in for MPAndroidChart (com.github.mikephil.charting): one line's points and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    final List<Entry> entries;
    final String label;
    int color = Color.rgb(140, 234, 255);
    int circleColor = Color.rgb(140, 234, 255);
    int fillColor = Color.rgb(140, 234, 255);
    float lineWidth = 1f;
    float circleSize = 4f;
    float valueTextSize = 17f;
    float cubicIntensity = 0.2f;
    boolean drawValues = true;
    boolean drawCircleHole = true;
    boolean drawCubic;
    boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() { return color; }

    public int getCircleColor() { return circleColor; }

    public int getFillColor() { return fillColor; }

    public float getLineWidth() { return lineWidth; }

    public float getCircleSize() { return circleSize; }

    public float getValueTextSize() { return valueTextSize; }

    public float getCubicIntensity() { return cubicIntensity; }

    public boolean isDrawValuesEnabled() { return drawValues; }

    public boolean isDrawCircleHoleEnabled() { return drawCircleHole; }

    public boolean isDrawCubicEnabled() { return drawCubic; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setColor(int color) { this.color = color; }

    public void setCircleColor(int color) { this.circleColor = color; }

    public void setFillColor(int color) { this.fillColor = color; }

    /**
     * Stores the width as given, unlike MPAndroidChart, which limits it to 0.2–10 dp and converts
     * it to pixels.
     */
    public void setLineWidth(float width) { this.lineWidth = width; }

    public void setCircleSize(float size) { this.circleSize = size; }

    public void setValueTextSize(float size) { this.valueTextSize = size; }

    /**
     * Stores any value as given, unlike MPAndroidChart, which clamps the intensity to between 0.05
     * and 1.
     */
    public void setCubicIntensity(float intensity) { this.cubicIntensity = intensity; }

    public void setDrawValues(boolean enabled) { this.drawValues = enabled; }

    public void setDrawCircleHole(boolean enabled) { this.drawCircleHole = enabled; }

    public void setDrawCubic(boolean enabled) { this.drawCubic = enabled; }

    public void setDrawFilled(boolean filled) { this.drawFilled = filled; }
}
