// Stands in for MPAndroidChart's XAxis (returned by LineChart.getXAxis()).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * All setters here ignore their arguments, unlike MPAndroidChart's.
 */
public class XAxis extends AxisBase {
    public void setLabelCount(int count, boolean force) {
    }

    public void setGranularityEnabled(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setGridColor(int color) {
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
    }
}
