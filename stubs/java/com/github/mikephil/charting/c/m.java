// Stands in for MPAndroidChart's LimitLine.LimitLabelPosition (shrunk name c.m).
package com.github.mikephil.charting.c;

public enum m {
    LEFT_TOP, RIGHT_TOP
}
