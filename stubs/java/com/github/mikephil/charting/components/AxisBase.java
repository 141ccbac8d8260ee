// Stands in for MPAndroidChart's AxisBase: the axis range; NaN means automatic.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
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
