// Stands in for MPAndroidChart's LineDataSet.Mode (shrunk name data.l).
package com.github.mikephil.charting.data;

public enum l {
    LINEAR, STEPPED
}
