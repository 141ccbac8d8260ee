// Stands in for MPAndroidChart's ViewPortHandler (returned by LineChart.getViewPortHandler()): the chart's size (it does not zoom).
package com.github.mikephil.charting.utils;

import android.view.View;

public class ViewPortHandler {
    private final View chart;

    public ViewPortHandler(View chart) {
        this.chart = chart;
    }

    /** getScaleX: the stand-in chart does not zoom. */
    public float p() {
        return 1f;
    }

    /** the content width in px */
    public float n() {
        return chart.getWidth();
    }

    /** setMaximumScaleX */
    public void b(float scale) {
    }

    /** setMaximumScaleY */
    public void d(float scale) {
    }
}
