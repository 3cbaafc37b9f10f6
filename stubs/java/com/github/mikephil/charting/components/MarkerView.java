// Stand-in for MPAndroidChart (com.github.mikephil.charting): a view from a layout that the chart shows at a tapped point.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** Called with the tapped point before the marker is drawn. */
    public abstract void refreshContent(Entry e, Highlight highlight);

    /** Horizontal shift from the point; by default the marker is centred on it. */
    public int getXOffset(float xpos) {
        return -getWidth() / 2;
    }

    /** Vertical shift from the point; by default the marker sits above it. */
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
