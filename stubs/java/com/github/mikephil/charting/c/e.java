// Stands in for MPAndroidChart's Legend (shrunk name c.e); the stand-in chart draws the data set label at the top left.
package com.github.mikephil.charting.c;

public class e extends ComponentBase {
    /** setForm */
    public void a(g form) {
    }

    /** setFormSize */
    public void a(float size) {
    }

    /** setVerticalAlignment */
    public void a(j alignment) {
    }

    /** setHorizontalAlignment */
    public void a(h alignment) {
    }

    /** setOrientation */
    public void a(i orientation) {
    }

    /** setDrawInside */
    public void a(boolean inside) {
    }
}
