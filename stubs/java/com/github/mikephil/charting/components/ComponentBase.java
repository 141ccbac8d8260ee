// Stands in for MPAndroidChart's ComponentBase: the text size of a chart part.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public float textSize = 10f;

    /** setEnabled */
    public void f(boolean enabled) {
    }

    /** setTextSize */
    public void f(float size) {
        textSize = size;
    }
}
