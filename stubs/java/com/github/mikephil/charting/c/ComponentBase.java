// Stands in for MPAndroidChart's ComponentBase: enabled flag and text size of a chart part.
package com.github.mikephil.charting.c;

public abstract class ComponentBase {
    public boolean enabled = true;
    public float textSize = 10f;

    /** setEnabled */
    public void f(boolean enabled) {
        this.enabled = enabled;
    }

    /** setTextSize */
    public void f(float size) {
        textSize = size;
    }
}
