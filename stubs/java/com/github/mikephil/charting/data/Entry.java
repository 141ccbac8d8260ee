// Stands in for MPAndroidChart's Entry: one (x, y) point.
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private float y;

    /** setX */
    public void b(float x) {
        this.x = x;
    }

    /** setY */
    public void a(float y) {
        this.y = y;
    }

    /** getX */
    public float h() {
        return x;
    }

    /** getY */
    public float b() {
        return y;
    }
}
