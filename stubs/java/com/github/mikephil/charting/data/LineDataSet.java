// Stands in for MPAndroidChart's LineDataSet: the points, label and line style.
package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet {
    public List<Entry> values;
    public String label;
    public Mode mode = Mode.LINEAR;
    public int color = 0xff8ceaff;
    public float lineWidth = 1f;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<Entry>() : values;
        this.label = label;
    }

    /** setMode */
    public void a(Mode mode) {
        this.mode = mode;
    }

    /** setLabel */
    public void a(String label) {
        this.label = label;
    }

    /** setValues */
    public void a(List<Entry> values) {
        this.values = values;
    }

    /** setColor */
    public void a(int color) {
        this.color = color;
    }

    /** a second colour (circle/fill/highlight) */
    public void c(int color) {
    }

    /** setLineWidth */
    public void d(float width) {
        lineWidth = width;
    }

    /** setFormLineDashEffect */
    public void a(DashPathEffect dash) {
    }

    public void e(float width) {
    }

    public void b(float size) {
    }

    public void a(float width) {
    }

    public void a(boolean flag) {
    }

    public void b(boolean flag) {
    }

    public void c(boolean flag) {
    }

    public void d(boolean flag) {
    }

    public enum Mode {
        LINEAR, STEPPED
    }
}
