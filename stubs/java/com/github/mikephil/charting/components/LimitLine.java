// Stands in for MPAndroidChart's LimitLine: a labelled horizontal line at a value.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public class LimitLine extends ComponentBase {
    public final float limit;
    public String label = "";
    public int color = 0xffed5b5b;
    public float width = 2f;
    public DashPathEffect dash;
    public LimitLabelPosition position = LimitLabelPosition.RIGHT_TOP;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLineColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        // Stores the width as given; MPAndroidChart clamps it to 0.2–12 and converts dp to pixels.
        this.width = width;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public void setLabelPosition(LimitLabelPosition position) {
        this.position = position;
    }

    public enum LimitLabelPosition {
        LEFT_TOP, RIGHT_TOP
    }
}
