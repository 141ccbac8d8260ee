// Stands in for MPAndroidChart's IAxisValueFormatter (shrunk name d.d).
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.c.a_2;

public interface d {
    /** getFormattedValue(value, axis) */
    String a(float value, a_2 axis);
}
