// Stands in for MPAndroidChart's XAxis (returned by LineChart.getXAxis()).
package com.github.mikephil.charting.c;

import com.github.mikephil.charting.d.d;

public class XAxis extends a_2 {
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
    public void a(d formatter) {
    }
}
