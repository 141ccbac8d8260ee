// Stands in for MPAndroidChart's ViewPortHandler (returned by LineChart.getViewPortHandler()): the chart's size (it does not zoom).
package com.github.mikephil.charting.utils;

import android.view.View;

public class ViewPortHandler {
    private final View chart;

    public ViewPortHandler(View chart) {
        this.chart = chart;
    }

    /** The stand-in chart does not zoom. */
    public float getScaleX() {
        return 1f;
    }

    /** In px; the stand-in takes the whole view. */
    public float contentWidth() {
        return chart.getWidth();
    }

    public void setMaximumScaleX(float scale) {
    }

    public void setMaximumScaleY(float scale) {
    }
}
