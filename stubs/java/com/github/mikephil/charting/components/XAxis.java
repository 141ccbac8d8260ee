// Stands in for MPAndroidChart's XAxis (returned by LineChart.getXAxis()).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class XAxis extends AxisBase {
    /** setLabelCount(count, force) */
    public void a(int count, boolean force) {
    }

    /** a drawing toggle (setDrawAxisLine or the like) */
    public void d(boolean draw) {
    }

    /** setGridLineWidth */
    public void a(float width) {
    }

    /** setGridColor */
    public void a(int color) {
    }

    /** setValueFormatter */
    public void a(IAxisValueFormatter formatter) {
    }
}
