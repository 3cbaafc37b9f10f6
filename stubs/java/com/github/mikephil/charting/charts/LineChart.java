// Stand-in for MPAndroidChart (com.github.mikephil.charting): a view that draws line charts; a tap shows the marker at the nearest point.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class LineChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    private MarkerView marker;
    private Highlight highlight;
    private String description = "Description";
    private boolean touchEnabled = true, drawGridBackground = true, drawBorders;
    private float visibleYRangeMax, viewCenterY = Float.NaN;
    private float left, top, right, bottom, yLo, yHi;

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public void setMarkerView(MarkerView marker) { this.marker = marker; }

    public void setDescription(String description) { this.description = description; invalidate(); }

    public void setTouchEnabled(boolean enabled) { this.touchEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { this.drawGridBackground = enabled; invalidate(); }

    public void setDrawBorders(boolean enabled) { this.drawBorders = enabled; invalidate(); }

    /** This chart offers no zoom and always scales to its data, so these three change nothing. */
    public void setScaleEnabled(boolean enabled) { }

    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    public void setAutoScaleMinMaxEnabled(boolean enabled) { }

    /** At most this much of the y range is shown at once. */
    public void setVisibleYRangeMaximum(float maxYRange, YAxis.AxisDependency axis) {
        // In this stub the limit only crops the range computeRange rounds out to a fixed window,
        // centred where moveViewToY last asked and clamped inside that range; in MPAndroidChart it
        // limits zoom and the user can drag to the rest, while here only another moveViewToY moves
        // the window.
        visibleYRangeMax = maxYRange;
        invalidate();
    }

    /** Centres the visible y range on this value, as far as the data allows. */
    public void moveViewToY(float yValue, YAxis.AxisDependency axis) {
        viewCenterY = yValue;
        invalidate();
    }

    private float px(float dp) { return dp * density; }

    private float xFor(int index) {
        int count = data.getXVals() == null ? 0 : data.getXVals().size();
        for (LineDataSet set : data.getDataSets()) count = Math.max(count, set.getYVals().size());
        return count <= 1 ? (left + right) / 2 : left + (right - left) * index / (count - 1);
    }

    private float yFor(float value) {
        return bottom - (bottom - top) * (value - yLo) / (yHi - yLo);
    }

    private void computeRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (min > max) { min = 0; max = 1; }
        yLo = Math.min(0, min);
        float step = (float) Math.pow(10, Math.floor(Math.log10(Math.max(max - yLo, 1e-3f) * 1.1f / 5)));
        yHi = yLo + 5 * step * (float) Math.ceil((max - yLo) * 1.1f / (5 * step));
        if (yHi <= yLo) yHi = yLo + 5 * step;
        if (visibleYRangeMax > 0 && yHi - yLo > visibleYRangeMax) {
            float center = Float.isNaN(viewCenterY) ? (yLo + yHi) / 2 : viewCenterY;
            float lo = Math.max(yLo, Math.min(center - visibleYRangeMax / 2, yHi - visibleYRangeMax));
            yLo = lo;
            yHi = lo + visibleYRangeMax;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(px(12));
        if (data == null || data.getDataSets() == null || data.getDataSets().isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float xLabelHeight = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()
                ? px(xAxis.getTextSize()) + px(xAxis.getYOffset()) * 2 : 0;
        left = getPaddingLeft() + px(16);
        right = getWidth() - getPaddingRight() - px(16);
        top = getPaddingTop() + px(12) + (xAxis.getPosition() == XAxis.XAxisPosition.TOP ? xLabelHeight : 0);
        bottom = getHeight() - getPaddingBottom() - px(legend.isEnabled() ? 28 : 12)
                - (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? xLabelHeight : 0);
        computeRange();
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawXAxis(canvas);
        drawYAxis(canvas, axisLeft, left, Paint.Align.LEFT);
        drawYAxis(canvas, axisRight, right, Paint.Align.RIGHT);
        canvas.save();
        canvas.clipRect(left - px(8), top - px(8), right + px(8), bottom + px(8));
        for (LineDataSet set : data.getDataSets()) drawSet(canvas, set);
        canvas.restore();
        drawLegendAndDescription(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(px(1));
            paint.setColor(Color.BLACK);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        drawMarker(canvas);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.isEnabled()) return;
        List<String> labels = data.getXVals();
        boolean atTop = xAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float axisY = atTop ? top : bottom;
        paint.setStrokeWidth(px(1));
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(left, axisY, right, axisY, paint);
        }
        if (labels == null) return;
        paint.setTextSize(px(xAxis.getTextSize()));
        float charWidth = paint.measureText("0");
        float lastEnd = -Float.MAX_VALUE;
        for (int i = 0; i < labels.size(); i += xAxis.getLabelsToSkip() + 1) {
            float x = xFor(i);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, top, x, bottom, paint);
            }
            if (!xAxis.isDrawLabelsEnabled()) continue;
            String label = labels.get(i);
            float w = paint.measureText(label);
            float start = x - w / 2;
            if (xAxis.isAvoidFirstLastClippingEnabled()) start = Math.max(0, Math.min(start, getWidth() - w));
            if (start < lastEnd + xAxis.getSpaceBetweenLabels() * charWidth) continue;
            lastEnd = start + w;
            paint.setColor(xAxis.getTextColor());
            paint.setTextAlign(Paint.Align.LEFT);
            float baseline = atTop ? top - px(xAxis.getYOffset()) : bottom + px(xAxis.getYOffset()) + paint.getTextSize();
            canvas.drawText(label, start, baseline, paint);
        }
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align side) {
        if (!axis.isEnabled()) return;
        paint.setStrokeWidth(px(1));
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            canvas.drawLine(x, top, x, bottom, paint);
        }
        paint.setTextSize(px(axis.getTextSize()));
        boolean inside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        for (int step = 0; step <= 5; step++) {
            float value = yLo + (yHi - yLo) * step / 5;
            float y = yFor(value);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
            if (!axis.isDrawLabelsEnabled()) continue;
            paint.setColor(axis.getTextColor());
            boolean leftSide = side == Paint.Align.LEFT;
            paint.setTextAlign(leftSide == inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float tx = x + (leftSide == inside ? px(2) : -px(2));
            float baseline = step == 5 ? y + paint.getTextSize() : y - px(axis.getYOffset());
            canvas.drawText(String.valueOf(Math.round(value * 100) / 100f).replaceAll("\\.0$", ""), tx, baseline, paint);
        }
    }

    private void drawSet(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.getYVals();
        if (entries.isEmpty()) return;
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float x = xFor(e.getXIndex()), y = yFor(e.getVal());
            if (i == 0) {
                path.moveTo(x, y);
            } else if (set.isDrawCubicEnabled()) {
                Entry p = entries.get(i - 1);
                float px0 = xFor(p.getXIndex()), py0 = yFor(p.getVal());
                float dx = (x - px0) * set.getCubicIntensity() * 2;
                path.cubicTo(px0 + dx, py0, x - dx, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        if (set.isDrawFilledEnabled()) {
            Path fill = new Path(path);
            fill.lineTo(xFor(entries.get(entries.size() - 1).getXIndex()), bottom);
            fill.lineTo(xFor(entries.get(0).getXIndex()), bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getFillColor());
            paint.setAlpha(85);
            canvas.drawPath(fill, paint);
            paint.setAlpha(255);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(px(set.getLineWidth()));
        paint.setColor(set.getColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(px(set.getValueTextSize()));
        for (Entry e : entries) {
            float x = xFor(e.getXIndex()), y = yFor(e.getVal());
            paint.setColor(set.getCircleColor());
            canvas.drawCircle(x, y, px(set.getCircleSize()), paint);
            if (set.isDrawCircleHoleEnabled()) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(x, y, px(set.getCircleSize()) / 2, paint);
            }
            if (set.isDrawValuesEnabled()) {
                paint.setColor(set.getColor());
                canvas.drawText(String.valueOf(Math.round(e.getVal())), x, y - px(set.getCircleSize()) - px(4), paint);
            }
        }
    }

    private void drawLegendAndDescription(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(px(10));
        float baseline = getHeight() - getPaddingBottom() - px(6);
        if (legend.isEnabled()) {
            float x = left;
            for (LineDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor());
                canvas.drawRect(x, baseline - px(8), x + px(8), baseline, paint);
                paint.setColor(legend.getTextColor());
                paint.setTextAlign(Paint.Align.LEFT);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x + px(12), baseline, paint);
                x += px(24) + paint.measureText(label);
            }
        }
        if (description != null && description.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, right, baseline, paint);
        }
    }

    private void drawMarker(Canvas canvas) {
        if (marker == null || highlight == null) return;
        LineDataSet set = data.getDataSets().get(highlight.getDataSetIndex());
        for (Entry e : set.getYVals()) {
            if (e.getXIndex() != highlight.getXIndex()) continue;
            float x = xFor(e.getXIndex()), y = yFor(e.getVal());
            marker.refreshContent(e, highlight);
            int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            marker.measure(spec, spec);
            marker.layout(0, 0, marker.getMeasuredWidth(), marker.getMeasuredHeight());
            canvas.save();
            canvas.translate(x + marker.getXOffset(x), y + marker.getYOffset(y));
            marker.draw(canvas);
            canvas.restore();
            return;
        }
    }

    /**
     * Only a lifted finger is acted on here: it highlights the entry nearest the touch, scoring x
     * distance plus a quarter of y distance, and redraws so drawMarker shows the marker there.
     * MPAndroidChart's charts also drag, pinch-zoom and fling through their touch listener; this
     * stub does none of that, and with touch disabled or no data it returns false and takes no
     * further events of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null || data.getDataSets() == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Highlight nearest = null;
            float best = Float.MAX_VALUE;
            for (int s = 0; s < data.getDataSets().size(); s++) {
                for (Entry e : data.getDataSets().get(s).getYVals()) {
                    float d = Math.abs(xFor(e.getXIndex()) - event.getX()) + Math.abs(yFor(e.getVal()) - event.getY()) / 4;
                    if (d < best) {
                        best = d;
                        nearest = new Highlight(e.getXIndex(), s);
                    }
                }
            }
            highlight = nearest;
            invalidate();
        }
        return true;
    }
}
