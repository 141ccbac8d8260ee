// Stands in for MPAndroidChart's LegendOrientation (shrunk name c.i).
package com.github.mikephil.charting.c;

public enum i {
    HORIZONTAL
}
