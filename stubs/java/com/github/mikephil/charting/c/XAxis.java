// Stands in for MPAndroidChart's XAxis (returned by LineChart.getXAxis()).
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.d.d;

public class XAxis extends a_2 {
    public int labelCount = 6;
    public boolean drawToggle = true;
    public float gridLineWidth = 1f;
    public int gridColor;
    public d formatter;

    /** setLabelCount(count, force) */
    public void a(int count, boolean force) {
        labelCount = count;
    }

    /** a drawing toggle (setDrawAxisLine or the like) */
    public void d(boolean draw) {
        drawToggle = draw;
    }

    /** setGridLineWidth */
    public void a(float width) {
        gridLineWidth = width;
    }

    /** setGridColor */
    public void a(int color) {
        gridColor = color;
    }

    /** setValueFormatter */
    public void a(d formatter) {
        this.formatter = formatter;
    }
}
