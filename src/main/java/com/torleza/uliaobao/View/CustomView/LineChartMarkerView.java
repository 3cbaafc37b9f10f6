/*
 * Marker for an MPAndroidChart line chart. When a point is highlighted, refreshContent shows the
 * label and the point's value in the marker and copies the date and value into two TextViews owned
 * by the calling screen. dataList supplies the dates, one map per x index.
 */
package com.torleza.uliaobao.View.CustomView;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.CommonUtils;

import java.util.LinkedList;
import java.util.Map;

/**
 * 折线图点击某一点时显示的标签：显示该点的数据，并把日期和数值写到页面的标签里
 */
public class LineChartMarkerView extends MarkerView {

    private String label;
    private LinkedList<Map<String, Integer>> dataList;
    private TextView dateView;
    private TextView valueView;
    private int xOffset;
    private TextView contentView;

    public LineChartMarkerView(Context context, int layoutResource, String label,
                               LinkedList<Map<String, Integer>> dataList, TextView dateView,
                               TextView valueView, int xOffset) {
        super(context, layoutResource);
        this.label = label;
        this.dataList = dataList;
        this.dateView = dateView;
        this.valueView = valueView;
        this.xOffset = xOffset;
        contentView = (TextView) findViewById(R.id.marker_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The value is truncated to an int, so 12.9 shows as 12.
        int value = (int) e.getVal();
        String date = "";
        int index = e.getXIndex();
        // The date stays empty when the list is null, the index is out of range, or
        // CommonUtils.firstEntry returns null.
        if (dataList != null && index >= 0 && index < dataList.size()) {
            Map.Entry<String, Integer> item = CommonUtils.firstEntry(dataList.get(index));
            if (item != null) {
                date = item.getKey();
            }
        }
        if (contentView != null) {
            contentView.setText(label + "：" + value);
        }
        if (dateView != null) {
            dateView.setText(date);
        }
        if (valueView != null) {
            valueView.setText(String.valueOf(value));
        }
    }

    @Override
    public int getXOffset(float xpos) {
        // Centers the marker on the point, then shifts it by xOffset. For example, a 200 px wide
        // marker with xOffset 10 gives -90.
        return -getWidth() / 2 + xOffset;
    }
}
