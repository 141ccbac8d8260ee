// Stands in for MPAndroidChart's Legend; the stand-in chart draws the data set label at the top left.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Each legend setter here ignores its argument.
     */
    public void setForm(LegendForm form) {
    }

    public void setFormSize(float size) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean inside) {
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
