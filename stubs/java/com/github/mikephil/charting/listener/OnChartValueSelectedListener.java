// Stands in for MPAndroidChart's OnChartValueSelectedListener.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    /** onValueSelected */
    void a(Entry entry, Highlight highlight);

    /** onNothingSelected */
    void g_();
}
