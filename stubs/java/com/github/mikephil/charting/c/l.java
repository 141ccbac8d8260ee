// Stands in for MPAndroidChart's LimitLine (shrunk name c.l): a labelled horizontal line at a value.
package com.github.mikephil.charting.c;

import android.graphics.DashPathEffect;

public class l extends ComponentBase {
    public final float limit;
    public String label = "";
    public int color = 0xffed5b5b;
    public float width = 2f;
    public DashPathEffect dash;
    public m position = m.RIGHT_TOP;

    public l(float limit) {
        this.limit = limit;
    }

    /** setLabel */
    public void a(String label) {
        this.label = label;
    }

    /** setLineColor */
    public void a(int color) {
        this.color = color;
    }

    /** setLineWidth */
    public void a(float width) {
        this.width = width;
    }

    /** enableDashedLine */
    public void a(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** setLabelPosition */
    public void a(m position) {
        this.position = position;
    }
}
