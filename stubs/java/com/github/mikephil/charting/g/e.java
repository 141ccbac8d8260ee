// Stands in for MPAndroidChart's OnChartValueSelectedListener (shrunk name g.e).
package com.github.mikephil.charting.g;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.e.c;

public interface e {
    /** onValueSelected */
    void a(Entry entry, c highlight);

    /** onNothingSelected */
    void g_();
}
