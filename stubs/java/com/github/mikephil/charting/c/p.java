// Stands in for MPAndroidChart's YAxis (shrunk name c.p): range, limit lines and drawing toggles.
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class p extends a_2 {
    public final List<l> limitLines = new ArrayList<l>();
    public boolean drawGridLines = true, drawAxisLine = true, drawLabels = true, toggleG = true, toggleE;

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
        drawGridLines = draw;
    }

    public void c(boolean draw) {
        drawAxisLine = draw;
    }

    public void a(boolean draw) {
        drawLabels = draw;
    }

    public void g(boolean flag) {
        toggleG = flag;
    }

    public void e(boolean flag) {
        toggleE = flag;
    }
}
