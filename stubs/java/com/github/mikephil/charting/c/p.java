// Stands in for MPAndroidChart's YAxis (shrunk name c.p): range and limit lines.
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class p extends a_2 {
    public final List<l> limitLines = new ArrayList<l>();

    /** addLimitLine */
    public void a(l line) {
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
