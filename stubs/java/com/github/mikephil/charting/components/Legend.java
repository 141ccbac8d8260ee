// Stands in for MPAndroidChart's Legend; the stand-in chart draws the data set label at the top left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /** setForm */
    public void a(LegendForm form) {
    }

    /** setFormSize */
    public void a(float size) {
    }

    /** setVerticalAlignment */
    public void a(LegendVerticalAlignment alignment) {
    }

    /** setHorizontalAlignment */
    public void a(LegendHorizontalAlignment alignment) {
    }

    /** setOrientation */
    public void a(LegendOrientation orientation) {
    }

    /** setDrawInside */
    public void a(boolean inside) {
    }

    public enum LegendForm {
        SQUARE
    }

    public enum LegendHorizontalAlignment {
        LEFT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        HORIZONTAL
    }
}
