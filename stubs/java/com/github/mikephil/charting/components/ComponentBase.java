// Stands in for MPAndroidChart's ComponentBase: the text size of a chart part.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public float textSize = 10f;

    /**
     * Ignored, so a disabled part is still drawn.
     */
    public void setEnabled(boolean enabled) {
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
