// Stands in for MPAndroidChart's LegendVerticalAlignment (shrunk name c.j).
package com.github.mikephil.charting.c;

public enum j {
    TOP
}
