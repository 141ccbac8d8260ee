// Stands in for MPAndroidChart's YAxis: range and limit lines.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class YAxis extends AxisBase {
    public final List<LimitLine> limitLines = new ArrayList<LimitLine>();

    /** addLimitLine */
    public void a(LimitLine line) {
        limitLines.add(line);
    }

    /** resetAxisMaximum */
    public void s() {
        max = Float.NaN;
    }

    /** resetAxisMinimum */
    public void t() {
        min = Float.NaN;
    }

    public void b(boolean draw) {
    }

    public void c(boolean draw) {
    }

    public void a(boolean draw) {
    }

    public void g(boolean flag) {
    }

    public void e(boolean flag) {
    }
}
