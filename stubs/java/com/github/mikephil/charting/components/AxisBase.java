// Stands in for MPAndroidChart's AxisBase: the axis range; NaN means automatic.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    public float min = Float.NaN;
    public float max = Float.NaN;

    public void setAxisMinimum(float value) {
        min = value;
    }

    public void setAxisMaximum(float value) {
        max = value;
    }
}
