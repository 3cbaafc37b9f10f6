/*
 * Builds and styles a single red cubic line chart from a list of one-entry maps, where each map's
 * key becomes an x-axis label and its integer value the y value. The constructor stores the list
 * and views, and setup() fills the chart's data before styling its axes. configureChart() reads
 * the label count that populateData() gathers, so that order matters. A marker view receives the
 * same list together with the date and value TextViews.
 */
package com.torleza.uliaobao.Util;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.View.CustomView.LineChartMarkerView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class LineChartHelper {


    private LineChart chart;
    private Context context;
    private List<Integer> values = new ArrayList<Integer>();
    private List<String> dates = new ArrayList<String>();
    private String dataLabel;
    private LinkedList<Map<String, Integer>> dataList;
    private ArrayList<Entry> entries = new ArrayList<Entry>();
    private String skipFlag;
    private String extraFlag;
    private TextView dateView;
    private TextView valueView;


    /**
     * Every field is left unset when values is null or empty, so setup() must only run after a
     * non-empty list was passed.
     */
    public LineChartHelper(LinkedList<Map<String, Integer>> values, Context context, LineChart chart, String label,
                           String skipFlag, String extraFlag, TextView dateView, TextView valueView) {
        if (values != null && values.size() > 0) {
            this.context = context;
            this.chart = chart;
            this.dataLabel = label;
            Map<String, Integer> item = values.get(values.size() - 1);
            // 两个标志都为"1"时重复添加最后一个数据点
            if ("1".equals(skipFlag) && ("1".equals(extraFlag))) {
                // The list is stored by reference, so the caller's own list also gains the
                // duplicate.
                values.add(item);
            }
            this.dataList = values;
            this.skipFlag = skipFlag;
            this.extraFlag = extraFlag;
            this.dateView = dateView;
            this.valueView = valueView;

        }
    }


    public void setup() {
        populateData();
        configureChart();

    }


    public void configureChart() {

        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(true);
        chart.setDoubleTapToZoomEnabled(true);
        chart.setScaleEnabled(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setAutoScaleMinMaxEnabled(false);
        chart.setDrawBorders(false);
        chart.setDescription("");

        XAxis xAxis = chart.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);

        if ("1".equals(skipFlag)) {
            // Draws every sixth x label.
            xAxis.setLabelsToSkip(5);
            ToastUtil.show("ToSkip--","000000000");
        } else {
            // Skipping size minus 2 leaves only the first and last labels: with 7 dates it skips
            // 5, so labels appear at index 0 and 6.
            int size = dates.size() - 2;
            xAxis.setLabelsToSkip(size);
        }

        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(1);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setTextColor(context.getResources().getColor(R.color.share_text_color));

        chart.getLegend().setEnabled(false);
        // Both y axes end up disabled, so the chart shows no y labels or y grid lines.
        YAxis v = chart.getAxisRight();
        v.setEnabled(false);
        v.setYOffset(-10f);
        v.setDrawGridLines(false);
        YAxis right = chart.getAxisLeft();
        right.setDrawGridLines(false);
        right.setEnabled(false);

        // y is the same left axis disabled above, so these settings only show if it is enabled
        // again.
        YAxis y = chart.getAxisLeft();

        y.setTextSize(18f);
        y.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        YAxis yRight = chart.getAxisRight();
        yRight.setDrawAxisLine(false);
        yRight.setDrawLabels(false);

    }

    /**
     * Appends to dates and values without clearing them, so calling it twice on one helper doubles
     * the labels.
     */
    public void populateData() {

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();

        ArrayList<Entry> eList = new ArrayList<Entry>();


        Entry entry;
        for (int i = 0; i < dataList.size(); i++) {
            // Only the entry CommonUtils.firstEntry picks from each map is used; for
            // [{"03-01":12},{"03-02":15}] dates become ["03-01","03-02"] and the entries are (12,
            // x 0) and (15, x 1).
            Map.Entry<String, Integer> item = CommonUtils.firstEntry(dataList.get(i));
            String key = item.getKey();
            dates.add(key);
            ToastUtil.show("time----", key);
            // Unboxing throws if a map holds a null value.
            int value = item.getValue();
            values.add(value);
            entry = new Entry(value, i);
            eList.add(entry);
        }


        LineDataSet data = new LineDataSet(eList, "dataLine");

        data.setLineWidth(2.5f);
        data.setCircleSize(4.5f);
        data.setColor(Color.RED);
        data.setDrawValues(false);
        data.setValueTextSize(24f);
        data.setDrawCircleHole(false);

        data.setDrawCubic(true);
        data.setCubicIntensity(0.4f);
        data.setDrawFilled(true);
        data.setCircleColor(Color.WHITE);
        data.setFillColor(context.getResources().getColor(R.color.table_content_color));

        dataSets.add(data);
        // The x labels and the entries line up by index i, so dates must keep one label per data
        // point.
        LineData lineData = new LineData(dates, dataSets);

        chart.setData(lineData);

        LineChartMarkerView mv = new LineChartMarkerView(context, R.layout.label_view, dataLabel,
                dataList, dateView, valueView, 0);
        ToastUtil.show("first---","0000000000000000");
        chart.setMarkerView(mv);

        mv.invalidate();

        // Caps the visible span at 50 units of the left axis, then scrolls the view to y 60.
        chart.setVisibleYRangeMaximum(50.0f, YAxis.AxisDependency.LEFT);
        chart.moveViewToY(60.0f, YAxis.AxisDependency.LEFT);


    }


}
