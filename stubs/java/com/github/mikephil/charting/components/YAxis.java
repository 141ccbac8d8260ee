// Stands in for MPAndroidChart's YAxis: range and limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public final List<LimitLine> limitLines = new ArrayList<LimitLine>();

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void resetAxisMaximum() {
        max = Float.NaN;
    }

    public void resetAxisMinimum() {
        min = Float.NaN;
    }

    // The stand-in draws no grid, axis line, labels or zero line, and always draws limit lines behind the data.
    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawZeroLine(boolean enabled) {
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
    }
}
