// Stands in for MPAndroidChart's AxisBase (shrunk name c.a_2): the axis range; NaN means automatic.
package com.github.mikephil.charting.c;

public abstract class a_2 extends ComponentBase {
    public float min = Float.NaN;
    public float max = Float.NaN;

    /** setAxisMinimum */
    public void b(float value) {
        min = value;
    }

    /** setAxisMaximum */
    public void c(float value) {
        max = value;
    }
}
