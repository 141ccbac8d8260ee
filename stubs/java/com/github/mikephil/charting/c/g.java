// Stands in for MPAndroidChart's LegendForm (shrunk name c.g).
package com.github.mikephil.charting.c;

public enum g {
    SQUARE
}
