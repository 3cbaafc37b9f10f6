// Stand-in for MPAndroidChart (com.github.mikephil.charting): the x axis with its labels.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM
    }

    XAxisPosition position = XAxisPosition.TOP;
    int labelsToSkip;
    int spaceBetweenLabels = 4;
    boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) { this.position = position; }

    public XAxisPosition getPosition() { return position; }

    /** Draws every (n+1)th label; a negative n draws them all. */
    public void setLabelsToSkip(int count) { this.labelsToSkip = Math.max(count, 0); }

    public int getLabelsToSkip() { return labelsToSkip; }

    /** Space in characters kept between labels. */
    public void setSpaceBetweenLabels(int characters) { this.spaceBetweenLabels = characters; }

    public int getSpaceBetweenLabels() { return spaceBetweenLabels; }

    public void setAvoidFirstLastClipping(boolean enabled) { this.avoidFirstLastClipping = enabled; }

    public boolean isAvoidFirstLastClippingEnabled() { return avoidFirstLastClipping; }
}
