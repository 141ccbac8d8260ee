// Stands in for MPAndroidChart's LegendHorizontalAlignment (shrunk name c.h).
package com.github.mikephil.charting.c;

public enum h {
    LEFT
}
