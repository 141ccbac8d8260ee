// Stands in for MPAndroidChart's LineChart: a View that keeps its data, axes and limit lines and draws the line.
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
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPort = new ViewPortHandler(this);
    /**
     * Empty by default here, where MPAndroidChart shows a default message when there is no data.
     */
    private String noDataText = "";
    private int noDataTextColor = Color.BLACK;
    private boolean drawGridBackground;
    private int gridBackgroundColor = Color.LTGRAY;
    private OnChartValueSelectedListener selectionListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float drawnLeft, drawnMinX, drawnScaleX;   // how x was last drawn, so a tap finds its point

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPort; }
    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
        invalidate();
    }

    public void setNoDataTextColor(int color) { noDataTextColor = color; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { selectionListener = listener; }

    // Touch, zoom and animation settings: the stand-in neither zooms nor animates.
    public void setHardwareAccelerationEnabled(boolean enabled) {}
    public void setDragEnabled(boolean enabled) {}
    public void setPinchZoom(boolean enabled) {}
    /**
     * Ignored: no description text is drawn, unlike MPAndroidChart, which draws it in a corner of
     * the chart.
     */
    public void setDescription(String description) {}
    public void setDragDecelerationEnabled(boolean enabled) {}
    public void setScaleEnabled(boolean enabled) {}
    public void setDoubleTapToZoomEnabled(boolean enabled) {}

    public void animateX(int durationMs) { invalidate(); }

    public void clear() {
        data = null;
        invalidate();
    }

    public void notifyDataSetChanged() { invalidate(); }

    /** The stand-in does not zoom, so fitting the chart to its bounds is only a redraw. */
    public void fitScreen() { invalidate(); }

    /** A tap selects the drawn point nearest in x and reports it to the value-selected listener. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first data set is tapped or drawn here; MPAndroidChart handles every data set
        // in the LineData.
        LineDataSet set = data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
        if (event.getAction() != MotionEvent.ACTION_UP || selectionListener == null || set == null || set.values.isEmpty() || drawnScaleX == 0)
            return true;
        float x = drawnMinX + (event.getX() - drawnLeft) / drawnScaleX;
        Entry nearest = set.values.get(0);
        for (Entry entry : set.values)
            if (Math.abs(entry.getX() - x) < Math.abs(nearest.getX() - x))
                nearest = entry;
        // An empty Highlight is passed and nothing is highlighted on the chart; MPAndroidChart's
        // Highlight names the selected x, y and data set.
        selectionListener.onValueSelected(nearest, new Highlight());
        return true;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = dp(16), left = pad, top = pad + dp(legend.textSize), right = getWidth() - pad, bottom = getHeight() - pad;
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(gridBackgroundColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        LineDataSet set = data == null || data.getDataSetCount() == 0 ? null : data.getDataSetByIndex(0);
        List<Entry> values = set == null ? null : set.values;
        if (values == null || values.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(noDataTextColor);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (Entry entry : values) {
            minX = Math.min(minX, entry.getX());
            maxX = Math.max(maxX, entry.getX());
            minY = Math.min(minY, entry.getY());
            maxY = Math.max(maxY, entry.getY());
        }
        for (LimitLine line : axisLeft.limitLines) {
            minY = Math.min(minY, line.limit);
            maxY = Math.max(maxY, line.limit);
        }
        if (!Float.isNaN(xAxis.min)) minX = xAxis.min;
        if (!Float.isNaN(xAxis.max)) maxX = xAxis.max;
        if (!Float.isNaN(axisLeft.min)) minY = axisLeft.min;
        if (!Float.isNaN(axisLeft.max)) maxY = axisLeft.max;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        float scaleX = (right - left) / spanX, scaleY = (bottom - top) / spanY;
        drawnLeft = left;
        drawnMinX = minX;
        drawnScaleX = scaleX;

        paint.setTextSize(dp(10));
        paint.setTextAlign(Paint.Align.LEFT);
        for (LimitLine line : axisLeft.limitLines) {
            float y = bottom - (line.limit - minY) * scaleY;
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.color);
            paint.setStrokeWidth(dp(line.width));
            paint.setPathEffect(line.dash);
            canvas.drawLine(left, y, right, y, paint);
            paint.setPathEffect(null);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(line.textSize));
            float x = line.position == LimitLine.LimitLabelPosition.LEFT_TOP ? left : right - paint.measureText(line.label);
            canvas.drawText(line.label, x, y - dp(2), paint);
        }

        Path path = new Path();
        for (int i = 0; i < values.size(); i++) {
            float x = left + (values.get(i).getX() - minX) * scaleX, y = bottom - (values.get(i).getY() - minY) * scaleY;
            if (i == 0)
                path.moveTo(x, y);
            else if (set.mode == LineDataSet.Mode.STEPPED)
                path.lineTo(x, bottom - (values.get(i - 1).getY() - minY) * scaleY);
            if (i > 0)
                path.lineTo(x, y);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(dp(set.lineWidth));
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.drawPath(path, paint);
        canvas.restore();

        if (set.label != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(dp(legend.textSize));
            canvas.drawText(set.label, left, pad, paint);
        }
    }
}
